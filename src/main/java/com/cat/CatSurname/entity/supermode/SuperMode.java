/*
 * Runs a bonus stage in which three background strips scroll left on a timed tick while a
 * background thread spawns waves of gold pickups and then ends the stage. setAddGold(true) starts
 * the thread, which calls sendGold up to five times and then one closing pattern. sendGold sets
 * the shared random values mNext and mNext2, which the pattern builders read to choose between a
 * grid and rings. Each pickup is a factory Moster initialised from a MosterInfo. The builders set
 * isPause when the factory returns null, and that stops the remaining waves.
 */
package com.cat.CatSurname.entity.supermode;

import com.cat.CatSurname.data.MyGoods;
import com.cat.CatSurname.entity.moster.Moster;
import com.cat.CatSurname.scene.gameLayout.GameLayout;
import com.cat.CatSurname.scene.gamedata.MosterInfo;
import com.cat.CatSurname.util.ConstantUtil;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;

import java.util.ArrayList;
import java.util.List;

/**
 * 超级模式：滚动背景与金币阵列
 */
public class SuperMode extends EntityGroup {

	private List<AnimatedSprite> bList = new ArrayList<AnimatedSprite>(4);
	private float currentTime;
	private float timeGap = 0.1F;
	private boolean addGold = false;
	private GameLayout gameLayout;
	private int mNext; // 第一个小金币的Y坐标
	/**
	 * Holds a value from 0 to 99: above 50 picks a grid, and below 10 makes a circle's centre
	 * pickup id 10001.
	 */
	private int mNext2;
	private Thread thread;
	/**
	 * setAddGold clears this flag, and the spawning thread checks it before each wave.
	 */
	boolean isPause;
	private boolean isNewLevel;
	/**
	 * Running left edge used while laying out the strips; it starts at 0, so the first strip sits
	 * at x 0.
	 */
	float mX;

	public SuperMode(GameLayout gameLayout, Scene pScene, int level) {
		super(pScene);
		this.gameLayout = gameLayout;
		MyGoods mGoods=gameLayout.getActivity().getMyGoods();
		// True when fewer pass-star entries exist than the level number, for example 3 entries at
		// level 5. In that case every circle centre uses id 10001.
		isNewLevel=mGoods.getPassStar().size()<level;
		initView();
	}

	/**
	 * 初始化资源
	 */
	private void initView() {
		AnimatedSprite game_bg = new AnimatedSprite(0, 0, "main_bg",
				getVertexBufferObjectManager());
		game_bg.setTopPositionY(0);
		attachChild(game_bg);
		setWrapSize();
		for (int i = 0; i < 3; i++) {
			AnimatedSprite bonusLevels = new AnimatedSprite(0, 0,
					"Background_BonusLevels", getVertexBufferObjectManager());
			// Each strip starts where the previous one ended, so the three form one band that
			// updateBg recycles.
			bonusLevels.setTopPositionY(getTopY() - 5);
			bonusLevels.setLeftPositionX(mX);
			attachChild(bonusLevels);
			mX = bonusLevels.getRightX();
			bList.add(bonusLevels);
		}
	}

