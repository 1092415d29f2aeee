/*
 * Holds the setup for one monster: id, spawn time, speed, health, path points, a path random
 * value, score and per-round growth ratio. Values are set one by one after construction, since the
 * constructor takes only the id. toString joins the fields into one line for logging.
 */
package com.cat.CatSurname.data;

import com.cat.CatSurname.util.Vector;

public class MosterData {
	// 怪物的数据
	/**
	 * 怪物的id
	 */
	private float mosterId;

	/**
	 * 出现的游戏时间
	 */
	private float time;

	/**
	 * 移动速度
	 */
	private float speed;
	/**
	 * 怪物的血量
	 */
	private int boold;

	/**
	 * Path points for the monster; stored as given, with no copy or null check.
	 */
	private Vector[] point;
	/**
	 * 怪物路径的随机值
	 */
	private int positionRandom;

	/**
	 * 怪物命中后得分
	 */
	private int score;
	/**
	 * 每升一级(一轮)怪物增加的比率
	 */
	private float levelRatio;
	/**
	 * 本关卡的第一轮数
	 */
	private int firstlevel;

	/**
	 * Only the id is set here; the remaining fields keep their defaults (0 or null) until their
	 * setters run.
	 */
	public MosterData(float mosterId) {
		this.mosterId = mosterId;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public float getMosterId() {
		return mosterId;
	}

	/**
	 * Takes an int though the field and constructor use float, so the value is widened on store.
	 */
	public void setMosterId(int mosterId) {
		this.mosterId = mosterId;
	}

	public float getTime() {
		return time;
	}

	public void setTime(float time) {
		this.time = time;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	/**
	 * Returns the int health widened to float.
	 */
	public float getBoold() {
		return boold;
	}

	public void setBoold(int boold) {
		this.boold = boold;
	}

	public Vector[] getPoint() {
		return point;
	}

	public void setPoint(Vector[] point) {
		this.point = point;
	}

	public int getPositionRandom() {
		return positionRandom;
	}

	public void setPositionRandom(int positionRandom) {
		this.positionRandom = positionRandom;
	}

	public float getLevelRatio() {
		return levelRatio;
	}

	public void setLevelRatio(float levelRatio) {
		this.levelRatio = levelRatio;
	}

	public int getFirstlevel() {
		return firstlevel;
	}

	public void setFirstlevel(int firstlevel) {
		this.firstlevel = firstlevel;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		// point is appended as the array object itself, so its elements are not listed; score is
		// left out, and positionRandom is written twice.
		buffer.append(" mosterId:").append(mosterId).append(" time:")
				.append(time).append(" speed:").append(speed).append(" boold:")
				.append(boold).append(" positionRandom:").append(positionRandom)
				.append(" point:").append(point).append(" positionRandom:")
				.append(positionRandom).append(" levelRatio:")
				.append(levelRatio).append(" firstlevel:").append(firstlevel);
		return buffer.toString();
	}

}
