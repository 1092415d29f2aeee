/*
 * Drives one animated sprite from a SlotInfo record. init() copies the record's still pose, and
 * init(int) poses the sprite at one frame by sampling each timeline the record has. startPlaying
 * builds one ParallelEntityModifier from whichever move, rotation, scale and color timelines
 * exist, and starts tile animation from the tile-index timeline. Speed, loop-count and position
 * changes rebuild these from the last played range. When mLongly is set, onManagedUpdate steps its
 * own frame counter from elapsed time and uses updateSlots to restart, stop, show or hide the
 * sprite on each pass. Collision tests build short-lived rectangles from the skin's collision
 * areas under an Animation parent.
 */
package com.orange.engine.extention.animation;

import android.util.Log;

import com.kk.entity.IEntity;
import com.kk.entity.modifier.IEntityModifier;
import com.kk.entity.modifier.ParallelEntityModifier;
import com.kk.entity.shape.IShape;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.sprite.IAnimationData;
import com.kk.opengl.util.GLState;
import com.kk.opengl.vbo.VertexBufferObjectManager;
import com.kk.util.adt.list.SmartList;
import com.kk.util.color.Color;

import java.util.ArrayList;

public class Slot extends AnimatedSprite implements I3DRotation {

	/**
	 * Combined modifier for the current range. If a rebuild finds no modifier timelines, the field
	 * keeps its previous object.
	 */
	private ParallelEntityModifier mModifier;
	/**
	 * Tile-index animation data from the tile-index timeline, built for the current speed, range
	 * and loop count.
	 */
	private IAnimationData mAnimationData;

	/**
	 * Passes the tile data and the self-driven loop should make; -1 means endless in
	 * onManagedUpdate.
	 */
	private int mLoopCount;
	/**
	 * Range last given to startPlaying; -1 until the first play, and the rebuilders then fall back
	 * to the record's first or last index.
	 */
	private int mLastStartIndex;
	private int mLastEndIndex;
	private boolean mIsPlaying;
	private String mName;
	/**
	 * Frames per elapsed second in onManagedUpdate; also passed to every timeline when modifiers
	 * and tile data are built.
	 */
	private float mSpeed;
	// ===========================================================
	// Fields
	// ===========================================================
	private PointF mParentLocation;
	private SlotInfo mData;
	protected float mXRotation;
	protected float mYRotation;
	/**
	 * Enables the self-driven frame stepping in onManagedUpdate; without it that method only runs
	 * the superclass update.
	 */
	private boolean mLongly;
	/**
	 * Passes still to play in the self-driven loop; decremented at each end frame, and the loop
	 * stops once it drops below zero.
	 */
	private int mRemainingLoopCount;
	/**
	 * Completed passes; zero marks the first pass, which updateSlots handles differently from
	 * later ones.
	 */
	private int mCountLooped;
	private boolean mAnimationRunning;
	/**
	 * False on the first update after a start, so that tick adds no time and the first frame
	 * computed is mStartIndex.
	 */
	private boolean mAnimationStartedFired;
	private AnimatedSprite.IAnimationListener mAnimationListener;
	/**
	 * Seconds accumulated in the current pass; multiplied by mSpeed to get the frame.
	 */
	private float mAnimationProgress;

	/**
	 * -1 means no frame shown yet, so the first computed index always counts as a change.
	 */
	private int mCurrentFrameIndex = -1;

	/**
	 * Offset added to the computed frame; set back to 0 when the end frame is reached.
	 */
	private int mStartIndex;

	// ===========================================================
	// Constructors
	// ===========================================================
	public Slot(String pTextureRegionName, VertexBufferObjectManager pVBOMgr, SlotInfo pSlotData, IAnimationListener pListener) {
		super(0, 0, pTextureRegionName, pVBOMgr);
		mParentLocation = new PointF(0, 0);
		mLoopCount = 0;
		mLastStartIndex = -1;
		mLastEndIndex = -1;
		mIsPlaying = false;
		mXRotation = 0f;
		mYRotation = 0f;
		mStartIndex = 0;
		mData = pSlotData;
		setAnimationListener(pListener);
		// mModifier is still null here, so the setX/setY overrides skip their rebuild, and nothing
		// that reads mSpeed (still 0 until the next line) runs yet.
		init();
		mSpeed = 30;
	}

