/*
 * Shows the scrollable level-selection map: it builds a background, a LevelView laid out by
 * PathLogic from saved level data, a back button and a start button, then refreshes them and the
 * HUD on every resume. Picking a level (tapping an item, or the start button for the level
 * returned by isNewestLevel) spends one heart, flies a heart sprite to the target and, when that
 * animation finishes, opens GameScene. The shared field index carries the chosen level from the
 * click to the animation listener, and touch is ignored while the flight runs. Horizontal drags
 * move the map, and release either snaps it back inside the screen edges or starts a decelerating
 * fling driven from onManagedUpdate.
 */
package com.cat.CatSurname.scene;

import android.view.KeyEvent;
import android.view.VelocityTracker;
import android.view.animation.AnimationUtils;

import com.cat.CatSurname.component.BaseButton;
import com.cat.CatSurname.component.ScaleButton;
import com.cat.CatSurname.entity.level.LevelItem;
import com.cat.CatSurname.entity.level.PathLogic;
import com.cat.CatSurname.scene.layout.LevelView;
import com.cat.CatSurname.util.Lo;
import com.cat.CatSurname.util.MyAudio;
import com.cat.CatSurname.util.MyModifiers;
import com.cat.CatSurname.util.SQLHelper;
import com.kk.content.SceneBundle;
import com.kk.entity.IEntity;
import com.kk.entity.modifier.IEntityModifier;
import com.kk.entity.scene.group.SceneGroup;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.input.touch.TouchEvent;
import com.kk.util.modifier.IModifier;
import com.kk.util.modifier.ease.EaseCubicInOut;
import com.umeng.analytics.game.UMGameAgent;

public class LevelScene extends MyBaseScene {

	private LevelView levelView;

	private PathLogic pathLogic;

	private ScaleButton bt_return;
	private ScaleButton bt_begin;

	/**
	 * Item taps are dropped while a fling is running; otherwise touch stays blocked until the
	 * heart animation ends or the heart check fails.
	 */
	private LevelItem.MyOnClick mClick = new LevelItem.MyOnClick() {
		@Override
		public void onClick(LevelItem item,int pIndex) {
			if (!isMove) {// 移动过程中不可以点击
				
				setIgnoreTouch(true);
				
				index = pIndex;
				
				onOvingHeart(item);
			}
		}
	};

