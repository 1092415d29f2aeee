/*
 * Top HUD showing the player's hearts, gold and diamonds, each as a tappable frame with an icon, a
 * plus sign and a number. Tapping a frame opens PayDialog with 0, 1 or 2. updateHud reads the
 * counts from MainActivity's MyGoods and links a heart timer to the heart count, showing the timer
 * and starting the countdown when hearts are below 5. The displayed numbers change only when
 * updateHud runs.
 */
package com.cat.CatSurname.scene.layout;

import com.cat.CatSurname.MainActivity;
import com.cat.CatSurname.component.BaseButton;
import com.cat.CatSurname.component.NumberSprite;
import com.cat.CatSurname.component.ScaleButton;
import com.cat.CatSurname.data.MyGoods;
import com.cat.CatSurname.entity.LoveTime;
import com.cat.CatSurname.entity.star.StarRay;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.scene.dialog.PayDialog;
import com.cat.CatSurname.util.ConstantUtil;
import com.cat.CatSurname.util.TextManager;
import com.kk.entity.layer.Layer;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;

/** Hud面板 */
public class HudLayout extends Layer {

	private MyBaseScene scene;

	private ScaleButton bt_love;// 心
	private ScaleButton bt_gold;// 金币
	private ScaleButton bt_stone;// 钻石

	private NumberSprite love_text;// 心
	private NumberSprite gold_text;// 金币
	private NumberSprite diamond_text;// 钻石

	private LoveTime loveTime;

	public HudLayout(Scene pScene) {
		super(pScene);
		scene = (MyBaseScene) pScene;
		initSprite();
		this.setIgnoreTouch(false);
	}

	private void initSprite() {

		// love
		bt_love = new ScaleButton(0, 0, "main_frame",
				getVertexBufferObjectManager());
		bt_love.setOnClickListener(listener);
		this.attachChild(bt_love);

		AnimatedSprite ico_energy = new AnimatedSprite(0, 0,
				"comm_ico_energy", getVertexBufferObjectManager());
		ico_energy.setCentrePositionY(bt_love.getCentreY());
		// The icon's left edge sits 10 left of the frame's left edge, so it overhangs the frame.
		// The plus signs likewise overhang each frame's right edge by 5.
		ico_energy.setLeftPositionX(bt_love.getLeftX() - 10);
		this.attachChild(ico_energy);

		// 加号
		AnimatedSprite comm_button_buy = new AnimatedSprite(0, 0,
				"comm_button_buy", getVertexBufferObjectManager());
		comm_button_buy.setCentrePositionY(bt_love.getCentreY());
		comm_button_buy.setRightPositionX(bt_love.getRightX() + 5);
		this.attachChild(comm_button_buy);

		// Numbers are centred 5 right of the frame centre, and updateHud repeats this after every
		// change.
		love_text = new NumberSprite(scene, "number2", 0, 0);
		love_text.setCentrePosition(bt_love.getCentreX() + 5, bt_love
				.getCentreY());
		this.attachChild(love_text);

		// 时间面板
		loveTime = new LoveTime((MyBaseScene) getScene(), 0,
				love_text.getBottomY() + 2, TextManager.getTextManager()
						.getFont16(), "-:--", 6, this
						.getVertexBufferObjectManager());
		loveTime.setCentrePositionX(love_text.getCentreX());

		// gold
		float baseXn = bt_love.getWidth() + 30;
		bt_gold = new ScaleButton(baseXn, 0, "main_frame",
				getVertexBufferObjectManager());
		bt_gold.setOnClickListener(listener);
		this.attachChild(bt_gold);

		AnimatedSprite ico_coin = new AnimatedSprite(0, 0, "comm_ico_coin",
				getVertexBufferObjectManager());
		ico_coin.setCentrePositionY(bt_gold.getCentreY());
		ico_coin.setLeftPositionX(bt_gold.getLeftX() - 10);
		this.attachChild(ico_coin);

		// 加号
		AnimatedSprite comm_button_buy2 = new AnimatedSprite(0, 0,
				"comm_button_buy", getVertexBufferObjectManager());
		comm_button_buy2.setCentrePositionY(bt_gold.getCentreY());
		comm_button_buy2.setRightPositionX(bt_gold.getRightX() + 5);
		this.attachChild(comm_button_buy2);

		gold_text = new NumberSprite(scene, "number2", 0, 0);
		gold_text.setCentrePosition(bt_gold.getCentreX() + 5,
				bt_gold.getCentreY());
		this.attachChild(gold_text);

		// stone
		bt_stone = new ScaleButton(2 * baseXn, 0, "main_frame",
				getVertexBufferObjectManager());
		bt_stone.setOnClickListener(listener);
		this.attachChild(bt_stone);

		AnimatedSprite ico_diamond = new AnimatedSprite(0, 0,
				"comm_ico_diamond", getVertexBufferObjectManager());
		ico_diamond.setCentrePositionY(bt_stone.getCentreY());
		ico_diamond.setLeftPositionX(bt_stone.getLeftX() - 10);
		this.attachChild(ico_diamond);

		// 钻石光芒
		StarRay starRay = new StarRay(scene, ico_diamond.getWidth(),
				ico_diamond.getHeight());
		starRay.setCentrePosition(ico_diamond.getCentreX(),
				ico_diamond.getCentreY());
		this.attachChild(starRay);

		// 加号
		AnimatedSprite comm_button_buy3 = new AnimatedSprite(0, 0,
				"comm_button_buy", getVertexBufferObjectManager());
		comm_button_buy3.setCentrePositionY(bt_stone.getCentreY());
		comm_button_buy3.setRightPositionX(bt_stone.getRightX() + 5);
		this.attachChild(comm_button_buy3);

		diamond_text = new NumberSprite(scene, "number2", 0, 0);
		diamond_text.setCentrePosition(bt_stone.getCentreX() + 5,
				bt_stone.getCentreY());
		this.attachChild(diamond_text);

		this.setWrapSize();

		// The timer is attached only after setWrapSize, so the layer's size is taken before it
		// joins. It starts hidden until updateHud decides whether to show it.
		this.attachChild(loveTime);
		loveTime.setVisible(false);
		this.updateHud();
	}

