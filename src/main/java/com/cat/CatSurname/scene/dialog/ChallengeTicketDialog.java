/*
 * Asks the player to spend gems on three challenge tickets and carries out the purchase when
 * confirmed. The confirm button checks the stored stone balance against price, writes the new
 * ticket count and balance, refreshes the goods display and HUD, and tells the optional
 * ChallengeBossScene to update before closing. A short balance shows a message and triggers the
 * HUD's stone action instead. The close button only closes.
 */
package com.cat.CatSurname.scene.dialog;

import com.cat.CatSurname.component.BaseButton;
import com.cat.CatSurname.component.ScaleButton;
import com.cat.CatSurname.dialog.MyDialog;
import com.cat.CatSurname.scene.ChallengeBossScene;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.util.Lo;
import com.cat.CatSurname.util.SQLHelper;
import com.cat.CatSurname.util.TextManager;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.text.Text;
import com.kk.util.color.Color;

public class ChallengeTicketDialog extends MyDialog {
	
	private MyBaseScene mScene;
	/**
	 * Set only by the two-argument constructor; when null, the purchase skips the boss-scene
	 * refresh.
	 */
	private ChallengeBossScene mChallengeBossScene;
	private ScaleButton bt_close;
	private ScaleButton comm_button3;
	/**
	 * Gem cost, used both in the prompt text and in the balance check and deduction.
	 */
	private int price = 100;
	
	public ChallengeTicketDialog(MyBaseScene pScene) {
		super(pScene);
		mScene = pScene;
		initView();
	}
	
	public ChallengeTicketDialog(MyBaseScene pScene,ChallengeBossScene challengeBossScene) {
		super(pScene);
		mScene = pScene;
		mChallengeBossScene = challengeBossScene;
		initView();
	}

	// METHOD
		private void initView(){
			
			final AnimatedSprite bg = new AnimatedSprite(0, 0, "comm_bg1", pVertexBufferObjectManager);
			// Background shrunk to 75% width and 80% height before the other parts are positioned
			// against its edges.
			bg.setSize(bg.getWidth()*0.75f, bg.getHeight()*0.8f);
			attachChild(bg);
			
			setWrapSize();

			AnimatedSprite treasure_word = new AnimatedSprite(0.0f, 0.0f, "tips_word", pVertexBufferObjectManager);
			treasure_word.setCentrePositionX(bg.getCentreX());
			treasure_word.setTopPositionY(bg.getTopY()+10);
			attachChild(treasure_word);
			
			final Text t_str = new Text(0, 120,  TextManager.getTextManager().getFont30(), "是否花费"+price+"宝石购买“挑战券X3”",getScene().getVertexBufferObjectManager());
			t_str.setColor(Color.BLACK);
			attachChild(t_str);
			t_str.setCentrePositionX(bg.getWidthHalf());
			
			comm_button3 = new ScaleButton(0, 0, "comm_button3", pVertexBufferObjectManager);
			comm_button3.setCentrePositionX(bg.getCentreX());
			comm_button3.setBottomPositionY(bg.getBottomY()-60);
			attachChild(comm_button3);
			comm_button3.setOnClickListener(listener);
			
			AnimatedSprite but_word = new AnimatedSprite(0.0f, 0.0f, "comm_button_word_comfirm", pVertexBufferObjectManager);
			but_word.setCentrePosition(comm_button3.getCentreX(),comm_button3.getCentreY()-3);
			attachChild(but_word);
			
			//CLOSE
			bt_close = new ScaleButton(0,0, "comm_button_close", pVertexBufferObjectManager);
			bt_close.setTopPositionY(bg.getTopY()+5);
			bt_close.setRightPositionX(bg.getRightX()-5);
			attachChild(bt_close);
			bt_close.setOnClickListener(listener);

		}
		
		//CLICK
		private BaseButton.OnClickListener listener = new BaseButton.OnClickListener() {
			
			@Override
			public void onClick(BaseButton pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				
				if(pButtonSprite==bt_close){
					
					closeDialog(1);
				}else if(pButtonSprite==comm_button3){

					int mGem = SQLHelper.mySql.getIntData("stone");
					if(mGem>=price){
						// The ticket count is set to 3, replacing any remaining tickets, and price
						// is deducted: a balance of 250 leaves 150, while 99 fails the check.
						SQLHelper.mySql.setData("challenge_count", 3);
						SQLHelper.mySql.setData("stone", mGem-price);
						Lo.s("恭喜主人！购买 挑战券 成功...");
						updateMyGoods();
						
						if(mChallengeBossScene!=null){
							mChallengeBossScene.onUpdate();
						}
						
						closeDialog(1);
					}else{
						Lo.s("主人,宝石不足,快购买吧！");
						mScene.getHud().actionStone();
					}

				}
			}
		};
		
		public void updateMyGoods(){

			getActivity().getMyGoods().refresGoldStoneLoving();// 更新显示
			mScene.updateHud();
		}	
}
