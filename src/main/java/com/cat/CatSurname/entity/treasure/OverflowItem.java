/*
 * Builds a fixed card inside a dialog: a background frame, the ranking entry's icon near its top,
 * and an "x" sign followed by the price in digit sprites along the bottom. The frame's size drives
 * the placement of every child, and all layout happens once in the constructor.
 */
package com.cat.CatSurname.entity.treasure;

import com.cat.CatSurname.dialog.MyDialog;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.util.RankingData;
import com.kk.entity.sprite.AnimatedSprite;

public class OverflowItem extends MyDialog {
	private RankingData mRankingData;

	public OverflowItem(MyBaseScene pScene,RankingData pRankingData) {
		super(pScene);
		mRankingData = pRankingData;
		initView();
	}

	private void initView() {
		AnimatedSprite bg = new AnimatedSprite(0, 0, "daily_frame2", pVertexBufferObjectManager);
		attachChild(bg);
		setWrapSize();
		
		AnimatedSprite coin = new AnimatedSprite(0, 0, mRankingData.getIcon(), pVertexBufferObjectManager);
		coin.setCentrePositionX(bg.getCentreX());
		coin.setTopPositionY(bg.getTopY()+30);
		attachChild(coin);
		
		AnimatedSprite number_x = new AnimatedSprite(0, 0, "number_x", pVertexBufferObjectManager);
		number_x.setBottomPositionY(bg.getBottomY()-15);
		attachChild(number_x);
		
		NumbersEntity numbers = new NumbersEntity(getScene(), mRankingData.getPrice()+"", "number1");
		numbers.setBottomPositionY(bg.getBottomY()-15);
		attachChild(numbers);
		
		// center the "x" sign and the number horizontally, separated by a gap
		float Ullage = 10f;
		float width = number_x.getWidth()+numbers.getWidth()+Ullage;
		// Example: a 200-wide frame with a 20-wide sign and a 60-wide number gives width 90 and
		// margin 55, so the sign starts at 55 and the number starts at 85.
		float margin = (bg.getWidth()-width)/2f;
		
		number_x.setLeftPositionX(margin);
		numbers.setLeftPositionX(number_x.getRightX()+Ullage);
	}

}
