/*
 * Shows a pause panel over a running GameScene with two buttons, each paired with a separate label
 * sprite centred on it. One shared click listener tells the buttons apart by identity. Continue
 * closes the dialog and resumes the game layout. Back opens MenuScene, closes the dialog, finishes
 * the game scene, unloads resources and logs an analytics event.
 */
package com.cat.CatSurname.scene.dialog;

import com.cat.CatSurname.component.BaseButton;
import com.cat.CatSurname.component.ScaleButton;
import com.cat.CatSurname.dialog.MyDialog;
import com.cat.CatSurname.scene.GameScene;
import com.cat.CatSurname.scene.MenuScene;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.util.ConstantUtil;
import com.kk.content.SceneBundle;
import com.kk.entity.sprite.AnimatedSprite;
import com.umeng.analytics.game.UMGameAgent;

public class PauseDialog extends MyDialog {
	private ScaleButton bt_continue;
	private ScaleButton word_back;

	public GameScene gameScene;

	public PauseDialog(MyBaseScene pScene) {
		super(pScene);
		// The cast means this dialog can only be built on a GameScene; any other MyBaseScene
		// throws ClassCastException here.
		gameScene = ((GameScene) pScene);
		initView();
	}

	private void initView() {
		AnimatedSprite bg = new AnimatedSprite(0, 0, "comm_bg1",
				pVertexBufferObjectManager);
		bg.setSize(bg.getWidth() * 0.75f, bg.getHeight() * 0.8f);
		attachChild(bg);
		setWrapSize();

		AnimatedSprite treasure_word = new AnimatedSprite(0, 0, "pause_word",
				pVertexBufferObjectManager);
		treasure_word.setCentrePositionX(bg.getCentreX());
		treasure_word.setTopPositionY(bg.getTopY() + 15);
		attachChild(treasure_word);

		word_back = new ScaleButton(0, 0, "comm_button1",
				pVertexBufferObjectManager);
		word_back.setCentrePositionX(bg.getCentreX());
		// The back button's bottom edge sits on the background's vertical centre, and the continue
		// button is placed 40 units below it.
		word_back.setBottomPositionY(bg.getCentreY());

		attachChild(word_back);
		word_back.setOnClickListener(listener);

		AnimatedSprite but_word = new AnimatedSprite(0, 0,
				"comm_button_word_back", pVertexBufferObjectManager);
		but_word.setCentrePosition(word_back.getCentreX(),
				word_back.getCentreY());
		attachChild(but_word);

		bt_continue = new ScaleButton(0, 0, "comm_button1",
				pVertexBufferObjectManager);
		bt_continue.setTopPositionY(word_back.getBottomY() + 40);
		bt_continue.setCentrePositionX(bg.getCentreX());
		attachChild(bt_continue);
		bt_continue.setOnClickListener(listener);

		AnimatedSprite continue_word = new AnimatedSprite(0, 0,
				"comm_button_word_continue", pVertexBufferObjectManager);
		continue_word.setCentrePosition(bt_continue.getCentreX(),
				bt_continue.getCentreY());
		attachChild(continue_word);
	}

	private BaseButton.OnClickListener listener = new BaseButton.OnClickListener() {

		@Override
		public void onClick(BaseButton pButtonSprite, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			if (pButtonSprite == word_back) {
				actionBack();
			} else if (pButtonSprite == bt_continue) {
				closeDialog(1);
				gameScene.getGameLayout().resume();
			}
		}

	};

	private void actionBack() {
		// The menu scene is started with the loading flag set to true before this scene is
		// finished and its resources are unloaded.
		SceneBundle bundle = new SceneBundle();
		bundle.putBooleanExtra("loading", true);
		gameScene.startScene(MenuScene.class, bundle);
		closeDialog(1);
		gameScene.finish();
		ConstantUtil.unloadEntRes();
		UMGameAgent.onEvent(getActivity(), "GameScene_back");
	}
}
