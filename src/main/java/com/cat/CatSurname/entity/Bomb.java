/*
 * Drives a fired projectile whose whole behaviour branches on mData.bombId. The constructor plays
 * a launch sound unless the menu is showing, shows the last tile and applies per-id settings. Bomb
 * 411 spins slowly and has a six-second self-destruct timer; bomb 423 leaves clouds less often.
 * After placement, init() must record the start point. Each frame then moves it along a parabola
 * from there, rolls it along the horizon for 411, or holds it still, and doUpdate leaves a trail
 * of clouds. setDie is the single exit: it makes the explosion, removes the bomb from the layer's
 * list and runs id-specific aftermath such as planting a BombTree for 415.
 */
package com.cat.CatSurname.entity;

import com.cat.CatSurname.entity.data.MovingData;
import com.cat.CatSurname.entity.explosion.Cloud;
import com.cat.CatSurname.entity.explosion.ExplodeBullet;
import com.cat.CatSurname.entity.explosion.Explosion;
import com.cat.CatSurname.entity.moster.Moster;
import com.cat.CatSurname.scene.gameLayout.BaseLayer;
import com.cat.CatSurname.scene.gameLayout.GameLayout;
import com.cat.CatSurname.scene.gamedata.GameFactory;
import com.cat.CatSurname.util.ConstantUtil;
import com.cat.CatSurname.util.MyAudio;
import com.kk.engine.handler.timer.ITimerCallback;
import com.kk.engine.handler.timer.TimerHandler;
import com.kk.entity.sprite.AnimatedSprite;

import java.util.Random;

public class Bomb extends AnimatedSprite implements IBomb {

	private Random random = new Random();

	private double gap = 30;
	/**
	 * Seconds between trail clouds: 0.11 by default and 0.2 for bomb 423.
	 */
	private float gapTimes = 0.11f;//爆炸蘑菇云出现时间间隔
	private float currentTimes, moveTime;// 释放云朵效果的累计时间 移动的时间
	private double currentV;//移动现在速度
	/**
	 * Set only by init(); the flight path is measured from these, so they stay 0 until init() is
	 * called.
	 */
	private float old_x, old_y;// 移动的起始位置
	/**
	 * Degrees added to the rotation each flight frame; 0 unless given to the constructor, set by
	 * autoRote, or set to 0.5 for bomb 411.
	 */
	private float addRotate;//每次旋转度数
	private boolean playSound = true;
	private boolean gun;

	private BaseLayer mLayer;

	private boolean isDie;

	private MovingData mData;

	public Bomb(float pX, float pY, String pTextureRegionName,
			MovingData pData, BaseLayer pLayer) {
		super(pX, pY, pTextureRegionName, pLayer
				.getVertexBufferObjectManager());
		mLayer = pLayer;

		mData = pData;
		setRotationCenter(getWidthHalf(), getHeightHalf());
		setBombRun();
	}

	/**
	 * 旋转的角度
	 */
	public Bomb(float pX, float pY, String pTextureRegionName,
			MovingData pData, BaseLayer pLayer, float pRotate) {
		super(pX, pY, pTextureRegionName, pLayer
				.getVertexBufferObjectManager());
		mLayer = pLayer;

		mData = pData;
		addRotate = pRotate;
		setRotationCenter(getWidthHalf(), getHeightHalf());
		setBombRun();
	}

	/**
	 * 自动生成每次旋转的角度
	 */
	public void autoRote() {
		// nextFloat is in [0,1), so the spin per frame falls in [-5, 5) degrees.
		addRotate = random.nextFloat() * 10 - 5;
	}

	/**
	 * 爆炸炸弹初始化移动参数
	 */
	public void init() {
		old_x = getCentreX();
		old_y = getCentreY();
	}

	@Override
	public float getWidthRange() {
		// The hit area grows by hurtRange; a 40-wide sprite with hurtRange 20 counts as 60 wide.
		return mWidth + mData.hurtRange;
	}

	@Override
	public float getHeightRange() {
		return mHeight + mData.hurtRange;
	}

	@Override
	public MovingData getMovingData() {
		return mData;
	}

	private TimerHandler handler; //mark:炸弹的销毁行为由该句柄触发

