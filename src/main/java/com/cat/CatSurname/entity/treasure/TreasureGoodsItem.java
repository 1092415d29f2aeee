/*
 * Builds a display-only tile for a ranking entry: a frame, the entry's icon slightly above centre,
 * and a label centred near the bottom. It has no click handling and is laid out once in the
 * constructor.
 */
package com.cat.CatSurname.entity.treasure;

import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.util.RankingData;
import com.cat.CatSurname.util.TextManager;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.text.Text;

public class TreasureGoodsItem extends EntityGroup {
	private RankingData mRankingData;
	MyBaseScene mScene;

	public TreasureGoodsItem(Scene pScene, RankingData pRankingData) {
		super(pScene);
		mRankingData = pRankingData;
		initView();
		setWrapSize();
	}

	private void initView() {
		AnimatedSprite bg = new AnimatedSprite(0, 0, "daily_frame2", getVertexBufferObjectManager());
		attachChild(bg);
		
		AnimatedSprite icon = new AnimatedSprite(0, 0, mRankingData.getIcon(), getVertexBufferObjectManager());
		icon.setCentrePositionX(bg.getCentreX());
		icon.setCentrePositionY(bg.getCentreY()-20);
		attachChild(icon);
		
		String mName;
		// For ids 1, 414, 415 and 419 the label is a fixed name followed by "X" and the price, so
		// price 5 gives the name plus "X5". Any other id shows the entry's own name.
		if(mRankingData.getId() == 1){
			mName = "金币X"+mRankingData.getPrice();
		}else if(mRankingData.getId() == 414){
			mName = "大灯笼X"+mRankingData.getPrice();
		}else if(mRankingData.getId() == 415){
			mName = "荆棘之树X"+mRankingData.getPrice();
		}else if(mRankingData.getId() == 419){
			mName = "地雷X"+mRankingData.getPrice();
		}else{
			mName = mRankingData.getName();
		}
		
		Text name_text = new Text(0, 0, TextManager.getTextManager().getFont24(), mName, getVertexBufferObjectManager());
		name_text.setCentrePositionX(bg.getCentreX());
		name_text.setBottomPositionY(bg.getBottomY()-20);
		name_text.setColor(0.43137255f, 0.23529412f, 0.07450981f);
		attachChild(name_text);
		
	}

}