	public Slot(String pTextureRegionName, VertexBufferObjectManager pVBOMgr, SlotInfo pSlotData) {
		this(pTextureRegionName, pVBOMgr, pSlotData, null);
	}

	public String getName() {
		return mName;
	}

	public IAnimationListener getAnimationListener() {
		return mAnimationListener;
	}

	public void setAnimationListener(IAnimationListener mAnimationListener) {
		this.mAnimationListener = mAnimationListener;
	}

	public float getSpeed() {
		return mSpeed;
	}

	public void setSpeed(float pSpeed) {
		if (mSpeed != pSpeed) {
			this.mSpeed = pSpeed;

			// Rebuilds only when something was already built, using the last range or the record's
			// bounds. initModifiers clears every entity modifier, so the new one is registered
			// again only while playing.
			if (this.mModifier != null || this.mAnimationData != null) {
				int start = mLastStartIndex == -1 ? getFirstIndex() : mLastStartIndex;
				int last = mLastEndIndex == -1 ? getLastIndex() : mLastEndIndex;
				initModifiers(start, last);
				if (mIsPlaying && mModifier != null) {
					this.registerEntityModifier(mModifier);
				}
				initAnimationData(start, last);
			}
		}

	}

	public boolean isPlaying() {
		return mIsPlaying;
	}

	public int getFirstIndex() {
		return mData == null ? -1 : mData.getFirstIndex();
	}

	public int getLastIndex() {
		return mData == null ? -1 : mData.getLastIndex();
	}

	public int getFrameCount() {
		return mData == null ? -1 : mData.getFrameCount();
	}

	@Override
	public void setCentrePosition(final float pCentreX, final float pCentreY) {
		this.setPosition(pCentreX - this.getWidthScaled() / 2, pCentreY - this.getHeightScaled() / 2);
	}

	@Override
	public void setCentrePositionX(final float pCentreX) {
		this.setPosition(pCentreX - this.getWidthScaled() / 2, this.getY());
	}

	@Override
	public void setCentrePositionY(final float pCentreY) {
		this.setPosition(this.getX(), pCentreY - this.getHeightScaled() / 2);
	}

	public PointF getParentLocation() {
		return mParentLocation;
	}

	public void setParentLocation(PointF mParentLocation) {

		if (this.mParentLocation.X != mParentLocation.X || this.mParentLocation.Y != mParentLocation.Y) {
			this.mParentLocation = mParentLocation;
			init();
		}
	}

	public SlotInfo getData() {
		return mData;
	}

	public void setlongly(boolean pLongly) {
		mLongly = pLongly;
	}

	public boolean isLongly() {
		return mLongly;
	}

	@Override
	public boolean equals(Object pObject) {
		boolean result = false;
		if (pObject != null && pObject instanceof Slot) {
			Slot otherSlot = (Slot) pObject;
			if (mName == null ? otherSlot.getName() == null : mName.equals(otherSlot.getName()))
				result = true;
		}
		return result;
	}

	@Override
	public void setX(float pX) {
		// Moving the slot rebuilds the modifiers, though the move modifier is based on the layer's
		// location, not on X and Y. init() sets X, then Y, so this rebuilds twice.
		super.setX(pX);
		if (mModifier != null) {
			int start = mLastStartIndex == -1 ? getFirstIndex() : mLastStartIndex;
			int last = mLastEndIndex == -1 ? getLastIndex() : mLastEndIndex;
			this.initModifiers(start, last);
			if (mIsPlaying && mModifier != null) {
				this.registerEntityModifier(mModifier);
			}
		}
	}

