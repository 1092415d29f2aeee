/*
 * Builds the revive prompt shown over the running game, offering one paid revive at the attempt
 * number passed in. The dialog shows the attempt label and its stone cost, plus a revive button
 * and a close button that share one click listener. Closing ends the game as a loss. Reviving
 * either spends stones, reports the spend to Umeng analytics and tells the game logic the revive
 * succeeded, or, when stones are short, shows a message and opens a PayDialog over this dialog.
 * The revive count must be 1 to 3, because it indexes three parallel arrays at reviveNum - 1.
 */
package com.cat.CatSurname.scene.dialog;

import com.cat.CatSurname.component.BaseButton;
import com.cat.CatSurname.component.ScaleButton;
import com.cat.CatSurname.data.MyGoods;
import com.cat.CatSurname.dialog.MyDialog;
import com.cat.CatSurname.scene.gameLayout.GameLayout;
import com.cat.CatSurname.util.ConstantUtil;
import com.cat.CatSurname.util.Lo;
import com.cat.CatSurname.util.TextManager;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.text.Text;
import com.kk.util.color.Color;
import com.umeng.analytics.game.UMGameAgent;

/**
 * @ClassName: ResurgenceDialog
 * @Description: 复活
 */
public class ResurgenceDialog extends MyDialog {

	/** 按键 */
	private ScaleButton bt_close, comm_button3;

	/**
	 * Attempt labels, indexed by reviveNum - 1 like the two arrays below.
	 */
	private final String[] reviveStr = new String[] { "1/3", "2/3", "3/3" };
	
	/**
	 * Display text for the cost; it has to be kept equal by hand to the matching entry of
	 * revivePrice.
	 */
	private final String[] reviveStrstone = new String[] { "20", "40","60" };
	
	/**
	 * Stones actually charged; for example, the second revive (reviveNum 2) reads index 1 and
	 * costs 40.
	 */
	private final int[] revivePrice = new int[]{ 20, 40, 60 };
	
	/**
	 * 复活的次数
	 */
	private final int reviveNum;

	private GameLayout gameLayout;

	private MyGoods goods;

	/**
	 * A revive value outside 1..3 makes initView index past the arrays and throw.
	 */
	public ResurgenceDialog(GameLayout pGameLayout, int revive) {
		super(pGameLayout.getScene());
		gameLayout = pGameLayout;
		reviveNum=revive;
		// Fetched once here and used by actionRevive for both the stone check and the deduction.
		goods = getActivity().getMyGoods();
		initView();
	}

