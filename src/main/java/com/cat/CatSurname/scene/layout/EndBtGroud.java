/*
 * A horizontal bar of three or four image buttons, each with a label sprite centred on it. Clicks
 * play a sound and are passed to the IEndBtListener given at construction. An array with more than
 * three names gives left, middle, second middle and right buttons using entries 0 to 3; otherwise
 * there are three buttons using entries 0 to 2. A tips sprite near the left button starts hidden
 * and is handed out by getMain_button_tips for callers to show.
 */
package com.cat.CatSurname.scene.layout;

import com.cat.CatSurname.util.MyAudio;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.sprite.ButtonSprite;

public class EndBtGroud extends EntityGroup {

	private ButtonSprite bt_left;
	private ButtonSprite bt_middle;
	private ButtonSprite bt_middle2;
	private ButtonSprite bt_right;

	private AnimatedSprite main_button_tips;// 继续游戏提示

	/**
	 * Label resource names. At least three entries are required, and entries after index 3 are
	 * never read.
	 */
	private String[] strings;
	// 自定义接口--------->
	private IEndBtListener iEndBtListener;

	/**
	 * One callback per button. onButMiddle2 can only be called in the four-button layout.
	 */
	public interface IEndBtListener {
		void onButLeft(ButtonSprite button);

		void onButMiddle(ButtonSprite button);

		void onButMiddle2(ButtonSprite button);

		void onButRight(ButtonSprite button);

	}

	// <---------IEndBtListener

	public EndBtGroud(Scene pScene, String[] pStrings,
			IEndBtListener iEndBtListener) {
		super(pScene);
		this.strings = pStrings;
		this.iEndBtListener = iEndBtListener;
		// The click listener field is already set at this point, because Java runs field
		// initializers before the constructor body.
		initSprite();
		this.setIgnoreTouch(false);
	}

	private void initSprite() {
		// 1 左边
		bt_left = new ButtonSprite(0, 0, "comm_button3_left",
				getVertexBufferObjectManager());
		this.attachChild(bt_left);
		bt_left.setOnClickListener(listener);

		AnimatedSprite continue_word = new AnimatedSprite(0, 0, strings[0],
				getVertexBufferObjectManager());
		continue_word.setCentrePosition(bt_left.getCentreX(),
				bt_left.getCentreY());
		this.attachChild(continue_word);

		// Buttons are chained left to right, each starting at the previous one's right edge, so
		// the bar has no gaps between them.
		float baseXn = bt_left.getWidth();
		// 2 中间
		bt_middle = new ButtonSprite(0 + baseXn, 0, "comm_button3_middle",
				getVertexBufferObjectManager());
		this.attachChild(bt_middle);
		bt_middle.setOnClickListener(listener);

		AnimatedSprite continue_word1 = new AnimatedSprite(0, 0, strings[1],
				getVertexBufferObjectManager());
		continue_word1.setCentrePosition(bt_middle.getCentreX(),
				bt_middle.getCentreY());
		this.attachChild(continue_word1);

		if (strings.length > 3) {
			// 2 中间 2
			bt_middle2 = new ButtonSprite(bt_middle.getRightX(), 0,
					"comm_button3_middle", getVertexBufferObjectManager());
			this.attachChild(bt_middle2);
			bt_middle2.setOnClickListener(listener);

			AnimatedSprite continue_middle2 = new AnimatedSprite(0, 0,
					strings[2], getVertexBufferObjectManager());
			continue_middle2.setCentrePosition(bt_middle2.getCentreX(),
					bt_middle2.getCentreY());
			this.attachChild(continue_middle2);

			// 3 右边
			bt_right = new ButtonSprite(bt_middle2.getRightX(), 0,
					"comm_button3_right", getVertexBufferObjectManager());
			this.attachChild(bt_right);
			bt_right.setOnClickListener(listener);

			AnimatedSprite continue_word2 = new AnimatedSprite(0, 0,
					strings[3], getVertexBufferObjectManager());
			continue_word2.setCentrePosition(bt_right.getCentreX(),
					bt_right.getCentreY());
			this.attachChild(continue_word2);
		} else {
			// 3 右边
			bt_right = new ButtonSprite(bt_middle.getRightX(), 0,
					"comm_button3_right", getVertexBufferObjectManager());
			this.attachChild(bt_right);
			bt_right.setOnClickListener(listener);

			AnimatedSprite continue_word2 = new AnimatedSprite(0, 0,
					strings[2], getVertexBufferObjectManager());
			continue_word2.setCentrePosition(bt_right.getCentreX(),
					bt_right.getCentreY());
			this.attachChild(continue_word2);

		}
		main_button_tips = new AnimatedSprite(0, 0, "main_button_tips",
				getVertexBufferObjectManager());
		// The tips sprite's right edge sits 10 left of the left button's right edge, at the same
		// Y.
		main_button_tips.setRightPositionX(bt_left.getRightX() - 10);
		main_button_tips.setY(bt_left.getY());
		main_button_tips.setVisible(false);
		this.attachChild(main_button_tips);

		this.setWrapSize();
	}

	private ButtonSprite.OnClickListener listener = new ButtonSprite.OnClickListener() {

		@Override
		public void onClick(ButtonSprite bt, float arg1, float arg2) {
			MyAudio.getInstance().playSound("UI_Item_Click.mp3");
			// Buttons are told apart by identity. bt_middle2 is null in the three-button layout,
			// so that branch never matches there. The listener is called without a null check, so
			// a non-null one must be passed in.
			if (bt == bt_left) {
				iEndBtListener.onButLeft(bt_left);
			} else if (bt == bt_middle) {
				iEndBtListener.onButMiddle(bt_middle);
			} else if (bt == bt_right) {
				iEndBtListener.onButRight(bt_right);
			} else if (bt == bt_middle2) {
				iEndBtListener.onButMiddle2(bt_middle2);
			}
		}

	};

	public ButtonSprite getBt_left() {
		return bt_left;
	}

	public AnimatedSprite getMain_button_tips() {
		return main_button_tips;
	}
}
