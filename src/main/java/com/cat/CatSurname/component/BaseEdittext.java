/*
 * Provides an in-scene text field built from a background sprite, a text label, a hint label and a
 * blinking cursor, while the actual typing happens in SoftInput. A touch that goes down and comes
 * back up inside the field opens SoftInput on the UI thread with the current settings. Its
 * listener writes each change back through setText. In password mode the raw text is kept in
 * mString and only asterisks are shown. The hint shows only while the displayed text is empty, and
 * the cursor is moved after every text change.
 */
package com.cat.CatSurname.component;

import android.util.Log;

import com.cat.CatSurname.util.TextManager;
import com.kk.engine.handler.timer.ITimerCallback;
import com.kk.engine.handler.timer.TimerHandler;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.primitive.Rectangle;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.text.Text;
import com.kk.input.touch.TouchEvent;
import com.kk.opengl.font.Font;
import com.kk.ui.activity.GameActivity;
import com.kk.util.color.Color;

public class BaseEdittext extends EntityGroup {

	private AnimatedSprite bg;
	private Text mText;
	private Text mHint;
	private Rectangle curcor;
	private boolean alph;
	private String tag = getClass().getName();// 调试标签
	private String mString = "";
	private String hint = "";
	// 最大文本长度
	private int maxTextLength = 20;

	private boolean isTouch;

	private GameActivity mActivity;

	/**
	 * Receives the full new content. It stores the content raw, flags a change, and shows either
	 * the text or an asterisk mask of the same length. In password mode setText leaves mString
	 * alone, so the mask never replaces the raw text.
	 */
	private SoftInput.OnSoftInputListener onSoftInputListener = new SoftInput.OnSoftInputListener() {
		@Override
		public void onTextChanged(String newContent) {
			mString = newContent;
			hasChange = true;
			if (isPassword) {
				BaseEdittext.this.setText(getPassword(newContent.length()));
			} else {
				BaseEdittext.this.setText(newContent);
			}
		}
	};

	private boolean isNumber;// 数字面板
	private boolean isPassword;// 密码
	private boolean isDigits;// 数字
	private boolean hasChange;// 是否状态有变化

	private Font font;

	public BaseEdittext(Scene scene, String pPackerTiledTextureRegion,
			GameActivity activity) {

		super(scene);
		font = TextManager.getTextManager().getFont20();

		bg = new AnimatedSprite(0, 0, pPackerTiledTextureRegion,
				this.getVertexBufferObjectManager());
		this.attachChild(bg);

		// Sizing the group to the background first gives the height used to centre both labels
		// vertically.
		this.setWrapSize();

		mText = new Text(6, 0, font, mString, 20,
				this.getVertexBufferObjectManager());
		mText.setCentrePositionY(this.getHeight() / 2);
		mText.setColor(Color.BLUE);

		mHint = new Text(6, 0, font, hint, 20,
				this.getVertexBufferObjectManager());
		mHint.setCentrePositionY(this.getHeight() / 2);
		mHint.setColor(0.3529411764705882f, 0.3450980392156863f,
				0.36470588235290f);

		mActivity = activity;

		this.attachChild(mText);
		this.attachChild(mHint);

		initCurcor();
		// Shows the empty hint state and places the cursor just after the empty text.
		this.setText(mString);
		setIgnoreTouch(false);
	}

