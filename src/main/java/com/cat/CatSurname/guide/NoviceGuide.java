/*
 * Tutorial dialog that dims the screen except for one rectangular hole described by a Range. Four
 * translucent black rectangles surround the hole, and an invisible rectangle over the hole takes
 * touches and calls the ClickListner on release. A looping finger sprite points at the hole's
 * bottom-right corner. setRange replaces the mask and hole for a new target and moves the finger
 * there. setFingerPosition and setTxtEntity reposition the finger and a text bubble with a girl
 * sprite beside it.
 */
package com.cat.CatSurname.guide;

import com.cat.CatSurname.dialog.MyDialog;
import com.cat.CatSurname.scene.MyBaseScene;
import com.kk.entity.IEntity;
import com.kk.entity.primitive.Rectangle;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.input.touch.TouchEvent;

import java.util.Vector;

// 新手引导
public class NoviceGuide extends MyDialog {

    public interface ClickListner {
        public void onClick();
    }

    private Finger finger;// 手指
    private AnimatedSprite girl;
    private boolean isHua;

    private Vector<IEntity> waitforDelete = new Vector<IEntity>();
    /**
     * Holds the current mask and hole rectangles, so setRange can hide them and disable their
     * touch handling.
     */
    private Vector<Rectangle> mGuideRects = new Vector<Rectangle>();
    private boolean noviceMargin = false;

    private TextEntity txtEntity;

    /**
     * Minimum vertical travel between press and release for the hole built in initView; the
     * default 0 lets any tap count.
     */
    private float mOffsetDistanceY = 0;
    /**
     * Scene Y of the last press on the hole.
     */
    private float mDownY = 0;

    private Range range;
    private ClickListner listener;

    /**
     * 新手引导
     *
     * @param pParentScene
     */
    public NoviceGuide(MyBaseScene pParentScene, Range r, ClickListner l) {
        super(pParentScene);
        range = r;
        listener = l;
        initView();
    }

    private void initView() {
        // With Range(100, 300, 200, 260) on a 480×800 dialog, this strip covers x 0–100 over the
        // full height. rect4 covers x 300–480 over the full height. rect2 and rect3 cover only the
        // hole's column, above y 200 and below y 260, so the four strips do not overlap.
        Rectangle rect1 = new Rectangle(0, 0, range.getmMinX(), getBottomY(), getVertexBufferObjectManager());
        mGuideRects.add(rect1);
        rect1.setColor(0, 0, 0, 0.6f);
        attachChild(rect1);

        Rectangle rect2 = new Rectangle(range.getmMinX(), 0, range.getmMaxX() - range.getmMinX(), range.getmMinY(),
                getVertexBufferObjectManager());
        rect2.setColor(0, 0, 0, 0.6f);
        attachChild(rect2);

        Rectangle rect3 = new Rectangle(range.getmMinX(), range.getmMaxY(), range.getmMaxX() - range.getmMinX(),
                getBottomY() - range.getmMaxY(), getVertexBufferObjectManager());
        rect3.setColor(0, 0, 0, 0.6f);
        attachChild(rect3);

        Rectangle rect4 = new Rectangle(range.getmMaxX(), 0, getRightX() - range.getmMaxX(), getBottomY(),
                getVertexBufferObjectManager());
        rect4.setColor(0, 0, 0, 0.6f);
        attachChild(rect4);
        mGuideRects.add(rect2);
        mGuideRects.add(rect3);
        mGuideRects.add(rect4);

        // Covers the hole exactly; alpha 0 hides it, but setIgnoreTouch(false) keeps it receiving
        // touches.
        Rectangle convexRect = new Rectangle(range.getmMinX(), range.getmMinY(), range.getmMaxX() - range.getmMinX(),
                range.getmMaxY() - range.getmMinY(), getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                float currentY = pSceneTouchEvent.getY();

                if (pSceneTouchEvent.isActionDown()) {
                    mDownY = currentY;
                } else if (pSceneTouchEvent.isActionUp()) {
                    // With an offset of 30, pressing at y 400 and releasing at y 420 moves only 20
                    // px, so no click happens. With the default 0 the test always passes.
                    if (Math.abs(mDownY - currentY) >= mOffsetDistanceY) {
                        if (null != listener)
                            listener.onClick();
                    }
                }

                return true;
            }

        };
        attachChild(convexRect);
        mGuideRects.add(convexRect);
        convexRect.setAlpha(0f);
        convexRect.setIgnoreTouch(false);

