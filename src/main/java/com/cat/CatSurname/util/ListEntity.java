/*
 * Scrollable vertical list that draws inside a clipped rectangle and takes its items from a
 * BaseAdapter as they come into view. Pointer-0 touches drag itemGroup through scrollDistance,
 * which attaches items entering the view and detaches those leaving it. Lifting the finger starts
 * either a fling or a return-to-edge motion. mScrollMode is shared state that the per-frame update
 * handler reads to advance those motions. onManagedDraw limits drawing to the list bounds with a
 * GL scissor box.
 */
package com.cat.CatSurname.util;

import android.opengl.GLES20;
import android.view.VelocityTracker;
import android.view.animation.AnimationUtils;

import com.kk.engine.camera.Camera;
import com.kk.engine.handler.IUpdateHandler;
import com.kk.entity.Entity;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.primitive.Rectangle;
import com.kk.entity.scene.Scene;
import com.kk.input.touch.TouchEvent;
import com.kk.input.touch.detector.ClickDetector;
import com.kk.opengl.util.GLState;

import java.util.ArrayList;
import java.util.List;

public class ListEntity extends EntityGroup implements ClickDetector.IClickDetectorListener {
	/** 用于设置item与item的间距 */
	private float itemPadding = 1f;
	/** 触发滚动的最小移动距离 */
	private static final int TRIGGER_SCROLL_MINIMUM_DISTANCE_DEFAULT = 5;

	/** 空闲模式 */
	private static final int IDLE_MODE = 0;
	/** 滑动模式 */
	private static final int SCROLL_MODE = 1;
	/** 甩动模式 */
	private static final int FLING_MODE = 2;
	/** 越界滚动模式 */
	private static final int OVERSCROLL_MODE = 3;

	/** 越界回弹的距离 */
	private static final int BACK_OVER_DISTANCE_FLING = 20;
	/** 越界滑动阻力系数，数值越小阻力越大 */
	private static final float ELASTICITY_COEFFICIENT = 0.25f;

	/** 滚动到顶部时的状态 */
	private static final int SCROLL_TO_TOP_MODE = 4;
	/** 滚动到底部时的状态 */
	private static final int SCROLL_TO_BOTTOM_MODE = 5;
	private static final int SPEED = 1000;
	private static final int MINIMUM_FLING_VELOCITY = 500;
	/** 越界移动的最大距离 */
	private static final int OVERSCROLL_MAX_HEIGHT = 200;

	/**
	 * Holds one of the six mode constants; the update handler acts only in FLING_MODE and the two
	 * return modes.
	 */
	private int mScrollMode;

	/** 减速度 */
	private int mDeceleration = 1389;
	/** 开始甩动的初始速度 */
	private int startFlingVelocity = 0;
	/** 开始甩动的初始时间 */
	private long startFlingTime = 0;
	/** 是否可越屏，默认为可以 */
	private boolean isOverScrollEnable = true;
	/** 是否充满屏幕 */
	private boolean isFillFull = false;
	private float mLastMotionY;
	private ClickDetector mClickDetector;
	/** 执行甩动的时候完成的update */
	private IUpdateHandler updateHandler = new IUpdateHandler() {

		@Override
		public void reset() {
		}

		@Override
		public void onUpdate(float pSecondsElapsed) {
			// Both steps index into activeItems, so nothing runs while the list is empty.
			if (activeItems.size() > 0) {
				onFlingScroll(startFlingVelocity, pSecondsElapsed);
				onScrollToTopOrBottom(pSecondsElapsed);
			}

		}
	};

	public void setItemPadding(float itemPadding) {
		this.itemPadding = itemPadding;
	}

	/** 需要显示的item集*/
	private List<Entity> activeItems = new ArrayList<Entity>();


	/** 第一个需要显示的下标 */
	private int mFirstActivePosition;
	/** 最后一个需要显示的下标 */
	private int mLastActivePosition;

