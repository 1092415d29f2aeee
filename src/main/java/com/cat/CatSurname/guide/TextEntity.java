/*
 * Speech bubble made of a background sprite and a text of up to 300 characters, wrapped by letters
 * at width 500. updateText resizes the bubble to fit the text. It scales the sprite from its
 * top-left corner and places the text at a fixed inset.
 */
package com.cat.CatSurname.guide;

import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.util.TextManager;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.text.AutoWrap;
import com.kk.entity.text.Text;
import com.kk.entity.text.TextOptions;
import com.kk.util.HorizontalAlign;

public class TextEntity extends EntityGroup {
	private AnimatedSprite blank;// 对话框
	private Text text;// 文字

	public TextEntity(MyBaseScene pScene, float pX, float pY, String blankRegion) {
		super(pScene);
		initView(blankRegion);
		setPosition(pX, pY);
	}

	private void initView(String blankRegions) {
		// 对话框
		blank = new AnimatedSprite(0, 0, blankRegions, getVertexBufferObjectManager());
		attachChild(blank);
		// 文字
		text = new Text(0, 0, TextManager.getTextManager().getFont30(), "", 300, new TextOptions(AutoWrap.LETTERS,
				500, HorizontalAlign.LEFT, 0), getVertexBufferObjectManager());
		text.setColor(0.18431373f, 0.18039216f, 0.18039216f);
		attachChild(text);
	}

	/**
	 * 修改text内容
	 * 
	 * @param pText
	 */
	public void updateText(String pText) {
		text.setText(pText);
		// Keeps the bubble's top-left corner fixed while it scales. The text inset and
		// NoviceGuide's girl placement rely on this.
		blank.setScaleCenter(0, 0);
		// A 200×40 text on a 100×50 bubble gives scales of 2.9 and 1.8, so the bubble becomes
		// 290×90.
		blank.setScaleX((text.getWidth() + 90) / blank.getWidth());
		blank.setScaleY((text.getHeight() + 50) / blank.getHeight());
		// In that example the text starts 65 px in, which leaves 25 px on its right and 25 px
		// above and below.
		text.setPosition(blank.getLeftX() + 65, blank.getTopY() + 25);
	}

	public AnimatedSprite getBlank() {
		return blank;
	}

	public Text getText() {
		return text;
	}

}
