/*
 * Shows a help panel with contact text, a wrapped tips paragraph, the device identifier from
 * Mypay, a close button and a button that opens the Umeng feedback screen. Construction builds the
 * view and then records a "HelpDialog" analytics event. initView also creates the FeedbackAgent
 * and posts its sync and push setup to the UI thread. The feedback button later reuses that same
 * agent through callback, so the agent exists for any click once construction finishes.
 */
package com.cat.CatSurname.scene.dialog;

import com.cat.CatSurname.component.BaseButton;
import com.cat.CatSurname.component.ScaleButton;
import com.cat.CatSurname.dialog.MyDialog;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.util.Ellipsis;
import com.cat.CatSurname.util.Mypay;
import com.cat.CatSurname.util.TextManager;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.text.Text;
import com.kk.util.color.Color;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.fb.FeedbackAgent;

public class HelpDialog extends MyDialog {

	private ScaleButton bt_close;
	private ScaleButton comm_button2 ;
	private FeedbackAgent agent;
	
	/**
	 * Close dismisses the dialog with code 1. The feedback button leaves the dialog open and
	 * starts the feedback activity.
	 */
	private BaseButton.OnClickListener listener = new BaseButton.OnClickListener() {
		
		@Override
		public void onClick(BaseButton pButtonSprite, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			if(pButtonSprite == bt_close){
				closeDialog(1);
			}else if(pButtonSprite == comm_button2){
				callback();
			}
		}
	}; 
	
	public HelpDialog(MyBaseScene pScene) {
		super(pScene);
		initView();
		// The event is recorded after initView, so it fires only once the view, including the
		// feedback agent, has been built.
		UMGameAgent.onEvent(getActivity(), "HelpDialog");
	}

	private void initView() {
		AnimatedSprite bg = new AnimatedSprite(0, 0, "comm_bg1", pVertexBufferObjectManager);
		attachChild(bg);
		setWrapSize();
		
		AnimatedSprite comm_title_flag = new AnimatedSprite(0, 0, "comm_title_flag", pVertexBufferObjectManager);
		comm_title_flag.setCentrePositionX(bg.getCentreX());
		comm_title_flag.setTopPositionY(bg.getTopY() + 10);
		attachChild(comm_title_flag);
		
		AnimatedSprite help_word = new AnimatedSprite(0, 0, "help_word", pVertexBufferObjectManager);
		help_word.setCentrePositionX(bg.getCentreX());
		help_word.setTopPositionY(bg.getTopY() + 15);
		attachChild(help_word);
		
		Text name_text = new Text(0, 0, TextManager.getTextManager().getFont30(),"客户QQ: 100000000\nQQ群：200000000",getVertexBufferObjectManager());
		name_text.setLeftPositionX(bg.getLeftX() + 30);
		name_text.setTopPositionY(bg.getTopY() + 90);
		name_text.setColor(Color.BLACK);
		attachChild(name_text);
		
		// The tips string is passed through Ellipsis.composeType with 54 before the Text is built.
		String str = Ellipsis.composeType("如果游戏体验不够好或出现游戏BUG,请点击“反馈信息”按钮,为我们提出您宝贵的建议或意见。我们会把游戏做的更好，祝您生活愉快。谢谢！", 54);
		Text tips_text = new Text(0, 0, TextManager.getTextManager().getFont24(),str,getVertexBufferObjectManager());
		tips_text.setLeftPositionX(bg.getLeftX() + 30);
		// Placed 20 units below the bottom of the contact text, so its top follows however tall
		// that text renders.
		tips_text.setTopPositionY(name_text.getBottomY() + 20);
		tips_text.setColor(Color.BLACK);
		attachChild(tips_text);
		
		bt_close = new ScaleButton(0, 0, "comm_button_close", pVertexBufferObjectManager);
		bt_close.setTopPositionY(bg.getTopY() + 10);
		bt_close.setRightPositionX(bg.getRightX()-10);
		attachChild(bt_close);
		bt_close.setOnClickListener(listener);
		
		comm_button2 = new ScaleButton(0, 0, "comm_button2", pVertexBufferObjectManager);
		comm_button2.setCentrePositionX(bg.getCentreX());
		comm_button2.setBottomPositionY(bg.getBottomY() - 40);
		attachChild(comm_button2);
		comm_button2.setOnClickListener(listener);
		
		AnimatedSprite word_feedback = new AnimatedSprite(0, 0, "comm_button_word_feedback", pVertexBufferObjectManager);
		// The label is raised 5 units above the button centre.
		word_feedback.setCentrePosition(comm_button2.getCentreX(), comm_button2.getCentreY() - 5);
		attachChild(word_feedback);
		
		// Anchored 10 units above the feedback button, so the button must be placed first.
		Text imei_text = new Text(0, 0, TextManager.getTextManager().getFont18(),"手机IMEI码:" + Mypay.getInstance().getPhoneIMEI(),pVertexBufferObjectManager);
		imei_text.setCentrePositionX(bg.getCentreX());
		imei_text.setBottomPositionY(comm_button2.getY() - 10);
		imei_text.setColor(Color.BLACK);
		attachChild(imei_text);
		
		// Created here so that callback can use it. sync and openFeedbackPush are posted to the
		// activity's UI thread instead of running inline.
		agent = new FeedbackAgent(getActivity());
		getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				agent.sync();
				agent.openFeedbackPush();
			}
		});
		
		
	}

	/**
	 * Uses the agent created in initView to open the feedback screen.
	 */
	private void callback(){
		agent.startFeedbackActivity();
	}
	
}