	/** 放item的容器 */
	private EntityGroup itemGroup;
	/** 这个矩形覆盖在显示区域，用于判断所有点是否符合 */
	private Rectangle contentBound;
	// 适配器
	private BaseAdapter mAdapter;
	
	// 是否正在拖动
	boolean mGrabbed = false;
	/** 越界滑动的距离 */
	private int overScrollDistance;

	/**
	 * Created on the first pointer-0 event and recycled on release, so it exists only during a
	 * touch sequence.
	 */
	private VelocityTracker mVelocityTracker;


	public interface OnItemClickListener {
		void onItemClick(Entity selectedItem);
	}

	private OnItemClickListener mOnItemClickListener;

	public OnItemClickListener getOnItemClickListener() {
		return mOnItemClickListener;
	}

	public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}
	public boolean isOverScrollEnable() {
		return isOverScrollEnable;
	}

	public void setOverScrollEnable(boolean isOverScrollEnable) {
		this.isOverScrollEnable = isOverScrollEnable;
	}

	public float getItemPadding() {
		return itemPadding;
	}

	public ListEntity(float pX, float pY, float pWidth, float pHeight,
			Scene pScene) {
		super(pX, pY, pWidth, pHeight, pScene);
		setIgnoreTouch(false);
		mClickDetector = new ClickDetector((long) 120, this);
		// Invisible rectangle matching the list size; its bounds decide when items are appended or
		// dropped, when a drag ends and what the scissor box covers.
		contentBound = new Rectangle(0, 0, pWidth, pHeight,
				getVertexBufferObjectManager());
		contentBound.setVisible(false);
		contentBound.setIgnoreUpdate(true);
		this.attachChild(contentBound);

		itemGroup = new EntityGroup(getScene());
		this.attachChild(itemGroup);
		itemGroup.setIgnoreTouch(false);
		// From here on, fling and return motions advance every frame.
		registerUpdateHandler(updateHandler);
	}

	public BaseAdapter getAdapter() {
		return mAdapter;
	}

	public ListEntity(float pWidth, float pHeight, Scene pScene) {
		this(0, 0, pWidth, pHeight, pScene);
	}

	@Override
	public void setWidth(float pWidth) {
		super.setWidth(pWidth);
		// Keeps contentBound the same size as the list, since visibility and clipping are measured
		// against it.
		contentBound.setWidth(pWidth);
	}

	@Override
	public void setHeight(float pHeight) {
		super.setHeight(pHeight);
		contentBound.setHeight(pHeight);
	}

	@Override
	public void setSize(float pWidth, float pHeight) {
		super.setSize(pWidth, pHeight);
		contentBound.setWidth(pWidth);
		contentBound.setHeight(pHeight);
	}

	/**
	 * 配置适配器，列表与适配器数据绑定
	 * 
	 * @param pAdapter
	 */
	public void setAdapter(BaseAdapter pAdapter) {
		if (pAdapter != null) {
			mAdapter = pAdapter;
			// Removes the old items and rewinds the scroll offset before laying out the new data;
			// a null adapter leaves everything as it was.
			itemGroup.detachChildren();
			mFirstActivePosition = 0;
			mLastActivePosition = 0; 
			isFillFull = false;
			activeItems.clear();
			itemGroup.setY(0);
			initItems();
		}
	}

	private void initItems() {
		float spriteY = 0;
		int count = mAdapter.getCount();
		// Stacks items from y 0 until one reaches past contentBound's bottom; e.g. items 100 high
		// with padding 1 and height 250 sit at 0, 101 and 202, the third ends at 302, isFillFull
		// is set and mLastActivePosition stays 2.
		for (int i = 0; i < count; i++) {
			final Entity item = mAdapter.getEntity(mLastActivePosition, null);
			if (null == item) {
				continue;
			}
			// 校准位置
			item.setPositionY(spriteY);
			itemGroup.attachChild(item);
			spriteY += (itemPadding + item.getHeightScaled());
			activeItems.add(item);

			// 确定边界值
			if (item.getBottomY() > contentBound.getBottomY()) {
				isFillFull = true;
				break;
			} else {
				mLastActivePosition++;
				// 防止下标越界
				if (mLastActivePosition == mAdapter.getCount()) {
					mLastActivePosition = mLastActivePosition - 1;
				}
			}
		}
		

	}

	@Override
	public void onClick(ClickDetector pClickDetector, int pPointerID,
			float pSceneX, float pSceneY) {
		if (null != mOnItemClickListener) {
			// Only attached items are tested, and only the first one containing the scene point is
			// reported.
			for (final Entity item : activeItems) {
				if (item.contains(pSceneX, pSceneY)) {
					mOnItemClickListener.onItemClick(item);
					break;
				}
			}
		}
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {

		// Only the first pointer is handled, and every event is reported as consumed.
		if (pSceneTouchEvent.getPointerID() == 0) {
			mClickDetector.onTouchEvent(pSceneTouchEvent);
			if (null == mVelocityTracker) {
				mVelocityTracker = VelocityTracker.obtain();
			}
			mVelocityTracker.addMovement(pSceneTouchEvent.getMotionEvent());
			if (pSceneTouchEvent.isActionDown()) {

				// A down event during a return-to-edge motion is ignored, so that motion is not
				// interrupted.
				if (mScrollMode != SCROLL_TO_TOP_MODE
						&& mScrollMode != SCROLL_TO_BOTTOM_MODE) {
					mScrollMode = IDLE_MODE;
					mGrabbed = true;
					mLastMotionY = pSceneTouchEvent.getY();
				}
			} else if (pSceneTouchEvent.isActionMove()) {
				if (mGrabbed) {
					final float y = pSceneTouchEvent.getY();
					// Positive when the finger moves up; the list moves by the negated value, so
					// it follows the finger. mLastMotionY is updated even for moves under the 5 px
					// threshold, so small steps are not accumulated.
					int deltaY = (int) (mLastMotionY - y);
					mLastMotionY = y;
					// 拖动时的滑动距离
					if (!isOverScrolled()) {
						if (Math.abs(deltaY) > TRIGGER_SCROLL_MINIMUM_DISTANCE_DEFAULT) {
							mScrollMode = SCROLL_MODE;
							scrollDistance(-deltaY);
						}
						overScrollDistance = 0;
					} else if (isOverScrollEnable) {
						// 满足越界触摸情况下
						if (Math.abs(overScrollDistance) >= OVERSCROLL_MAX_HEIGHT
								&& overScrollDistance * deltaY > 0) {
							deltaY = 0;
						}
						// Overscroll drag is quartered with integer truncation; e.g. a 10 px move
						// gives 2, and a 3 px move gives 0 and moves nothing.
						deltaY = (int) ((float) (deltaY) * ELASTICITY_COEFFICIENT);
						if (deltaY != 0) {
							overScrollDistance += deltaY;
							mScrollMode = OVERSCROLL_MODE;
							scrollDistance(-deltaY);
						}
					}
				}
				// touched outside the rectangle,so finish the action
				if (!contentBound.contains(pSceneTouchEvent.getX(),
						pSceneTouchEvent.getY())) {
					loosenAction();
				}

			} else if (pSceneTouchEvent.isActionUp()
					|| pSceneTouchEvent.isActionCancel()
					|| pSceneTouchEvent.isActionOutside()) {
				loosenAction();
			}
		}
		return true;
	}
	/**
	 * 手指释放的动作后的操作，包括不能越屏时回弹以及触发fling或者overorllscroll等
	 */
	private void loosenAction() {
		// Release logic runs once per drag; overScrollDistance is cleared only after
		// triggerOverOrFlingScroll has read its sign.
		if (mGrabbed) {
			mGrabbed = false;
			// 不能越屏后回弹
			if (!isOverScrollEnable && isOverScrolled()) {
				adjustListEntityPosition();
			}
			triggerOverOrFlingScroll();
		}
		overScrollDistance = 0;
		if (null != mVelocityTracker) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	private void triggerOverOrFlingScroll() {
		if (mScrollMode == OVERSCROLL_MODE) {
			// over scroll start
			if (isFillFull) {
				if (overScrollDistance < 0) {
					mScrollMode = SCROLL_TO_TOP_MODE;
				} else {
					mScrollMode = SCROLL_TO_BOTTOM_MODE;
				}
			} else {
				// 不满一页使之归位
				mScrollMode = SCROLL_TO_TOP_MODE;
			}
		} else if (mScrollMode == SCROLL_MODE) {
			// fling start

			mVelocityTracker.computeCurrentVelocity(SPEED,
					MINIMUM_FLING_VELOCITY * 3.6f);
			// Velocity is in pixels per second (1000 ms units), capped at 1800; only speeds above
			// 500 start a fling, anything slower leaves the list idle.
			int initialVelocity = (int) mVelocityTracker.getYVelocity();
			if (Math.abs(initialVelocity) > MINIMUM_FLING_VELOCITY) {

				mScrollMode = FLING_MODE;
				startFlingTime = AnimationUtils.currentAnimationTimeMillis();

				startFlingVelocity = initialVelocity;
			} else {
				mScrollMode = IDLE_MODE;
			}

		}
	}

	/**
	 * 列表向上或向下移动固定的距离
	 */
	private void scrollDistance(float pDistanceY) {
		itemGroup.setY(itemGroup.getY() + pDistanceY);
		// Items are recycled only during normal scrolling within bounds; during overscroll the set
		// of attached items stays unchanged.
		if (mScrollMode != OVERSCROLL_MODE && !isOverScrolled()) {
			scrapOrAppendItem(pDistanceY);
		}
	}

	/**
	 * 判断是否移动到底部，如果移动到底部，则继续配置位置
	 * 
	 * @param pDistanceY
	 *            上下移动的距离
	 */
	private void scrapOrAppendItem(float pDistanceY) {

		// Each call adds or removes at most one item at each end, depending on the sign of
		// pDistanceY.
		if (isScrollUp(pDistanceY)) {
			// 往上推动
			Entity lastItem = activeItems.get(activeItems.size() - 1);

			// 判断是否拉到底部
			if (contentBound.getBottomY()
					- (itemGroup.getY() + lastItem.getBottomY()) >= itemPadding) {
				// Once the gap below the last item reaches itemPadding, the next adapter position
				// is placed one padding below it; past the end of the data the index is restored
				// instead.
				mLastActivePosition++;
				if (mLastActivePosition > mAdapter.getCount() - 1) {
					mLastActivePosition -= 1;
				} else {
					final Entity newItem = obtainEntity(mLastActivePosition);
					newItem.setY(lastItem.getBottomY() + itemPadding);
					activeItems.add(newItem);
					if (!newItem.hasParent()) {
						itemGroup.attachChild(newItem);
					}
				}

			}

			// 把不显示的item回收
			Entity firstItem = activeItems.get(0);

			// An item whose bottom is above the top edge is fully hidden, so it is detached and
			// the first position advances.
			if (itemGroup.getY() + firstItem.getBottomY() < 0) {
				itemGroup.detachChild(firstItem);
				activeItems.remove(0);
				mFirstActivePosition++;
			}
		} else {
			// 往下拉动
			Entity firstItem = activeItems.get(0);

			// Mirrors the upward case: a gap above the first item brings in the previous position,
			// with its bottom one padding above.
			if (itemGroup.getY() + firstItem.getY() >= itemPadding) {
				mFirstActivePosition--;
				if (mFirstActivePosition < 0) {
					mFirstActivePosition++;
				} else {
					final Entity newItem = obtainEntity(mFirstActivePosition);
					newItem.setBottomPositionY(firstItem.getY() - itemPadding);
					activeItems.add(0, newItem);
					if (!newItem.hasParent()) {
						itemGroup.attachChild(newItem);
					}
				}
			}

			// 删除多余的item
			Entity lastItem = activeItems.get(activeItems.size() - 1);
			// An item whose top is below the view height is fully hidden and is dropped from the
			// end.
			if (itemGroup.getY() + lastItem.getY() > contentBound.getHeight()) {
				itemGroup.detachChild(lastItem);
				activeItems.remove(activeItems.size() - 1);
				mLastActivePosition--;
			}

		}

	}

	private Entity obtainEntity(int position) {

		final Entity item = mAdapter.getEntity(position, null);

		return item;
	}

	private boolean isScrollUp(float pDistanceY) {
		return pDistanceY < 0;
	}

	/**
	 * 判断第一个元素是否越过顶部
	 * 
	 * @return true表示顶部越界
	 */
	private boolean isOnTop() {
		// An empty list counts as being at the top, which also keeps isOverScrolled from reaching
		// isOnBottom's indexing.
		if (activeItems.size() <= 0) {
			return true;
		}
		// Only the first adapter item can overscroll the top, and only when its top sits below the
		// view's top edge.
		if (mFirstActivePosition == 0) {
			float y = itemGroup.getY();
			if (activeItems.get(0).getY() + y > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断最后一个元素是否越过底部
	 * 
	 * @return true表示底部越界
	 */
	private boolean isOnBottom() {
		// True only when the last adapter position is shown and its bottom lies above the view's
		// bottom.
		if (mLastActivePosition == mAdapter.getCount() - 1) {
			float y = itemGroup.getY();
			if (activeItems.get(activeItems.size() - 1).getBottomY() + y < contentBound
					.getBottomY()) {
				return true;
			}
		}
		return false;
	}
	/**
	 * 判断视图是否处于越界状态下
	 * 
	 * @return true为越界
	 */
	public boolean isOverScrolled() {
		return isOnTop() || isOnBottom();
	}

	/**
	 * 执行归位动作
	 */
	private void adjustListEntityPosition() {
		// At the top itemGroup returns to y 0; at the bottom it shifts so the last item's bottom
		// meets contentBound's bottom; a list shorter than the view always returns to y 0.
		if (isFillFull) {
			if (this.isOnTop()) {
				scrollDistance(-itemGroup.getY());
			} else if (this.isOnBottom()) {

				float dis = contentBound.getBottomY()
						- (activeItems.get(activeItems.size() - 1)
								.getBottomY() + itemGroup.getY());

				scrollDistance(dis);
			}
		} else {
			scrollDistance(-itemGroup.getY());
		}

	}

	public float getTimePassedFling() {
		// Milliseconds since the fling started, converted to seconds.
		return (AnimationUtils.currentAnimationTimeMillis() - startFlingTime) * 0.001f;
	}

	/**
	 * 执行fling效果
	 * 
	 * @param pStartVelocity
	 *            初始速度
	 * @param pSecondsElapsed
	 *            经过的秒数
	 */
	private void onFlingScroll(float pStartVelocity, float pSecondsElapsed) {
		if (mScrollMode == FLING_MODE) {
			float decelerationVelocity = mDeceleration * getTimePassedFling();
			float currentFlingVelocity;
			// Speed shrinks toward zero from either side and is clamped there instead of changing
			// sign; a positive velocity moves the list down.
			if (pStartVelocity > 0) {
				// 向下甩动
				currentFlingVelocity = pStartVelocity - decelerationVelocity;
				// 检测边界值
				if (currentFlingVelocity < 0.0f) {
					currentFlingVelocity = 0.0f;
				}
			} else {
				// 向上甩动
				currentFlingVelocity = pStartVelocity + decelerationVelocity;
				// 检测边界值
				if (currentFlingVelocity > 0.0f) {
					currentFlingVelocity = 0.0f;
				}
			}

			// 这是下一个时刻的移动距离
			float distance = currentFlingVelocity * pSecondsElapsed;

			if (isOverScrollEnable) {
				// With overscroll enabled, travel past an edge is quartered, and once the edge is
				// passed by more than 20 px the fling turns into a return motion.
				if (isOnTop()) {
					distance *= ELASTICITY_COEFFICIENT;
					float y = itemGroup.getY();
					if (activeItems.get(0).getY() + y > BACK_OVER_DISTANCE_FLING) {
						mScrollMode = SCROLL_TO_TOP_MODE;
					}
				} else if (isOnBottom()) {
					distance *= ELASTICITY_COEFFICIENT;
					float y = itemGroup.getY();
					if (activeItems.get(activeItems.size() - 1).getBottomY()
							+ y < contentBound.getBottomY()
							- BACK_OVER_DISTANCE_FLING) {
						mScrollMode = SCROLL_TO_BOTTOM_MODE;
					}
				}
			} else {
				// With overscroll disabled, the fling stops and the list snaps back at the edge.
				if (isOverScrolled()) {
					mScrollMode = IDLE_MODE;
					adjustListEntityPosition();
				}
			}
			scrollDistance(distance);

			// 移动距离为0时，fling已执行完毕
			if (Math.abs(distance) <= 0) {
				// A zero distance means the speed has been clamped to 0, so the fling is over.
				mScrollMode = IDLE_MODE;
			}
		}
	}

	/**
	 * 滚动到顶部或底部
	 * 
	 * @param pSecondsElapsed
	 *            经过的秒数
	 */
	private void onScrollToTopOrBottom(float pSecondsElapsed) {
		if (mScrollMode == SCROLL_TO_TOP_MODE) {
			// Moves a fixed 16 px per frame whatever pSecondsElapsed is; within 17 px of the edge
			// it stops and snaps the remaining distance.
			scrollDistance(-16);
			float y = itemGroup.getY();
			// 接近边界后归位
			if (activeItems.get(0).getY() + y <= 17f) {
				mScrollMode = IDLE_MODE;
				adjustListEntityPosition();
			}
		} else if (mScrollMode == SCROLL_TO_BOTTOM_MODE) {

			scrollDistance(16);
			float y = itemGroup.getY();
			if (activeItems.get(activeItems.size() - 1).getBottomY() + y >= contentBound
					.getBottomY() - 17f) {
				mScrollMode = IDLE_MODE;
				adjustListEntityPosition();
			}
		}
	}

	@Override
	public void onManagedDraw(GLState pGLState, Camera pCamera) {
		// Converts the list's corners from scene units to surface pixels so the scissor box
		// matches the on-screen area.
		final float cameraFactorX = (float) pCamera.getSurfaceWidth()
				/ (float) pCamera.getWidth();
		final float cameraFactorY = (float) pCamera.getSurfaceHeight()
				/ (float) pCamera.getHeight();
		// 绘制区域的左上角位置
		final float[] ltPosition = this.convertLocalToSceneCoordinates(0, 0);
		final float left = ltPosition[0] * cameraFactorX;
		final float top = ltPosition[1] * cameraFactorY;
		// 绘制区域的右下角位置
		final float[] tbPosition = this.convertLocalToSceneCoordinates(
				contentBound.getWidth(), contentBound.getHeight());
		final float right = tbPosition[0] * cameraFactorX;
		final float bottom = tbPosition[1] * cameraFactorY;
		final float realWidth = right - left;
		final float realHeight = bottom - top;

		pGLState.pushProjectionGLMatrix();

		final int[] previousScissorBox = new int[4];
		GLES20.glGetIntegerv(GLES20.GL_SCISSOR_BOX, previousScissorBox, 0);
		final boolean alreadyEnable = pGLState.enableScissorTest();

		// GL scissor coordinates start at the bottom-left, so the box's lower edge is the surface
		// height minus bottom.
		GLES20.glScissor(Math.round(left),
				Math.round(pCamera.getSurfaceHeight() - bottom),
				Math.round(realWidth), Math.round(realHeight));

		super.onManagedDraw(pGLState, pCamera);

		// Restores the previous scissor box, and disables the test only if this method enabled it,
		// so an enclosing clip keeps working.
		GLES20.glScissor(previousScissorBox[0], previousScissorBox[1],
				previousScissorBox[2], previousScissorBox[3]);
		if (!alreadyEnable) {
			pGLState.disableScissorTest();
		}

		pGLState.popProjectionGLMatrix();

	}

}