	private void initCurcor() {

		// The cursor is 2 px wide and as tall as the text, and it sits 2 px to the right of the
		// text's end.
		curcor = new Rectangle(0, 0, 2, mText.getHeight(),
				this.getVertexBufferObjectManager());
		curcor.setColor(0, 0, 0);
		curcor.setRightPositionX(mText.getRightX() + 2);
		curcor.setCentrePositionY(mText.getCentreY());
		this.attachChild(curcor);

		// 游标闪烁
		TimerHandler mTH = new TimerHandler(0.3f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// Toggles the cursor every 0.3 s. alph starts false, so the first tick makes the
				// cursor opaque.
				if (alph) {
					curcor.setAlpha(0);
					alph = false;
				} else {
					curcor.setAlpha(1);
					alph = true;
				}
			}
		});
		curcor.registerUpdateHandler(mTH);
	}

	@Override
	public void setSize(float pWidth, float pHeight) {
		// Only the background is resized; the labels and the cursor keep their positions.
		bg.setSize(pWidth, pHeight);
		this.setWrapSize();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		Log.d(tag, "touch");
		// A hidden field returns false, so the touch is not consumed.
		if (this.isVisible()) {
			if (pSceneTouchEvent.isActionDown()) {
				// isTouch records that the press began on the field. A drag outside or a cancel
				// clears it, so the later release opens nothing.
				this.setState(true);
			} else if (!pSceneTouchEvent.isActionCancel()
					&& this.contains(pSceneTouchEvent.getX(),
							pSceneTouchEvent.getY())) {
				if (pSceneTouchEvent.isActionUp() && isTouch) {
					this.setState(false);
					showInput();
				}
			} else {
				this.setState(false);
			}
			return true;
		}
		return false;
	}

	private void showInput() {
		// Posts to the Android UI thread. The hint, the text, the flags and the maximum length are
		// read when the runnable runs, so setPassword must be called before the touch.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SoftInput.showSoftInput(mActivity, hint, mString, isNumber,
						isPassword, isDigits, maxTextLength, onSoftInputListener);
			}
		});
	}

	/**
	 * 获取密码掩码
	 * 
	 * @return 密码掩码
	 */
	private String getPassword(int length) {
		// Adds one '*' per character; length 0 gives an empty string.
		StringBuffer pass = new StringBuffer();
		for (int i = 0; i < length; i++) {
			pass.append("*");
		}
		return pass.toString();
	}

	public String getText() {
		return mString;
	}

	/**
	 * 设置文本并以密码掩码显示
	 * 
	 * @param text
	 *            文本
	 */
	public void setTextPass(String text) {
		// Stores the raw text whether or not password mode is on, and shows only its mask.
		mString = text;

		if (text == null || text.length() == 0) {
			mHint.setText(hint);
			mText.setText("");
		} else {
			mText.setText(getPassword(text.length()));
			mHint.setText("");
		}
		curcor.setRightPositionX(mText.getRightX() + 2);
	}

	public void setText(String text) {
		// In password mode the argument is the mask, so the stored raw text is kept.
		if (!isPassword) {
			mString = text;
		}

		if (text == null || text.length() == 0) {
			// 需显示提示
			mHint.setText(hint);
			mText.setText("");
		} else {
			mText.setText(text);
			mHint.setText("");
		}
		// 游标处理
		curcor.setRightPositionX(mText.getRightX() + 2);
	}

	/**
	 * 设置输入文字提示
	 * 
	 * @param hint
	 *            提示字符串
	 */
	public void setHint(String hint) {
		// Resets the display to the new hint. Outside password mode this also clears the stored
		// text.
		this.hint = hint;
		setText("");
	}

	/**
	 * 设置最大文本长度
	 * 
	 * @param length
	 */
	public void setMaxTextLength(int length) {
		maxTextLength = length;
	}

	/**
	 * 设置是否是密码
	 * 
	 * @param isNumber
	 *            是否使用数字面板
	 * @param isPassWord
	 *            是否是密码
	 * @param isDigits
	 *            只允许输入数字
	 */
	public void setPassword(boolean isNumber, boolean isPassWord,
			boolean isDigits) {
		// These flags go to SoftInput at each opening, and isPassword also decides whether setText
		// overwrites the stored text.
		this.isNumber = isNumber;
		this.isPassword = isPassWord;
		this.isDigits = isDigits;

	}

	/**
	 * 状态是否改变
	 * 
	 * @return
	 */
	public boolean isChange() {
		// Becomes true after the first soft-input change and is never cleared in this class.
		return hasChange;
	}

	private void setState(boolean isTouch) {
		this.isTouch = isTouch;
	}
}
