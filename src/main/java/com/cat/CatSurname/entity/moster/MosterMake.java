/*
 * Monster that explodes when it dies and hurts what is around it. setDie shows the blast and
 * sound, removes the monster from the list, and then passes itself as a bomb to the range
 * collision check. The bomb's reach is its body size plus hurtRange on each axis, taken from the
 * shared motion data. Touching other monsters has no effect, since makeCollides does nothing.
 */
package com.cat.CatSurname.entity.moster;

import com.cat.CatSurname.entity.IBomb;
import com.cat.CatSurname.entity.data.MovingData;
import com.cat.CatSurname.entity.explosion.ExplodeBullet;
import com.cat.CatSurname.scene.gameLayout.BaseLayer;
import com.cat.CatSurname.scene.gamedata.GameFactory;
import com.cat.CatSurname.util.MyAudio;
import com.kk.entity.Entity;

/**
 * @ClassName: MosterMake
 * @Description: 会爆炸的怪兽
 */
public class MosterMake extends Moster implements IBomb {

    public MosterMake(BaseLayer pLayer, String pName, int pId) {
        super(pLayer, pName, pId);
    }

    @Override
    public boolean isDie() {
        return isDie;
    }

    @Override
    public void makeCollides(Moster other) {

    }

    @Override
    public void setDie() {
        isDie = true;
        makeExplosion();
        mLayer.getGamelogic().putOutMoster(this);
        // Runs after the monster has been removed from the list, so the range check works on what
        // remains around it.
        mLayer.getGamelogic().checkRangeCollides(this);
    }

    @Override
    protected void makeExplosion() {
        ExplodeBullet mExplode = GameFactory.getInstance().getExplodeBullet("Pic_Piece_Effect_Mine_Circle_Explode", 0);
        mExplode.setRotationCenter(mExplode.getCentreX(), mExplode.getCentreY());
        mExplode.setRotation((int) (Math.random() * 45));
        // Blast centred half its width to the right of the monster, at its bottom edge, with a
        // random tilt of 0 to 44 degrees.
        mExplode.setCentrePosition(getCentreX() + mExplode.getWidthHalf(), getBottomY());
        mLayer.attachChild(mExplode);
        MyAudio.getInstance().playSound("Effect_Ammo_Normal_Bomb.mp3");
    }

    @Override
    public float getWidthRange() {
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
}
