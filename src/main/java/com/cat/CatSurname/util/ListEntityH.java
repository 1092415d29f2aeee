/*
 * Horizontally scrolling list that lays out entities from a BaseAdapter inside a fixed viewport
 * and keeps only the items near the visible area attached. Touch events drive dragging, flinging
 * and elastic overscroll, and a per-frame update handler carries on fling and bounce-back motion
 * after release. Every move goes through scrollDistance, which shifts the inner item group and
 * appends or drops items at either end, keeping activeItems and the first and last adapter
 * positions in step. Drawing is clipped to the viewport with a GL scissor box.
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

public class ListEntityH extends EntityGroup implements
        ClickDetector.IClickDetectorListener {

    /**
     * Values of mScrollMode. Touch handling sets the drag, overscroll and fling modes, and the
     * update handler advances fling and bounce-back until the mode returns to idle.
     */
    private static final int IDLE_MODE = 0; 
    private static final int SCROLL_MODE = 1; 
    private static final int FLING_MODE = 2; 
    private static final int OVERSCROLL_MODE = 3; 
    private static final int SCROLL_TO_TOP_MODE = 4; 
    private static final int SCROLL_TO_BOTTOM_MODE = 5; 

    /**
     * Units for VelocityTracker in pixels per second; the tracker is capped at 1.8 times this, so
     * 1800 px/s.
     */
    private static final int SPEED = 1000; 
    private static final int TRIGGER_SCROLL_MINIMUM_DISTANCE_DEFAULT = 5;
    private static final int MINIMUM_FLING_VELOCITY = 300;
    /**
     * Share of finger or fling motion applied while past an end; a 20 px drag past the edge moves
     * the list 5 px.
     */
    private static final float ELASTICITY_COEFFICIENT = 0.25f;
    private static final int OVERSCROLL_MAX_HEIGHT = 200;
    private static final int BACK_OVER_DISTANCE_FLING = 20;

    public interface OnItemClickListener {
    	void onItemClick(Entity item);
    }

    private float itemPadding = 1; 

    private BaseAdapter mAdapter; 

    /**
     * Adapter indices of the rightmost and leftmost entries of activeItems; isOnTop and isOnBottom
     * compare them with the list's ends.
     */
    private int mLastActivePosition; 
    private int mFirstActivePosition; 
    /**
     * Fling slowdown in px/s per second; a 1389 px/s fling stops after one second.
     */
    private int mDeceleration = 1389;
    private float mLastMotionX;
    private int mScrollMode; 
    private int startFlingVelocity = 0; 
    private long startFlingTime = 0; 
    private VelocityTracker mVelocityTracker;
    /**
     * Sum of the scaled drag deltas applied past an end. Its sign tells which end was pulled:
     * negative at the start, positive at the end. It is reset on release and whenever a drag is
     * not past an end.
     */
    private int overScrollDistance; 
    private boolean isOverScrollEnable = true; 


    public boolean isOverScrollEnable() {
        return isOverScrollEnable;
    }

    public void setOverScrollEnable(boolean isOverScrollEnable) {
        this.isOverScrollEnable = isOverScrollEnable;
    }

    public float getItemPadding() {
        return itemPadding;
    }

    public void setItemPadding(float itemPadding) {
        this.itemPadding = itemPadding;
    }

    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Parent of every attached item. Scrolling changes only this group's X, so an item's on-screen
     * position is its X plus itemGroup.getX().
     */
    private EntityGroup itemGroup;

    private OnItemClickListener mOnItemClickListener;

    private ClickDetector mClickDetector;
    /**
     * Invisible rectangle matching the view size; used as the viewport for layout, end checks,
     * touch bounds and the scissor box.
     */
    private Rectangle contentBound; 

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(
            OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    public ListEntityH(float pWidth, float pHeight, Scene pScene) {
        this(0, 0, pWidth , pHeight , pScene);
    }

    /**
     * Adds the hidden viewport rectangle and the item group as children and registers the frame
     * handler that drives fling and bounce-back.
     */
    public ListEntityH(float pX, float pY, float pWidth, float pHeight,
            Scene pScene) {
        super(pX, pY, pWidth, pHeight,pScene);
        this.setIgnoreTouch(false);
        mClickDetector = new ClickDetector(120, this);
        contentBound = new Rectangle(0, 0, pWidth,
                pHeight, getVertexBufferObjectManager());
        contentBound.setVisible(false);
        contentBound.setIgnoreUpdate(true);
        this.attachChild(contentBound);
        itemGroup = new EntityGroup(getScene());
        this.attachChild(itemGroup);

        registerUpdateHandler(updateHandler);
        itemGroup.setIgnoreTouch(false);
    }



    /**
     * Each size setter also resizes contentBound, so layout, end checks and clipping follow the
     * new size.
     */
    @Override
    public void setWidth(float pWidth) {
        super.setWidth(pWidth);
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
     * Rebuilds from position 0 with the group back at X 0; a null adapter leaves everything
     * unchanged.
     */
    public void setAdapter(BaseAdapter pAdapter) {
        if (pAdapter != null) {
            this.mAdapter = pAdapter;
            itemGroup.detachChildren();
            mFirstActivePosition = 0;
            mLastActivePosition = 0;
            isFillFull = false;
            activeItems.clear();
            itemGroup.setX(0);
            initItems();
        }

    }

    /**
     * Attached items in left-to-right order, matching adapter positions mFirstActivePosition
     * through mLastActivePosition.
     */
    private List<Entity> activeItems = new ArrayList<Entity>();

    /**
     * Places items from X 0, each itemPadding after the previous one's scaled width, and stops
     * once one ends past the viewport's right edge, setting isFillFull. With padding 1, 100-wide
     * items and a 250-wide view, items land at 0, 101 and 202, and the third, ending at 302, ends
     * the loop.
     */
    private void initItems() {
        float spriteX = 0;

        int count = mAdapter.getCount();

        for (int i = 0; i < count; i++){
        	Entity item = (Entity) mAdapter.getEntity(
                    mLastActivePosition, null);
            if (item != null) {
                item.setPositionX(spriteX);
                this.itemGroup.attachChild(item);
                spriteX += this.itemPadding + item.getWidthScaled();
                activeItems.add(item);
                if (item.getRightX() > contentBound.getRightX()) {
                    isFillFull = true;
                    break;
                } 
                mLastActivePosition++;
                if (mLastActivePosition == mAdapter.getCount()) {
                    mLastActivePosition--;
                }
            }
        }
    }


    @Override
    public void onClick(ClickDetector pClickDetector, int pPointerID,
            float pSceneX, float pSceneY) {
        if (mOnItemClickListener != null) {
            for (Entity item : activeItems) {
                if (item.contains(pSceneX, pSceneY)) {
                    mOnItemClickListener.onItemClick(item);
                    break;
                }
            }
        }
    }

    /**
     * Set by a primary-pointer down and cleared on release; move events scroll only while it is
     * set.
     */
    boolean mGrabbed = false;

    /**
     * Only pointer 0 is handled; other pointers are consumed without effect. Each handled event
     * goes to the click detector and the velocity tracker before the scroll logic.
     */
    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
            final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        if (pSceneTouchEvent.getPointerID() != 0) {
            return true;
        }
        this.mClickDetector.onTouchEvent(pSceneTouchEvent);

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(pSceneTouchEvent.getMotionEvent());

        if (pSceneTouchEvent.isActionDown()) {
            // Do not interrupt the bounce back to the top or bottom
            if (mScrollMode == SCROLL_TO_TOP_MODE
                    || mScrollMode == SCROLL_TO_BOTTOM_MODE) {
                return true;
            }
            mScrollMode = IDLE_MODE;
            mGrabbed = true;
            mLastMotionX = pSceneTouchEvent.getX();
        } else if (pSceneTouchEvent.isActionMove()) {
            if (mGrabbed) {
                final float currentMotionXPosition = pSceneTouchEvent.getX();
                // Positive when the finger moves left; the list moves by the negated value, so
                // content follows the finger.
                int deltaMotionX = (int) (mLastMotionX - currentMotionXPosition);
                mLastMotionX = currentMotionXPosition;

                // Within the ends, steps of 5 px or less do not scroll. Because mLastMotionX has
                // already advanced, they are not carried into the next step.
                if (!isOverScrolled()) { 
                    if (Math.abs(deltaMotionX) > TRIGGER_SCROLL_MINIMUM_DISTANCE_DEFAULT) {
                        mScrollMode = SCROLL_MODE;
                        scrollDistance(-deltaMotionX);
                    }
                    overScrollDistance = 0;
                } else if(isOverScrollEnable) { 
                    // Once 200 px of overscroll has built up, further drag in the same direction
                    // is zeroed, while drag back toward the content still applies.
                    if (Math.abs(overScrollDistance) >= OVERSCROLL_MAX_HEIGHT
                            && overScrollDistance * deltaMotionX > 0) {
                        deltaMotionX = 0;
                    }
                    // The int cast truncates, so a 3 px step past an end scales to 0 and moves
                    // nothing.
                    deltaMotionX = (int) (deltaMotionX * (ELASTICITY_COEFFICIENT));
                    if (deltaMotionX != 0) {
                        overScrollDistance += deltaMotionX;
                        mScrollMode = OVERSCROLL_MODE;
                        scrollDistance(-deltaMotionX);
                    }
                }
            }

            // Dragging out of the viewport ends the gesture as if the finger were lifted.
            if (!contentBound.contains(pSceneTouchEvent.getX(),
                    pSceneTouchEvent.getY())) {
                loosenAction();
            }
        } else if (pSceneTouchEvent.isActionUp()
                || pSceneTouchEvent.isActionCancel()
                || pSceneTouchEvent.isActionOutside()) {
            loosenAction();
        }
        return true;
    }

    /**
     * Chooses the follow-up motion and then resets the overscroll sum and the tracker; the resets
     * must come after triggerOverOrFlingScroll, which reads both. Outside a drag it only resets.
     */
    private void loosenAction() {
        if (mGrabbed) {
            mGrabbed = false;
            if(!isOverScrollEnable && isOverScrolled())//判斷是否在頂部或者底部
            	adjustListEntityPosition();
            triggerOverOrFlingScroll();
        }
        overScrollDistance = 0;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * An overscroll release bounces back toward the end that was pulled, or toward the start when
     * the items do not fill the view. A drag release flings when the speed exceeds 300 px/s and
     * goes idle otherwise.
     */
    private void triggerOverOrFlingScroll() {
        if (mScrollMode == OVERSCROLL_MODE) {
            if (isFillFull) {
                if (overScrollDistance < 0) {
                    mScrollMode = SCROLL_TO_TOP_MODE;
                } else {
                    mScrollMode = SCROLL_TO_BOTTOM_MODE;
                }
            } else {
                mScrollMode = SCROLL_TO_TOP_MODE;
            }
        } else if (mScrollMode == SCROLL_MODE) {
            mVelocityTracker.computeCurrentVelocity(SPEED,
                    (float) (SPEED * 1.8)); 
            // Positive when the finger moved right, the same sign scrollDistance uses, so the
            // fling continues the drag's direction.
            int initialVelocity = (int) mVelocityTracker.getXVelocity(); 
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
     * Item recycling is skipped while overscrolling or at an end, so no items are added or dropped
     * there.
     */
    private void scrollDistance(float pDistanceX) {
        this.itemGroup.setX(itemGroup.getX() + pDistanceX);
        if (mScrollMode != OVERSCROLL_MODE && !isOverScrolled())
            this.scrapOrAppendItem(pDistanceX);
    }

    /**
     * A negative distance moves content left. A gap of at least itemPadding at the right edge
     * pulls in the next adapter item, and a first item wholly left of 0 is detached; a positive
     * distance mirrors this at the left. At most one item is added and one dropped per call.
     * Example: viewport right 400, group X -50, last item right 440: 400 - 390 = 10 ≥ 1, so the
     * next item goes at 441.
     */
    private void scrapOrAppendItem(float pDistanceX) {
        if (this.isScrollUp(pDistanceX)) {
            Entity lastItem = activeItems.get(activeItems.size() - 1);
            if(contentBound.getRightX() - (this.itemGroup.getX() + lastItem.getRightX()) >= this.itemPadding) {
                mLastActivePosition++;
                if (mLastActivePosition > mAdapter.getCount() - 1) {
                    mLastActivePosition--;
                } else {
                    Entity newItem = obtainEntity(mLastActivePosition);
                    newItem.setX(lastItem.getRightX() + this.itemPadding);
                    activeItems.add(newItem);
                    if (!newItem.hasParent()) {
                        itemGroup.attachChild(newItem);
                    }
                }
            }

            Entity fristItem = activeItems.get(0);
            if (this.itemGroup.getX() + fristItem.getRightX() < 0) {
                this.itemGroup.detachChild(fristItem);
                activeItems.remove(0);
                mFirstActivePosition++;
            }
        } else {
        	Entity fristItem = activeItems.get(0);
            if(this.itemGroup.getX() + fristItem.getX() >= this.itemPadding) { 
                mFirstActivePosition--;
                if (mFirstActivePosition < 0) {
                    mFirstActivePosition++;
                } else {
                    Entity newItem = obtainEntity(mFirstActivePosition);
                    // Puts the new item's right edge itemPadding before the current first item,
                    // the same spacing used going forward.
                    newItem.setRightPositionX(fristItem.getX() - (this.itemPadding));
                    activeItems.add(0, newItem); 
                    if (!newItem.hasParent()) {
                        itemGroup.attachChild(newItem);
                    }
                }
            }

            Entity lastItem = activeItems.get(activeItems.size() - 1);
            if (itemGroup.getX() + lastItem.getX() > contentBound.getWidth()) {
                itemGroup.detachChild(lastItem);
                activeItems.remove(activeItems.size() - 1);
                mLastActivePosition--;
            }
        }
    }

    private Entity obtainEntity(int position) {
        Entity entity = (Entity) mAdapter.getEntity(position, null);
        return entity;
    }

    private boolean isScrollUp(float pDistanceY) {
        return pDistanceY < 0;
    }

    /**
     * True with no items, or when position 0 is active and its left edge sits right of the
     * viewport's left edge.
     */
    private boolean isOnTop() {
        if (activeItems.size() <= 0) {
            return true;
        }
        if (mFirstActivePosition == 0) {
            float x = itemGroup.getX();
            Entity firstEntity = activeItems.get(0);
            if (firstEntity.getX() + x > 0) { 
                return true;
            }
        }
        return false;
    }

    /**
     * True when the last adapter item is active and its right edge sits left of the viewport's
     * right edge.
     */
    private boolean isOnBottom() {
        if (mLastActivePosition == mAdapter.getCount() - 1) {
            float x = itemGroup.getX();
            Entity lastEntity = activeItems.get(activeItems.size() - 1);

            if (lastEntity.getRightX() + x < contentBound.getRightX()) { 

                return true;
            }
        }
        return false;
    }
    

    public boolean isOverScrolled() {
        return isOnTop() || isOnBottom();
    }
    
    /**
     * Snaps to the nearest end: the group back to X 0 at the start, or the last item's right edge
     * onto the viewport's right edge at the end. A list that does not fill the view always returns
     * to X 0.
     */
    private void adjustListEntityPosition() {
        if (isFillFull) {
            if (isOnTop()) {
                scrollDistance(-itemGroup.getX());
            } else if (isOnBottom()) { 
                float dis  = contentBound.getRightX()
                        - (activeItems.get(activeItems.size() - 1).getRightX() + itemGroup
                                .getX());
                scrollDistance(dis);
            }
        } else {
            scrollDistance(-itemGroup.getX());
        }
    }
    
    
    public float getTimePassedFling() {
        return (AnimationUtils.currentAnimationTimeMillis() - startFlingTime) * (0.001f);
    }

    /**
     * Skipped when there are no items, because both steps read activeItems by index.
     */
    private IUpdateHandler updateHandler = new IUpdateHandler() {
        
        @Override
        public void reset() {

        }

        @Override
        public void onUpdate(float pSecondsElapsed) {
        	if (activeItems.size() > 0) {
                onFlingScroll(startFlingVelocity, pSecondsElapsed);
                onScrollToTopOrBottom(pSecondsElapsed);
            }
        }
    };

    /**
     * Speed falls linearly toward zero at mDeceleration and keeps its sign; each frame moves speed
     * times frame time. A 1389 px/s fling runs at 694.5 px/s after 0.5 s and moves about 11 px in
     * a 16 ms frame.
     */
    private void onFlingScroll(float pStartVelocity, float pSecondsElapsed) {
        if (mScrollMode == FLING_MODE) {
            final float timePassedFling = getTimePassedFling();
            float currentFlingVelocity;
            final float deceleration = mDeceleration * timePassedFling;
            if (pStartVelocity > 0) { 
                currentFlingVelocity = pStartVelocity - deceleration;
                if (currentFlingVelocity < 0) {
                    currentFlingVelocity = 0;
                }
            } else { 
                currentFlingVelocity = pStartVelocity + deceleration;
                if (currentFlingVelocity > 0) {
                    currentFlingVelocity = 0;
                }
            }
            float currentPixelsFlung = currentFlingVelocity
                    * pSecondsElapsed;
            // Past an end, fling motion is cut to a quarter, and more than 20 px past hands over
            // to bounce-back. With overscroll off, the list snaps to the end and stops.
            if(isOverScrollEnable) {
                if (isOnTop()) {
                    currentPixelsFlung *= ELASTICITY_COEFFICIENT;
                    float x = itemGroup.getX();
                    Entity firstEntity = activeItems.get(0);
                    if (firstEntity.getX() + x > BACK_OVER_DISTANCE_FLING) { 
                        mScrollMode = SCROLL_TO_TOP_MODE;
                    }
                } else if(isOnBottom()) {
                    currentPixelsFlung *= ELASTICITY_COEFFICIENT;
                    float x = itemGroup.getX();
                    Entity lastEntity = activeItems.get(activeItems.size() - 1);
                    if (lastEntity.getRightX() + x < contentBound.getRightX() - BACK_OVER_DISTANCE_FLING) { 
                        mScrollMode = SCROLL_TO_BOTTOM_MODE;
                    }
                }
            } else {
                if(isOverScrolled()) {
                    mScrollMode = IDLE_MODE;
                    adjustListEntityPosition();
                    currentPixelsFlung = 0;
                }
            }
            scrollDistance(currentPixelsFlung);
            final float absMotionVelocity = Math.abs(currentPixelsFlung);
            if (absMotionVelocity <= 0) {
                mScrollMode = IDLE_MODE;
            }
        }
    }

    /**
     * Bounce-back moves 16 px per frame whatever the frame time, until the end edge is within 17
     * px of the viewport edge, then snaps exactly.
     */
    private void onScrollToTopOrBottom(float pSecondsElapsed) {
        if (mScrollMode == SCROLL_TO_TOP_MODE) {
            scrollDistance(-16); 

            float x = itemGroup.getX();
            Entity firstEntity = activeItems.get(0);
            if (firstEntity.getX() + x <= BACK_OVER_DISTANCE_FLING - 3) {
                mScrollMode = IDLE_MODE;
                adjustListEntityPosition();
            }
        } else if (mScrollMode == SCROLL_TO_BOTTOM_MODE) {
            scrollDistance(16);
            float x = itemGroup.getX();
            Entity lastEntity = activeItems.get(activeItems.size() - 1);
            if (lastEntity.getRightX() + x >= contentBound.getRightX() - BACK_OVER_DISTANCE_FLING + 3) {
                mScrollMode = IDLE_MODE;
                adjustListEntityPosition();
            }
        }
    }

    /**
     * False means all items fit, so a release from overscroll always bounces toward the start.
     */
    private boolean isFillFull = false;

    /**
     * Its two local corners are turned into scene coordinates and scaled to surface pixels. GL
     * scissor Y counts from the bottom, hence surface height minus bottom. The previous box is
     * restored after the children draw, and the test is disabled only when the returned flag is
     * false.
     */
    @Override
    public void onManagedDraw(GLState pGLState, Camera pCamera) {
        float cameraScaleFactorX = pCamera.getSurfaceWidth()
                / pCamera.getWidth();
        float cameraScaleFactorY = pCamera.getSurfaceHeight()
                / pCamera.getHeight();

        float[] lt = convertLocalToSceneCoordinates(0, 0);
        float left = lt[0] * cameraScaleFactorX;
        float top = lt[1] * cameraScaleFactorY;
        float[] rb = convertLocalToSceneCoordinates(contentBound.getWidth(),
                contentBound.getHeight());
        float right = rb[0] * cameraScaleFactorX;
        float bottom = rb[1] * cameraScaleFactorY;
        float realWidth = right - left;
        float realHeight = bottom - top;
        pGLState.pushProjectionGLMatrix();
        final int[] previousScissorBox = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_SCISSOR_BOX, previousScissorBox, 0);
        final boolean alreadyEnable = pGLState.enableScissorTest();
        GLES20.glScissor(Math.round(left),
                Math.round(pCamera.getSurfaceHeight() - bottom),
                Math.round(realWidth), Math.round(realHeight));
        super.onManagedDraw(pGLState, pCamera);
        GLES20.glScissor(previousScissorBox[0], previousScissorBox[1],
                previousScissorBox[2], previousScissorBox[3]);
        if (!alreadyEnable) {
            pGLState.disableScissorTest();
        }
        pGLState.popProjectionGLMatrix();
    }

}
