/*
 * Builds the lower ground strip from five copies of one ground sprite, scaled to 85% and laid edge
 * to edge, then adds a mine marker whose height is tied to the horizon. The group ends up as wide
 * as the strip and as tall as its shortest tile. getHorizon reports the group's Y plus an offset
 * that depends on the ground id.
 */
package com.cat.CatSurname.scene.gameentity;

import com.cat.CatSurname.scene.gamedata.GroundInfo;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;

import java.util.Random;

/**
 * 下面地面
 */
public class Ground extends EntityGroup {

	private Random random = new Random();
	private GroundInfo groundInfo;
	private EntityGroup mine;
	private float horizonOff = 15f;

	public Ground(Scene pScene, GroundInfo pGroundInfo) {
		super(pScene);
		this.setSize(pScene.getWidth(), pScene.getHeight());
		this.groundInfo = pGroundInfo;
		initSprite();
	}

	private void initSprite() {
		// 初始化地图背景
		String groundRes = "groundDown" + groundInfo.getGroundDownId();
		AnimatedSprite groundbg = new AnimatedSprite(0, 0, groundRes,
				getVertexBufferObjectManager());
		groundbg.setSize(groundbg.getWidth() * 0.85f, groundbg.getHeight()
				* 0.85f);
		float groundHeight = groundbg.getHeight();
		this.attachChild(groundbg);
		float pX = groundbg.getWidth();
		// The first sprite's tile count bounds the random frame chosen for each later copy; the
		// first copy keeps its default frame.
		int count = groundbg.getTileCount();
		// 多生成几个像素,填充
		for (int i = 1; i < 5; i++) {
			AnimatedSprite groundbg2 = new AnimatedSprite(0, 0, groundRes,
					getVertexBufferObjectManager());
			groundbg2.setSize(groundbg2.getWidth() * 0.85f, groundbg2.getHeight()
					* 0.85f);
			groundbg2.setX(pX);
			pX = groundbg2.getRightX();
			groundbg2.setCurrentTileIndex(random.nextInt(count));
			groundbg2.setBottomPositionY(groundbg.getBottomY());
			this.attachChild(groundbg2);
			if (groundHeight > groundbg2.getHeight()) {
				groundHeight = groundbg2.getHeight();
			}
		}
		this.setSize(pX, groundHeight);
		// Ground ids 4, 2 and 11 lower the offset from 15 to 10. This must happen before mine(),
		// which reads getHorizon.
		if (groundInfo.getGroundDownId() == 4) {
			horizonOff -= 5f;
		} else if ((groundInfo.getGroundDownId() == 2)
				|| (groundInfo.getGroundDownId() == 11)) {
			horizonOff -= 5f;
		}
		this.mine();
	}

	/** 地雷 */
	private void mine() {
		mine = new EntityGroup(getScene());

		AnimatedSprite dieline = new AnimatedSprite(0, 0,
				"game_ico_deadline", getVertexBufferObjectManager());
		mine.attachChild(dieline);

		// The mine icon starts 40 above the deadline's bottom, so the two overlap. The deadline is
		// then centred on an x equal to the icon's width.
		AnimatedSprite icoMine = new AnimatedSprite(0, dieline.getHeight()
				- 40, "game_ico_mine", getVertexBufferObjectManager());
		mine.attachChild(icoMine);

		mine.setWrapSize();
		dieline.setCentrePositionX(icoMine.getWidth());
		// The marker's bottom sits 10 below the horizon, using the group's Y at construction time,
		// and the whole marker is centred at x 300.
		mine.setBottomPositionY(getHorizon() + 10);
		mine.setCentrePositionX(300);

		this.attachChild(mine);

	}

	/** 获取最小天际线 */
	public float getHorizon() {
		return this.getY() + horizonOff;
	}

	/** 获得地雷实体 */
	public EntityGroup getMineGroup() {
		return this.mine;
	}

}