	@Override
	public void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		currentTime += pSecondsElapsed;
		// Steps run at most once per 0.1 s. The counter is reset to 0 rather than reduced, so any
		// leftover time is dropped. The step distance is ten times the last frame's seconds plus
		// 20; for example, a 0.02 s frame gives 20.2.
		if (currentTime >= timeGap) {
			currentTime = 0;
			updateBg(pSecondsElapsed * 10 + 20);
		}
	}

	private List<Moster> mosters;
	private List<Moster> mosters_end;

	/**
	 * mNext is a multiple of 6 from 0 to 114 and shifts every pattern vertically. Type 10 always
	 * gives the three-ring circle. Any other type draws a grid when mNext2 is 51..99, or otherwise
	 * a circle of type 0..3, where type 1 drops the middle ring. mosters is replaced on each call.
	 */
	public void sendGold(int type) {
		mNext = ConstantUtil.random.nextInt(20) * 6;
		mNext2 = ConstantUtil.random.nextInt(100);
		mosters = new ArrayList<Moster>();
		if (type == 10) { // 圆中圆
			onGoldCircle(type);
		} else {
			if (mNext2 > 50) {
				onGoldRectangle(ConstantUtil.random.nextInt(2));
			} else {
				onGoldCircle(ConstantUtil.random.nextInt(4));
			}
		}
	}

	/**
	 * Builds a block of 7 rows by 10 columns, 70 coins spaced 40 apart, starting at the scene's
	 * right edge and at mNext + 100. Coins are put in only after all of them were obtained, so if
	 * the factory returns null, none of the block appears.
	 */
	public void onEndGoldRectangle() {
		float x2 = 0;
		float y2 = 0;
		mosters_end = new ArrayList<Moster>();
		for (int i = 0; i < 7; i++) {
			x2 = 0;
			for (int j = 0; j < 10; j++) {
				MosterInfo mosterinfo_gold = new MosterInfo(10000);
				// The later setSpeed(100) overrides this call, so these coins move at 100.
				mosterinfo_gold.setSpeed(200);
				mosterinfo_gold.setBlood(1);
				mosterinfo_gold.setX(gameLayout.getmGameScene().getRightX() + x2);
				mosterinfo_gold.setPutinTimes(0);
				mosterinfo_gold.setY(mNext + 100 + y2);
				mosterinfo_gold.setSpeed(100);
				Moster moster_gold = gameLayout.getGameFactory().getMoster(
						10000);
				if (moster_gold == null) {
					isPause = true;
					return;
				} else {
					moster_gold.init(mosterinfo_gold);
					mosters_end.add(moster_gold);
				}
				x2 += 40;
			}
			y2 += 40;
		}
		for (int i = 0; i < mosters_end.size(); i++) {
			gameLayout.putInMoster(mosters_end.get(i));
		}
	}

	/**
	 * Lays out 4 rows of 5 coins, 40 apart, starting 70 past the scene's right edge. Type 1 starts
	 * each following row 10 further left, which slants the block. A null from the factory returns
	 * before any grid coin is put in.
	 */
	private void onGoldRectangle(int type) {
		float x2 = -80;
		// 每行的起始X坐标
		float rowX = x2;
		float y2 = 0;
		float addX2 = 0;
		if (type == 1) {
			addX2 = -10;
		} else {
			addX2 = 0;
		}
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 5; j++) {
				MosterInfo mosterinfo_gold = new MosterInfo(10000);
				mosterinfo_gold.setSpeed(200);
				mosterinfo_gold.setBlood(1);
				mosterinfo_gold.setX(gameLayout.getmGameScene().getRightX()
						+ 150 + x2);
				mosterinfo_gold.setPutinTimes(0);
				mosterinfo_gold.setY(mNext + 150 + y2);
				mosterinfo_gold.setSpeed(100);
				Moster moster_gold = gameLayout.getGameFactory().getMoster(
						10000);
				if (moster_gold == null) {
					isPause = true;
					return;
				} else {
					moster_gold.init(mosterinfo_gold);
				}
				x2 += 40;
				mosters.add(moster_gold);
			}
			// After the last row, x2 equals -80 + 4 * addX2, which is -80 for type 0 or -120 for
			// type 1. The top row below starts from that x2.
			rowX += addX2;
			x2 = rowX;
			y2 += 40;
		}
		for (int i = 0; i < mosters.size(); i++) {
			gameLayout.putInMoster(mosters.get(i));
		}

		// The six coins at y 50 are put in one at a time, so those placed before a null remain.
		for (int i = 0; i < 6; i++) {
			MosterInfo mosterinfo_gold = new MosterInfo(10000);
			mosterinfo_gold.setSpeed(200);
			mosterinfo_gold.setBlood(1);
			mosterinfo_gold.setX(gameLayout.getmGameScene().getRightX() + x2);
			mosterinfo_gold.setPutinTimes(0);
			mosterinfo_gold.setY(50);
			mosterinfo_gold.setSpeed(200);
			Moster moster_gold = gameLayout.getGameFactory().getMoster(10000);
			if (moster_gold == null) {
				isPause = true;
				break;
			} else {
				moster_gold.init(mosterinfo_gold);
				gameLayout.putInMoster(moster_gold);
			}
			x2 += 40;
		}

	}

	/**
	 * @category 金币圆
	 * @param type
	 *            ,1时只有内圈，10时再加一圈外环
	 */
	private void onGoldCircle(int type) {
		// The centre pickup uses id 10001 on a new level, or when mNext2 is below 10; otherwise it
		// uses 10000.
		int goodToyId = 10000;
		if (isNewLevel) {
			goodToyId = 10001;
		} else {
			if (mNext2 < 10) { // 小魔瓶
				goodToyId = 10001;
			} else { // 大金币
				goodToyId = 10000;
			}
		}

		MosterInfo mosterinfo = new MosterInfo(goodToyId);
		mosterinfo.setSpeed(200);
		mosterinfo.setBlood(1);
		mosterinfo.setX(gameLayout.getmGameScene().getRightX() + 150);
		mosterinfo.setPutinTimes(0);
		mosterinfo.setY(mNext + 150);
		mosterinfo.setSpeed(100);
		Moster moster = gameLayout.getGameFactory().getMoster(goodToyId);
		if (moster == null) {
			isPause = true;
			return;
		} else {
			moster.init(mosterinfo);
			mosters.add(moster);
			float x = 0;
			float y = 0;
			float addAngle = 45;
			float angle = 0;
			// Inner ring of 8 coins at 45° steps on radius 45 around the centre, where the angle
			// is converted to radians as angle * 2π / 360. At 90° the offset is about (0, 45).
			for (int i = 0; i < 8; i++) {
				x = (float) ((45) * Math.cos(angle * 2 * Math.PI / 360));
				y = (float) ((45) * Math.sin(angle * 2 * Math.PI / 360));
				angle += addAngle;
				MosterInfo mosterinfo_gold = new MosterInfo(10000);
				mosterinfo_gold.setSpeed(200);
				mosterinfo_gold.setBlood(1);
				mosterinfo_gold.setX(gameLayout.getmGameScene().getRightX()
						+ 150 + x);
				mosterinfo_gold.setPutinTimes(0);
				mosterinfo_gold.setY(mNext + 150 + y);
				mosterinfo_gold.setSpeed(100);
				Moster moster_gold = gameLayout.getGameFactory().getMoster(
						10000);
				if (moster_gold == null) {
					isPause = true;
					return;
				} else {
					moster_gold.init(mosterinfo_gold);
				}
				mosters.add(moster_gold);
			}

			// Middle ring of 12 coins at 30° steps on radius 80, skipped for type 1.
			if (type != 1) {
				x = 0;
				y = 0;
				addAngle = 30;
				angle = 0;
				for (int i = 0; i < 12; i++) {
					x = (float) ((80) * Math.cos(angle * 2 * Math.PI / 360));
					y = (float) ((80) * Math.sin(angle * 2 * Math.PI / 360));
					angle += addAngle;
					MosterInfo mosterinfo_gold = new MosterInfo(10000);
					mosterinfo_gold.setSpeed(200);
					mosterinfo_gold.setBlood(1);
					mosterinfo_gold.setX(gameLayout.getmGameScene()
							.getRightX() + 150 + x);
					mosterinfo_gold.setPutinTimes(0);
					mosterinfo_gold.setY(mNext + 150 + y);
					mosterinfo_gold.setSpeed(100);
					Moster moster_gold = gameLayout.getGameFactory().getMoster(10000);
					if (moster_gold == null) {
						isPause = true;
						return;
					} else {
						moster_gold.init(mosterinfo_gold);
						mosters.add(moster_gold);
					}
				}
			}
			// Outer ring of 20 coins at 18° steps on radius 120.
			if (type == 10) { // 外圈金币圆
				x = 0;
				y = 0;
				addAngle = 18;
				angle = 0;
				for (int i = 0; i < 20; i++) {
					x = (float) ((120) * Math.cos(angle * 2 * Math.PI / 360));
					y = (float) ((120) * Math.sin(angle * 2 * Math.PI / 360));
					angle += addAngle;
					MosterInfo mosterinfo_gold = new MosterInfo(10000);
					mosterinfo_gold.setSpeed(200);
					mosterinfo_gold.setBlood(1);
					mosterinfo_gold.setX(gameLayout.getmGameScene()
							.getRightX() + 150 + x);
					mosterinfo_gold.setPutinTimes(0);
					mosterinfo_gold.setY(mNext + 150 + y);
					mosterinfo_gold.setSpeed(100);
					Moster moster_gold = gameLayout.getGameFactory().getMoster(10000);
					if (moster_gold == null) {
						isPause = true;
						return;
					} else {
						moster_gold.init(mosterinfo_gold);
						mosters.add(moster_gold);
					}
				}
			}

			// The top row of six coins at y 40 is put in before the rings. Any return in this
			// method happens before the rings are put in.
			float x2 = 0;
			for (int i = 0; i < 6; i++) {
				MosterInfo mosterinfo_gold = new MosterInfo(10000);
				mosterinfo_gold.setSpeed(200);
				mosterinfo_gold.setBlood(1);
				mosterinfo_gold.setX(gameLayout.getmGameScene().getRightX()
						+ x2);
				mosterinfo_gold.setPutinTimes(0);
				mosterinfo_gold.setY(40);
				mosterinfo_gold.setSpeed(200);
				Moster moster_gold = gameLayout.getGameFactory().getMoster(
						10000);
				if (moster_gold == null) {
					isPause = true;
					return;
				} else {
					moster_gold.init(mosterinfo_gold);
					gameLayout.putInMoster(moster_gold);
				}
				x2 += 40;
			}
			for (int i = 0; i < mosters.size(); i++) {
				gameLayout.putInMoster(mosters.get(i));
			}
		}
	}

	/**
	 * 循环滚动背景
	 * 
	 * @param pElapsed
	 */
	private void updateBg(float pElapsed) {
		// Each strip moves left by pElapsed. Once a strip's right edge reaches 0, it is placed
		// after strip i-1 with 10 overlap; strip 0 instead goes after the last strip with 40
		// overlap. Strips are handled in index order, so strip 0 wraps against the last strip's
		// position from the previous step.
		for (int i = 0; i < bList.size(); i++) {
			bList.get(i).setLeftPositionX(bList.get(i).getLeftX() - pElapsed);
			if (bList.get(i).getRightX() <= 0) {
				if (i == 0) {
					bList.get(i).setLeftPositionX(
							bList.get(bList.size() - 1).getRightX() - 40);
				} else {
					bList.get(i).setLeftPositionX(
							bList.get(i - 1).getRightX() - 10);
				}
			}
		}
	}

	/**
	 * 暂停
	 */
	public void pause() {
		// onManagedUpdate drives the scroll, so flagging the group to ignore updates is what stops
		// the background here.
		this.setIgnoreUpdate(true);

	}

	/**
	 * 开始
	 */
	public void resume() {
		this.setIgnoreUpdate(false);
	}

	public boolean isAddGold() {
		return addGold;
	}

	/*
	 * @category 加载金币
	 */
	public void setAddGold(boolean addGold) {
		this.addGold = addGold;
		
		// Cleared before the thread starts, so a null from an earlier stage does not stop the new
		// waves.
		isPause = false;
		if (addGold) {
			thread = new Thread(new Runnable() {
				@Override
				public void run() {
					
					for (int i = 0; i < 5; i++) {
						// Returning here ends run entirely, which skips the closing pattern,
						// SuperModerEnd, and hiding.
						if(isPause){
							return ;
						}
						sendGold(0);
						try {
							Thread.sleep(2200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					// The closing pattern is either the 70-coin block or the three-ring circle,
					// with equal odds.
					if (ConstantUtil.random.nextInt(2) == 1) {
						if(!isPause){
							gameLayout.getSuperMode().onEndGoldRectangle();
						}
					} else {
						if(!isPause){
							gameLayout.getSuperMode().sendGold(10);
						}
					}
					
						// Reached even when isPause skipped the closing pattern.
						gameLayout.getGamelogic().SuperModerEnd();
					try {
						Thread.sleep(11000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// After 11 s the group is hidden, and its updates stop through pause.
					setVisible(false);
					pause();
				}
			});
			thread.start();
		}
	}

}
