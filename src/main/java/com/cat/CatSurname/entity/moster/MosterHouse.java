/*
 * House monster that drops from above the screen and lands with a shake. It then opens a clipped
 * door and spawns monsters through it in timed waves. init places the house at a random X near the
 * spawn point, just above the top edge. intPutAction drops it each frame until it reaches the
 * ground, then starts the repeating timer that opens and closes the door. setMakeMoster animates
 * the door over totalNum steps and, once the animation finishes, sets makeMoster to the new state.
 * makeMosterAction then spawns one monster per gap.
 */
package com.cat.CatSurname.entity.moster;

import com.cat.CatSurname.component.ITimerEachCallback;
import com.cat.CatSurname.component.OrientationEntityGroup;
import com.cat.CatSurname.component.TimerEachHandler;
import com.cat.CatSurname.entity.data.MovingData;
import com.cat.CatSurname.scene.gameLayout.BaseLayer;
import com.cat.CatSurname.scene.gameLayout.GameLayout;
import com.cat.CatSurname.scene.gamedata.MosterInfo;
import com.cat.CatSurname.util.ConstantUtil;
import com.cat.CatSurname.util.MyAudio;
import com.kk.engine.handler.timer.TimerHandler;
import com.kk.entity.sprite.AnimatedSprite;

/**
 * @Description: 房子怪兽，落地后开门生成怪兽，控制开门、关门的动画
 */
public class MosterHouse extends Moster {

    private int inputNum; // 生成怪兽的序号
    /**
     * Door offset per house variant, picked by the id modulo 50 as computed in initSprite.
     */
    private float[][] position = { { 50, 87 }, { 59, 93 }, { 49, 117 }}; // 门的位置
    private final String doorName = "mosterDoor"; // 门的名字
    private boolean isPutEffect;
    private boolean actionDelay;
    private final int totalNum = 20; // 动作分割的份数
    private TimerEachHandler openHandler;
    private float doorHeight, eachHeight;
    private OrientationEntityGroup  door;

    public MosterHouse(BaseLayer pLayer, String pName, float pId) {
        super(pLayer, pName, pId);
        initSprite();
    }

    /**
     * 初始化图
     */
    private void initSprite() {
        AnimatedSprite cover = new AnimatedSprite(0, 0, doorName + (int) mId, getVertexBufferObjectManager());
        doorHeight =  cover.getHeight();
        door = new OrientationEntityGroup(cover.getWidth(), doorHeight, getScene());
        door.attachChild(cover);
        // With clipping on, shrinking the group's height hides the lower part of the cover, which
        // reads as the door opening.
        door.setClippingEnabled(true);
        attachChild( door);

        // Ids 51, 52 and 53 map to rows 0, 1 and 2; any id whose remainder modulo 50 is not 1 to 3
        // has no row.
        int index = (int) mId % 50 - 1;
        door.setPosition(position[index][0], position[index][1]);

        // A door 80 tall over 20 steps moves 4 pixels per step.
        eachHeight = doorHeight / (float) totalNum;
    }

    /**
     * 初始化每次进入屏幕的 参数
     *
     * @param pMosterInfo
     */
    @Override
    public void init(MosterInfo pMosterInfo) {
        super.init(pMosterInfo);
        mData = new MovingData(0.0d, 0.0d, 0, 0, (int) pMosterInfo.getMosterId());
        float pX = pMosterInfo.getPx();
        // X is the info's spawn point plus 0 to 100, and the bottom starts 10 pixels above the top
        // edge so the fall begins off screen.
        setX(pX + ConstantUtil.random.nextFloat()*100);
        setBottomPositionY(-10);
        // 给执行动作的初始设置
        old_y = (float) (getCentreY());
        isAction = true;
        isPutEffect = false;
    }

    @Override
    protected void makeMosterAction() {// 生成小怪兽
        // Spawns the chosen monster, waits its time minus one, then picks a random next index.
        // With an empty list nothing spawns and the index stays 0.
        if (inputNum < listMoster.size()) {
            float i = listMoster.get(inputNum);
            timeGap = makeMoster(i).getTime() - 1;// 从下一个 的时间
            inputNum = ConstantUtil.random.nextInt(listMoster.size());
        } else {
            inputNum = 0;
        }
    }

    /**
     * 模拟掉落
     */
    @Override
    protected void intPutAction() {
        float pY = (float) ((mData.V0 * Math.sin(mData.Sita) * moveTime * 5) - (mData.G * moveTime * 8
                * moveTime * 8 / 2));
        setCentrePosition(old_x, old_y - pY);
        // The landing effect fires once, when the bottom first reaches the horizon; isPutEffect is
        // reset in init for the next spawn.
        if (!isPutEffect && getBottomY() >= mLayer.getHorizon()) {
            isPutEffect = true;
            ((GameLayout) mLayer).intPutEffect(this);
        }
        // Final resting line: 24 pixels below the horizon, or 5 above it for id 53.
        float horizon = 24;
        if ((int) mId == 53)
            horizon = -5;
        if (getBottomY() >= mLayer.getHorizon() + horizon) {
            MyAudio.getInstance().playSound("Effect_Ammo_IronBall_Hit_4.mp3");
            setBottomPositionY(mLayer.getHorizon() + horizon);
            isAction = false;
            ((GameLayout) mLayer).getRole().setState(1, 2);
            mLayer.shake(20);
            TimerEachHandler makeHandler = new TimerEachHandler(18, 18, true, new ITimerEachCallback() {

                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    setMakeMoster(true);
                }

                @Override
                public void onTimeEachPassed(TimerHandler pTimerHandler, float eachTime, int number) {
                    // At step 14 spawning is switched off straight away and the door starts
                    // closing. When the whole timer passes, the door opens again.
                    if (number == 14) {
                        makeMoster = false;
                        setMakeMoster(false);
                    }
                }
            });
            registerUpdateHandler(makeHandler);
            // Opens the door at once on landing, without waiting for the first timer cycle.
            setMakeMoster(true);
        }
    }

    @Override
    protected float getMyPx(Moster moster) {
    	// Spawned monsters are centred horizontally on the house.
    	return getCentreX()-moster.getWidthHalf();
    }

    /**
     * @param isMake
     *            设置怪兽开门 关门
     */
    public void setMakeMoster(boolean isMake) {
        actionDelay = isMake;
        // One handler serves both directions. It reads actionDelay at each step, so a reset after
        // changing the flag replays the animation the other way.
        if (openHandler == null) {
            openHandler = new TimerEachHandler(1, totalNum, new ITimerEachCallback() {

                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    // Spawning turns on or off only after the door animation ends, and timeGap 0
                    // makes the first spawn come right away.
                    makeMoster = actionDelay;
                    timeGap = 0;
                }

                @Override
                public void onTimeEachPassed(TimerHandler pTimerHandler, float eachTime, int number) {
                    if (actionDelay) {
                        // Opening: step 5 of a door 80 tall leaves 80 − 5·4 = 60 visible. Closing
                        // grows it back by the same amount.
                        actionDoor(doorHeight - number * eachHeight);
                    } else {
                        actionDoor(number * eachHeight);
                    }
                }
            });
            registerUpdateHandler(openHandler);
        } else {
            openHandler.reset();
        }
    }

    /**
     * 设置门的高度
     * */
    private void actionDoor(float pHeight) {
        door.setHeight(pHeight);
    }
}
