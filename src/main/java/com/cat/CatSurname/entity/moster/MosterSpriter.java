/*
 * Shows a monster whose look and motion come from a Spriter scml skeleton picked by its integer
 * id. The constructor sets mId, loads the skeleton through getData, attaches a LinPlayerEntity,
 * picks the body sprite bg and then builds the blood strip. init places the monster vertically
 * against the layer horizon, using a different offset for each id. onInjured swaps in the
 * unarmored sprites once blood drops to half. setDie makes id 50 explode instead of dying
 * normally, and makes id 47 start a warning sequence that spawns monster 1005. The game-over flag
 * is held back from init until that spawn happens.
 */
package com.cat.CatSurname.entity.moster;

import com.syverix.spriter.Animation;
import com.syverix.spriter.Data;
import com.syverix.spriter.LinPlayerEntity;
import com.syverix.spriter.Mainline;
import com.syverix.spriter.Player;
import com.cat.CatSurname.entity.IBomb;
import com.cat.CatSurname.entity.data.MovingData;
import com.cat.CatSurname.entity.explosion.ExplodeBullet;
import com.cat.CatSurname.entity.moster.component.MosterStartIn;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.scene.gameLayout.BaseLayer;
import com.cat.CatSurname.scene.gamedata.GameFactory;
import com.cat.CatSurname.scene.gamedata.MosterInfo;
import com.cat.CatSurname.util.ConstantUtil;
import com.kk.entity.Entity;
import com.kk.entity.sprite.AnimatedSprite;

/**
 * 怪物通过scml来播放动画
 * 
 *
 */
public class MosterSpriter extends Moster implements IBomb {
    /**
     * The player.
     */
    private LinPlayerEntity player;
    /**
     * 是否已脱盔甲
     */
    private boolean isDisCorselet;

    /**
     * mId is assigned before intitSpriter because both the scml path and every sprite choice are
     * read from it.
     */
    public MosterSpriter(BaseLayer pLayer, String pName, float pId) {
        super(pLayer);
        mLayer = pLayer;
        mId = pId;
        mLayer = pLayer;
        mId = pId;
        intitSpriter();
        itinBloodStrip(pLayer);
    }

    private void intitSpriter() {
        int mosterId = (int) mId;
        Data data = getData();
        player = new LinPlayerEntity((MyBaseScene) getScene(), data, "");
        attachChild(player);
        setWrapSize();
        // "moster43" is the default body and stays for any id without its own branch below, such
        // as 43 and 44.
        bg = player.getSprite("moster43");
        // Ids 43 and 41 start already unarmored, while 42 and 44 only lose their armor later
        // through onInjured.
        if (mosterId == 43) {
            disCorselet();
        } else if (mosterId == 50) {
            bg = player.getSprite("moster50");
        } else if (mosterId == 41 || mosterId == 42) {
            bg = player.getSprite("moster41");
            // Each runner gets one hammer tile, drawn from ConstantUtil.random.nextInt(3) when it
            // is created.
            player.getSprite("Pic_Live_Runner_Hammer").setCurrentTileIndex(
                    ConstantUtil.random.nextInt(3));// 随机显示锤子

            if (mosterId == 41) {// 直接脱取盔甲
                disCorselet();
            }
        } else if (mosterId == 45) {
            bg = player.getSprite("moster45");
        } else if (mosterId == 46) {
            bg = player.getSprite("moster46");
            // Only id 46 gets the key-frame speed listener.
            shang2();
        } else if (mosterId == 47) {
            bg = player.getSprite("moster47");
        } else if (mosterId == 48) {
            bg = player.getSprite("moster48");
        } else if (mosterId == 49) {
            // Id 49 loads nan3.scml but reuses the "moster48" body sprite.
            bg = player.getSprite("moster48");
        }
    }

    protected void freezing() {
        super.freezing();
        // The shang2 listener only rewrites speed at the next mainline key change, so without this
        // the current speed would last until then.
        if ((int) mId == 46) {
            mMosterInfo.setSpeed(0.0f);
        }
    }