	@Override
	public void setY(float pY) {
		super.setY(pY);
		if (mModifier != null) {
			int start = mLastStartIndex == -1 ? getFirstIndex() : mLastStartIndex;
			int last = mLastEndIndex == -1 ? getLastIndex() : mLastEndIndex;
			initModifiers(start, last);
			if (mIsPlaying && mModifier != null) {
				this.registerEntityModifier(mModifier);
			}
		}
	}

	/**
	 * Returns true at the first collision area that hits. Each area becomes a hidden, untouchable
	 * rectangle offset by the slot's position. It copies the slot's rotation, scale and skew, with
	 * each centre moved into the rectangle's own frame so the pivot stays at the same parent
	 * point. Example: slot x 100, rotation centre x 20, area left 5 → rect x 105, centre
	 * 20+100-105 = 15, pivot still at 120.
	 */
	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		IEntity parent = getParent();
		if (parent == null) {
			return false;
		} else {
			Animation father;
			try {
				// A parent that is not an Animation makes the cast throw; that is caught and
				// reported as no collision.
				father = (Animation) parent;
			} catch (Exception e) {
				return false;
			}

			SmartList<RectangleArea> collsionArea = mData.getSkin().getCollsionArea();

			if (collsionArea.isEmpty() == false) {
				for (RectangleArea item : collsionArea) {
					Rectangle3D rect = new Rectangle3D(getX() + item.getLeft(), getY() + item.getTop(), item.getWidth(), item.getHeight(), this.getVertexBufferObjectManager());
					rect.setVisible(false);
					rect.setIgnoreTouch(true);
					// Attached under the slot's parent so the test sees it in the same space as
					// the slot; both outcomes below detach and dispose it.
					father.attachChild(rect);

					rect.setRotationCenter(getRotationCenterX() + getX() - rect.getX(), getRotationCenterY() + getY() - rect.getY());
					if (isXRotated()) {
						rect.setXRotation(getXRotation());
					}
					if (isYRotated()) {
						rect.setYRotation(getYRotation());
					}
					if (isZRotated()) {
						rect.setZRotation(getRotation());
					}

					if (this.isScaled()) {
						rect.setScaleCenter(getScaleCenterX() + getX() - rect.getX(), getScaleCenterY() + getY() - rect.getY());
						rect.setScaleX(getScaleX());
						rect.setScaleY(getScaleY());
					}

					if (isSkewed()) {
						rect.setSkewCenter(getSkewCenterX() + getX() - rect.getX(), getSkewCenterY() + getY() - rect.getY());
						rect.setSkew(getSkewX(), getSkewY());
					}

					boolean collidesWith = rect.collidesWith(pOtherShape);
					if (collidesWith == true) {
						father.detachChild(rect);
						rect.dispose();
						return true;
					} else {
						father.detachChild(rect);
						rect.dispose();
					}
				}
			}
		}

