/*
 * Shows a prompt that offers five more of a used-up prop in exchange for gems. The constructor
 * sets propId before building the view, because initView uses it to pick the price, the icon and
 * the cached prop count. The confirm button calls myBuy, which spends the gems and adds five to
 * the stored count. If the player has too few gems, myBuy opens a PayDialog, and closeListener
 * calls myBuy2 to retry when that dialog closes. Every path that closes this dialog resumes the
 * game layout of the GameScene it was given.
 */
package com.cat.CatSurname.scene.dialog;

import com.cat.CatSurname.component.BaseButton;
import com.cat.CatSurname.component.ScaleButton;
import com.cat.CatSurname.data.MyGoods;
import com.cat.CatSurname.dialog.MyDialog;
import com.cat.CatSurname.scene.GameScene;
import com.cat.CatSurname.util.Lo;
import com.cat.CatSurname.util.SQLHelper;
import com.cat.CatSurname.util.TextManager;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.text.Text;
import com.kk.util.color.Color;
import com.umeng.analytics.game.UMGameAgent;

public class PayPropDialog extends MyDialog {
	private GameScene gameScene;
	private ScaleButton bt_close,comm_button3;
	private int propId;
	private MyGoods goods;
	private int price;
	private int myPropCoutn;
	// Retries the purchase once the gem shop dialog has been closed
	private IDialogCloseListener closeListener = new IDialogCloseListener() {
		@Override
		public void close(MyDialog dialog) {
			// Only a PayDialog closing triggers the retry; if gems are still short, myBuy2 does
			// nothing and this prompt stays open.
			if(dialog instanceof PayDialog){
				myBuy2();
			}
		}
	};
	public PayPropDialog(GameScene pScene,int pPropId) {
		super(pScene);
		// Kept as a GameScene, not the base scene type, because closing must call
		// getGameLayout().resume().
		gameScene = pScene;
		propId=pPropId;
		goods=getActivity().getMyGoods();
		initView();
	}
	private void initView(){
		final AnimatedSprite bg=new AnimatedSprite(0, 0, "comm_bg1",pVertexBufferObjectManager);
		bg.setSize(bg.getWidth()*0.75f,bg.getHeight()*0.8f);
		attachChild(bg);
		setWrapSize();
		
		AnimatedSprite treasure_word= new AnimatedSprite(0, 0, "by_top",pVertexBufferObjectManager);
		treasure_word.setCentrePositionX(bg.getCentreX());
		treasure_word.setTopPositionY(bg.getTopY()+10);
		attachChild(treasure_word);
		
		AnimatedSprite fram2 = new AnimatedSprite(0, 0, "game_skill_bg", getVertexBufferObjectManager());
		fram2.setSize(fram2.getWidth()*1.2f, fram2.getHeight()*1.2f);
		fram2.setCentrePositionY(bg.getCentreY());
		fram2.setCentrePositionX(bg.getCentreX());
		attachChild(fram2);
		String get_str="";
		String mIcon="";
		// propId 414 costs 100 gems and every other id costs 50; both buy methods read this price
		// field.
		if(propId==414){
			price=100;
			get_str="您的 '大灯笼' 已用完！花"+price+"宝石,\n立即获取？";
			mIcon="icon_technical4";
		}else{
			price=50;
			get_str="您的 '荆棘之树' 已用完！花"+price+"宝石,\n立即获取？";
			mIcon="icon_technical5";
		}
		Text t_str = new Text(0, 72, TextManager.getTextManager().getFont30(), get_str, getScene().getVertexBufferObjectManager()); 
		t_str.setColor(Color.BLACK);
		attachChild(t_str);
		// bg sits at (0,0), so half its width is its centre x; the text is centred only after it
		// is attached.
		t_str.setCentrePositionX(bg.getWidthHalf());
		
		final AnimatedSprite icon = new AnimatedSprite(0, 0, mIcon, getVertexBufferObjectManager());
		icon .setSize(fram2.getWidth(), fram2.getHeight());
		icon.setCentrePosition(fram2.getCentreX(), fram2.getCentreY());
		attachChild(icon);
		
		comm_button3=new ScaleButton(0, 0, "comm_button3",pVertexBufferObjectManager);
		comm_button3.setCentrePositionX(bg.getCentreX());
		comm_button3.setBottomPositionY(bg.getBottomY()-40);
		attachChild(comm_button3);
		comm_button3.setOnClickListener(listener);
		
		AnimatedSprite but_word=new AnimatedSprite(0, 0, "comm_button_word_comfirm",pVertexBufferObjectManager);
		but_word.setCentrePosition(comm_button3.getCentreX(), comm_button3.getCentreY()-3);
		attachChild(but_word);
		
		// The fixed "X5" label matches the +5 that both buy methods add to the stored count.
		Text porpCount = new Text(0, 0, TextManager.getTextManager().getFont36(), "X5", getVertexBufferObjectManager());
		porpCount.setLeftPositionX(fram2.getRightX());
		porpCount.setBottomPositionY(fram2.getBottomY());
		porpCount.setColor(Color.RED);
		attachChild(porpCount);
		
		bt_close=new ScaleButton(0, 0, "comm_button_close",pVertexBufferObjectManager);
		bt_close.setTopPositionY(bg.getTopY()+5);
		bt_close.setRightPositionX(bg.getRightX()-5);
		attachChild(bt_close);
		bt_close.setOnClickListener(listener);
		
		// The count is read once, when the view is built; a purchase writes this cached value plus
		// five, so a stored 2 becomes 7.
		myPropCoutn=SQLHelper.mySql.getInt("prop_count", propId+"");
	}
	/**
	 * Retry path with no feedback on failure: it repeats myBuy's success branch and has no branch
	 * for too few gems.
	 */
	public void myBuy2(){
		int mGem=SQLHelper.mySql.getIntData("stone");
		if(mGem>=price){
			// Example: 130 gems at price 100 leaves 30 stored, and prop_count goes up by five.
			SQLHelper.mySql.setData("stone", mGem-price);
			SQLHelper.mySql.setInt("prop_count", propId+"", myPropCoutn+5);
			
			// Closes and resumes the game, then refreshes the shown gold and gem totals and logs
			// an analytics event with the prop id.
			closeDialog(1);
			gameScene.getGameLayout().resume();
			Lo.s("恭喜你！购买成功...");
			goods.refresGoldStoneLoving();
			UMGameAgent.onEvent(getActivity(), "buyProp", "商品id:"+propId);
		}
	}
	public void myBuy(){
		int mGem=SQLHelper.mySql.getIntData("stone");
		if(mGem>=price){
			SQLHelper.mySql.setData("stone", mGem-price);
			SQLHelper.mySql.setInt("prop_count", propId+"", myPropCoutn+5);
			
			closeDialog(1);
			gameScene.getGameLayout().resume();
			Lo.s("恭喜你！购买成功...");
			goods.refresGoldStoneLoving();
			UMGameAgent.onEvent(getActivity(), "buyProp", "商品id:"+propId);
		}else{
			// With too few gems, nothing is deducted; a message is shown and the gem shop opens
			// with closeListener attached, so a later top-up can finish this purchase.
			Lo.s("主人,宝石不足,快购买吧！");
			getScene().startDialog(new PayDialog(getScene(), 2, closeListener));
		}
	}
	/**
	 * One listener serves both buttons and tells them apart by reference.
	 */
	private BaseButton.OnClickListener listener=new BaseButton.OnClickListener() {
		@Override
		public void onClick(BaseButton pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			if(pButtonSprite == bt_close){
				// Closing without buying still resumes the game layout, just as a purchase does.
				closeDialog(1);
				gameScene.getGameLayout().resume();
			}else if(pButtonSprite==comm_button3){
				myBuy();
			}
			
		}
	};
}
