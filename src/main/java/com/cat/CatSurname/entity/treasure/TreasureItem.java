/*
 * Builds a shop row for a treasure chest entry, with its icon, name, explanation, tips, a stone
 * price and a buy button. A click compares the stored stone balance with the price. When the
 * balance is enough, it deducts the price, starts the ChestsView scene with the entry id, and
 * refreshes the goods display and the HUD. Otherwise it shows a message and triggers the HUD's
 * stone action.
 */
package com.cat.CatSurname.entity.treasure;

import com.cat.CatSurname.MainActivity;
import com.cat.CatSurname.component.NumberSprite;
import com.cat.CatSurname.entity.chests.ChestsView;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.util.Lo;
import com.cat.CatSurname.util.RankingData;
import com.cat.CatSurname.util.SQLHelper;
import com.cat.CatSurname.util.TextManager;
import com.kk.content.SceneBundle;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.sprite.ButtonSprite;
import com.kk.entity.text.Text;
import com.umeng.analytics.game.UMGameAgent;

public class TreasureItem extends EntityGroup {
	private RankingData mRankingData;
	private ButtonSprite treasure_button; 
	MyBaseScene mScene;

	public TreasureItem(Scene pScene, RankingData pRankingData) {
		super(pScene);
		// The cast throws ClassCastException if the scene is not a MyBaseScene, and mScene is
		// needed both for the HUD and for starting the chest scene.
		mScene = (MyBaseScene) pScene;
		mRankingData = pRankingData;
		initView();
		setWrapSize();
		setIgnoreTouch(false);
	}

	private void initView() {
		AnimatedSprite bg = new AnimatedSprite(0, 0, "treasure_frame", getVertexBufferObjectManager());
		attachChild(bg);
		
		AnimatedSprite icon = new AnimatedSprite(0, 0, mRankingData.getIcon(), getVertexBufferObjectManager());
		icon.setTopPositionY(bg.getTopY()+10);
		icon.setLeftPositionX(bg.getLeftX()+20);
		attachChild(icon);
		
		// The texts stack downward: the name sits beside the icon, then the explanation, the tips
		// and the price frame follow, each placed 5 units below the bottom of the one before.
		Text name_text = new Text(0, 0, TextManager.getTextManager().getFont30(), mRankingData.getName(), getVertexBufferObjectManager());
		name_text.setLeftPositionX(icon.getRightX()+10);
		name_text.setTopPositionY(icon.getTopY());
		name_text.setColor(0.77254903f, 0f, 0.62352943f);
		attachChild(name_text);
		
		Text explain_text = new Text(0, 0, TextManager.getTextManager().getFont22(), mRankingData.getExplain(), getVertexBufferObjectManager());
		explain_text.setColor(0.0f, 0.0f, 0.0f);
		explain_text.setLeftPositionX(name_text.getLeftX());
		explain_text.setTopPositionY(name_text.getBottomY()+5);
		attachChild(explain_text);
		
		Text tips_text = new Text(0, 0, TextManager.getTextManager().getFont20(), mRankingData.getTips(), getVertexBufferObjectManager());
		tips_text.setColor(1.0f, 0.5137255f, 0.015686275f);
		tips_text.setLeftPositionX(name_text.getLeftX());
		tips_text.setTopPositionY(explain_text.getBottomY()+5);
		attachChild(tips_text);
		
		AnimatedSprite main_frame = new AnimatedSprite(0, 0, "main_frame", getVertexBufferObjectManager());
		main_frame.setSize(main_frame.getWidth(),main_frame.getHeight());
		main_frame.setLeftPositionX(name_text.getLeftX());
		main_frame.setTopPositionY(tips_text.getBottomY()+5);
		attachChild(main_frame);
		
		AnimatedSprite number3_word = new AnimatedSprite(0, 0, "comm_ico_diamond", getVertexBufferObjectManager());
		number3_word.setCentrePositionY(main_frame.getCentreY());
		number3_word.setLeftPositionX(main_frame.getLeftX()-5);
		attachChild(number3_word);
		
		NumberSprite price = new NumberSprite(getScene(), "number2", mRankingData.getPrice(), -2);
		price.setCentrePositionY(number3_word.getCentreY());
		price.setLeftPositionX(number3_word.getRightX());
		attachChild(price);
		
		treasure_button = new ButtonSprite(0f, 0f, "treasure_button", getVertexBufferObjectManager());
		treasure_button.setBottomPositionY(bg.getBottomY()-10);
		treasure_button.setRightPositionX(bg.getRightX()-10);
		attachChild(treasure_button);
		treasure_button.setOnClickListener(listener);
	}

	private ButtonSprite.OnClickListener listener =new ButtonSprite.OnClickListener() {
		
		@Override
		public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			int mygoods = SQLHelper.mySql.getIntData("stone");
			// A balance equal to the price is accepted and leaves 0 stone.
			if(mygoods>=mRankingData.getPrice()){
				//钻石扣除
				SQLHelper.mySql.setData("stone", mygoods-mRankingData.getPrice());
				
				// The deduction is written before openChests runs, so it is already stored when
				// ChestsView starts.
				openChests();
				updateMyGoods();
				
				UMGameAgent.onEvent(getActivity(), "buyTreasure");
			}else{
				Lo.s("主人,宝石不足,快购买吧！");
				mScene.getHud().actionStone();
			}
		}
	};
	/**
	 * Refreshes the activity-wide balance display, then the scene HUD, so both show the deducted
	 * stone.
	 */
	public void updateMyGoods(){
		((MainActivity)getActivity()).getMyGoods().refresGoldStoneLoving();
		mScene.updateHud();
	}
	
	/**
	 * Passes the entry id to ChestsView in a SceneBundle under the key "Treasure_type".
	 */
	private void openChests(){
		SceneBundle bundle = new SceneBundle();
		bundle.putIntExtra("Treasure_type", mRankingData.getId());
		mScene.startScene(ChestsView.class, bundle);
	}
}
