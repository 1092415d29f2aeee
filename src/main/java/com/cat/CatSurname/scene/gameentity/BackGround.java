/*
 * Builds the cloud-map backdrop from one background sprite picked by the ground info's bg id, plus
 * a few drifting BackCloud sprites. setHorizon sets the vertical band the clouds use and should
 * run before makeCloud, which creates them. Each frame, onManagedUpdate moves the clouds and
 * recycles any that leave the left edge, placing them back beyond the right edge. cloudList is
 * created only in makeCloud, so makeCloud must run before the first managed update.
 */
package com.cat.CatSurname.scene.gameentity;

import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.scene.gamedata.GroundInfo;
import com.cat.CatSurname.util.ConstantUtil;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.sprite.AnimatedSprite;

import java.util.ArrayList;
import java.util.Random;

/**
 * 游戏地图上层建筑和渐变色 （云朵地图）
 */
public class BackGround extends EntityGroup {

	private String nameRes = "scenebg";
	private Random random = new Random();
	private ArrayList<BackCloud> cloudList;

	private float lastX; // 云朵生成参考 X
	private float lastY; // 云朵生成参考 Y
	private float originalX; // 云朵生成的原x,依赖场景宽
	private float originalY; // 云朵生成的原y
	private float yHorizon;

	private GroundInfo mgroundInfo;

	public BackGround(MyBaseScene pScene, GroundInfo groundInfo) {
		super(pScene);
		this.mgroundInfo = groundInfo;
		// The respawn X sits 10 past the scene's right edge, so recycled clouds enter from off
		// screen.
		this.originalX = pScene.getWidth()+10;
		this.originalY = pScene.getHeight()/5*2;
		initSprite();
	}

	private void initSprite() {
		// 初始化地图背景
		AnimatedSprite game_bg = new AnimatedSprite(0, 0, nameRes
				+ mgroundInfo.getBgId(), getVertexBufferObjectManager());
		this.attachChild(game_bg);
		this.setWrapSize();
	}

	/** 生成随机云朵 */
	public void makeCloud() {
		// Makes two to five clouds. Each picks a random cloud info, so the same kind can repeat,
		// and no clouds are made when the info list is empty.
		int maxCount = ConstantUtil.random.nextInt(4) + 2;
		cloudList = new ArrayList<BackCloud>();
		int size = mgroundInfo.getCloudInfo().size();
		if (size>0) {
			for (int i = 0; i < maxCount; i++) {
				GroundInfo.CloudInfo cloudInfo = (GroundInfo.CloudInfo) mgroundInfo.getCloudInfo()
						.get(ConstantUtil.random.nextInt(
								size));
				BackCloud cloud = new BackCloud("scene_Cloud" + cloudInfo.mId,
						(MyBaseScene) this.getScene());
				this.attachChild(cloud);
				cloudList.add(cloud);
				// 初始设置
				cloud.setSpeed(cloudInfo.mSpeed);
				cloud.setMinScale(cloudInfo.minScale);
				// The first placement spreads clouds across the group width. Until their first
				// recycle they keep their configured speed and unscaled size.
				cloud.setPosition(random.nextFloat() * this.getWidth(),
						originalY + random.nextFloat() * yHorizon);
			}
		}
	}

	/** 更新云朵 */
	private void updateCloud(float pSecondsElapsed) {
		BackCloud cloud = null;
		for (int i = 0; i < cloudList.size(); i++) {
			cloud = cloudList.get(i);
			cloud.update(pSecondsElapsed);
			// A cloud is recycled once its right edge is more than 10 past the left edge. If the
			// new point falls within this cloud's width and height of the previous respawn point,
			// it is pushed right by width+100. For example, lastX 820, width 120 and restX 860
			// give 1080.
			if (cloud.getRightX() < -10) {
				float restX = originalX + random.nextFloat() * 100;
				float restY = originalY + random.nextFloat() * yHorizon;
				if (restX >= lastX && restX <= (lastX + cloud.getWidth())
						&& restY >= lastY && restY <= lastY + cloud.getHeight()) {
					restX = restX + cloud.getWidth() + 100;
				}
				cloud.restPosition(restX, restY);
				lastX = restX;
				lastY = restY;
			}
		}

	}

	/**
	 * 暂定 如果分辨率改变，在设置次参数
	 * 
	 * @param horizon
	 *            云朵Y最大高度
	 */
	public void setHorizon(float horizon) {
		// The band height is three fifths of horizon, and originalY is reset to 50, replacing the
		// constructor's value. For example, horizon 400 places clouds between y 50 and 290.
		this.yHorizon = horizon/5*3;
		this.originalY = 50;
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		updateCloud(pSecondsElapsed);
	}

}