	public void updateHud() {
		// The counts come from the activity's MyGoods, which needs the activity to be a
		// MainActivity, because getActivity is cast to it.
		MyGoods myGoods = ((MainActivity) getActivity()).getMyGoods();

		int loveNum = myGoods.getLovingheart();
		love_text.updateNum(loveNum + "");
		gold_text.updateNum(myGoods.getGold() + "");
		diamond_text.updateNum(myGoods.getStone() + "");

		// Re-centre after updateNum so that a number whose digit count changed stays centred on
		// its frame.
		love_text.setCentrePosition(bt_love.getCentreX() + 5, bt_love
				.getCentreY());
		gold_text.setCentrePosition(bt_gold.getCentreX() + 5, bt_gold
				.getCentreY());
		diamond_text.setCentrePosition(bt_stone.getCentreX() + 5, bt_stone
				.getCentreY());

		// 于计时器连结
		if ((loveNum < 5) && !this.loveTime.isVisible()) {
			this.loveTime.setVisible(true);

			ConstantUtil.startCountDown(0);
		} else if (loveNum >= 5) {
			this.loveTime.setVisible(false);

			ConstantUtil.setCountDown(0);
		}
	}

	private BaseButton.OnClickListener listener = new BaseButton.OnClickListener() {

		@Override
		public void onClick(BaseButton pButtonSprite,
				float pTouchAreaLocalX, float pTouchAreaLocalY) {
			// Only the three frames carry this listener; the icon and plus sprites have none. The
			// clicked frame is matched by identity.
			if (pButtonSprite == bt_love) {
				actionLove();
			} else if (pButtonSprite == bt_gold) {
				actionGold();
			} else if (pButtonSprite == bt_stone) {
				actionStone();
			}

		}
	};

	public void actionLove() {
		scene.startDialog(new PayDialog(scene, 0));
	}

	public void actionGold() {
		scene.startDialog(new PayDialog(scene, 1));
	}

	public void actionStone() {
		scene.startDialog(new PayDialog(scene, 2));
	}

}
