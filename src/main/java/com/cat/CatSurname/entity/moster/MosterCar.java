/*
 * Vehicle monster with its own body and wheel set-up, chosen by id. Ids 1003, 1002, 12 and 13 get
 * a wheel and a body shake, and 12 and 13 pick one of two wheel images at random. init resets the
 * motion data to zeros for each spawn. On death, before the base death, it spawns 3 or 4 monsters
 * picked at random from listMoster, and getMyPx lines them up from the car's X.
 */
package com.cat.CatSurname.entity.moster;

import com.cat.CatSurname.entity.data.MovingData;
import com.cat.CatSurname.scene.gameLayout.BaseLayer;
import com.cat.CatSurname.scene.gamedata.MosterInfo;
import com.cat.CatSurname.util.ConstantUtil;
import com.cat.CatSurname.util.Lo;
import com.cat.CatSurname.util.MyModifiers;
import com.kk.entity.sprite.AnimatedSprite;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 车的类
 */
public class MosterCar extends Moster {
    /**
     * X positions handed out to spawned monsters. Each getMyPx call appends one, and the list is
     * cleared before each death's spawns.
     */
    private List<Float> listPx = new ArrayList<>();

    public MosterCar(BaseLayer pLayer, String pName, float pId) {
        super(pLayer, pName, pId);
    }

    @Override
    protected void addBallon(String pName) {
        Lo.d("addBallon", "pName:" + pName);
        bg = new AnimatedSprite(0, 0, pName, getVertexBufferObjectManager());
        attachChild(bg);
        setWrapSize();

        // Ids not covered by any branch get only the body and no wheel.
        if ((int) mId == 1003) {
            wheelRes_big = "mosterWheel" + (int) mId;
            wheel = new AnimatedSprite(0, 0, wheelRes_big, getVertexBufferObjectManager());
            wheel.setRotationCenter(wheel.getWidthHalf(), wheel.getHeightHalf());
            wheel.setPosition(89f, 147f);
            attachChild(wheel);
            MyModifiers.getInstance().onVehicleShakeUpDown(bg);
        } else if ((int) mId == 12 || (int) mId == 13) {
            if (new Random().nextInt(2) == 0) {
                wheelRes = "Large_IronWheel";
            } else
                wheelRes = "Big_Wheel";
            wheel = new AnimatedSprite(0, 0, wheelRes, getVertexBufferObjectManager());
            wheel.setRotationCenter(wheel.getWidthHalf(), wheel.getHeightHalf());
            attachChild(wheel);
            wheel.setCentrePositionX(bg.getLeftX() + 37);
            wheel.setBottomPositionY(bg.getBottomY());
            MyModifiers.getInstance().onVehicleShakeUpDown(bg);// 汽车震动
        } else if ((int) mId == 1002) {
            wheelRes_big = "LargeWheel";
            wheel = new AnimatedSprite(0, 0, wheelRes_big, getVertexBufferObjectManager());
            wheel.setRotationCenter(wheel.getWidthHalf(), wheel.getHeightHalf());
            wheel.setCentrePositionX(bg.getRightX() - 90);
            wheel.setBottomPositionY(bg.getBottomY() - 3);
            attachChild(wheel);
            MyModifiers.getInstance().onVehicleShakeUpDown(bg);// 汽车震动
        }
    }

    @Override
    public void init(MosterInfo pMosterInfo) {

        super.init(pMosterInfo);

        // Motion data starts all zero, keyed by the monster id; only the id is taken from the
        // info.
        mData = new MovingData(0, 0, 0, 0, (int) pMosterInfo.getMosterId());
    }

    @Override
    public void setDie() {
        makeMosterCount();
        super.setDie();
    }

    /**
     * 死掉之后生成怪兽
     */
    private void makeMosterCount() {
        listPx.clear();
        // An empty listMoster means no spawns at all. Otherwise ids are drawn with repetition, so
        // one type can appear several times.
        int size = listMoster.size();
        if (size > 0) {
            int count = ConstantUtil.random.nextInt(2) + 3;
            for (int i = 0; i < count; i++) {
                float mosterId = listMoster.get(ConstantUtil.random.nextInt(size));
                makeMoster(mosterId);
            }
        }
    }

    @Override
    protected float getMyPx(Moster moster) {
        float pX;
        // The first spawn takes the car's X, and each later one takes the previous X plus half the
        // new monster's height, ±5. Car X 300 and a monster 60 tall give 300, then 325 to 335.
        if (listPx.size() > 0) {
            pX = listPx.get(listPx.size() - 1)
                    + moster.getHeightHalf()+ConstantUtil.random.nextFloat()*10-5;
            listPx.add(pX);
        } else {
            pX = getX();
            listPx.add(pX);
        }
        return pX;
    }
}
