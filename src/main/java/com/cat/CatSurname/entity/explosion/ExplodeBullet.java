/*
 * Draws one explosion burst as four copies of the same animated texture, turned 0, 90, -90 and 180
 * degrees and spaced by margin. The four-argument constructor animates at once, plays a sound on
 * start when its type is 1, and detaches itself at the end. The five-argument form waits for
 * onStartAnimation, then reports to its OnAnimateMiddle with its id at a third of the frames and
 * at the end, before detaching.
 */
package com.cat.CatSurname.entity.explosion;

import com.cat.CatSurname.util.MyAudio;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;

/**
 * 爆炸四个角的对象
 */

public class ExplodeBullet extends EntityGroup {

	private AnimatedSprite rightUp, rightDown, leftUp, leftDown;
	private String mTexture;
	// 四个角之间的高度和宽度的半径，外界可以设置
	private float margin = 34;
	OnAnimateMiddle onAnimateMiddle;
	/**
	 * mType is set only by the four-argument constructor, so callback bursts keep 0 and play no
	 * sound; mIndex holds the tile count; mId is handed back unchanged to the callback.
	 */
	private int mType, mIndex, mId;

	/**
	 * 
	 * @param pScene
	 * @param pTexture
	 * @param pMargin
	 *            爆炸横纵的大小
	 * @param pOnAnimateMiddle
	 * @param pId
	 */
	public ExplodeBullet(Scene pScene, String pTexture, float pMargin, OnAnimateMiddle pOnAnimateMiddle, int pId) {
		super(pScene);

		mTexture = pTexture;
		margin = pMargin;
		onAnimateMiddle = pOnAnimateMiddle;
		mId = pId;
		initView(1);
		setWrapSize();

	}

	public interface OnAnimateMiddle {
		public void runAnimateMiddle(int pId);

		public void runAnimateFinished(int pId);
	}

	public ExplodeBullet(Scene pScene, String pTexture, float pMargin, int pType) {
		super(pScene);

		mTexture = pTexture;
		margin = pMargin;
		mType = pType;
		initView(0);
		setWrapSize();
	}

	private AnimatedSprite.IAnimationListener listener = new AnimatedSprite.IAnimationListener() {

		@Override
		public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
			if (mType == 1) {
				MyAudio.getInstance().playSound("cracker.mp3");
			}
		}

		@Override
		public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pLoopCount, int pRemainingLoopCount) {

		}

		@Override
		public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {

		}

		@Override
		public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
			ExplodeBullet.this.detachSelf();
		}
	};
	private AnimatedSprite.IAnimationListener listener2 = new AnimatedSprite.IAnimationListener() {

		@Override
		public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
			if (mType == 1) {
				MyAudio.getInstance().playSound("cracker.mp3");
			}
		}

		@Override
		public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pLoopCount, int pRemainingLoopCount) {

		}

		@Override
		public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
			// Integer division picks the middle trigger frame: with 9, 10 or 11 tiles it fires
			// when the frame index becomes 3.
			if (mIndex / 3 == pNewFrameIndex) {
				onAnimateMiddle.runAnimateMiddle(mId);
			}
		}

		@Override
		public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
			// The callback sees the finish before this burst leaves its parent.
			onAnimateMiddle.runAnimateFinished(mId);
			ExplodeBullet.this.detachSelf();
		}
	};

	private void initView(int type) {
		rightUp = new AnimatedSprite(0, 0, mTexture, getVertexBufferObjectManager());
		attachChild(rightUp);

		rightDown = new AnimatedSprite(0, 0, mTexture, getVertexBufferObjectManager());
		rightDown.setRotation(90);
		rightDown.setCentrePositionX(rightUp.getCentreX());
		// With margin -65 this puts rightDown's top Y at rightUp's centre Y plus 65, and the left
		// pieces' right edges at rightUp's centre X minus 65.
		rightDown.setTopPositionY(rightUp.getCentreY() - margin);
		attachChild(rightDown);

		leftUp = new AnimatedSprite(0, 0, mTexture, getVertexBufferObjectManager());
		leftUp.setRotation(-90);
		leftUp.setCentrePositionY(rightUp.getCentreY());
		leftUp.setRightPositionX(rightUp.getCentreX() + margin);
		attachChild(leftUp);

		leftDown = new AnimatedSprite(0, 0, mTexture, getVertexBufferObjectManager());
		leftDown.setRotation(180);
		leftDown.setRightPositionX(rightUp.getCentreX() + margin);
		leftDown.setTopPositionY(rightUp.getCentreY() - margin);
		attachChild(leftDown);
		// All four pieces share mTexture, so leftDown's tile count stands for them all; only
		// leftDown gets a listener.
		mIndex = leftDown.getTileCount();

		// Type 1 comes from the callback constructor: those bursts stay still until
		// onStartAnimation.
		if (type != 1) {
			// 执行动画
			rightUp.animate(90, false);
			rightDown.animate(90, false);
			leftUp.animate(90, false);
			leftDown.animate(90, false, listener);
		}
	}

	public void onStartAnimation() {
		// 执行动画
		rightUp.animate(90, false);
		rightDown.animate(90, false);
		leftUp.animate(90, false);
		// listener2 calls onAnimateMiddle, which only the five-argument constructor assigns.
		leftDown.animate(90, false, listener2);

	}

}