    /**
     * 按动画关键帧控制移动速度
     */
    private void shang2() {
        // Makes id 46 move in steps: keys 1 to 4 run at the original speed and every other key
        // stops it, so key 0 or key 5 gives speed 0. While frozen the speed is always 0.
        player.setPlayerListener(new Player.PlayerListener() {

            @Override
            public void preProcess(Player player) {
            }

            @Override
            public void postProcess(Player player) {
            }

            @Override
            public void mainlineKeyChanged(Mainline.Key prevKey, Mainline.Key newKey) {
                if (!onFreezing) {// 没有冰冻的时候
                    if (newKey.id >= 1 && newKey.id <= 4) {
                        mMosterInfo.setSpeed(mMosterInfo.getOriginalSpeed());
                    } else {
                        mMosterInfo.setSpeed(0f);
                    }
                } else {
                    mMosterInfo.setSpeed(0f);
                }
            }

            @Override
            public void animationFinished(Animation animation) {
            }

            @Override
            public void animationChanged(Animation oldAnim, Animation newAnim) {
            }
        });
    }

    public boolean onInjured(MovingData pData) {
        // The armor check runs after the base damage. For example, original blood 200 and blood
        // now 100 meets 100 >= 100 and strips the armor. The flag keeps this to a single time.
        boolean isDie = super.onInjured(pData);
        if (!isDisCorselet) {
            if (mMosterInfo.getOriginalBlood() * 0.5f >= mMosterInfo.getBlood()) {
                isDisCorselet = true;
                disCorselet();// 脱盔甲状态
            }
        }
        return isDie;
    }

    private void disCorselet() {
        int mosterId = (int) mId;
        // Tile index 1 is the unarmored frame. Ids 41 and 42 also switch the "moster41" body, ids
        // 43 and 44 change only the arms, and other ids change nothing.
        if (mosterId == 42 || mosterId == 41) {
            player.getSprite("Pic_Live_Runner_Lv1_Arm_L")
                    .setCurrentTileIndex(1);
            player.getSprite("Pic_Live_Runner_Lv1_Arm_R")
                    .setCurrentTileIndex(1);
            player.getSprite("moster41").setCurrentTileIndex(1);
        } else if (mosterId == 44 || mosterId == 43) {
            player.getSprite("Pic_Live_Ogre_Lv1_Arm_L")
                    .setCurrentTileIndex(1);
            player.getSprite("Pic_Live_Ogre_Lv1_Arm_R")
                    .setCurrentTileIndex(1);
        }
    }

    @Override
    public void setDie() {
        // Id 50 skips super.setDie: it marks itself dead, explodes, is taken out through the game
        // logic and then runs a range collision check centred on itself.
        if ((int) mId == 50) {
            this.isDie = true;
            makeExplosion50();
            mLayer.getGamelogic().putOutMoster(this);
            mLayer.getGamelogic().checkRangeCollides(this);
        } else {
            super.setDie();
            if ((int) mId == 47) {// 是大boss
                // The boss sequence runs after the normal death handling.
                makeMosterBoss();
            }
        }
    }

    protected void makeExplosion50() {
        ExplodeBullet explodeBullet = GameFactory.getInstance()
                .getExplodeBullet("Pic_Piece_Effect_Mine_Circle_Explode", 0);
        explodeBullet.setRotationCenter(explodeBullet.getCentreX(),
                explodeBullet.getCentreY());
        // The cast gives a whole-degree tilt from 0 to 44 about the explosion's own centre.
        explodeBullet.setRotation((int) (Math.random() * 45));
        // The explosion's centre is placed half its width to the right of the monster's centre,
        // level with the monster's bottom.
        explodeBullet.setCentrePosition(getCentreX() + explodeBullet.getWidthHalf(), getBottomY());
        mLayer.attachChild(explodeBullet);
    }

    protected float getMyPx(Moster moster) {
        float pX;
        // For the boss paired with the monster it spawns (1005), this monster's own x is used
        // instead of the superclass value.
        if ((int) mId == 47 && (int) moster.getMosterId() == 1005) {
            pX = getX();
        } else {
            pX = super.getMyPx(moster);
        }
        return pX;
    }

