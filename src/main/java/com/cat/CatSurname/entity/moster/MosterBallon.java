/*
 * Balloon monster that, once shot, drops its balloon and becomes a falling, spinning bomb, then
 * explodes when hit again. The first death (through setDie or the flagged isDie(Gamelogic) check)
 * awards score, moves the balloon from the monster list into the layer's role bombs, and calls
 * changeBomb. changeBomb strips the balloon group, rebases the body and calls init, which sets
 * isBomb and the launch point. From then on onManagedUpdate moves the body along a thrown arc each
 * frame. A second setDie, now with isBomb set, shows the explosion and removes it from the role
 * bombs.
 */
package com.cat.CatSurname.entity.moster;

import com.cat.CatSurname.entity.IBomb;
import com.cat.CatSurname.entity.data.MovingData;
import com.cat.CatSurname.entity.explosion.ExplodeBullet;
import com.cat.CatSurname.scene.gameLayout.BaseLayer;
import com.cat.CatSurname.scene.gameLayout.GameLayout;
import com.cat.CatSurname.scene.gameLayout.Gamelogic;
import com.cat.CatSurname.scene.gamedata.GameFactory;
import com.cat.CatSurname.util.ConstantUtil;
import com.cat.CatSurname.util.Lo;
import com.cat.CatSurname.util.MyAudio;
import com.cat.CatSurname.util.MyModifiers;
import com.kk.entity.Entity;
import com.kk.entity.shape.IShape;

/**
 * @Description: 气球
 */
public class MosterBallon extends Moster implements IBomb {

    private boolean isBomb;

    public MosterBallon(BaseLayer pLayer, String pName, float pId) {
        super(pLayer, pName, pId);
        onAction();
    }

    public void onAction() { // 气球的点晃动
        // Ids above 300 sway the balloon group and body separately, with the health bar centred
        // over the group; other ids only bob the body a couple of pixels.
        if (mId > 300) {
            mBloodStrip.setCentrePositionX(ballonGroup.getWidthHalf());
            bg.setRotationCenter(ballonGroup.getCentreX() + 10, 10);
            ballonGroup.setRotationCenter(ballonGroup.getCentreX(), 10);
            MyModifiers.getInstance().onBallonShake(ballonGroup, 1f, -3, 3);
            MyModifiers.getInstance().onBallonShake(bg, 1f, -8, 8);
        } else {
            bg.setRotationCenter(bg.getWidth(), bg.getHeight());
            MyModifiers.getInstance().onMoveShake(bg, 2f, bg.getY() + 2, bg.getY(), -4, 4);
        }
    }

    @Override
    public boolean isDie(Gamelogic gamelogic) {
        // The flag is cleared before it is returned, so the caller sees the monster as alive while
        // its body carries on as a bomb.
        if (isDie) { // 气球要爆炸的
            isDie = false;
            gamelogic.putOutMosterOnly(this); // 把包从列表中拿走
            gamelogic.putRoleBomb(this); // 把炸弹放入容器中备用
            changeBomb();
        }
        return isDie;
    }

    @Override
    public boolean collidesWith(IShape pOtherShape) {
        // A hit on either the body or the balloon, while it exists, counts as a collision.
        return bg.collidesWith(pOtherShape)|| (ballon!=null&&ballon.collidesWith(pOtherShape));
    }

    @Override
    public void makeCollides(Moster other) {

    }

    @Override
    public void setDie() {
        isDie = true;
        Lo.d(" mosterballon makeExplosion", " setDie"+mData.bombId);
        // isBomb is false until changeBomb has run, so the first kill converts and only the second
        // one explodes.
        if (isBomb) {
            makeExplosion();
            mLayer.putOutRoleBomb(this);
        } else {
            isDie = false;
            mLayer.getGamelogic().putOutMosterOnly(this); // 把包从列表中拿走
            mLayer.getGamelogic().putRoleBomb(this); // 把炸弹放入容器中备用
            changeBomb();
        }
    }

    /**
     * 改变为爆炸的样子
     */
    public void changeBomb() {
        // Bonus of 0 to 9, multiplied by 5 on the right half of the layer; a roll of 4 there adds
        // 20 to the monster's base score.
        int mScore=ConstantUtil.random.nextInt(10);
        if(getLeftX()>mLayer.getWidthHalf())
            mScore*=5;
        ((GameLayout) mLayer).getButtonLayout().addScore(mMosterInfo.getScore()+mScore);
        detachChild(ballonGroup);
        // The body's offset inside the group is moved onto the group itself, so the body stays
        // where it was on screen after being reset to 0,0.
        float pX = bg.getX();
        float pY = bg.getY();
        bg.setPosition(0, 0);
        setWrapSize();
        setPosition(getX() + pX, getY() + pY);
        // init must run after the repositioning, because it records the current centre as the
        // arc's starting point.
        init();
        bg.clearEntityModifiers();
        bg.setRotationCenter(bg.getWidthHalf(), bg.getHeightHalf());
        // Spin of 2 to 3.5 degrees added each frame, and a starting speed in the range -1 to 1.
        addRotate = (ConstantUtil.random.nextFloat() * 1.5f + 2);
        mData.V0 = (ConstantUtil.random.nextFloat() * 2-1);
    }


    @Override
    protected void makeExplosion() {
        ExplodeBullet mExplode = GameFactory.getInstance().getExplodeBullet("Pic_Piece_Effect_Mine_Circle_Explode", 0);
        mExplode.setRotationCenter(mExplode.getCentreX(), mExplode.getCentreY());
        mExplode.setRotation((int) (Math.random() * 45));
        // Places the blast half its own width to the right of the centre, level with the monster's
        // bottom edge.
        mExplode.setCentrePosition(getCentreX()+mExplode.getWidthHalf(), getBottomY());
        mLayer.attachChild(mExplode);
        MyAudio.getInstance().playSound("Effect_Ammo_Normal_Bomb.mp3");
    }

    /**
     * 增加旋转的速率
     */
    private float addRotate;

    @Override
    public float getWidthRange() {
        // The hurt area is the body size widened by hurtRange on each axis.
        return getBody().getWidth() + mData.hurtRange;
    }

    @Override
    public float getHeightRange() {
        return getBody().getHeight() + mData.hurtRange;
    }

    @Override
    public MovingData getMovingData() {
        return mData;
    }

    @Override
    public Entity getEntity() {
        return this;
    }

    @Override
    public boolean isDie() {
        return isDie;
    }

    /**
     * 单独调用，初始化
     */
    public void init() {
        old_x = getCentreX();
        old_y = getCentreY();
        isBomb = true;
    }

    private float old_x, old_y, moveTime;

    @Override
    public void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (isBomb) {
            moveTime += pSecondsElapsed;
            // Time is scaled by 4 horizontally and by 8 vertically. At t = 0.5 the gravity term is
            // G·4·4/2 = 8G, and both offsets are subtracted from the launch point.
            float pX = (float) (mData.V0 * Math.cos(mData.Sita) * moveTime * 4);
            float pY = (float) ((mData.V0 * Math.sin(mData.Sita) * moveTime * 8) - (mData.G * moveTime * 8 * moveTime * 8 / 2));
            setCentrePosition(old_x - pX, old_y - pY);
            float rotation = bg.getRotation() + addRotate;
            bg.setRotation(rotation);
        }
    }
}
