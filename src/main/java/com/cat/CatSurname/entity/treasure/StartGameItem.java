/*
 * Builds a shop row for one ranking entry with its icon, owned count, price and a buy button, and
 * handles purchases when the button is clicked. The click listener reads the gold or stone balance
 * from SQLHelper and deducts the price when the balance is enough. For ids other than 1 it then
 * increments the stored prop_count for that id and plays a "+1" effect. It then refreshes the
 * activity's goods display and the scene HUD. The entry with id 1 instead reports through the
 * IMyBuy callback and keeps no count. When the balance is short, it shows a message through Lo.s
 * and triggers the HUD's gold or stone action.
 */
package com.cat.CatSurname.entity.treasure;

import com.cat.CatSurname.MainActivity;
import com.cat.CatSurname.component.BaseButton;
import com.cat.CatSurname.component.NumberSprite;
import com.cat.CatSurname.component.ScaleButton;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.util.Lo;
import com.cat.CatSurname.util.MyModifiers;
import com.cat.CatSurname.util.RankingData;
import com.cat.CatSurname.util.SQLHelper;
import com.cat.CatSurname.util.TextManager;
import com.kk.entity.IEntity;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.modifier.IEntityModifier;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.text.Text;
import com.kk.util.modifier.IModifier;
import com.umeng.analytics.game.UMGameAgent;

public class StartGameItem extends EntityGroup {
	private RankingData mRankingData;
	private NumberSprite add_count;
	private NumberSprite prop_count;
	private ScaleButton button_go;
	private MyBaseScene mScene;
	private IMyBuy iMyBuy;

	public StartGameItem(MyBaseScene pScene, RankingData pRankingData,IMyBuy pMyBuy) {
		super(pScene);
		mScene = pScene;
		mRankingData = pRankingData;
		iMyBuy = pMyBuy;
		initView();
		setWrapSize();
		// Turns touch handling on for this group so the button inside it can be pressed.
		setIgnoreTouch(false);
	}

	private void initView() {
		AnimatedSprite bg = new AnimatedSprite(0, 0, "mission_frame", getVertexBufferObjectManager());
		attachChild(bg);
		
		AnimatedSprite fram2 = new AnimatedSprite(0, 0, "game_skill_bg", getVertexBufferObjectManager());
		fram2.setCentrePositionY(bg.getCentreY());
		fram2.setLeftPositionX(bg.getLeftX()+20);
		attachChild(fram2);
		
		AnimatedSprite icon = new AnimatedSprite(0, 0, mRankingData.getIcon(), getVertexBufferObjectManager());
		icon.setSize(78, 78);
		icon.setCentrePosition(fram2.getCentreX(), fram2.getCentreY());
		attachChild(icon);
		
		// Starts at 0, and the stored count is filled in at the end of initView for every id
		// except 1.
		prop_count = new NumberSprite(getScene(), "number5", 0, -4);
		prop_count.setBottomPositionY(fram2.getBottomY()-15);
		prop_count.setLeftPositionX(fram2.getCentreX());
		attachChild(prop_count);
		
		if(mRankingData.getId() == 1){//金币的数量，不能显示
			prop_count.setVisible(false);
		}
		
		AnimatedSprite main_frame = new AnimatedSprite(0, 0, "main_frame", getVertexBufferObjectManager());
		// Scaled to 70% and mostly transparent, so it serves as a faint backing behind the
		// currency icon and the price.
		main_frame.setSize((main_frame.getWidth()*0.7f),main_frame.getHeight()*0.7f);
		main_frame.setAlpha(0.2f);
		main_frame.setCentrePositionY(bg.getCentreY());
		main_frame.setLeftPositionX(fram2.getRightX()+20);
		attachChild(main_frame);
		
		String wordRes;
		// Ids 1 and 419 show the coin icon and are charged in gold, and every other id shows the
		// diamond and is charged in stone, which matches the branches of the click listener.
		if(mRankingData.getId() == 1||mRankingData.getId() == 419){
			wordRes = "comm_ico_coin";
		}else{
			wordRes = "comm_ico_diamond";
		}
		
		AnimatedSprite number3_word = new AnimatedSprite(0, 0, wordRes, getVertexBufferObjectManager());
		// Shrinks the currency icon to half its width and half its height.
		number3_word.setSize(number3_word.getWidthHalf(), number3_word.getHeightHalf());
		number3_word.setCentrePositionY(main_frame.getCentreY());
		number3_word.setLeftPositionX(main_frame.getLeftX()+5);
		attachChild(number3_word);
		
		NumberSprite price = new NumberSprite(getScene(), "number1", mRankingData.getPrice(), -1);
		price.setCentrePositionY(number3_word.getCentreY());
		price.setLeftPositionX(number3_word.getRightX()+5);
		attachChild(price);
		
		Text name_text = new Text(0, 0, TextManager.getTextManager().getFont26(), mRankingData.getName(), getVertexBufferObjectManager());
		name_text.setLeftPositionX(fram2.getRightX()+30);
		name_text.setTopPositionY(icon.getTopY());
		name_text.setColor(0.69411767f, 0.08627451f, 0.5568628f);
		attachChild(name_text);
		
		Text tips_text = new Text(0, 0, TextManager.getTextManager().getFont20(), mRankingData.getExplain(), getVertexBufferObjectManager());
		tips_text.setColor(0.43137255f, 0.23529412f, 0.07450981f);
		tips_text.setLeftPositionX(name_text.getLeftX());
		tips_text.setBottomPositionY(bg.getBottomY()-5);
		attachChild(tips_text);
		
		button_go = new ScaleButton(0f, 0f, "comm_button2", getVertexBufferObjectManager());
		button_go.setBottomPositionY(bg.getBottomY()-10);
		button_go.setRightPositionX(bg.getRightX()-10);
		attachChild(button_go);
		button_go.setOnClickListener(listener);
		
		
		AnimatedSprite but_word2 = new AnimatedSprite(0, 0, "comm_button_word_buy", getVertexBufferObjectManager());
		but_word2.setCentrePosition(button_go.getCentreX(), button_go.getCentreY()-5);
		attachChild(but_word2);
		
		if(mRankingData.getId() != 1){
			updatePropCount(SQLHelper.mySql.getInt("prop_count", mRankingData.getId()+""));
		}
	}

