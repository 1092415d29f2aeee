/*
 * Composes a number with a unit image on its left and a suffix image after it, as one group sized
 * to its contents. The suffix starts 2 units left of the number's right edge and is centred
 * vertically on the number sprite.
 */
package com.cat.CatSurname.component;

import com.kk.entity.group.EntityGroup;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;

/**
 * 居中显示的数字
 */
public class NumberMiddle extends EntityGroup{

	public NumberMiddle(Scene pScene, String unitTexture, String numberTexture,String suffixTexture, int num) {
		super(pScene);
		initSprite(unitTexture, numberTexture, suffixTexture,num);
	}

	private void initSprite(String unitTexture, String numberTexture,
			String suffixTexture, int num) {
		NumberSprite N_sprite = new NumberSprite(getScene(), numberTexture, num, -2);
		attachChild(N_sprite);
		N_sprite.setUnit(new AnimatedSprite(0, 0, unitTexture, getVertexBufferObjectManager()), true);

		N_sprite.updateNum(num + "");

		AnimatedSprite num_sprite = new AnimatedSprite(N_sprite.getRightX()-2, 0, suffixTexture, getVertexBufferObjectManager());
		attachChild(num_sprite);
		
		num_sprite.setCentrePositionY(N_sprite.getHeightHalf());

		setWrapSize();
	}
	
}
