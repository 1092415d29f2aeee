/*
 * Shows a fixed gift of three rewards, each with a count label, plus a confirm button and a close
 * button. The confirm button starts purchase "001" through Mypay with this dialog as the receiver,
 * and the price label reads the same pay id. When buySucess is called back, myPay adds the rewards
 * to the values stored through SQLHelper and sets the novice_gift flag. It then closes the dialog
 * and refreshes the goods display and the scene HUD.
 */
package com.cat.CatSurname.scene.dialog;

import com.cat.CatSurname.component.BaseButton;
import com.cat.CatSurname.component.ScaleButton;
import com.cat.CatSurname.dialog.MyDialog;
import com.cat.CatSurname.entity.TipsText;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.util.Lo;
import com.cat.CatSurname.util.Mypay;
import com.cat.CatSurname.util.SQLHelper;
import com.cat.CatSurname.util.TextManager;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.text.Text;
import com.kk.util.color.Color;

public class NoviceGiftDialog extends MyDialog {

	private ScaleButton bt_close;

	private ScaleButton comm_button3;

	/**
	 * Parallel reward arrays: indices 0 and 1 are prop_count keys with the amount to add, and
	 * count[2] is added to the stone total by myPay. The X5 and X100 labels in initView are
	 * literal text, so changing a count here does not change what is displayed.
	 */
	int[] id=new int[]{415,414,1};
	int[] count=new int[]{5,5,100};
	private BaseButton.OnClickListener listener = new BaseButton.OnClickListener() {

		@Override
		public void onClick(BaseButton pButtonSprite, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			if (pButtonSprite == bt_close) {
				NoviceGiftDialog.this.closeDialog(1);
			} else if (pButtonSprite == comm_button3) {
				// Starts purchase "001" with this dialog as the receiver; the rewards are credited
				// only when buySucess is called back, not here.
				Mypay.getInstance().buy(NoviceGiftDialog.this, "001", 1);
			}

		}
	};
	/**
	 * Kept as a MyBaseScene so updateMyGoods can call updateHud on it.
	 */
	private MyBaseScene mScene;

	public NoviceGiftDialog(MyBaseScene pScene) {
		super(pScene);
		this.mScene=pScene;
		initView();
	}

