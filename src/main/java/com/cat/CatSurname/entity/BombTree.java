/*
 * Stands in place as a thorn tree created from a spent bomb's MovingData. It grows in, hits
 * monsters repeatedly and withers after 20 seconds. The constructor raises bombId by 10 and zeroes
 * the motion fields of the passed object itself. On a hit, makeCollides takes the tree out of game
 * logic's bomb list and, if no effect sprite is live, makeBomb shows an effect at the monster and
 * squashes the tree. makeBomb puts the tree back into that list two seconds after the squash ends.
 * setDie shrinks it away, then removes it from game logic and detaches it.
 */
package com.cat.CatSurname.entity;

import com.cat.CatSurname.entity.data.MovingData;
import com.cat.CatSurname.entity.moster.Moster;
import com.cat.CatSurname.scene.gameLayout.BaseLayer;
import com.cat.CatSurname.util.MyAudio;
import com.cat.CatSurname.util.MyModifiers;
import com.kk.engine.handler.timer.ITimerCallback;
import com.kk.engine.handler.timer.TimerHandler;
import com.kk.entity.Entity;
import com.kk.entity.IEntity;
import com.kk.entity.modifier.DelayModifier;
import com.kk.entity.modifier.IEntityModifier;
import com.kk.entity.modifier.ScaleAtModifier;
import com.kk.entity.modifier.SequenceEntityModifier;
import com.kk.entity.modifier.SkewXModifier;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.util.modifier.IModifier;
import com.kk.util.modifier.ease.EaseBackInOut;
import com.kk.util.modifier.ease.EaseCircularOut;

public class BombTree extends AnimatedSprite implements IBomb {

	private MovingData mData;
	private BaseLayer mLayer;

	private boolean isDie;

	private DelayModifier delay;

	private float makeBombGap = 1.8f;

	private float currentTime;

	/**
	 * Non-null from spawn until the effect's first scale animation ends; makeCollides spawns a new
	 * effect only while this is null.
	 */
	private AnimatedSprite bomb;

	private TimerHandler handler;

	public BombTree(float pX, float pY, MovingData data, BaseLayer pLayer) {
		super(pX, pY, "bombTree", pLayer
				.getVertexBufferObjectManager());
		mData = data;
		// For example bombId 415 becomes 425. Resetting and zeroing Sita and G leaves the data
		// with no launch angle or gravity.
		mData.bombId += 10;
		mData.reset(0);
		mData.Sita = 0;
		mData.G = 0;
		mLayer = pLayer;
		addModifier();
		stayTime();
	}

	/**
	 * BombTree出现时的缩放和倾斜动画
	 */
	private void addModifier() {
		MyAudio.getInstance().playSound(
				"Snd_Sfx_Ammo_Thorn_Attack_0.mp3");
		// Grows from 30% width and 10% height to full size in 0.5 s, then sways with skew -3 to 1
		// and back to 0. Scale and skew pivot on (half width, full height), so that point stays
		// put.
		ScaleAtModifier start = new ScaleAtModifier(0.5f, 0.3f, 1.0f, 0.1f,
				1.0f, getWidthHalf(), this.getHeight(),
				EaseBackInOut.getInstance());
		SkewXModifier um1 = new SkewXModifier(0.5f, -3.0f, 1.0f,
				EaseBackInOut.getInstance());
		SkewXModifier um2 = new SkewXModifier(0.3f, 1.0f, 0.0f,
				EaseBackInOut.getInstance());
		setSkewCenter(getWidthHalf(), getHeight());
		SequenceEntityModifier modifier = new SequenceEntityModifier(start, um1,
				um2);
		registerEntityModifier(modifier);
	}

	private void stayTime() {
		// Not unregistered in the callback; setDie runs once the 20 seconds pass.
		handler = new TimerHandler(20, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				setDie();
			}
		});
		registerUpdateHandler(handler);
	}

	public void makeBomb(Moster moster) {// mark:碰撞怪物时触发该函数 在怪物位置产生干扰敌人的效果
		MyAudio.getInstance()
				.playSound("Snd_Sfx_Ammo_Thorn_Set.mp3");
		bomb = new AnimatedSprite(0, 0, "bomb25", getVertexBufferObjectManager());
		MyModifiers.getInstance().scale(bomb, 0.5f, 0.1f, 1f,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {

					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						// On finishing its scale-in, the effect fades and disappears, and the
						// field is cleared so the next collision can spawn a fresh effect.
						MyModifiers.getInstance().setAlpha(bomb, 1, 1, 0, null);
						MyModifiers.getInstance().autoDisappear(bomb, 1);
						bomb = null;
					}
				}, EaseCircularOut.getInstance());
		MyModifiers.getInstance().autoDisappear(bomb, 2);
		bomb.setCentrePosition(moster.getCentreX(), moster.getCentreY());
		mLayer.attachChild(bomb);
		// Built now but registered only when the squash below ends; two seconds later the tree is
		// re-added to game logic and can hit again.
		delay = new DelayModifier(2f,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						mLayer.getGamelogic().putRoleBomb(BombTree.this);
					}
				});
		// Skipped once dead so the shrink animation started by setDie is not cancelled.
		if (!isDie)
			clearEntityModifiers();
		MyModifiers.getInstance().scaleY(this, 0.5f, 1f, 1f, 0.8f, 1f,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {

					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {

						registerEntityModifier(delay);
					}
				});
	}

	@Override
	public float getWidthRange() {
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

	@Override
	public void setDie() {
		isDie = true;
		makeExplosion();
	}

	private void makeExplosion() {

		// Shrinks width to half and height to zero over 0.5 s about the base point. Only when that
		// finishes is the tree removed from game logic and detached.
		ScaleAtModifier scaleAtModifier = new ScaleAtModifier(.5f, 1.0f, 0.5f,
				1.0f, 0.0f, getWidthHalf(), this.getHeight(),
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {

					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						mLayer.getGamelogic().putOutRoleBombOnly(BombTree.this);
						detachSelf();

					}
				}, EaseBackInOut.getInstance());
		registerEntityModifier(scaleAtModifier);
	}

	@Override
	public boolean isDie() {
		return isDie;
	}

	@Override
	public Entity getEntity() {
		return this;
	}

	@Override
	public AnimatedSprite getBody() {
		return this;
	}

	@Override
	public void makeCollides(Moster moster) {
		// Taken out of the active list at once; makeBomb's delayed step is what puts it back.
		mLayer.getGamelogic().putOutRoleBombOnly(this);

		if (bomb == null)
			makeBomb(moster);
	}

}
