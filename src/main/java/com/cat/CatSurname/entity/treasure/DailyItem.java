/*
 * Draws one cell of a seven-day reward strip over a daily_frame background: day number, reward
 * image, an "x" with the amount, a badge and a hidden cover. The constructor's id is a 1-based day
 * that indexes three parallel arrays, so it must be 1 to 7. getPropId and getPropNum return that
 * day's reward id and count, and setState switches how the cell looks.
 */
package com.cat.CatSurname.entity.treasure;

import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.util.TextManager;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.text.Text;

public class DailyItem extends EntityGroup {

	private AnimatedSprite bg;
	private int mId;
	private AnimatedSprite dailyIco;
	private AnimatedSprite daily_frame1_cover;
	/**
	 * Parallel per-day tables where index day-1 gives the reward id, count and image. For example,
	 * day 2 is id 419, count 2, image game_ico_mine, and every coin day uses id 1.
	 */
	private int propId[] = { 1, 419, 1, 415, 1, 1, 414 };
	private int propNum[] = { 1000, 2, 2000, 2, 3000, 5000, 2 };
	private String[] propName = {"comm_ico_coin", "game_ico_mine", "comm_ico_coin", "icon_technical5", "daily_ico_coin","daily_ico_coin", "icon_technical4"};

	public DailyItem(MyBaseScene pScene, int id) {
		super(pScene);
		mId = id;
		initView(id);
	}

	private void initView(int id) {
		bg = new AnimatedSprite(0, 0, "daily_frame",
				getVertexBufferObjectManager());
		attachChild(bg);
		// Sized from the background before other children are added, so getCentreX and getWidth
		// below measure the frame.
		setWrapSize();
		Text day_text = new Text(0, 0,
				TextManager.getTextManager().getFont22(), "" + id,
				getVertexBufferObjectManager());
		day_text.setCentrePositionX(getCentreX());
		day_text.setTopPositionY(bg.getTopY() + 5);
		day_text.setColor(0, 0, 0);
		AnimatedSprite coin = new AnimatedSprite(0, 0, propName[id - 1],
				getVertexBufferObjectManager());
		coin.setSize(coin.getWidth() * 0.85f, coin.getHeight() * 0.85f);
		coin.setCentrePositionX(bg.getCentreX());
		// Reward images taller than 65 after scaling sit 5 lower than centre.
		int offset = 0 ;
		if (coin.getHeight() > 65) {
			offset = 5 ;
		}
		coin.setCentrePositionY(bg.getCentreY() + offset);
		attachChild(coin);
		attachChild(day_text);
		AnimatedSprite number_x = new AnimatedSprite(0, 0, "number_x",
				getVertexBufferObjectManager());
		number_x.setBottomPositionY(bg.getBottomY() - 15);
		attachChild(number_x);
		NumbersEntity numbers = new NumbersEntity(getScene(),
				propNum[id - 1] + "", "number1");
		numbers.setBottomPositionY(bg.getBottomY() - 15);
		attachChild(numbers);
		// "x" and digits are centred as a pair with a 10 gap. A 120-wide frame with a 20-wide "x"
		// and 50-wide digits gives a margin of (120 - 80) / 2 = 20.
		float Ullage = 10;
		float width = number_x.getWidth() + numbers.getWidth() + Ullage;
		float margin = (bg.getWidth() - width) / 2;
		dailyIco = new AnimatedSprite(0, 0, "daily_ico",
				getVertexBufferObjectManager());
		attachChild(dailyIco);
		dailyIco.setBottomPositionY(numbers.getY());
		dailyIco.setRightPositionX(getWidth() - 15);
		number_x.setLeftPositionX(margin);
		numbers.setLeftPositionX(number_x.getRightX() + Ullage);
		daily_frame1_cover = new AnimatedSprite(0, 0, "daily_frame1_cover",
				getVertexBufferObjectManager());
		daily_frame1_cover.setCentrePosition(bg.getCentreX(), bg.getCentreY());
		daily_frame1_cover.setVisible(false);
		attachChild(daily_frame1_cover);
	}

	/**
	 * State 1 hides the badge and shows the cover. State 2 hides the badge and switches the frame
	 * to its second tile. Any other value shows the badge.
	 */
	public void setState(int state) {
		if (state == 1) {
			dailyIco.setVisible(false);
			daily_frame1_cover.setVisible(true);
		} else if (state == 2) {
			dailyIco.setVisible(false);
			bg.setCurrentTileIndex(1);
		} else {
			dailyIco.setVisible(true);
		}
	}

	public int getPropId() {
		return propId[mId - 1];
	}

	public int getPropNum() {
		return propNum[mId - 1];
	}

}