        // 引导界面
        finger = new Finger(convexRect.getRightX() + 10, convexRect.getBottomY() - 5, getScene());
        attachChild(finger.getFinger());
        // Each cycle moves 40 px right and 25 px down from the start, then back, taking 0.4 s each
        // way.
        finger.loopFinger(convexRect.getRightX() + 10, 50 + convexRect.getRightX(), convexRect.getBottomY() - 5, 20
                + convexRect.getBottomY(), 0.4f);
    }

    public void setRange(Range r, ClickListner l) {
        range = r;
        listener = l;

        // The old rectangles stay attached but are hidden and ignore touches; from now on the list
        // tracks only the new ones.
        for (Rectangle old : mGuideRects) {
            old.setVisible(false);
            old.setIgnoreTouch(true);
        }
        mGuideRects.clear();

        Rectangle rect1 = new Rectangle(0, 0, range.getmMinX(), getBottomY(), getVertexBufferObjectManager());
        rect1.setColor(0, 0, 0, 0.6f);
        attachChild(rect1);
        mGuideRects.add(rect1);

        Rectangle rect2 = new Rectangle(range.getmMinX(), 0, range.getmMaxX() - range.getmMinX(), range.getmMinY(),
                getVertexBufferObjectManager());
        rect2.setColor(0, 0, 0, 0.6f);
        attachChild(rect2);

        Rectangle rect3 = new Rectangle(range.getmMinX(), range.getmMaxY(), range.getmMaxX() - range.getmMinX(),
                getBottomY() - range.getmMaxY(), getVertexBufferObjectManager());
        rect3.setColor(0, 0, 0, 0.6f);
        attachChild(rect3);

        Rectangle rect4 = new Rectangle(range.getmMaxX(), 0, getRightX() - range.getmMaxX(), getBottomY(),
                getVertexBufferObjectManager());
        rect4.setColor(0, 0, 0, 0.6f);
        attachChild(rect4);
        mGuideRects.add(rect2);
        mGuideRects.add(rect3);
        mGuideRects.add(rect4);

        // Unlike the hole in initView, this handler fires on any release with no distance check,
        // so mOffsetDistanceY has no effect after setRange.
        Rectangle convexRect = new Rectangle(range.getmMinX(), range.getmMinY(), range.getmMaxX() - range.getmMinX(),
                range.getmMaxY() - range.getmMinY(), getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionUp()) {
                    listener.onClick();
                }
                return true;
            }

        };
        attachChild(convexRect);
        mGuideRects.add(convexRect);
        convexRect.setAlpha(0f);
        convexRect.setIgnoreTouch(false);

        finger.cleanMod();
        // Moves the finger to the new corner before the loop starts, so it does not jump from its
        // old spot.
        finger.getFinger().setPosition(convexRect.getRightX() + 10, convexRect.getBottomY() - 5);
        finger.loopFinger(convexRect.getRightX() + 10, convexRect.getRightX() + 50, convexRect.getBottomY() - 5, convexRect.getBottomY() + 20, 0.4f);

    }

    /**
     * When isHua is true, the finger slides one way for 1 s and pauses 0.4 s, repeating. Otherwise
     * it moves back and forth, taking 0.6 s each way.
     */
    public void setFingerPosition(boolean isHua, float fromX, float toX, float fromY, float toY) {

        finger.cleanMod();
        finger.getFinger().setPosition(fromX, fromY);
        if (isHua) {
            finger.loopFingerHua(fromX, toX, fromY, toY, 1f);
        } else {
            finger.loopFinger(fromX, toX, fromY, toY, 0.6f);
        }
    }

    public void setFingerVisible(boolean pVisible) {
        finger.getFinger().setVisible(pVisible);
    }

    public void setTxtEntity(float pX, float pY, float pGirl_Y, String txt) {

        // The bubble and girl are created on the first call only; later calls reuse them and
        // change only their position and text.
        if (txtEntity == null) {
            txtEntity = new TextEntity(getScene(), pX, pY, "guide_bg");

            girl = new AnimatedSprite(-40, 0, "girl", pVertexBufferObjectManager);
        }

        txtEntity.setPosition(pX, pY);
        txtEntity.updateText(txt);

        // Since the bubble scales from its top-left corner, pY plus its scaled height is the
        // bubble's bottom. The girl's top sits 25 px above that, shifted by pGirl_Y.
        girl.setY(txtEntity.getBlank().getHeightScaled() + pY - 25 + pGirl_Y);
        // Places the girl's right edge 50 px right of the bubble's left edge, so she overlaps it.
        girl.setRightPositionX(50 + pX);

        // Attaches both only when the bubble has no parent, so repeated calls do not attach them
        // twice.
        if (txtEntity.hasParent()) {

        } else {
            attachChild(girl);
            attachChild(txtEntity);

        }

    }

    public void onClose() {
        closeDialog(1);
    }

    /**
     * Affects only the hole built in the constructor; holes made by setRange ignore it.
     */
    public void setOffsetDistanceY(float pOffsetDistanceY) {
        mOffsetDistanceY = pOffsetDistanceY;
    }
}
