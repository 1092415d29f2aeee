/*
 * Asks the player to confirm leaving the game, using an exit button, a continue button and a close
 * button that share one listener. Pressing exit posts a save of the player's bombs to the UI
 * thread and finishes the activity. Continue and close both only dismiss the dialog with code 1.
 * The layout is built on a background shrunk to 75% width and 80% height, so every position
 * follows from that scaled size.
 */
package com.cat.CatSurname.scene.dialog;

import com.cat.CatSurname.component.BaseButton;
import com.cat.CatSurname.component.ScaleButton;
import com.cat.CatSurname.dialog.MyDialog;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.util.TextManager;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.text.Text;
import com.kk.util.color.Color;

public class ExitDialog extends MyDialog {

	private ScaleButton comm_button;
	private ScaleButton bt_close;
	private ScaleButton  bt_continue;
	
	/**
	 * Picks the action by comparing the clicked button with the three fields by identity, so
	 * initSprite must assign them before any click can arrive.
	 */
	private BaseButton.OnClickListener listener = new BaseButton.OnClickListener() {
		
		@Override
		public void onClick(BaseButton pButtonSprite, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			if(pButtonSprite == comm_button){
				getActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						getActivity().getMyGoods().saveBomb(getActivity());
					}
				});
				
				getActivity().finish();
			}else if(pButtonSprite == bt_continue){
				closeDialog(1);
			}else if(pButtonSprite == bt_close){
				closeDialog(1);
			}
		}
	}; 

	
	public ExitDialog(MyBaseScene pScene) {
		super(pScene);
		initSprite();
	}

	private void initSprite(){
		AnimatedSprite bg = new AnimatedSprite(0, 0, "comm_bg1", pVertexBufferObjectManager);
		// Scaling happens before setWrapSize and before any child is placed, so every offset below
		// is taken from the reduced background.
		bg.setSize(bg.getWidth()*0.75f, bg.getHeight()*0.8f);
		attachChild(bg);
		setWrapSize();
		
		AnimatedSprite treasure_word = new AnimatedSprite(0, 0, "exit_word", pVertexBufferObjectManager);
		treasure_word.setCentrePositionX(bg.getCentreX());
		treasure_word.setTopPositionY(bg.getTopY() + 15);
		attachChild(treasure_word);
		
		Text resurgence_text = new Text(0, 0, TextManager.getTextManager().getFont36(),"是否确认退出游戏？",getVertexBufferObjectManager());
		resurgence_text.setCentrePositionX(bg.getCentreX());
		resurgence_text.setTopPositionY(treasure_word.getBottomY() + 45);
		resurgence_text.setColor(Color.BLACK);
		attachChild(resurgence_text);
		
		bt_close = new ScaleButton(0, 0, "comm_button_close", pVertexBufferObjectManager);
		// The close button is pinned 7 units in from the background's top-right corner.
		bt_close.setTopPositionY(bg.getTopY() + 7);
		bt_close.setRightPositionX(bg.getRightX()-7);
		attachChild(bt_close);
		bt_close.setOnClickListener(listener);
		
		// Continue and exit use the same button texture; only the label sprite attached on top
		// tells them apart.
		bt_continue = new ScaleButton(0, 0, "comm_button1", pVertexBufferObjectManager);
		bt_continue.setCentrePositionX(bg.getCentreX());
		bt_continue.setBottomPositionY(bg.getBottomY() - 40);
		attachChild(bt_continue);
		bt_continue.setOnClickListener(listener);
		
		// The label is a separate sprite attached after the button, so it is drawn above it,
		// centred on the button's centre.
		AnimatedSprite continue_word = new AnimatedSprite(0, 0, "comm_button_word_continue", pVertexBufferObjectManager);
		continue_word.setCentrePosition(bt_continue.getCentreX(), bt_continue.getCentreY());
		attachChild(continue_word);
		
		comm_button = new ScaleButton(0, 0, "comm_button1", pVertexBufferObjectManager);
		// Exit sits 25 units above the continue button, which must be placed first because its Y
		// is read here.
		comm_button.setBottomPositionY(bt_continue.getY() - 25);
		comm_button.setCentrePositionX(bg.getCentreX());
		attachChild(comm_button);
		comm_button.setOnClickListener(listener);
		
		AnimatedSprite but_word = new AnimatedSprite(0, 0, "comm_button_word_exit", pVertexBufferObjectManager);
		but_word.setCentrePosition(comm_button.getCentreX(), comm_button.getCentreY());
		attachChild(but_word);
		
	}

}