	private int index;
	/**
	 * Shared by both heart flights; finishing detaches the flown sprite, unblocks touch and starts
	 * the level saved in index.
	 */
	IEntityModifier.IEntityModifierListener iOvingHeartListener = new IEntityModifier.IEntityModifierListener() {

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier,
				IEntity pItem) {

			MyAudio.getInstance().playSound("i_cosume_heart.ogg");
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier,
				IEntity pItem) {

			detachChild(pItem);
			setIgnoreTouch(false);

			actionBegin(index);

		}
	};

	@Override
	public void onSceneCreate(SceneBundle bundle) {
		super.onSceneCreate(bundle);

		initSprite();
		// Called here so the level list and HUD are filled from current data right after creation.
		onSceneResume();
	}

	private void initSprite() {

		AnimatedSprite mSprite;
		mSprite = new AnimatedSprite(0, 0, "scenebg1",
				pVertexBufferObjectManager);
		mSprite.setBottomPositionY(getBottomY());
		attachChild(mSprite);

		pathLogic = new PathLogic();
		pathLogic.initFisrtPoint(100, getCentreY() + 50, getCentreY(),
				getActivity().getMyGoods().getLevelData());

		levelView = new LevelView(this, pathLogic, mClick);
		attachChild(levelView);

		// Scrolls so the newest level sits mid-screen; a negative result means it already fits
		// without shifting, so the view stays at its left edge.
		mPosition = levelView.setNewestX() - getWidth() / 2;// 初始化位置再当前点击中间
		if (mPosition > 0) {
			levelView.setLeftPositionX(-mPosition);
			levelView.levelListNoVisible();
		} else {
			levelView.levelListNoVisible();
		}

		bt_return = new ScaleButton(10, 10, "comm_button_back",
				pVertexBufferObjectManager);
		attachChild(bt_return);
		bt_return.setOnClickListener(listener);

		bt_begin = new ScaleButton(10, 10, "checkpoint_button_start",
				pVertexBufferObjectManager);
		bt_begin.setCentrePositionX(getWidthHalf());
		bt_begin.setBottomPositionY(getHeight() - 30);
		attachChild(bt_begin);
		bt_begin.setOnClickListener(listener);

		initHud();
	}

	@Override
	public void onSceneResume() {
		super.onSceneResume();
		// Skips the level refresh while the view has not been built yet; the HUD is still updated.
		if (null != levelView) {
			pathLogic.setmList(getActivity().getMyGoods().getLevelData());

			levelView.setLevelItem();
		}
		updateHud();
	}

	/**
	 * The heart count is checked on the in-memory goods, but the decrement is done on the stored
	 * value, which is then copied back so both agree.
	 */
	private void onOvingHeart(LevelItem item) {
		if (getActivity().getMyGoods().getLovingheart() > 0) {
			SQLHelper.mySql.setData("lovingheart",
					SQLHelper.mySql.getIntData("lovingheart") - 1);
			getActivity().getMyGoods().setLovingheart(
					SQLHelper.mySql.getIntData("lovingheart"));
			updateHud();

			AnimatedSprite mSprite = new AnimatedSprite(0, 0, "comm_ico_energy",
					pVertexBufferObjectManager);
			mSprite.setTopPositionY(getHud().getTopY());
			mSprite.setLeftPositionX(getHud().getLeftX());
			attachChild(mSprite);

			float x1, y1;
			float duration = 2.0f;
			// Equals a quarter of the start x plus three quarters of the target x, while y1 is
			// three quarters of the start y plus a quarter of the target y, giving a bent path.
			// Example: start x 10, half width 20, item centre 400, view x -100 gives target 280
			// and x1 = 145 + 67.5 = 212.5.
			x1 = (mSprite.getX() + item.getCentreX() + levelView.getX() - mSprite
					.getWidthHalf()) / 2
					+ (item.getCentreX() + levelView.getX() - mSprite
							.getWidthHalf() - mSprite.getX()) / 4;
			y1 = (mSprite.getY() + item.getTopY()) / 2 - (item.getTopY() - mSprite.getY())
					/ 4;

			MyModifiers.getInstance().onOvingHeart(mSprite, duration, mSprite.getX(),
					mSprite.getY(), x1, y1, x1, y1,
					item.getCentreX() + levelView.getX() - mSprite.getWidthHalf(),
					item.getCentreY(), iOvingHeartListener, EaseCubicInOut.getInstance());
			
			UMGameAgent.use("3",1,0.0);
		} else {
			setIgnoreTouch(false);
			Lo.s("爱心不足");
			getHud().actionLove();
		}
	}

	/**
	 * Same flight as the item version, but button coordinates need no view offset and the flight
	 * ends at the button top.
	 */
	private void onOvingHeart(BaseButton pButSprite) {
		if (getActivity().getMyGoods().getLovingheart() > 0) {
			SQLHelper.mySql.setData("lovingheart",
					SQLHelper.mySql.getIntData("lovingheart") - 1);
			getActivity().getMyGoods().setLovingheart(
					SQLHelper.mySql.getIntData("lovingheart"));
			updateHud();

			AnimatedSprite mSprite = new AnimatedSprite(0, 0, "comm_ico_energy",
					pVertexBufferObjectManager);
			mSprite.setTopPositionY(getHud().getTopY());
			mSprite.setLeftPositionX(getHud().getLeftX());
			attachChild(mSprite);

			float x1, y1;
			float duration = 2.0f;
			x1 = (mSprite.getX() + pButSprite.getCentreX() - mSprite
					.getWidthHalf()) / 2
					+ (pButSprite.getCentreX()- mSprite
							.getWidthHalf() - mSprite.getX()) / 4;
			y1 = (mSprite.getY() + pButSprite.getTopY()) / 2 - (pButSprite.getTopY() - mSprite.getY())
					/ 4;

			MyModifiers.getInstance().onOvingHeart(mSprite, duration, mSprite.getX(),
					mSprite.getY(), x1, y1, x1, y1,
					pButSprite.getCentreX() - mSprite.getWidthHalf(),
					pButSprite.getTopY(), iOvingHeartListener, EaseCubicInOut.getInstance());
			
			UMGameAgent.use("3",1,0.0);
		} else {
			setIgnoreTouch(false);
			Lo.s("爱心不足");
			getHud().actionLove();
		}
	}

	private void actionReturn() {
		finish();
	}
	
	/**
	 * The menu scene is closed first, then GameScene starts with this level and type 1, and this
	 * scene closes itself last.
	 */
	private void actionBegin(int index) {
		SceneBundle bundle = new SceneBundle();
		bundle.putIntExtra("level", index);
		bundle.putIntExtra("levelType", 1);
		finishMenuScene();
		startScene(GameScene.class, bundle);
		finish();
	}
	
	/**
	 * Stops at the first MenuScene found in the scene group, so at most one is finished.
	 */
	private void finishMenuScene(){
		SceneGroup mSceneGroup = getActivity().getSceneGroup();
		for (int i = 0; i < mSceneGroup.getSceneCount(); i++) {
			if(mSceneGroup.getSceneByIndex(i) instanceof MenuScene){
				mSceneGroup.getSceneByIndex(i).finish();
				break;
			}
		}
	}

	private BaseButton.OnClickListener listener = new BaseButton.OnClickListener() {

		@Override
		public void onClick(BaseButton pButtonSprite, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			if (pButtonSprite == bt_return) {
				actionReturn();
			} else if (pButtonSprite == bt_begin) {
				
				setIgnoreTouch(true);
				
				index = levelView.isNewestLevel();
				onOvingHeart(bt_begin);
			}

		}
	};

	private float pDownTouchX;
	private float pDownPositionX;
	private boolean isMove;

	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {

		float pTouchX = pSceneTouchEvent.getX();

		// These early returns come before the velocity tracker, so blocked touches and touches
		// under dialogs never count toward a fling.
		if (isIgnoreTouch()) {
			return super.onSceneTouchEvent(pSceneTouchEvent);
		}

		if (numDialog > 0)
			return super.onSceneTouchEvent(pSceneTouchEvent);

		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(pSceneTouchEvent.getMotionEvent());

		if (pSceneTouchEvent.isActionMove()) {

			// Dragging is allowed only when the map is wider than the camera. The new position is
			// the offset recorded at the down event plus the finger travel, clamped right after.
			if (levelView.getWidth() > getCameraWidth()) {
				levelView.setPositionX(pTouchX - pDownTouchX + pDownPositionX);
				checkPointLayoutPosition();
			}
		} else if (pSceneTouchEvent.isActionDown()) {
			isMove = false;

			// mDistance is reset because the next fling accumulates its travel from the position
			// saved at this down event.
			mDistance = 0;

			pDownTouchX = pTouchX;
			pDownPositionX = levelView.getX();

			levelView.levelListVisible();
		} else if (pSceneTouchEvent.isActionUp()) {
			if (levelView.getWidth() > getCameraWidth()) {
				pDownPositionX = levelView.getX();
				// A release past an edge just clamps the map with no fling; otherwise the tracked
				// speed decides whether a fling starts.
				if (checkPointLayoutPosition()) {
					levelView.levelListNoVisible();
				} else {
					loosenAction();
				}
			}
		}
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}

	private void loosenAction() {
		triggerOverOrFlingScroll();
		// Released here so the next gesture starts tracking from a new tracker.
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	private static final int MINIMUM_FLING_VELOCITY = 300;
	private VelocityTracker mVelocityTracker;

	private void triggerOverOrFlingScroll() {
		final VelocityTracker velocityTracker = mVelocityTracker;
		// Velocity is measured in pixels per second and capped at 1800 either way.
		velocityTracker.computeCurrentVelocity(1000, 1080 * 5 / 3);

		final int initialVelocity = (int) velocityTracker.getXVelocity();

		// Speeds of 300 or below give no fling, and the list is hidden at once unless a fling is
		// already moving.
		if (Math.abs(initialVelocity) > MINIMUM_FLING_VELOCITY) {

			startFlingTime = AnimationUtils.currentAnimationTimeMillis();

			startFlingVelocity = initialVelocity;
			isMove = true;
			return;
		}else{
			if (!isMove) {
				levelView.levelListNoVisible();
			}
		}
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		if (isMove) {
			onFlingScroll(startFlingVelocity, pSecondsElapsed);
		}
	}

	private float mPosition;
	private float mDistance;
	private long startFlingTime = 0;
	private int startFlingVelocity = 0;
	private int mDeceleration = 1389;

	public float getTimePassedFling() {
		return (AnimationUtils.currentAnimationTimeMillis() - startFlingTime) * 0.001f;
	}

	/**
	 * The speed falls linearly with the time since the fling began. Example: 1000 px/s after 0.5 s
	 * is 1000 - 694.5 = 305.5, so a 0.016 s frame moves about 4.9 px. The speed is clamped at zero
	 * rather than reversing sign.
	 */
	private void onFlingScroll(float pStartVelocity, float pSecondsElapsed) {
		final float realDeceleration = mDeceleration * getTimePassedFling();

		float currentVelocity;
		if (pStartVelocity > 0) {
			currentVelocity = pStartVelocity - realDeceleration;
			if (currentVelocity < 0) {
				currentVelocity = 0;
			}
		} else {
			currentVelocity = pStartVelocity + realDeceleration;
			if (currentVelocity > 0) {
				currentVelocity = 0;
			}
		}

		final float delXToScroll = currentVelocity * pSecondsElapsed;

		mDistance += delXToScroll;

		// Placed from the release offset plus total fling travel, not moved per frame, so rounding
		// does not pile up.
		levelView.setPositionX(mDistance + pDownPositionX);

		// The fling ends when the speed reaches zero, or earlier when it runs into an edge.
		if (delXToScroll == 0) {
			isMove = false;
			levelView.levelListNoVisible();
		}
		
		if (checkPointLayoutPosition()) {
			isMove = false;
			levelView.levelListNoVisible();
		}

	}

	/**
	 * Returns true and pins the map when its left edge has moved right of the screen or its right
	 * edge left of it; maps no wider than the camera are never moved.
	 */
	private boolean checkPointLayoutPosition() {
		if (levelView.getWidth() > getCameraWidth() && levelView.getLeftX() > 0) {
			levelView.setLeftPositionX(0);
			return true;
		}
		if (levelView.getWidth() > getCameraWidth()
				&& levelView.getRightX() < getCameraWidth()) {
			levelView.setRightPositionX(getCameraWidth());
			return true;
		}
		return false;
	}

	@Override
	public void onSceneDestroy() {
		// Releases a tracker left over from a gesture that ended without a fling.
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
		super.onSceneDestroy();
	}

	@Override
	protected void initLoad() {

	}

	@Override
	protected void createSceneRes(SceneBundle bundle) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {

		boolean flag = false;
		// Back closes the scene only when no dialog is open, and true is returned only in that
		// case, telling the caller the key was handled.
		if (keyCode == KeyEvent.KEYCODE_BACK && numDialog <= 0) {
			actionReturn();
			flag = true;
		}
		return flag;
	}
	
}