		return false;
	}
	
	/**
	 * Tests every collision area instead of stopping at the first, and records each hit. When the
	 * skin has no areas, returns false and leaves the list untouched. A null list is replaced by a
	 * local one, so the caller then gets only the boolean.
	 */
	public boolean collidesWith(final IShape pOtherShape, SmartList<RectangleArea> areasCollided) {
		IEntity parent = getParent();
		if (parent == null) {
			return false;
		} else {
			Animation father;
			try {
				father = (Animation) parent;
			} catch (Exception e) {
				return false;
			}

			SmartList<RectangleArea> collsionArea = mData.getSkin().getCollsionArea();

			if (collsionArea.isEmpty() == false) {
				if (areasCollided == null){
					areasCollided = new SmartList<RectangleArea>();
				}else{
					areasCollided.clear();
				}
				
				for (RectangleArea item : collsionArea) {
					Rectangle3D rect = new Rectangle3D(getX() + item.getLeft(), getY() + item.getTop(), item.getWidth(), item.getHeight(), this.getVertexBufferObjectManager());
					rect.setVisible(false);
					rect.setIgnoreTouch(true);
					father.attachChild(rect);

					rect.setRotationCenter(getRotationCenterX() + getX() - rect.getX(), getRotationCenterY() + getY() - rect.getY());
					if (isXRotated()) {
						rect.setXRotation(getXRotation());
					}
					if (isYRotated()) {
						rect.setYRotation(getYRotation());
					}
					if (isZRotated()) {
						rect.setZRotation(getRotation());
					}

					if (this.isScaled()) {
						rect.setScaleCenter(getScaleCenterX() + getX() - rect.getX(), getScaleCenterY() + getY() - rect.getY());
						rect.setScaleX(getScaleX());
						rect.setScaleY(getScaleY());
					}

					if (isSkewed()) {
						rect.setSkewCenter(getSkewCenterX() + getX() - rect.getX(), getSkewCenterY() + getY() - rect.getY());
						rect.setSkew(getSkewX(), getSkewY());
					}

					boolean collidesWith = rect.collidesWith(pOtherShape);
					if (collidesWith == true) {
						// Stores the hit area moved into parent coordinates, in the order left,
						// right, top, bottom. Example: area left 5, right 25, top 0, bottom 10
						// with the slot at (100, 50) → (105, 125, 50, 60).
						areasCollided.add(new RectangleArea(item.getLeft() + getX(), item.getRight() + getX(), item.getTop() + getY(), item.getBottom() + getY()));
					}
					father.detachChild(rect);
					rect.dispose();
				}
				
				return areasCollided.size() > 0;
			}
		}

		return false;
	}

	/**
	 * Stops tile animation and removes the combined modifier; the built objects are kept for reuse
	 * by startPlaying.
	 */
	public void stopPlaying() {
		stopAnimation();
		this.unregisterEntityModifier(mModifier);
		mIsPlaying = false;
	}

	public void startPlaying() {
		// Default speed of 30 frames per second over the record's full range.
		startPlaying(30);
	}

	public void startPlaying(float pSpeed) {
		startPlaying(pSpeed, getFirstIndex());
	}

	public void startPlaying(float pSpeed, int pStartIndex) {
		startPlaying(pSpeed, pStartIndex, getLastIndex());
	}

	/**
	 * Stops first, then poses the sprite at the start frame, then applies the speed. setSpeed
	 * rebuilds only when the speed changed, and then from the previous range. The modifier is
	 * rebuilt when missing or the range differs; otherwise it is reset and reused. Tile data
	 * follows the same rule. The range is recorded last so the next call can compare against it.
	 */
	public void startPlaying(float pSpeed, int pStartIndex, int pEndIndex) {
		// A missing record or a speed of zero or less makes the call do nothing, not even stop.
		if (mData == null || pSpeed <= 0)
			return;
		stopPlaying();
		init(pStartIndex);
		setSpeed(pSpeed);
		mIsPlaying = true;
		mAnimationRunning = true;
		if (this.mModifier == null || mLastStartIndex != pStartIndex || mLastEndIndex != pEndIndex) {
			initModifiers(pStartIndex, pEndIndex);
		} else {
			this.mModifier.reset();
		}

		if (this.mModifier != null) {
			this.registerEntityModifier(mModifier);
		}
		if (this.mAnimationData == null) {
			initAnimationData(pStartIndex, pEndIndex);
		} else if (mLastStartIndex != pStartIndex || mLastEndIndex != pEndIndex) {
			initAnimationData(pStartIndex, pEndIndex);
		}
		if (mAnimationData != null) {
			if(mAnimationListener != null){
				animate(mAnimationData,mAnimationListener);
			}else{
				animate(mAnimationData);
			}

		}
		mLastStartIndex = pStartIndex;
		mLastEndIndex = pEndIndex;
	}

	/**
	 * Ignored while playing; init(int) also ignores indexes outside the record's range.
	 */
	public void setCurrentIndex(int pIndex) {
		if (isPlaying() == false) {
			init(pIndex);
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================
	private void initModifiers(int pStartIndex, int pEndIndex) {
		// Clears all of the sprite's entity modifiers, not just mModifier, before collecting the
		// modifiers for each timeline present.
		this.clearEntityModifiers();
		ArrayList<IEntityModifier> pModifierList = new ArrayList<IEntityModifier>();
		IEntityModifier mMoveModifier = getMoveModifier(pStartIndex, pEndIndex);
		if (mMoveModifier != null) {
			pModifierList.add(mMoveModifier);
		}
		IEntityModifier mRorationXModifier = getRotationModifierX(pStartIndex, pEndIndex);
		if (mRorationXModifier != null) {
			pModifierList.add(mRorationXModifier);
		}

		IEntityModifier mRorationYModifier = getRotationModifierY(pStartIndex, pEndIndex);
		if (mRorationYModifier != null) {
			pModifierList.add(mRorationYModifier);
		}

		IEntityModifier mRorationZModifier = getRotationModifierZ(pStartIndex, pEndIndex);
		if (mRorationZModifier != null) {
			pModifierList.add(mRorationZModifier);
		}

		IEntityModifier mScaleModifier = getScaleModifier(pStartIndex, pEndIndex);
		if (mScaleModifier != null) {
			pModifierList.add(mScaleModifier);
		}

		IEntityModifier mColorModifier = getColorModifier(pStartIndex, pEndIndex);
		if (mColorModifier != null) {
			pModifierList.add(mColorModifier);
		}

		if (pModifierList.size() > 0) {
			IEntityModifier[] pArrayModifiers = new IEntityModifier[pModifierList.size()];
			pModifierList.toArray(pArrayModifiers);
			mModifier = new ParallelEntityModifier(pArrayModifiers);
		}
	}

	private IEntityModifier getMoveModifier(int pStartIndex, int pEndIndex) {
		IEntityModifier mMoveModifier = null;
		MoveTimeLine pMoveTimeLine = mData.getMoveTimeLine();
		if (pMoveTimeLine != null) {
			// Gets the record's base location because move frames are offsets from it, as
			// init(int) also shows by adding location to each frame point.
			mMoveModifier = pMoveTimeLine.getModifier(mSpeed, mData.getLocation().X, mData.getLocation().Y, pStartIndex, pEndIndex);
		}
		return mMoveModifier;
	}

	private IEntityModifier getRotationModifierX(int pStartIndex, int pEndIndex) {
		IEntityModifier mRorationXModifier = null;
		RotationTimeLineX pRotationTimeLine = mData.getXRotationTimeLine();
		if (pRotationTimeLine != null) {
			mRorationXModifier = pRotationTimeLine.getModifier(mSpeed, pStartIndex, pEndIndex);
		}
		return mRorationXModifier;
	}

	private IEntityModifier getRotationModifierY(int pStartIndex, int pEndIndex) {
		IEntityModifier mRorationYModifier = null;
		RotationTimeLineY pRotationTimeLine = mData.getYRotationTimeLine();
		if (pRotationTimeLine != null) {
			mRorationYModifier = pRotationTimeLine.getModifier(mSpeed, pStartIndex, pEndIndex);
		}
		return mRorationYModifier;
	}

	private IEntityModifier getRotationModifierZ(int pStartIndex, int pEndIndex) {
		IEntityModifier mRorationZModifier = null;
		RotationTimeLineZ pRotationTimeLine = mData.getZRotationTimeLine();
		if (pRotationTimeLine != null) {
			mRorationZModifier = pRotationTimeLine.getModifier(mSpeed, pStartIndex, pEndIndex);
		}
		return mRorationZModifier;
	}

	private IEntityModifier getScaleModifier(int pStartIndex, int pEndIndex) {
		IEntityModifier mScaleModifier = null;
		ScaleTimeLine pScaleTimeLine = mData.getScaleTimeLine();
		if (pScaleTimeLine != null) {
			mScaleModifier = pScaleTimeLine.getModifier(mSpeed, pStartIndex, pEndIndex);
		}
		return mScaleModifier;
	}

	private IEntityModifier getColorModifier(int pStartIndex, int pEndIndex) {
		IEntityModifier mColorModifier = null;
		ColorTimeLine pColorTimeLine = mData.getColorTimeLine();
		if (pColorTimeLine != null) {
			mColorModifier = pColorTimeLine.getModifier(mSpeed, pStartIndex, pEndIndex);
		}
		return mColorModifier;
	}

	private void initAnimationData(int pStartIndex, int pEndIndex) {
		TileIndexTimeLine pTileIndexTimeLine = mData.getTileIndexTimeLine();
		if (pTileIndexTimeLine != null) {
			// The loop count is built into the data, so setLoopCount must rebuild it.
			mAnimationData = pTileIndexTimeLine.getAnimationData(mSpeed, pStartIndex, pEndIndex, getLoopCount());
		}
	}

	/**
	 * Copies the record's still pose. Rotation and scale centres are applied only when set and not
	 * the POINTF_INVALID sentinel, compared by identity.
	 */
	private void init() {
		if (mData != null) {
			this.mName = mData.getName();
			this.setX(mData.getLocation().X);
			this.setY(mData.getLocation().Y);
			this.setColor(mData.getColor());
			this.setXRotation(mData.getRotationX());
			this.setYRotation(mData.getRotationY());
			this.setRotation(mData.getRotationZ());
			this.setScaleX(mData.getScale().getScaleX());
			this.setScaleY(mData.getScale().getScaleY());
			PointF pRotatePointF = mData.getRotationCenter();
			if (pRotatePointF != null && pRotatePointF != SlotInfo.POINTF_INVALID) {
				this.setRotationCenter(pRotatePointF.X, pRotatePointF.Y);
			}

			pRotatePointF = mData.getScaleCenter();
			if (pRotatePointF != null && pRotatePointF != SlotInfo.POINTF_INVALID) {
				this.setScaleCenter(pRotatePointF.X, pRotatePointF.Y);
			}
		}
	}

	/**
	 * Poses the sprite at one frame; indexes outside [first, last] are ignored. Each timeline
	 * present overrides its attribute, move frames are added to the base location, and null color
	 * or tile frames are skipped.
	 */
	private void init(int pIndex) {
		if (mData != null && pIndex >= this.getFirstIndex() && pIndex <= this.getLastIndex()) {
			this.mName = mData.getName();
			MoveTimeLine pMoveTimeLine = mData.getMoveTimeLine();
			if (pMoveTimeLine != null) {
				PointF pMoveToPoint = pMoveTimeLine.getFrameData(pIndex);
				this.setX(pMoveToPoint.X + mData.getLocation().X);
				this.setY(pMoveToPoint.Y + mData.getLocation().Y);
			}

			ColorTimeLine pColorTimeLine = mData.getColorTimeLine();
			if (pColorTimeLine != null) {
				Color pColor = pColorTimeLine.getFrameData(pIndex);
				if (pColor != null) {
					this.setColor(pColor);
				}
			}
			RotationTimeLineX pRotationTimeLineX = mData.getXRotationTimeLine();
			if (pRotationTimeLineX != null) {
				this.setXRotation(pRotationTimeLineX.getFrameData(pIndex));

			}

			RotationTimeLineY pRotationTimeLineY = mData.getYRotationTimeLine();
			if (pRotationTimeLineY != null) {
				this.setYRotation(pRotationTimeLineY.getFrameData(pIndex));

			}

			RotationTimeLineZ pRotationTimeLineZ = mData.getZRotationTimeLine();

			if (pRotationTimeLineZ != null) {
				this.setRotation(pRotationTimeLineZ.getFrameData(pIndex));
			}

			ScaleTimeLine pScaleTimeLine = mData.getScaleTimeLine();
			if (pScaleTimeLine != null) {
				this.setScaleX(pScaleTimeLine.getFrameData(pIndex).getScaleX());
				this.setScaleY(pScaleTimeLine.getFrameData(pIndex).getScaleY());
			}
			TileIndexTimeLine pTileIndexTimeLine = mData.getTileIndexTimeLine();
			if (pTileIndexTimeLine != null) {
				Integer tIndex = pTileIndexTimeLine.getFrameData(pIndex);
				if (tIndex != null) {
					this.setCurrentTileIndex(tIndex);
				}
			}

			PointF pRotatePointF = mData.getRotationCenter();
			if (pRotatePointF != null && pRotatePointF != SlotInfo.POINTF_INVALID) {
				this.setRotationCenter(pRotatePointF.X, pRotatePointF.Y);
			}

			pRotatePointF = mData.getScaleCenter();
			if (pRotatePointF != null && pRotatePointF != SlotInfo.POINTF_INVALID) {
				this.setScaleCenter(pRotatePointF.X, pRotatePointF.Y);

			}
		}
	}

	public int getLoopCount() {

		return mLoopCount;
	}

	/**
	 * Also resets the remaining passes. Tile data is rebuilt but not restarted; the new count
	 * takes effect the next time startPlaying animates it.
	 */
	public void setLoopCount(int pLoopCount) {
		if (this.mLoopCount != pLoopCount) {
			this.mLoopCount = pLoopCount;
			this.mRemainingLoopCount = pLoopCount;
			if (this.mAnimationData != null) {
				int start = mLastStartIndex == -1 ? getFirstIndex() : mLastStartIndex;
				int last = mLastEndIndex == -1 ? getLastIndex() : mLastEndIndex;
				this.initAnimationData(start, last);

			}
		}

	}

	@Override
	public float getXRotation() {
		return mXRotation;
	}

	@Override
	public float getYRotation() {
		return mYRotation;
	}

	@Override
	public float getZRotation() {
		return this.mRotation;
	}

	@Override
	public void setXRotation(float rotation) {
		this.mXRotation = rotation;
	}

	@Override
	public void setYRotation(float rotation) {
		this.mYRotation = rotation;
	}

	@Override
	public void setZRotation(float rotation) {
		this.mRotation = rotation;
	}

	@Override
	public boolean isXRotated() {
		return this.mXRotation != 0;
	}

	@Override
	public boolean isYRotated() {
		return this.mYRotation != 0;
	}

	@Override
	public boolean isZRotated() {
		return this.isRotated();
	}

	/**
	 * Applies X, then Y, then Z rotation, each by moving to a pivot, rotating and moving back. The
	 * X and Y pivot is the rotation centre plus half the size; the Z pivot is the rotation centre
	 * alone. Example: a 40×20 sprite with centre (0,0) turns about (20,10) for X and Y, and about
	 * (0,0) for Z.
	 */
	@Override
	protected void applyRotation(final GLState pGLState) {

		final float rotation = this.mRotation;
		final float rotationX = this.mXRotation;
		final float rotationY = this.mYRotation;

		float rotationCenterX = 0;
		float rotationCenterY = 0;
		if (rotationX != 0) {

			rotationCenterX = this.mRotationCenterX + this.getWidth() / 2;
			rotationCenterY = this.mRotationCenterY + this.getHeight() / 2;

			pGLState.translateModelViewGLMatrixf(rotationCenterX, rotationCenterY, 0);
			pGLState.rotateModelViewGLMatrixf(rotationX, 1, 0, 0);
			pGLState.translateModelViewGLMatrixf(-rotationCenterX, -rotationCenterY, 0);
		}

		if (rotationY != 0) {
			rotationCenterX = this.mRotationCenterX + this.getWidth() / 2;
			rotationCenterY = this.mRotationCenterY + this.getHeight() / 2;
			pGLState.translateModelViewGLMatrixf(rotationCenterX, rotationCenterY, 0);
			pGLState.rotateModelViewGLMatrixf(rotationY, 0, 1, 0);
			pGLState.translateModelViewGLMatrixf(-rotationCenterX, -rotationCenterY, 0);
		}
		if (rotation != 0) {
			rotationCenterX = this.mRotationCenterX;
			rotationCenterY = this.mRotationCenterY;
			pGLState.translateModelViewGLMatrixf(rotationCenterX, rotationCenterY, 0);
			pGLState.rotateModelViewGLMatrixf(rotation, 0, 0, 1);
			pGLState.translateModelViewGLMatrixf(-rotationCenterX, -rotationCenterY, 0);
		}
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (mLongly == true) {
			if (mAnimationRunning == true) {
				if (!mAnimationStartedFired) {
					mAnimationStartedFired = true;

				} else {
					mAnimationProgress += pSecondsElapsed;
				}
				// Example: speed 30, 0.1 s elapsed, offset 0 → frame 3.
				int index = (int) (this.mAnimationProgress * mSpeed) + mStartIndex;
				int endIndex = getLastIndex();
				if (index != mCurrentFrameIndex) {

					// wrap the index back into the frame range
					if (index > endIndex) {
						// A pass that has not yet shown its end frame stops on it first.
						if (mCurrentFrameIndex < endIndex) {
							index = endIndex;
						}
						int lastRelayIndex = getFrameCount();
						while (index > endIndex) {
							index = index - lastRelayIndex;
						}
					}
					mCurrentFrameIndex = index;
					// Every frame change goes through updateSlots, which may start or stop the
					// sprite's own playing.
					this.updateSlots();
					// End of a pass. Example: with a loop count of 2, the remaining count goes 1,
					// 0, -1, so the third end frame stops, giving three passes; a count of 0 gives
					// one pass.
					if (mCurrentFrameIndex == endIndex) {
						
						mStartIndex = 0;
						Log.d("mLoopCount", "mLoopCount:" + mLoopCount + " mRemainingLoopCount:" + mRemainingLoopCount);
						if (mLoopCount == -1) {// 无限循环
							mAnimationProgress = 0;
							mCountLooped++;
						} else {
							mRemainingLoopCount--;
							Log.d("mRemainingLoopCount", "mLoopCount:" + mLoopCount + " mRemainingLoopCount:" + mRemainingLoopCount);
							if (mRemainingLoopCount >= 0) {
								mCountLooped++;
								mAnimationProgress = 0;
							} else {
								// Resets every counter, mLoopCount included, so a later run plays
								// one pass unless setLoopCount is called again.
								stopAtion();
							}
						}

					}
				}
			}
		}
	}

	/**
	 * On the first pass, starts playing from the current frame if idle and the frame is in range.
	 * On later passes, restarts only when the frame is the first index. At the end frame it stops;
	 * it runs before onManagedUpdate decrements the count. So with passes left the sprite hides,
	 * and on the final pass it stays visible on its end frame.
	 */
	private void updateSlots() {
		if (mCountLooped == 0) {
			if (this.isPlaying() == false) {
				if (this.getFirstIndex() <= mCurrentFrameIndex) {
					if (this.getLastIndex() >= mCurrentFrameIndex) {
						this.startPlaying(mSpeed, mCurrentFrameIndex);
						this.setVisible(true);
					}
				}
			}
		} else {
			if (this.getFirstIndex() == mCurrentFrameIndex) {
				this.startPlaying(mSpeed);
				this.setVisible(true);
			}
		}
		if (this.getLastIndex() == mCurrentFrameIndex) {
			this.stopPlaying();
			if (this.mRemainingLoopCount != 0) {
				this.setVisible(false);
			}else{
				this.setVisible(true);
			}
		}
	}

	/**
	 * Only clears the flags, so onManagedUpdate stops adding time; the registered modifier and
	 * tile animation are not touched here.
	 */
	public void pause() {
		this.mIsPlaying = false;
		mAnimationRunning = false;
	}

	public void resume() {
		this.mIsPlaying = true;
		mAnimationRunning = true;
	}

	/**
	 * Returns the self-driven loop to its state before the first start; the stopPlaying call also
	 * clears the playing flag and modifier.
	 */
	private void stopAtion() {
		mAnimationRunning = false;
		mAnimationStartedFired = false;
		mCurrentFrameIndex = -1;
		mAnimationProgress = 0;
		mRemainingLoopCount = 0;
		mCountLooped = 0;
		mLoopCount = 0;
		this.stopPlaying();
	}

}
