/*
 * Computes one screen point per level for a horizontally scrolling level map: initFisrtPoint
 * stores the start point, vertical centre and level list, then fills chapterList. Points are
 * spaced 150 units apart along X and zigzag vertically around the centre.
 */
package com.cat.CatSurname.entity.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PathLogic {

	List<Point> checkpointList = new ArrayList<Point>();
	List<Point> pathPointList = new ArrayList<Point>();
	List<Point> chapterList = new ArrayList<Point>();
	Map<Integer, List<Point>> map = new HashMap<Integer, List<Point>>();
	private List<LevelData> mList;
	private float init_X, init_Y, centre_Y, width = 150, cph = 50;

	public void initFisrtPoint(float pX, float pY, float pCentreY, List<LevelData> pList) {
		this.init_X = pX;
		this.init_Y = pY;
		this.centre_Y = pCentreY;
		this.mList = pList;
		initCheckpointPosition();
		initPathPoint();
	}

	private void initCheckpointPosition() {
		Point p = new Point();
		p.setX(init_X);
		p.setY(init_Y);
		chapterList.add(p);
		float change_Y = 0;
		Boolean direction = true;
		// Each point i moves 150*i + (i%5)*3 along X and steps Y by 50 + (i%5)*3 units, flipping
		// direction once Y leaves the band centre ± 60; e.g. start Y 100 and centre 100 give 47,
		// -9, then 50. init_Y is overwritten as it goes.
		for (int i = 1; i < mList.size(); i++) {
			float mY = init_Y;
			if (mY > centre_Y + 60) {
				direction = true;
			} else if (mY < centre_Y - 60) {
				direction = false;
			}
			if (direction) {
				change_Y = -(cph + i % 5 * 3);
			} else {
				change_Y = cph + i % 5 * 3;
			}
			Point point = new Point();
			point.setX(init_X + width * i + i % 5 * 3);
			init_Y = mY + change_Y;
			point.setY(init_Y);
			chapterList.add(point);
		}
	}

	private void initPathPoint() {
	}

	public List<Point> getChapterList() {
		return chapterList;
	}

	public void setChapterList(List<Point> chapterList) {
		this.chapterList = chapterList;
	}

	public List<LevelData> getmList() {
		return mList;
	}

	public void setmList(List<LevelData> mList) {
		this.mList = mList;
	}
}