	private void initView() {
		AnimatedSprite bg = new AnimatedSprite(0, 0, "comm_bg4",
				pVertexBufferObjectManager);
		// The background is scaled before setWrapSize, so the wrap sees the enlarged size.
		bg.setSize(bg.getWidth()*1.2f, bg.getHeight()*1.2f);
		attachChild(bg);
		setWrapSize();
		
		AnimatedSprite treasure_word = new AnimatedSprite(0, 0,
				"comm_button_word_survive", pVertexBufferObjectManager);
		treasure_word.setCentrePositionX(bg.getCentreX());
		treasure_word.setTopPositionY(bg.getTopY() + 15);
		attachChild(treasure_word);

		// Uses the first of the role's ids for the name in the prompt.
		String roleName = ConstantUtil.getPropName(gameLayout
				.getRole().getRoleIds()[0]);
		String tipStr = roleName + "还需要战斗，立即复活？";
		Text resurgence_text = new Text(0, 0, TextManager.getTextManager()
				.getFont30(), tipStr, getVertexBufferObjectManager());
		resurgence_text.setCentrePositionX(bg.getCentreX());
		resurgence_text.setTopPositionY(treasure_word.getBottomY()
				+ 70);
		resurgence_text.setColor(Color.BLACK);
		attachChild(resurgence_text);

		// 复活次数
		Text reviveStr_text = new Text(0, 0, TextManager.getTextManager()
				.getFontBold22(), reviveStr[reviveNum - 1],
				getVertexBufferObjectManager());
		// The right edge sits 24 px left of centre, so the label, the diamond icon and the cost
		// together straddle the centre line.
		reviveStr_text.setRightPositionX(bg.getCentreX()-24);
		reviveStr_text.setTopPositionY(resurgence_text.getBottomY() + 20);
		reviveStr_text.setColor(0.99607843f, 0.9647059f,
				0.02745098f);
		attachChild(reviveStr_text);
		
		//复活所需宝石
		AnimatedSprite stoneIco=new AnimatedSprite(0, 0, "comm_ico_diamond_little",
				pVertexBufferObjectManager);
		stoneIco.setCentrePositionY(reviveStr_text.getCentreY());
		stoneIco.setLeftPositionX(reviveStr_text.getRightX()+10);
		attachChild(stoneIco);
		
		Text time_text = new Text(0, 0, TextManager.getTextManager()
				.getFontBold22(), reviveStrstone[reviveNum-1],
				getVertexBufferObjectManager());
		time_text.setLeftPositionX(stoneIco.getRightX());
		time_text.setCentrePositionY(reviveStr_text.getCentreY());
		time_text.setColor(0.99607843f, 0.9647059f,
				0.02745098f);
		attachChild(time_text);
		
		//按钮
		comm_button3=new ScaleButton(0, 0, "comm_button3",
				pVertexBufferObjectManager);
		comm_button3.setCentrePositionX(bg.getCentreX());
		comm_button3.setBottomPositionY(bg.getBottomY()-60);
		attachChild(comm_button3);
		// Both buttons share this listener, which tells them apart by reference.
		comm_button3.setOnClickListener(listener);
		
		AnimatedSprite but_word=new AnimatedSprite(0, 0, "comm_button_word_survive",
				pVertexBufferObjectManager);
		but_word.setCentrePosition(comm_button3.getCentreX(), comm_button3.getCentreY());
		attachChild(but_word);

		bt_close = new ScaleButton(0, 0, "comm_button_close",
				pVertexBufferObjectManager);
		bt_close.setTopPositionY(bg.getTopY() + 10);
		bt_close.setRightPositionX(bg.getRightX() - 10);
		attachChild(bt_close);
		bt_close.setOnClickListener(listener);
	}

	/**
	 * Handed to PayDialog; nothing happens here when it closes, so after topping up the player
	 * taps revive again.
	 */
	private IDialogCloseListener closeListener = new IDialogCloseListener() {

		@Override
		public void close(MyDialog dialog) {
			if (dialog instanceof PayDialog) {
				
			} 

		}

	};

	private BaseButton.OnClickListener listener = new BaseButton.OnClickListener() {

		@Override
		public void onClick(BaseButton pButtonSprite, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			// Closes the dialog first, then reports the loss to the game logic.
			if (pButtonSprite == bt_close) {
				closeDialog(1);
				gameLayout.getGamelogic().gameOver(false);
			} else if (pButtonSprite == comm_button3) {
				actionRevive();
			}
		}
	};
	
	private void actionRevive(){
		// The new total is computed from the current stones; for example, 100 stones at the second
		// revive becomes 60.
		if (goods.checkGoods(2, revivePrice[reviveNum-1])) {
			goods.changeStone(goods.getStone()-revivePrice[reviveNum-1]);
			// Umeng's use call receives the price as both the quantity and the price.
			UMGameAgent.use("2", revivePrice[reviveNum-1], revivePrice[reviveNum-1]);
			UMGameAgent.onEvent(getActivity(), "buyProp", "商品id:5");
			gameLayout.getGamelogic().reviveSucceed();
			// Closes only after the game logic has been told to revive.
			closeDialog(1);
		} else {
			// Not enough stones: this dialog stays open underneath the pay dialog.
			Lo.s("宝石不足 请充值", true);
			getScene().startDialog(
					new PayDialog(getScene(),
							2, closeListener));
		}
	}

}