	private void setBombRun() {
		// Launch and normal explosion sounds stay silent while ConstantUtil.isMenu is true.
		playSound = !ConstantUtil.isMenu;
		if (playSound) {
			// Ids below 400 get the normal shot sound and 411 gets the iron-ball sound; other ids
			// launch silently.
			if (mData.bombId < 400) {
				MyAudio.getInstance().playSound(
						"Effect_Ammo_Normal_Shot.mp3");
			} else if (mData.bombId == 411) {//图腾炸弹
				MyAudio.getInstance().playSound(
						"Effect_Ammo_IronBall_Shot.mp3");
			}
		}

		setCurrentTileIndex((this.getTileCount() - 1));
		if (mData.bombId == 411) {//每个炸弹依据不同的属性进行处理
			addRotate = 0.5f;
			// Fires once after 6 seconds; the callback unregisters its own handler before calling
			// setDie.
			handler = new TimerHandler(6f, new ITimerCallback() {//炸弹的销毁行为由该句柄触发

				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					unregisterUpdateHandler(handler);
					setDie();
				}
			});
			registerUpdateHandler(handler);
		} else if (mData.bombId == 423) {//毒液炸弹

			gapTimes = 0.2f;
		}
		// Links the data back to this sprite so code holding the MovingData can reach it.
		mData.setSprite(this);
	}

	/**
	 * 云朵效果
	 */
	private void addCloud() {
		// For ordinary bombs the cloud variant i is 1 or 2 and the size is 3; bomb 412 forces (4,
		// 0) and bomb 423 forces (2, 0). The cloud sits at the bomb's left edge and vertical
		// centre in the layer's cloud group.
		float r = random.nextFloat() * 10;
		int iScareR = 3;
		int i = random.nextInt(2) + 1;
		if (r > 0 && r <= 4) {
			iScareR = 3;
		} else if (r > 4 && r <= 8) {
			iScareR = 3;
		}
		if (mData.bombId == 412) {//冻结炸弹
			iScareR = 4;
			i = 0;
		} else if (mData.bombId == 423) {
			iScareR = 2;
			i = 0;
		}
		Cloud cloud = GameFactory.getInstance().getClound(iScareR, i);
		cloud.setCentrePositionY(getCentreY());//mark:蘑菇云放置位置
		cloud.setCentrePositionX(getLeftX());
		mLayer.getCloudGroup().attachChild(cloud);
	}

	/**
	 * 刷新位置和参数
	 */
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {//mark:炸弹移动的控制 炸弹飞行轨迹
		super.onManagedUpdate(pSecondsElapsed);
		// t is the total time since creation, not this frame's step, because the parabola below is
		// computed in closed form from the start point.
		float t = moveTime += pSecondsElapsed;
		// 刷新当前位置
		if (mData.V0 <= 0 && mData.bombId == 411//图腾炸弹停止滚动后不再移动
		|| mData.bombId == 415 && mData.bombId == 425) {
		} else if (mData.bombId == 411 && mY >= mLayer.getHorizon() - this.getHeight()) {//图腾炸弹落地后滚动
			// Rolling converts distance to angle as 180*x/(pi*r), with r taken as half the height.
			// With r = 20 and x = 10, it turns about 28.6 degrees. Once friction brings V0 to 0 or
			// below, the first branch holds the ball still.
			float x = (float) (mData.V0 * pSecondsElapsed * 5);
			float tryRotate = (float) (180 * x / (Math.PI * this.getHeightHalf()));
			setCentrePositionX(getCentreX() + x);
			setRotation(mRotation + tryRotate);
			mData.actionFriction(pSecondsElapsed);
			
			// The landing sound and a shake of strength 15 happen only on the first frame the ball
			// reaches the ground.
			if(!firstTounch){
				MyAudio.getInstance().playSound("Effect_Ammo_IronBall_TouchGround.mp3");
				mLayer.shake(15f);
				firstTounch=true;
			}
			// Clamps the sprite so its bottom rests on the horizon line.
			if (mY > mLayer.getHorizon() - this.getHeight()) {
				mY = mLayer.getHorizon() - this.getHeight();
			}
		} else {//mark:抛物线飞行
			// x = V0*cos(Sita)*8t and y = V0*sin(Sita)*8t - G*(8t)^2/2, so time runs eight times
			// faster. Both are subtracted from the start. With V0 = 10, Sita = 0, G = 0 and t =
			// 0.5, the bomb sits 40 units toward smaller x.
			float x = (float) (mData.V0 * Math.cos(mData.Sita) * t * 8);
			float y = (float) (mData.V0 * Math.sin(mData.Sita) * t * 8 - (mData.G
					* t * 8 * t * 8) / 2);//垂直方向-v=gt
			setCentrePosition(old_x - x, old_y - y);

			float rotate = mRotation + addRotate;
			setRotation(rotate);
			// 刷新参数
			doUpdate(pSecondsElapsed);
		}
	}
	
	private boolean firstTounch;

	public void doUpdate(float seconds) {
		// Only ids below 400, 412 and 423 leave clouds. The counter resets to 0 after each cloud,
		// so at 60 fps with a 0.11 gap a cloud appears about every 7 frames.
		if (mData.bombId < 400 || mData.bombId == 412 || mData.bombId == 423) {
			currentTimes += seconds;
			if (currentTimes >= gapTimes) {//mark:产生蘑菇云效果
				addCloud();
				currentTimes = 0;
			}
		}
	}

	private void setGun(int l) {
		float tryRotate = (float) (l * 180 / Math.PI * this.getHeightHalf());
	}

	@Override
	public void setDie() {//mark 在所有的炸弹爆炸效果以及爆炸后的某些行为 这里是所有的入口
		// The flag is set before anything else so isDie() already reports true while the explosion
		// and removal run.
		isDie = true;
		makeExplosion();//道具在该函数执行的时候就已经开始执行其呈现的动画
		mLayer.putOutRoleBomb(this);

		// For 415, a BombTree built from the same data is stood on the horizon under the bomb and
		// registered with game logic as a live bomb. These branches cast mLayer to GameLayout.
		if (mData.bombId == 415) {//永存会产生树木
			BombTree bombTree = GameFactory.getInstance().getBombTree(mData);
			bombTree.setBottomPositionY(mLayer.getHorizon());
			bombTree.setCentrePositionX(this.getCentreX());
			mLayer.getGamelogic().putRoleBomb(bombTree);
			((GameLayout) mLayer).getCloudGroup().attachChild(bombTree);
			((GameLayout) mLayer).intPutEffect(this);
		} else if (mData.bombId == 426 || mData.bombId == 436
				|| mData.bombId == 446) {
			MyAudio.getInstance().playSound(
					"Snd_Sfx_ZombieArmy.mp3");
			((GameLayout) mLayer).getCloudGroup().detachChild(this);
		}
	}

	@Override
	public boolean isDie() {
		return isDie;
	}

	/**
	 * Only the explosion sound reads this later; the launch sound was already decided in the
	 * constructor.
	 */
	public void setPlaySound(boolean isPlay) {
		playSound = isPlay;
	}

	private void makeExplosion() {
		// 412 freezes; 423 and 411 use factory explosions with their own ids. Every other id gets
		// a smoke piece rotated 0 to 44 degrees, placed 30 units right of the bomb's right edge at
		// its bottom, with a sound only when playSound is set.
		if (mData.bombId == 412) {// 冰冻炸弹
			makeExplosionFrozen();
		} else if (mData.bombId == 423) {// 毒液炸弹
			Explosion explosion = GameFactory.getInstance().getExplosion(
					99999);
			explosion.setCentrePosition(this.getCentreX(), this.getCentreY());
			mLayer.attachChild(explosion);
		} else if (mData.bombId == 411) {// 图腾炸弹
			Explosion explosion = GameFactory.getInstance().getExplosion(
					11);
			explosion.setCentrePosition(this.getCentreX(), this.getCentreY());
			mLayer.attachChild(explosion);
		} else {
			ExplodeBullet explodeBullet = GameFactory.getInstance()
					.getExplodeBullet("Pic_Piece_Effect_Circular_Smoke", 0);
			explodeBullet.setRotationCenter(explodeBullet.getWidthHalf(),
					explodeBullet.getHeightHalf());
			explodeBullet.setRotation((int) (Math.random() * 45));
			explodeBullet
					.setCentrePosition(this.getRightX() + 30, this.getBottomY());
			mLayer.attachChild(explodeBullet);
			if (playSound)
				MyAudio.getInstance().playSound(
						"Effect_Ammo_Normal_Bomb.mp3");
		}
	}

	private void makeExplosionFrozen() {
		// The freeze sound plays even when playSound is false, and the effect sits 50 units right
		// of the bomb rather than 30.
		MyAudio.getInstance().playSound("Effect_Ammo_Freeze_Freeze.mp3");
		ExplodeBullet explodeBullet = GameFactory.getInstance()
				.getExplodeBullet("Pic_Piece_Effect_Freeze_Bomb", 0);
		explodeBullet.setRotationCenter(explodeBullet.getWidthHalf(),
				explodeBullet.getHeightHalf());
		explodeBullet.setRotation((int) (Math.random() * 45));
		explodeBullet
				.setCentrePosition(this.getRightX() + 50, this.getBottomY());
		mLayer.attachChild(explodeBullet);
	}

	@Override
	public AnimatedSprite getEntity() {
		return this;
	}

	@Override
	public AnimatedSprite getBody() {
		return this;
	}

	@Override
	public void makeCollides(Moster moster) {
		if (mData.bombId == 411) { //图腾炸弹碰撞后不消失
			if (moster.getMosterId() != 22)
				moster.getMosterId();
		}
	}
}