	private void initView() {
		AnimatedSprite bg = new AnimatedSprite(0, 0, "comm_bg1",
				pVertexBufferObjectManager);
		attachChild(bg);
		setWrapSize();

		AnimatedSprite comm_title_flag = new AnimatedSprite(0, 0,
				"comm_title_flag", pVertexBufferObjectManager);
		comm_title_flag.setCentrePositionX(bg.getCentreX());
		comm_title_flag.setTopPositionY(bg.getTopY() + 10);
		attachChild(comm_title_flag);

		AnimatedSprite treasure_word = new AnimatedSprite(0, 0,
				"gift_word_fresh", pVertexBufferObjectManager);
		treasure_word.setCentrePositionX(bg.getCentreX());
		treasure_word.setTopPositionY(bg.getTopY() + 10);
		attachChild(treasure_word);
		
		
		// Three frames, each scaled 1.2x, form a row. The middle frame is centred at the
		// background centre Y minus 60, and the left and right frames sit 70 pixels outside it at
		// centre Y minus 40 and minus 30. Each frame gets an icon stretched to its size and a red
		// count label whose left edge touches the frame's right edge.
		AnimatedSprite fram2 = new AnimatedSprite(0, 0, "game_skill_bg",
				getVertexBufferObjectManager());
		// The scale is applied to the current size, so running this line twice would give 1.44x.
		fram2.setSize(1.2f * fram2.getWidth(), 1.2f * fram2.getHeight());
		fram2.setCentrePositionY(bg.getCentreY() - 60);
		fram2.setCentrePositionX(bg.getCentreX());
		attachChild(fram2);
		AnimatedSprite icon = new AnimatedSprite(0, 0, "icon_technical4",
				getVertexBufferObjectManager());
		icon.setSize(fram2.getWidth(), fram2.getHeight());
		icon.setCentrePosition(fram2.getCentreX(), fram2.getCentreY());
		attachChild(icon);
		Text porpCount = new Text(0, 0,
				TextManager.getTextManager().getFont36(), "X5",
				getVertexBufferObjectManager());
		porpCount.setLeftPositionX(fram2.getRightX());
		porpCount.setBottomPositionY(fram2.getBottomY());
		porpCount.setColor(Color.RED);
		attachChild(porpCount);

		AnimatedSprite fram_left = new AnimatedSprite(0, 0, "game_skill_bg",
				getVertexBufferObjectManager());
		fram_left.setSize(1.2f * fram_left.getWidth(),
				1.2f * fram_left.getHeight());
		fram_left.setCentrePositionY(bg.getCentreY() - 40);
		fram_left.setRightPositionX(fram2.getLeftX() - 70);
		attachChild(fram_left);
		AnimatedSprite icon_left = new AnimatedSprite(0, 0, "icon_technical5",
				getVertexBufferObjectManager());
		icon_left.setSize(fram_left.getWidth(), fram_left.getHeight());
		icon_left.setCentrePosition(fram_left.getCentreX(),
				fram_left.getCentreY());
		attachChild(icon_left);
		Text porpCount_left = new Text(0, 0,
				TextManager.getTextManager().getFont36(), "X5",
				getVertexBufferObjectManager());
		porpCount_left.setLeftPositionX(fram_left.getRightX());
		porpCount_left.setBottomPositionY(fram_left.getBottomY());
		porpCount_left.setColor(Color.RED);
		attachChild(porpCount_left);

		AnimatedSprite fram_right = new AnimatedSprite(0, 0, "game_skill_bg",
				getVertexBufferObjectManager());
		fram_right.setSize(1.2f * fram_right.getWidth(),
				1.2f * fram_right.getHeight());
		fram_right.setCentrePositionY(bg.getCentreY() - 30);
		fram_right.setLeftPositionX(fram2.getRightX() + 70);
		attachChild(fram_right);
		AnimatedSprite icon_right = new AnimatedSprite(0, 0,
				"daily_ico_diamond", getVertexBufferObjectManager());
		icon_right.setSize(fram_right.getWidth(), fram_right.getHeight());
		icon_right.setCentrePosition(fram_right.getCentreX(),
				fram_right.getCentreY());
		attachChild(icon_right);

		Text porpCount_right = new Text(0, 0, TextManager.getTextManager()
				.getFont36(), "X100", getVertexBufferObjectManager());
		porpCount_right.setLeftPositionX(fram_right.getRightX());
		porpCount_right.setBottomPositionY(fram_right.getBottomY());
		porpCount_right.setColor(Color.RED);
		attachChild(porpCount_right);

		comm_button3 = new ScaleButton(0, 0, "comm_button3",
				pVertexBufferObjectManager);
		comm_button3.setCentrePositionX(bg.getCentreX());
		comm_button3.setBottomPositionY(bg.getBottomY() - 60);
		attachChild(comm_button3);
		comm_button3.setOnClickListener(listener);

		AnimatedSprite but_word = new AnimatedSprite(0, 0,
				"comm_button_word_comfirm", pVertexBufferObjectManager);
		but_word.setCentrePosition(comm_button3.getCentreX(),
				comm_button3.getCentreY() - 3);
		attachChild(but_word);

		bt_close = new ScaleButton(0, 0, "comm_button_close",
				pVertexBufferObjectManager);
		bt_close.setTopPositionY(bg.getTopY() + 5);
		bt_close.setRightPositionX(bg.getRightX() - 5);
		attachChild(bt_close);
		bt_close.setOnClickListener(listener);
		
    	// The price text comes from the same pay id "001" used by the buy call. The value under
    	// "price" is cast to String, so any other type throws ClassCastException.
    	String price = (String) (Mypay.getInstance()
				.getPayInfo("001").get("price"));
		int color = Mypay.getInstance().getTextColor();
		TipsText buyText = new TipsText(getScene(), price, "dd", color);
		this.attachChild(buyText);
		// Positions use the background's size in dialog coordinates, which works because bg sits
		// at 0,0. The text is centred horizontally, with its bottom edge 20 pixels inside the
		// background's height.
		buyText.setCentrePositionX(bg.getWidth() / 2f);
		buyText.setBottomPositionY(bg.getHeight() - 20);
	}

	
	/**
	 * Credits the gift with a read-add-write on each stored value. With 3 stored under key 415,
	 * the first pair writes 8, and the stone total grows by 100. Each call adds the full amounts
	 * once more.
	 */
	public void myPay() {
		// The int id is turned into its decimal String as the key, so 415 is read and written
		// under "415".
		int myPropCount=SQLHelper.mySql.getInt("prop_count", id[0]+"");
		SQLHelper.mySql.setInt("prop_count", id[0]+"", count[0]+myPropCount);
		
		int myPropCount1=SQLHelper.mySql.getInt("prop_count", id[1]+"");
		SQLHelper.mySql.setInt("prop_count", id[1]+"", count[1]+myPropCount1);
		
		int mGem = SQLHelper.mySql.getIntData("stone");
		SQLHelper.mySql.setData("stone", count[2] + mGem);

		Lo.s("恭喜主人，领取成功。");
		// Set after the rewards are written, so the flag only becomes true once the credit has
		// been stored.
		SQLHelper.mySql.setBoolean("novice_gift", true);
		
		closeDialog(1);
		
		updateMyGoods();
	}
	
	/**
	 * pPropId is not read; any success callback to this dialog credits the gift.
	 */
	@Override
	public void buySucess(String pPropId) {
		
		myPay();
	}
	
	
	/**
	 * Refreshes the activity's goods display and the scene HUD so they show the new totals written
	 * by myPay.
	 */
	public void updateMyGoods() {
		getActivity().getMyGoods().refresGoldStoneLoving();
		mScene.updateHud();
	}
}
