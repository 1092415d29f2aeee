/*
 * The boss is a car-type monster whose look depends on its id. Id 1006 is assembled from six wheel
 * sprites, a cover and an animated head, while id 1004 gets a single wheel. Each update,
 * actionWheel rolls all six parts of id 1006 by the horizontal distance moved, and other ids fall
 * back to the car's own wheel handling. Death only explodes and removes the boss, because it
 * replaces the car's death and skips the car's monster spawning. Monsters it spawns appear at the
 * layer's right edge.
 */
package com.cat.CatSurname.entity.moster;

import com.syverix.spriter.LinPlayerEntity;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.scene.gameLayout.BaseLayer;
import com.kk.entity.sprite.AnimatedSprite;

/**
 * @Description: 大怪兽
 */
public class MosterBoss extends MosterCar {

    private boolean hasChangeGap;
    private AnimatedSprite wheelFront_little, wheelBehind_little, wheelMiddle_little;
    private AnimatedSprite wheelFront, wheelBehind, wheelMiddle;

    public MosterBoss(BaseLayer pLayer, String pName, float pId) {
        super(pLayer, pName, pId);
        if ((int) mId == 1006) {
            addSprite();
        } else if ((int)mId == 1004){
            wheel = new AnimatedSprite(0, 0, "Pic_Live_TutorialBoss_Lv1_Wheel", getVertexBufferObjectManager());
            wheel.setRotationCenter(wheel.getWidthHalf(), wheel.getHeightHalf());
            // The wheel is fixed 337 pixels along the body and rests on the body's bottom edge.
            wheel.setCentrePositionX(bg.getX() + 337);
            wheel.setBottomPositionY(bg.getBottomY());
            attachChild(wheel);
        }
        isAction = true;
    }

    /**
     * 拼凑怪兽
     */
    private void addSprite() {
        // Shifts the body 10 pixels so the wheel sprites at fixed offsets line up under it.
        bg.setX(10);
        wheelFront_little = new AnimatedSprite(0, 182, "Live_Boss_Nian_Wheel3", getVertexBufferObjectManager());
        attachChild(wheelFront_little);
        wheelBehind_little = new AnimatedSprite(63, 182, "Live_Boss_Nian_Wheel3", getVertexBufferObjectManager());
        attachChild(wheelBehind_little);
        wheelMiddle_little = new AnimatedSprite(185, 182, "Live_Boss_Nian_Wheel3", getVertexBufferObjectManager());
        attachChild(wheelMiddle_little);

        wheelFront = new AnimatedSprite(9, 150, "Live_Boss_Nian_Wheel2", getVertexBufferObjectManager());
        attachChild(wheelFront);
        wheelBehind = new AnimatedSprite(194, 150, "Live_Boss_Nian_Wheel2", getVertexBufferObjectManager());
        attachChild(wheelBehind);

        wheelMiddle = new AnimatedSprite(58, 76.5f, "Live_Boss_Nian_Wheel1", getVertexBufferObjectManager());
        attachChild(wheelMiddle);

        AnimatedSprite cover = new AnimatedSprite(86.5f, 34, "Live_Boss_Nian_Wheel_Cover", getVertexBufferObjectManager());
        attachChild(cover);

        // The size is wrapped before the head is attached, and the head is then placed up and to
        // the left of the frame.
        setWrapSize();
        LinPlayerEntity  hear;
        hear = new LinPlayerEntity((MyBaseScene) getScene(), "long", "");
        attachChild(hear);
        hear.setPosition(-85,-85);
    }

    @Override
    protected void actionWheel() {
        if ((int) mId == 1006) {
            // Distance moved since the last call, positive when moving left. old_x is refreshed
            // afterwards, so each call turns the wheels only by the latest step.
            float pX = old_x - getCentreX();
            turn(wheelFront_little, pX);
            turn(wheelBehind_little, pX);
            turn(wheelMiddle_little, pX);
            turn(wheelFront, pX);
            turn(wheelBehind, pX);
            turn(wheelMiddle, pX);
            old_x = getCentreX();
        } else
            super.actionWheel();

    }

    @Override
    protected void makeMosterAction() {
        super.makeMosterAction();
        // Checked on every action, after the base class has rolled a new 4-9 s timeGap. While blood
        // is under half of the original, that gap is cut to 3/4, e.g. 8 → 6.
        if (!hasChangeGap && mMosterInfo.getBlood() * 2 < mMosterInfo.getOriginalBlood()) {
            timeGap = timeGap * 3 / 4;
        }
    }

    @Override
    public void setDie() {
        isDie = true;
        makeExplosion();
        mLayer.getGamelogic().putOutMoster(this);
    }

    @Override
    protected float getMyPx(Moster moster) {
        // Spawned monsters always start at the layer's right edge, whatever their size.
        float pX =mLayer.getWidth();
        return pX;
    }
}