    /**
     * 出现bossmoster
     */
    private void makeMosterBoss() {
        // The warning sprite appears at the boss's x with its bottom on the horizon. When its
        // timer ends, monster 1005 is spawned and game over is allowed again.
        MosterStartIn startIn = new MosterStartIn(getX(), 0,
                "Pic_UI_Coming_Pumkin", getVertexBufferObjectManager());
        mLayer.attachChild(startIn);
        startIn.setBottomPositionY(mLayer.getHorizon());
        startIn.setPassInListener(new MosterStartIn.IInPutListener() {

            @Override
            public void passIn() {
                MosterSpriter.this.makeMoster(1005);
                mLayer.getGamelogic().setCanOver(true);// 结束
                mLayer.getGamelogic().setRunnig(true);
            }

        });
    }

    public void init(MosterInfo pMosterInfo) {
        super.init(pMosterInfo);
        // hurtRange 20 set here is added to the body size by getWidthRange and getHeightRange.
        mData = new MovingData(pMosterInfo.getSpeed(), 0,
                (int) mMosterInfo.getOriginalBlood(), 20.0f,
                (int) mMosterInfo.getMosterId());
        // The y position is horizon minus height plus an offset for each id; with horizon 400 and
        // height 100, id 50 gets 320 and the default case gets 305.
        float pY = mLayer.getHorizon() - getHeight() + 5;
        int mosterId = (int) mId;
        if (mosterId == 50) {
            pY = mLayer.getHorizon() - getHeight() + 20;
        } else if (mosterId == 41 || mosterId == 42) {
            pY = mLayer.getHorizon() - getHeight() + 2;
        } else if (mosterId == 45 || mosterId == 46 || mosterId == 47
                || mosterId == 48) {
            pY = mLayer.getHorizon() - getHeight() + 3;
        } else if (mosterId == 49) {// 在Py周围随机出现
            // Id 49 ignores the horizon and lands within 50 of the configured Py, on either side.
            pY = pMosterInfo.getPy() + ConstantUtil.random.nextFloat() * 100 - 50;
        } else if (mosterId == 43 || mosterId == 44) {
            pY = mLayer.getHorizon() - getHeight() + 35;
        }
        this.setPositionY(pY);
        if ((int) mId == 47) {
            // Game over stays blocked until makeMosterBoss's passIn sets it back to true.
            mLayer.getGamelogic().setCanOver(false);// 结束
        }
        makeMoster = true;
    }

    @Override
    public AnimatedSprite getBody() {
        return bg;
    }

    /**
     * 获取骨骼信息
     * 
     * @return
     */
    private Data getData() {
        // daguai.scml is the default for any id not listed, such as 43 and 44.
        int mosterId = (int) mId;
        String path = "anim/daguai.scml";
        if (mosterId == 50) {
            path = "anim/makeBomb.scml";
        } else if (mosterId == 41 || mosterId == 42) {
            path = "anim/xiaoguai.scml";
        } else if (mosterId == 45) {
            path = "anim/shang1.scml";
        } else if (mosterId == 46) {
            path = "anim/shang2.scml";
        } else if (mosterId == 47) {
            path = "anim/nan1.scml";
        } else if (mosterId == 48) {
            path = "anim/nan2.scml";
        } else if (mosterId == 49) {
            path = "anim/nan3.scml";
        }
        return ConstantUtil.getDataAnim(getActivity(), path);
    }

    /**
     * mData is only created in init, so these need init to have run first; a body 80 wide gives a
     * width range of 100.
     */
    public float getWidthRange() {
        return this.getBody().getWidth() + mData.hurtRange;
    }

    public float getHeightRange() {
        return this.getBody().getHeight() + mData.hurtRange;
    }

    public MovingData getMovingData() {
        return mData;
    }

    public boolean isDie() {
        return isDie;
    }

    public Entity getEntity() {
        return this;
    }

    public void makeCollides(Moster monster) {

    }

}
