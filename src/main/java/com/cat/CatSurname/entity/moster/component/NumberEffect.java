/*
 * Moves a damage number along a projectile path built from the MovingData fields V0, Sita and G,
 * then removes it after about 1.1 seconds. init must be called after the number is positioned,
 * because it records the starting centre that every later position is measured from.
 */
package com.cat.CatSurname.entity.moster.component;

import com.cat.CatSurname.component.NumberSprite;
import com.cat.CatSurname.entity.data.MovingData;
import com.kk.entity.scene.Scene;

/**
 * 数字效果
 * 
 *
 */
public class NumberEffect extends NumberSprite {
    public NumberEffect(Scene pScene, String texture, int number, int gap,
            MovingData data) {
        super(pScene, texture, number, gap);
        mData = data;
        setScaleCenter(getWidthHalf(), getHeightHalf());
        setWrapSize();
    }

    private float interval = 0.1f;// 时间间隔
    private float mTime;
    private float mRunTime;
    private MovingData mData;
    private float old_x, old_y;
    private int mAgain = 7;

    public void init() {
        old_x = getCentreX();
        old_y = getCentreY();
    }

    @Override
    public void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);

        mTime += pSecondsElapsed;
        mRunTime += pSecondsElapsed;
        // The first move waits until more than 0.1 seconds have passed; setting interval to 0 then
        // lets every later frame move.
        if (mTime > interval) {
            interval = 0f;
            // Time is scaled by mAgain (7). For V0 10, Sita 0 and run time 0.2, pX is 14, so the
            // centre sits 14 below the starting x.
            float pX = (float) (mData.V0 * Math.cos(mData.Sita) * mRunTime * mAgain);
            float pY = (float) (mData.V0 * Math.sin(mData.Sita) * mRunTime * mAgain - mData.G
                    * mRunTime * mAgain * mRunTime * mAgain / 2);
            setCentrePosition(old_x - pX, old_y - pY);

            if (mRunTime > 1.1f) {
                detachSelf();
            }

        }

    }
}