	public void updatePropCount(int count){
		prop_count.updateNum(count+"");
	}
	
	/**
	 * Each call attaches a new "+1" sprite over the count, so rapid purchases stack several of
	 * them. Each sprite is moved from its Y to 50 units above through MyModifiers.onUpAlpha and is
	 * removed by iModifier when the animation finishes.
	 */
	public void onAddEf(){
		NumberSprite add_count = new NumberSprite(getScene(), "number3","+1", -4);
		add_count.setCentrePosition(prop_count.getCentreX(), prop_count.getCentreY());
		attachChild(add_count);
		MyModifiers.getInstance().onUpAlpha(add_count, 0.7f, add_count.getY(), add_count.getY() - 50f, 1.0f, 0.7f, 1.0f, 0.0f, iModifier);
	}
	private IEntityModifier.IEntityModifierListener iModifier = new IEntityModifier.IEntityModifierListener() {

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
			StartGameItem.this.detachChild(pItem);
		}
	};
	
	private BaseButton.OnClickListener listener =new BaseButton.OnClickListener() {
		
		@Override
		public void onClick(BaseButton pButtonSprite, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			int mygoods;
			// For id 1 only gold is deducted and onBuySucceed is called, and no prop_count is
			// stored, so the effect of the purchase is left to the IMyBuy receiver.
			if(mRankingData.getId() == 1){
				mygoods = SQLHelper.mySql.getIntData("gold");
				// The balance must be at least the price, and an equal balance is allowed and
				// leaves 0.
				if(mygoods>=mRankingData.getPrice()){
					//金币扣除
					SQLHelper.mySql.setData("gold", mygoods-mRankingData.getPrice());
					iMyBuy.onBuySucceed(mRankingData.getId());
					updateMyGoods();
					
					// The reported id is the entry id plus 3, while the other two branches report
					// the id unchanged.
					UMGameAgent.onEvent(getActivity(), "buyProp", "商品id:"+(mRankingData.getId()+3));
				}else{
					Lo.s("主人,金币不足,快购买吧！");
					mScene.getHud().actionGold();
				}
			}else if(mRankingData.getId() == 419){
				mygoods = SQLHelper.mySql.getIntData("gold");
				if(mygoods>=mRankingData.getPrice()){
					//金币扣除
					SQLHelper.mySql.setData("gold", mygoods-mRankingData.getPrice());
					//道具增加
					int myPropCoutn = SQLHelper.mySql.getInt("prop_count", mRankingData.getId()+"");
					SQLHelper.mySql.setInt("prop_count", mRankingData.getId()+"", myPropCoutn+1);
					updatePropCount(myPropCoutn+1);
					onAddEf();
					updateMyGoods();
					
					UMGameAgent.onEvent(getActivity(), "buyProp", "商品id:"+mRankingData.getId());
				}else{
					Lo.s("主人,金币不足,快购买吧！");
					mScene.getHud().actionGold();
				}
			}else{
				// Every other id is paid in stone, with the same count update and the same "+1"
				// effect.
				mygoods = SQLHelper.mySql.getIntData("stone");
				if(mygoods>=mRankingData.getPrice()){
					//钻石扣除
					SQLHelper.mySql.setData("stone", mygoods-mRankingData.getPrice());
					//道具增加
					int myPropCoutn = SQLHelper.mySql.getInt("prop_count", mRankingData.getId()+"");
					SQLHelper.mySql.setInt("prop_count", mRankingData.getId()+"", myPropCoutn+1);
					updatePropCount(myPropCoutn+1);
					onAddEf();
					updateMyGoods();
					
					UMGameAgent.onEvent(getActivity(), "buyProp", "商品id:"+mRankingData.getId());
				}else{
					Lo.s("主人,宝石不足,快购买吧！");
					mScene.getHud().actionStone();
				}
			}
		}
	};
	
	/**
	 * Refreshes the activity-wide gold and stone display, then the current scene's HUD, so both
	 * show the new balance.
	 */
	public void updateMyGoods(){
		((MainActivity)getActivity()).getMyGoods().refresGoldStoneLoving();
		mScene.updateHud();
	}
	
	public interface IMyBuy{
		public  void onBuySucceed(int pItemID);
		public void onBuyFail(int pItemID);
	}
}
