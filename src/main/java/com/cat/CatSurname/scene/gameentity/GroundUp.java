/*
 * Adds the row of buildings that stand on the ground: one randomly chosen building centred at x
 * 200, then one or more further buildings spaced about 200 apart, all aligned to a common bottom
 * line. An empty id list leaves the group with no children.
 */
package com.cat.CatSurname.scene.gameentity;

import com.cat.CatSurname.scene.gamedata.GroundInfo;
import com.cat.CatSurname.util.ConstantUtil;
import com.kk.entity.IEntity;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.util.adt.list.SmartList;

import java.util.List;

/** 上面随机建筑 */
public class GroundUp extends EntityGroup {

	private GroundInfo groundInfo;

	public GroundUp(Scene pScene, GroundInfo groundInfo) {
		super(pScene);
		this.groundInfo = groundInfo;
		initSprite();
	}

	private void initSprite() {
		int goundId;
		AnimatedSprite groundup = null;
		List<Integer> goundUpIds = groundInfo.getGroundUpIds();
		if (goundUpIds.size() > 0) {
			goundId = goundUpIds.get(ConstantUtil.random.nextInt(goundUpIds
					.size()));
			groundup = new AnimatedSprite(0, 0, "groundUp" + goundId,
					getVertexBufferObjectManager());
			this.attachChild(groundup);
			groundup.setCentrePositionX(200);

			// 随机生成其他地面建筑
			int maxCount = ConstantUtil.random.nextInt(goundUpIds.size()) + 1;
			for (int i = 0; i < maxCount; i++) {
				AnimatedSprite groundup2 = new AnimatedSprite(0, 0,
						"groundUp" + goundUpIds.get(i),
						getVertexBufferObjectManager());
				this.attachChild(groundup2);
				// The centre is (i+2)*200 shifted by between -100 and +100, so i=0 lands in
				// [300,500).
				groundup2.setCentrePositionX((i + 2)
						* 200 + ConstantUtil.random.nextFloat() * 200 - 100);
			}
		}
		this.setWrapSize();
		SmartList<IEntity> list = this.getChildren();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				IEntity entity = list.get(i);
				// Bottom-aligns every child to the group height taken by setWrapSize. Bg id 3 also
				// tints each building, with alpha 0.8.
				entity.setBottomPositionY(this.getHeight());
				if (groundInfo.getBgId() == 3) {
					entity.setColor(0f, 0.98f, 0.9f, 0.8f);
				}
			}
		}
	}

}
