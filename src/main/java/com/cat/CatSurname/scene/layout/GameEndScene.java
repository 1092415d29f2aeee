/*
 * Shows the result screen after a round: it reads the GameOverData passed under "overdata", builds
 * the layout, works out and stores the gold and gem rewards, then counts the score up on a timer.
 * loadSceneRes runs loadRes, then initSprite, which computes mTotal, calls onMyData and
 * saveLevelInfo and starts onTotalScore, so the reward fields are set before anything displays
 * them. The count-up, or a quick double tap, ends in onEndResult, which reveals the rewards,
 * stars, guide and unlock tips and sets isBack to enable the back key. The bottom buttons either
 * open dialogs or spend a heart and start GameScene once the heart animation finishes.
 */
package com.cat.CatSurname.scene.layout;

import android.view.KeyEvent;

import com.cat.CatSurname.component.BaseButton;
import com.cat.CatSurname.component.ITimerEachCallback;
import com.cat.CatSurname.component.NumberSprite;
import com.cat.CatSurname.component.ScaleButton;
import com.cat.CatSurname.component.TimerEachHandler;
import com.cat.CatSurname.data.GameOverData;
import com.cat.CatSurname.data.MyGoods;
import com.cat.CatSurname.entity.level.LevelItem;
import com.cat.CatSurname.entity.role.Role;
import com.cat.CatSurname.guide.NoviceGuide;
import com.cat.CatSurname.guide.Range;
import com.cat.CatSurname.scene.GameScene;
import com.cat.CatSurname.scene.MenuScene;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.scene.dialog.ArticleDialog;
import com.cat.CatSurname.scene.dialog.ChallengeTicketDialog;
import com.cat.CatSurname.scene.dialog.MysteryDialog;
import com.cat.CatSurname.scene.dialog.OverflowDialog;
import com.cat.CatSurname.scene.dialog.TipsDialog;
import com.cat.CatSurname.scene.dialog.TreasureDialog;
import com.cat.CatSurname.util.ConstantUtil;
import com.cat.CatSurname.util.Lo;
import com.cat.CatSurname.util.MyAudio;
import com.cat.CatSurname.util.MyModifiers;
import com.cat.CatSurname.util.SQLHelper;
import com.cat.CatSurname.util.TextManager;
import com.kk.content.SceneBundle;
import com.kk.engine.handler.timer.TimerHandler;
import com.kk.entity.IEntity;
import com.kk.entity.modifier.IEntityModifier;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.sprite.ButtonSprite;
import com.kk.entity.text.Text;
import com.kk.input.touch.TouchEvent;
import com.kk.res.RegionRes;
import com.kk.util.modifier.IModifier;
import com.kk.util.modifier.ease.EaseCubicInOut;
import com.umeng.analytics.game.UMGameAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameEndScene extends MyBaseScene {
    /**
     * Level number taken from overData; onButRight uses it to pick the next level and onButMiddle
     * uses it to replay.
     */
    public int currentLevel = 1;
    private Random random = new Random();
    /**
     * Index into ConstantUtil.BT_TEXTURE for the right bottom button. initSprite sets it to 3 in
     * every case except a type 1 win with a level other than -1, and onButRight checks for 2 to
     * choose between "next level" and the treasure dialog.
     */
    private int butRes = 2;
    /**
     * Texture name prefix; the ground info's background id is appended to it, so the background
     * matches the round that was played.
     */
    private String nameRes = "scenebg";

    @Override
    protected void loadSceneRes(SceneBundle bundle) {
        // The scene depends on this extra being present; every later step reads overData.
        overData = (GameOverData) bundle.getObjectExtra("overdata");
        currentLevel = overData.getLevel();
        loadRes();
        initSprite();
        onSceneResume();
    }

    private void loadRes() {
        // Loads each menu texture from assets, pausing 50 ms after each one, so this blocks for
        // about 50 ms per entry in ConstantUtil.menuRes.
        for (int i = 0; i < ConstantUtil.menuRes.length; i++) {
            RegionRes.loadTexturesFromAssets(ConstantUtil.menuRes[i]);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSceneCreate(SceneBundle bundle) {
        super.onSceneCreate(bundle);
    }

    private AnimatedSprite end_bg;
    private AnimatedSprite end_frame1;
    private AnimatedSprite end_ico_best;
    private Text score_Text;
    private String word;
    private AnimatedSprite but_word;
    private ScaleButton but_startmerchant;
    private ScaleButton iconGift;
    private Role role;
    private EndBtGroud endBtGroud;
    private int oldRoleId;
    private int oldBatteryId;
    private int oldBombId;

    private AnimatedSprite cracker1;
    private AnimatedSprite cracker2;

    private NoviceGuide noviceGuide;
    private LevelItem levelItem;

    private void initSprite() {
        Lo.d("GameEndScene", "msg:" + nameRes
                + overData.getGroundInfo().getBgId());
        // The background is bottom-aligned to the scene, and the ground strip below is placed at
        // 150 past the scene height.
        AnimatedSprite bg = new AnimatedSprite(0, 0, nameRes
                + overData.getGroundInfo().getBgId(),
                pVertexBufferObjectManager);
        bg.setBottomPositionY(getBottomY());
        attachChild(bg);

        String groundRes = "groundDown" + overData.getGroundInfo().getGroundDownId();

        AnimatedSprite groundbg = new AnimatedSprite(0, 0, groundRes, getVertexBufferObjectManager());
        groundbg.setBottomPositionY(getHeight() + 150);
        attachChild(groundbg);

        float pX = groundbg.getWidth();
        int count = groundbg.getTileCount();
        // Adds three more copies of the ground strip, each starting at the previous copy's right
        // edge and using a random tile frame from 0 to count-1. The result is four tiles side by
        // side that vary in look.
        for (int i = 1; i < 4; i++) {
            AnimatedSprite groundbg2 = new AnimatedSprite(0, 0, groundRes, getVertexBufferObjectManager());
            groundbg2.setCentrePositionY(groundbg.getCentreY());
            groundbg2.setX(pX);
            pX = groundbg2.getRightX();
            groundbg2.setCurrentTileIndex(random.nextInt(count));
            attachChild(groundbg2);
        }

        end_bg = new AnimatedSprite(0, 0, "end_bg",
                getVertexBufferObjectManager());
        end_bg.setLeftPositionX(bg.getLeftX() + 60);
        end_bg.setCentrePositionY(getHeightHalf() - 10);
        attachChild(end_bg);

        AnimatedSprite end_frame2 = new AnimatedSprite(0, 0, "end_frame2",
                getVertexBufferObjectManager());
        end_frame2.setCentrePositionX(end_bg.getCentreX());
        end_frame2.setBottomPositionY(end_bg.getBottomY() - 20);
        attachChild(end_frame2);
        // The level item shows level index overData.getLevel() - 1. It stays hidden until
        // onEndResult, which makes it visible only for type 1 rounds with a level other than -1.
        levelItem = new LevelItem(this, overData.getLevel() - 1, 1);

        levelItem.setLeftPositionX(end_bg.getRightX() - 10);
        levelItem.setCentrePositionY(end_bg.getCentreY());

        levelItem.setStarRankAnimation(overData.getStar());
        levelItem.isMyPass();
        levelItem.setVisible(false);
        attachChild(levelItem);


        // Picks the title texture by round type and result: type 1 win or fail, type 3 endless,
        // and any other type the challenge win or fail.
        if (overData.getType() == 1) {
            if (overData.isWin()) {
                word = "end_word_success";
            } else {
                word = "end_word_fail";
            }
        } else if (overData.getType() == 3) {
            word = "end_word_endless";
        } else {
            if (overData.isWin()) {
                word = "end_word_challenge_success";
            } else {
                word = "end_word_challenge_fail";
            }
        }

        AnimatedSprite end_word_success = new AnimatedSprite(0, 0, word,
                getVertexBufferObjectManager());
        end_word_success.setCentrePositionX(end_bg.getCentreX());
        end_word_success.setTopPositionY(end_bg.getTopY() + 20);
        attachChild(end_word_success);

        // The back button and its label start hidden; onGoldMessage shows them once the count-up
        // is done.
        word_back = new ScaleButton(0, 0, "comm_button1",
                pVertexBufferObjectManager);
        word_back
                .setCentrePositionX(end_bg.getCentreX());
        word_back.setBottomPositionY(getHeight() - 10);
        word_back.setVisible(false);
        attachChild(word_back);
        word_back.setOnClickListener(listener);

        but_word = new AnimatedSprite(0, 0, "comm_button_word_back",
                pVertexBufferObjectManager);
        but_word.setCentrePosition(word_back.getCentreX(),
                word_back.getCentreY());
        but_word.setVisible(false);
        attachChild(but_word);

        // Keeps the equipped role, battery and bomb ids so onResetRole can tell when they have
        // changed and rebuild the figure.
        MyGoods mMyGoods = getActivity().getMyGoods();
        oldRoleId = mMyGoods.getRoleId();
        oldBatteryId = mMyGoods.getBatteryId();
        oldBombId = mMyGoods.getBombId();
        role = new Role(this, null, new int[]{mMyGoods.getRoleId(),
                mMyGoods.getBatteryId(), mMyGoods.getBombId()});
        role.setRightPositionX(getWidth() - 86);
        role.setBottomPositionY(getHeight() - 160);
        role.setVisible(false);
        attachChild(role);
        role.resetRole();


        // Applies the role's addPerformance percentage to the raw score and truncates. For
        // example, a score of 10000 with addPerformance 20 gives 10000 * 1.2 = 12000.
        mTotal = (int) (overData.getScore() * (1 + 0.01 * role.getRoledData().addPerformance));

        mStone = overData.getStone();

        if (overData.getType() == 1) {
            if (overData.isWin()) {
                // On a type 1 win, odd role ids play "win1" and even ids play "win2".
                if (role.getRoleIds()[0] % 2 == 1) {
                    role.setAnimation("win1");
                } else {
                    role.setAnimation("win2");
                }
            } else {
                role.setAnimation("lose");
                butRes = 3;
            }
        } else if (overData.getType() == 3) {
            role.setAnimation("win2");
            // Endless rounds compare mTotal with the stored best. A higher score is saved,
            // newRecord is set for the reward and icon logic, and endless_score is updated so the
            // text shows the new best.
            endless_score = SQLHelper.mySql.getIntData("history_endless_score");
            if (mTotal > endless_score) {// 最高分数
                SQLHelper.mySql.setData("history_endless_score", mTotal);
                newRecord = true;
                endless_score = mTotal;
            }
            butRes = 3;
        } else {
            if (overData.isWin()) {
                role.setAnimation("win1");
            } else {
                role.setAnimation("lose");
            }
            butRes = 3;
        }
        if (overData.getLevel() == -1) {
            // 夺宝
            mTotal = 110000 + mTotal + ConstantUtil.random.nextInt(100);
            mStone = ConstantUtil.random.nextInt(10) + 10;
            butRes = 3;
            butMiddleRes = 4;
        } else {
            butMiddleRes = 1;
        }
        // 底下的按钮
        endBtGroud = new EndBtGroud(this, new String[]{
                ConstantUtil.BT_TEXTURE[0], ConstantUtil.BT_TEXTURE[butMiddleRes],
                ConstantUtil.BT_TEXTURE[butRes]}, iEndBtListener);
        // The button group is centred under the role and stays hidden until onGoldMessage.
        endBtGroud.setCentrePositionX(role.getCentreX());
        endBtGroud.setTopPositionY(role.getBottomY() - 10);
        endBtGroud.setVisible(false);
        attachChild(endBtGroud);

        // 换皮礼包按钮
        iconGift = new ScaleButton(0, 0, "iconGift3",
                pVertexBufferObjectManager);
        iconGift.setLeftPositionX(end_bg.getRightX() - 5);
        iconGift.setBottomPositionY(getBottomY() - 20);
        iconGift.setVisible(false);
        attachChild(iconGift);
        iconGift.setOnClickListener(listener);

        // 开店按钮
        but_startmerchant = new ScaleButton(0, 0, "comm_button1",
                pVertexBufferObjectManager);
        but_startmerchant.setCentrePositionX(endBtGroud.getCentreX());
        but_startmerchant.setBottomPositionY(getHeight() - 10);
        but_startmerchant.setVisible(false);
        attachChild(but_startmerchant);
        but_startmerchant.setOnClickListener(listener);

        startmerchant_word = new AnimatedSprite(0, 0,
                "comm_button_word_startmerchant",
                pVertexBufferObjectManager);
        startmerchant_word.setCentrePosition(but_startmerchant.getCentreX(),
                but_startmerchant.getCentreY());
        startmerchant_word.setVisible(false);
        attachChild(startmerchant_word);

        end_frame1 = new AnimatedSprite(0, 0, "end_frame1",
                getVertexBufferObjectManager());
        end_frame1.setCentrePositionX(end_bg.getCentreX());
        end_frame1.setTopPositionY(end_word_success.getBottomY() + 30);
        end_frame1.setVisible(false);
        attachChild(end_frame1);

        end_ico_best = new AnimatedSprite(0, 0, "end_ico_best",
                getVertexBufferObjectManager());
        end_ico_best.setRightPositionX(end_bg.getRightX() - 15);
        end_ico_best.setTopPositionY(end_word_success.getBottomY() + 10);
        end_ico_best.setVisible(false);
        attachChild(end_ico_best);

        score_Text = new Text(0, 0,
                TextManager.getTextManager().getFont20(), "分数", 20,
                getVertexBufferObjectManager());
        score_Text.setCentrePositionX(end_bg.getCentreX());
        score_Text.setCentrePositionY(end_frame1.getCentreY());
        score_Text.setColor(0.46274510f, 0.45882352f, 0.72549018f);
        score_Text.setVisible(false);
        attachChild(score_Text);

        // For endless rounds the score label shows the stored best and stays hidden until
        // onGoldMessage. For other rounds the plain label is visible at once.
        if (overData.getType() == 3) {
            score_Text.setText("历史最高分：" + endless_score);
            score_Text.setCentrePositionX(end_bg.getCentreX());
        } else {
            score_Text.setVisible(true);
        }

        // The total score NumberSprite starts at 0 and is updated by the count-up ticks and by
        // onEndResult. It is re-centred after each update because the digit count changes its
        // width.
        totalScore = new NumberSprite(this, "number7", 0, -4);
        totalScore.setCentrePositionX(score_Text.getCentreX());
        totalScore.setTopPositionY(score_Text.getBottomY() + 10);
        totalScore.setScale(false);
        attachChild(totalScore);


        newRecord_Text = new Text(0, 0,
                TextManager.getTextManager().getFont22(), "刷新记录奖励",
                getVertexBufferObjectManager());
        newRecord_Text.setLeftPositionX(end_bg.getLeftX() + 65);
        newRecord_Text.setBottomPositionY(end_bg.getBottomY() - 40);
        newRecord_Text.setColor(0.46274510f, 0.45882352f, 0.72549018f);
        newRecord_Text.setVisible(false);
        attachChild(newRecord_Text);

        AnimatedSprite newRecord_coin = new AnimatedSprite(0, 0,
                "comm_ico_coin", pVertexBufferObjectManager);
        newRecord_coin.setSize(newRecord_coin.getWidth() * 0.6f,
                newRecord_coin.getHeight() * 0.6f);
        // The record bonus number sits right of its label with a small coin icon as its unit. Both
        // stay hidden unless it is an endless round with a new record.
        newRecordText = new NumberSprite(this, "number3", 0, 0);
        newRecordText.setUnit(newRecord_coin, true, -3);
        newRecordText.setCentrePositionY(newRecord_Text.getCentreY());
        newRecordText.setLeftPositionX(newRecord_Text.getRightX());
        newRecordText.setVisible(false);
        attachChild(newRecordText);

        Text VIPAddition = new Text(0, 0,
                TextManager.getTextManager().getFont22(), "VIP金币加成",
                getVertexBufferObjectManager());
        VIPAddition.setLeftPositionX(end_bg.getLeftX() + 65);
        VIPAddition.setBottomPositionY(newRecord_Text.getTopY() - 10);
        VIPAddition.setColor(0.46274510f, 0.45882352f, 0.72549018f);
        attachChild(VIPAddition);

        AnimatedSprite comm_ico_coin = new AnimatedSprite(0, 0,
                "comm_ico_coin", pVertexBufferObjectManager);
        comm_ico_coin.setSize(comm_ico_coin.getWidth() * 0.6f,
                comm_ico_coin.getHeight() * 0.6f);
        VIPText = new NumberSprite(this, "number3", 0, 0);
        VIPText.setUnit(comm_ico_coin, true, -3);
        VIPText.setCentrePositionY(VIPAddition.getCentreY());
        VIPText.setLeftPositionX(VIPAddition.getRightX());
        VIPText.setVisible(false);
        attachChild(VIPText);


        Text getGold = new Text(0, 0,
                TextManager.getTextManager().getFont22(), "获得金币",
                getVertexBufferObjectManager());
        getGold.setLeftPositionX(end_bg.getLeftX() + 65);
        getGold.setBottomPositionY(VIPAddition.getTopY() - 10);
        getGold.setColor(0.46274510f, 0.45882352f, 0.72549018f);
        attachChild(getGold);

        AnimatedSprite getGold_coin = new AnimatedSprite(0, 0,
                "comm_ico_coin", pVertexBufferObjectManager);
        getGold_coin.setSize(getGold_coin.getWidth() * 0.6f,
                getGold_coin.getHeight() * 0.6f);
        getGoldText = new NumberSprite(this, "number3", 0, 0);
        getGoldText.setUnit(getGold_coin, true, -3);
        getGoldText.setCentrePositionY(getGold.getCentreY());
        // The gold and gem numbers are aligned to the VIP label's right edge, not to their own
        // labels, so all three value columns line up.
        getGoldText.setLeftPositionX(VIPAddition.getRightX());
        getGoldText.setVisible(false);
        attachChild(getGoldText);

        Text getGem = new Text(0, 0,
                TextManager.getTextManager().getFont22(), "获得宝石",
                getVertexBufferObjectManager());
        getGem.setLeftPositionX(end_bg.getLeftX() + 65);
        getGem.setBottomPositionY(getGold.getTopY() - 10);
        getGem.setColor(0.46274510f, 0.45882352f, 0.72549018f);
        attachChild(getGem);

        AnimatedSprite getGem_coin = new AnimatedSprite(0, 0,
                "comm_ico_diamond",
                pVertexBufferObjectManager);
        getGem_coin.setSize(getGem_coin.getWidth() * 0.6f,
                getGem_coin.getHeight() * 0.6f);
        getGemText = new NumberSprite(this, "number3", 0, 0);
        getGemText.setUnit(getGem_coin, true, -3);
        getGemText.setCentrePositionY(getGem.getCentreY());
        getGemText.setLeftPositionX(VIPAddition.getRightX());
        getGemText.setVisible(false);
        attachChild(getGemText);

        initHud();

        // 放烟花
        cracker1 = new AnimatedSprite(0, 0, "game_ani_firecracker1",
                getVertexBufferObjectManager());
        cracker1.setVisible(false);
        attachChild(cracker1);
        cracker2 = new AnimatedSprite(0, 0, "game_ani_firecracker2",
                getVertexBufferObjectManager());
        cracker2.setVisible(false);
        attachChild(cracker2);

        // Rewards are computed and written to storage here, before the count-up starts. A player
        // who leaves early still keeps them.
        onMyData();

        // 存储和升级
        saveLevelInfo();
        // Starts the count-up in a new thread. For a score of 0 or less this calls onEndResult at
        // once; otherwise it registers a timer handler on the scene.
        new Thread() {
            @Override
            public void run() {
                onTotalScore(mTotal);
            }
        }.start();
    }

    /**
     * 提示
     */
    private void onTips() {
        // Each branch first checks a stored flag and sets it, so an unlock or message dialog
        // appears only the first time that win happens. The else-if chain lets at most one branch
        // run per round.
        if (overData.getType() == 1 && overData.isWin()
                && overData.getLevel() == 1) {
            if (!SQLHelper.mySql.getBoolean("isbuy", "412")) {
                SQLHelper.mySql.setBoolean("isbuy", "412", true);
                SQLHelper.mySql.setInt("grade", "412", 1);// 给一级
                ConstantUtil.saveBuy(412);
                ConstantUtil.saveBuy(419);
                actionTipsDialog("恭喜主人，成功解锁“冰弹”技能。", "icon_technical2");
            }
        } else if (overData.getType() == 1 && overData.isWin()
                && overData.getLevel() == 3) {
            if (!SQLHelper.mySql.getBoolean("isbuy", "411")) {
                SQLHelper.mySql.setBoolean("isbuy", "411", true);
                SQLHelper.mySql.setInt("grade", "411", 1);// 给一级
                ConstantUtil.saveBuy(411);
                actionTipsDialog("恭喜主人，成功解锁“滚球”技能。", "icon_technical1");
            }
        } else if (overData.getType() == 1 && overData.isWin()
                && overData.getLevel() == 6) {
            if (!SQLHelper.mySql.getBoolean("isbuy", "413")) {
                SQLHelper.mySql.setBoolean("isbuy", "413", true);
                SQLHelper.mySql.setInt("grade", "413", 1);// 给一级
                ConstantUtil.saveBuy(413);
                ConstantUtil.saveBuy(418);
                ConstantUtil.saveBuy(414);
                ConstantUtil.saveBuy(415);
                actionTipsDialog("恭喜主人，成功解锁“黑盒子”技能。", "icon_technical3");
            }
        } else if (overData.getType() == 1 && overData.isWin()
                && overData.getLevel() == 15) {
            if (!SQLHelper.mySql
                    .getBoolean("open_endless")) {
                SQLHelper.mySql.setBoolean("open_endless",
                        true);
                actionTipsDialog("恭喜主人，可以去打无尽模式了。");
            }
        } else if (overData.getType() == 2 && overData.isWin()
                && overData.getLevel() <= 1002 && overData.getLevel() >= 1000) {
            if (!SQLHelper.mySql.getBoolean("isbuy", "416")) {
                SQLHelper.mySql.setBoolean("isbuy", "416", true);
                SQLHelper.mySql.setInt("grade", "416", 1);// 给一级
                ConstantUtil.saveBuy(416);
                actionTipsDialog("恭喜主人，成功解锁“亡灵招唤”技能。", "icon_technical6");
            }
        } else if (overData.getType() == 1 && overData.isWin()
                && overData.getLevel() == 30) {// 成功进度
            if (!SQLHelper.mySql.getBoolean("is_challenge",
                    1000 + "")) {
                SQLHelper.mySql.setBoolean("is_challenge",
                        1000 + "", true);
                actionTipsDialog("恭喜主人，可以去打首领挑战第一个Boss了！");
            }
        } else if (overData.getType() == 1 && overData.isWin()
                && overData.getLevel() == 50) {// 成功进度
            if (!SQLHelper.mySql.getBoolean("is_challenge",
                    1003 + "")) {
                SQLHelper.mySql.setBoolean("is_challenge",
                        1003 + "", true);
                actionTipsDialog("恭喜主人，可以去打首领挑战第二个Boss了！");
            }
        } else if (overData.getType() == 1 && overData.isWin()
                && overData.getLevel() == 70) {// 成功进度
            if (!SQLHelper.mySql.getBoolean("is_challenge",
                    1006 + "")) {
                SQLHelper.mySql.setBoolean("is_challenge",
                        1006 + "", true);
                actionTipsDialog("恭喜主人，可以去打首领挑战第三个Boss了！");
            }
        }

    }

    /**
     * 提示框提示
     *
     * @param tips
     * @param icon
     */
    private void actionTipsDialog(String tips, String icon) {
        startDialog(new TipsDialog(this, tips, icon));
    }

    /**
     * Overload for messages that have no icon.
     */
    private void actionTipsDialog(String tips) {
        startDialog(new TipsDialog(this, tips));
    }

    private GameOverData overData;

    /**
     * 存储数据
     */
    private void onMyData() {
        // Works out mGold, mStone, vipGold and newRecordGold from the round type and mTotal. It
        // adds them to the stored "gold" and "stone" values and refreshes the in-memory goods.
        int level = overData.getLevel();
        int mStar = overData.getStar();

        boolean isNewLevel = false;
        MyGoods goods = getActivity().getMyGoods();
        // A level counts as new when it is the next one after all passed levels. For example, with
        // 3 entries in passStar, level 4 is new.
        if (goods.getPassStar().size() + 1 == level) {
            isNewLevel = true;
        }

        isVIP = SQLHelper.mySql.getBoolean("is_vip");
        int again = 150;
        if (overData.getType() == 1) {
            if (isNewLevel && overData.isWin()) {
                // A first-time type 1 win divides by 150 instead of 300 and adds 500. With mTotal
                // 12000, addGlod 10, level 4 and 3 stars: 12000/150 = 80 in integer division, 80 *
                // 1.1 = 88, plus 500 plus 4*5*3 = 60, giving 648.
                mGold = (int) (mTotal / again * (1 + 0.01 * role
                        .getRoledData().addGlod)) + 500 + level * 5 * mStar;
            } else {
                // Repeat clears and losses use a divisor of 300. With the same numbers: 12000/300
                // = 40, 40 * 1.1 = 44, plus 60, giving 104.
                mGold = (int) (mTotal / 300 * (1 + 0.01 * role.getRoledData().addGlod))
                        + level * 5 * mStar;
            }
            if (!overData.isWin()) {
                // A loss halves the gold through the compound assignment, which truncates back to
                // int (for example 104 becomes 52), and removes the gems.
                mGold *= 0.5;
                mStone = 0;
            }
            // Clamps type 1 gold: above 1500 becomes a random 1500..1699, and below 20 becomes
            // 20..29.
            if (mGold > 1500) {
                mGold = 1500 + ConstantUtil.random.nextInt(200);
            } else if (mGold < 20) {
                mGold = 20 + ConstantUtil.random.nextInt(10);
            }
        } else if (overData.getType() == 2) {
            // Boss wins pay a fixed gold or gem amount by level id plus a random bonus: 0..199
            // gold or 0..9 gems. Level ids outside 1000..1008 leave mGold unchanged.
            int mBossGold = ConstantUtil.random.nextInt(200);
            int mBossStone = ConstantUtil.random.nextInt(10);

            if (overData.isWin()) {
                if (level == 1000) {
                    mGold = 1500 + mBossGold;
                } else if (level == 1001) {
                    mGold = 2500 + mBossGold;
                } else if (level == 1002) {
                    mGold = 3500 + mBossGold;
                } else if (level == 1003) {
                    mStone = 10 + mBossStone;
                } else if (level == 1004) {
                    mStone = 20 + mBossStone;
                } else if (level == 1005) {
                    mStone = 30 + mBossStone;
                } else if (level == 1006) {
                    mGold = 3500 + mBossGold;
                } else if (level == 1007) {
                    mGold = 5500 + mBossGold;
                } else if (level == 1008) {
                    mGold = 6500 + mBossGold;
                }
            } else {
                // A boss loss pays only from the score and clamps above 2000 to 1900..2099 and
                // below 20 to 15..24.
                mGold = (int) (mTotal / 300 * (1 + 0.01 * role.getRoledData().addGlod));
                mStone = 0;
                if (mGold > 2000) {
                    mGold = 1900 + ConstantUtil.random.nextInt(200);
                } else if (mGold < 20) {
                    mGold = 15 + ConstantUtil.random.nextInt(10);
                }
            }
        } else {
            // Endless and any other type use the score formula, clamped above 2000 to 1900..2099
            // and below 10 to 5..14. The stone amount stays whatever initSprite set.
            mGold = (int) (mTotal / 300 * (1 + 0.01 * role.getRoledData().addGlod));
            if (mGold > 2000) {
                mGold = 1900 + ConstantUtil.random.nextInt(200);
            } else if (mGold < 10) {
                mGold = 5 + ConstantUtil.random.nextInt(10);
            }
        }
        // A zero total removes the gold, including any minimum that the clamps above would have
        // paid.
        if (mTotal == 0) {
            mGold = 0;
        }
        if (isVIP) {
            // VIP players get 20% extra, for example 648 gives 129 after truncation.
            vipGold = (int) (mGold * 0.2);
        }
        if (overData.getType() == 3 && newRecord) {
            // An endless record adds 40% of the gold plus 50, for example 648 gives 259 + 50 =
            // 309.
            newRecordGold = (int) (mGold * 0.4) + 50;
        }
        // Gems are capped at 20 for every type except boss rounds, whose fixed amounts go up to
        // 39.
        if (mStone > 20 && overData.getType() != 2) {
            mStone = 20;
        }
        SQLHelper.mySql.setData(
                "gold",
                SQLHelper.mySql.getIntData("gold") + mGold
                        + vipGold + newRecordGold);
        if (mStone > 0) {
            SQLHelper.mySql.setData("stone",
                    SQLHelper.mySql.getIntData("stone") + mStone);
        }
        getActivity().getMyGoods().refresGoldStoneLoving();

        // Only endless totals that reach the lowest threshold in neverScore are passed to
        // saveGrow.
        if (overData.getType() == 3 && mTotal >= neverScore[0][0]) {
            saveGrow(mTotal);
        }
    }

    /**
     * Pairs of endless score threshold and grow achievement id, in rising order of threshold;
     * saveGrow completes every pair whose threshold is reached.
     */
    private final int neverScore[][] =
            {
                    {200000, ConstantUtil.growId[8]},
                    {500000, ConstantUtil.growId[9]},
                    {1000000, ConstantUtil.growId[10]},
            };

    /**
     * 保存无尽的成就
     */
    private void saveGrow(int total) {
        // Collects every achievement id whose threshold is at or below the total, so 600000 yields
        // the first two. It then merges them into the stored "taskFinish"/"grow" list without
        // duplicates.
        List<Integer> taskId = new ArrayList<Integer>();
        for (int i = 0; i < neverScore.length; i++) {
            if (neverScore[i][0] <= total) {
                taskId.add(neverScore[i][1]);
            }
        }
        if (taskId.size() > 0) {
            List<Integer> finishList = SQLHelper.mySql.getIntList(
                    "taskFinish", "grow");
            for (int i = 0; i < taskId.size(); i++) {
                if (!finishList.contains(taskId.get(i))) {
                    finishList.add(taskId.get(i));
                }
            }
            SQLHelper.mySql.setIntList("taskFinish", "grow",
                    finishList);
        }

    }

    private void onTotalScore(final int score) {
        // A score of 0 or less skips the animation and shows the result straight away; doubleHit
        // is set first so a later double tap does nothing.
        if (score <= 0) {
            doubleHit = true;
            onEndResult(score);
        } else {
            // Larger scores get a longer count-up. Each band sets the handler's first argument (1
            // to 4) and the tick count (10 to 40); for example 8000 falls in the second band with
            // 20 ticks.
            if (score < 5000 && score > 0) {
                myTimer = 1;
                countTimer = 10;
            } else if (score >= 5000 && score < 50000) {
                myTimer = 2;
                countTimer = 20;
            } else if (score >= 50000 && score < 200000) {
                myTimer = 3;
                countTimer = 30;
            } else {
                myTimer = 4;
                countTimer = 40;
            }
            MyAudio.getInstance().playSound("Snd_Sfx_CoinsLoop.mp3");
            TimerEachHandler handler = new TimerEachHandler(myTimer,
                    countTimer, false, new ITimerEachCallback() {

                @Override
                public void onTimePassed(
                        TimerHandler pTimerHandler) {
                    // The final callback runs onEndResult only if a double tap has not already
                    // done so; both paths set doubleHit to block the other.
                    if (!doubleHit) {
                        doubleHit = true;
                        onEndResult(score);
                    }

                }

                @Override
                public void onTimeEachPassed(
                        TimerHandler pTimerHandler,
                        float eachTime, int number) {
                    // Each tick shows score * count / countTimer, with count starting at 0. For
                    // score 8000 and 20 ticks, the sixth tick (count 5) shows 2000, and
                    // onEndResult later writes the exact final value.
                    int myScore = (int) (score * ((float) count / countTimer));
                    if (!doubleHit) {
                        totalScore.updateNum(myScore + "");
                        totalScore.setCentrePositionX(end_bg.getCentreX());
                        count++;
                    }

                }
            });
            registerUpdateHandler(handler);
        }
    }

    /**
     * Tick counter for the count-up display; it is only incremented while doubleHit is false.
     */
    private int count;
    private float myTimer;
    private int countTimer = 0;

    /**
     * Called to sync the displayed figure with the current equipment. If any of the three ids
     * changed, it rebuilds the Role at the same spot and re-raises the button group above it. In
     * every case it refreshes the role data.
     */
    public void onResetRole() {
        if (oldRoleId != getActivity().getMyGoods().getRoleId()
                || oldBatteryId != getActivity().getMyGoods().getBatteryId()
                || oldBombId != getActivity().getMyGoods().getBombId()) {
            oldRoleId = getActivity().getMyGoods().getRoleId();
            oldBatteryId = getActivity().getMyGoods().getBatteryId();
            oldBombId = getActivity().getMyGoods().getBombId();

            detachChild(role);
            role = new Role(this, null, new int[]{
                    getActivity().getMyGoods().getRoleId(),
                    getActivity().getMyGoods().getBatteryId(),
                    getActivity().getMyGoods().getBombId()});
            role.setRightPositionX(getWidth() - 86);
            role.setBottomPositionY(getHeight() - 160);
            attachChild(role);
            role.resetRole();

            // The new role is attached last, so without this z-index and the sortChildren call
            // below it could be drawn over the buttons.
            endBtGroud.setZIndex(role.getZIndex() + 1);

            if (overData.getType() == 1) {
                if (overData.isWin()) {
                    role.setAnimation("win1");
                } else {
                    role.setAnimation("lose");
                }
            } else if (overData.getType() == 3) {
                role.setAnimation("win1");
            } else {
                if (overData.isWin()) {
                    role.setAnimation("win1");
                } else {
                    role.setAnimation("lose");
                }
            }
            sortChildren();
        }
        role.refresRoleData();

    }

    /**
     * Runs once the count-up ends or is skipped. It writes the final score, shows the reward panel
     * and star animation, may start guide step 17 and the unlock tips, and then allows the back
     * key.
     */
    private void onEndResult(int score) {
        totalScore.updateNum(score + "");
        totalScore.setCentrePositionX(end_bg.getCentreX());

        onGoldMessage();
        if (overData.getType() == 1 && overData.getLevel() != -1) {
            levelItem.setVisible(true);
            if (overData.isWin()) {
                levelItem.onStarRankAnimation(overData.getStar());
            }
        }

        // The skill guide is offered only after a loss on level 7 or higher; actionGuiden17 itself
        // also checks the global guide switch and the stored step flag.
        if (!overData.isWin() && overData.getLevel() >= 7) {
            actionGuiden17(17);
        }

        onTips();

        isBack = true;
    }

    /**
     * 定位烟花
     */
    @Override
    public void onManagedUpdate(float pSecondsElapsed) {

        super.onManagedUpdate(pSecondsElapsed);
        // While no loading group is showing, a won or endless round fires both crackers every 1.2
        // s of accumulated time.
        if ((loadGroup == null || !loadGroup.isVisible())
                && (overData.isWin() || overData.getType() == 3)) {
            mElapsed += pSecondsElapsed;
            if (mElapsed > mtime) {
                mElapsed = 0;
                onCracker();
            }
        }
    }

    private float mElapsed;
    private float mtime = 1.2f;

    private void onCracker() {
        // Random positions: cracker1 at y 50..249 and even x 50..848, cracker2 at y 50..249 and
        // even x 50..888. Each plays once at 90 ms per frame.
        float mY = ConstantUtil.random.nextInt(200) + 50;
        float mX = ConstantUtil.random.nextInt(400) * 2 + 50;
        cracker1.setCentrePositionY(mY);
        cracker1.setCentrePositionX(mX);
        cracker1.animate(90, false, iAnimation);

        float mY2 = ConstantUtil.random.nextInt(200) + 50;
        float mX2 = ConstantUtil.random.nextInt(420) * 2 + 50;
        cracker2.setCentrePositionY(mY2);
        cracker2.setCentrePositionX(mX2);
        cracker2.animate(90, false, iAnimation);
    }

    /**
     * Shared by both crackers: a sprite becomes visible when its animation starts and hidden when
     * it finishes, so it is seen only while playing.
     */
    AnimatedSprite.IAnimationListener iAnimation = new AnimatedSprite.IAnimationListener() {

        @Override
        public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
                                       int pInitialLoopCount) {
            pAnimatedSprite.setVisible(true);
        }

        @Override
        public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
                                            int pRemainingLoopCount, int pInitialLoopCount) {
        }

        @Override
        public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
                                            int pOldFrameIndex, int pNewFrameIndex) {
        }

        @Override
        public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
            pAnimatedSprite.setVisible(false);
        }
    };

    /**
     * 钱文字显示
     */

    private NumberSprite getGoldText;
    private NumberSprite getGemText;
    private NumberSprite VIPText;
    private NumberSprite newRecordText;
    // 弹框按钮
    private ScaleButton word_back;

    /**
     * Reveals the reward numbers, back button, role and bottom buttons and fills in the values
     * computed by onMyData. Wins and endless rounds roll one chance in three to show the merchant
     * button; losses show the gift button and make it jump.
     */
    private void onGoldMessage() {
        getGemText.setVisible(true);
        getGoldText.setVisible(true);
        VIPText.setVisible(true);

        word_back.setVisible(true);
        but_word.setVisible(true);
        if (overData.isWin() || overData.getType() == 3) {
            if (ConstantUtil.random.nextInt(3) == 1) {
                onMysteryBut(true);
            }
        } else {
            onOverflowDialog(true);
            MyModifiers.getInstance().jump(iconGift);
        }

        endBtGroud.setVisible(true);
        role.setVisible(true);
        getGemText.updateNum(mStone + "");
        getGoldText.updateNum(mGold + "");
        VIPText.updateNum(vipGold + "");

        // The best score frame and text appear only for endless rounds, and the record bonus row
        // appears only when this run set a new record.
        if (overData.getType() == 3) {
            end_frame1.setVisible(true);
            score_Text.setVisible(true);
            if (newRecord) {
                end_ico_best.setVisible(true);
                newRecord_Text.setVisible(true);
                newRecordText.setVisible(true);
                newRecordText.updateNum(newRecordGold + "");
            }
        }
        updateHud();
    }

    // 神秘商人
    private AnimatedSprite startmerchant_word;

    /**
     * Public, so other code can hide or show the merchant button and its label together.
     */
    public void onMysteryBut(boolean isVisible) {
        // 开店按钮
        but_startmerchant.setVisible(isVisible);
        startmerchant_word.setVisible(isVisible);

    }

    // 换装礼包
    public void onOverflowDialog(boolean isVisible) {
        iconGift.setVisible(isVisible);

    }

    private Text newRecord_Text;
    private NumberSprite totalScore;


    private boolean newRecord;
    /**
     * Page index handed to ArticleDialog by the left bottom button.
     */
    private final int butLeftL = 3;
    /**
     * Set once the result has been shown or is about to be shown. It keeps onEndResult from
     * running twice through the count-up and the double tap, and stops tick updates.
     */
    private boolean doubleHit;
    private int endless_score;
    private boolean isVIP;
    private int vipGold;
    private int mGold;
    private int mStone;
    private int mTotal;
    private int newRecordGold;

    /**
     * Set at the end of onEndResult; until then the back key is ignored.
     */
    private boolean isBack;

    // 保存关卡数据
    private void saveLevelInfo() {
        // Stars are saved only for type 1 wins with a real level; level -1 rounds skip this.
        if (overData.getType() == 1 && overData.isWin()
                && overData.getLevel() != -1) {// 保存关卡的星星
            int star = overData.getStar();
            MyGoods goods = getActivity().getMyGoods();
            goods.saveLevel(currentLevel, star);
        }
        // Type 1 and 2 wins add to daily counters. Endless rounds instead keep the day's highest
        // total in "neverScore"/"daily".
        if (overData.getType() < 3 && overData.isWin()) {
            // 任务完成情况
            saveDailyTask();
        } else if (overData.getType() == 3) {
            int lastNeverScore = SQLHelper.mySql.getInt(
                    "neverScore", "daily");
            if (lastNeverScore < mTotal) {
                SQLHelper.mySql.setInt("neverScore",
                        "daily", mTotal);
            }
        }

    }

    private void saveDailyTask() {
        if (overData.getType() == 1) {
            SQLHelper.mySql.addData("passJuqing",
                    "daily", 1);
        } else if (overData.getType() == 2) {
            SQLHelper.mySql.addData("passBoss",
                    "daily", 1);
        }
    }

    /**
     * 返回菜单
     */
    private void actionReturn() {
        // Sends an analytics event with the round type and result, then opens the menu scene and
        // closes this one.
        UMGameAgent.onEvent(getActivity(), "BTreturn", "type:"
                + overData.getType() + " result:" + overData.isWin());
        startScene(MenuScene.class);
        finish();
    }

    private BaseButton.OnClickListener listener = new BaseButton.OnClickListener() {

        @Override
        public void onClick(BaseButton pButtonSprite, float pTouchAreaLocalX,
                            float pTouchAreaLocalY) {
            // One listener serves three buttons and tells them apart by identity.
            if (pButtonSprite == word_back) {
                actionReturn();
            } else if (pButtonSprite == but_startmerchant) {
                onMysteryBut(false);
                onMysteryDialog();
            } else if (pButtonSprite == iconGift) {
                onOverflowDialog(false);
                onOverflowDialog();
            }
        }
    };
    private int butMiddleRes;
    private int mLevelType = 1;

    /**
     * 挑战券不足
     */
    private void actionChallengeTicketDialog() {
        startDialog(new ChallengeTicketDialog(this));
    }

    /**
     * 底下按钮
     */
    private EndBtGroud.IEndBtListener iEndBtListener = new EndBtGroud.IEndBtListener() {

        // Right button: when butRes is 2 it spends a heart and goes to the next level, except that
        // from level 100 upward it replays the same level; otherwise it opens the treasure dialog.
        @Override
        public void onButRight(ButtonSprite but) {
            if (butRes == 2) {
                setIgnoreTouch(true);
                if (currentLevel >= 100) {
                    index = currentLevel;
                } else {
                    index = currentLevel + 1;
                }
                onOvingHeart(but);
                UMGameAgent.onEvent(getActivity(), "BTnext", "type:"
                        + overData.getType() + " result:" + overData.isWin());
            } else {
                actionLookTreaSure();
            }
        }

        @Override
        public void onButMiddle(ButtonSprite but) {
            // Boss replay needs a challenge ticket. It decrements "challenge_count" and starts the
            // same level as type 2 straight away with no heart cost; with none left it shows a
            // toast and the ticket dialog.
            if (overData.getType() == 2) {// Boss
                int challengeCount = SQLHelper.mySql
                        .getIntData("challenge_count");

                if (challengeCount > 0) {
                    finish();
                    SQLHelper.mySql.setData("challenge_count",
                            challengeCount - 1);
                    SceneBundle bundle = new SceneBundle();
                    bundle.putIntExtra("level", currentLevel);
                    bundle.putIntExtra("levelType", 2);
                    startScene(GameScene.class, bundle);
                } else {
                    Lo.s("主人，挑战券不足，快购买吧。");
                    actionChallengeTicketDialog();
                }
            } else if (overData.getType() == 3) {
                // Endless replay starts level 1 with level type 3 once the heart animation
                // finishes.
                setIgnoreTouch(true);
                mLevelType = 3;
                index = 1;
                onOvingHeart(but);
            } else {
                if (butMiddleRes == 4) {
                    // 夺宝逃跑
                    actionBombTa(0);
                } else {
                    setIgnoreTouch(true);
                    index = currentLevel;
                    onOvingHeart(but);
                }
            }
            // The replay analytics event is sent for every middle-button press except the level -1
            // variant.
            if (butMiddleRes != 4) {
                UMGameAgent.onEvent(getActivity(), "BTreplay", "type:"
                        + overData.getType() + " result:" + overData.isWin());
            }
        }

        @Override
        public void onButLeft(ButtonSprite but) {
            // 炸弹逃跑
            actionBombTa(butLeftL);
        }

        @Override
        public void onButMiddle2(ButtonSprite but) {

        }
    };
    /**
     * Level to start when the heart animation finishes; set by the button handlers before
     * onOvingHeart.
     */
    private int index = 1;

    // 移动心动画

    IEntityModifier.IEntityModifierListener iOvingHeartListener = new IEntityModifier.IEntityModifierListener() {

        @Override
        public void onModifierStarted(IModifier<IEntity> pModifier,
                                      IEntity pItem) {
            MyAudio.getInstance().playSound("i_cosume_heart.ogg");
        }

        @Override
        public void onModifierFinished(IModifier<IEntity> pModifier,
                                       IEntity pItem) {
            // Removes the flying heart, restores touch that the button handler turned off, and
            // starts the chosen level with the level type from mLevelType.
            detachChild(pItem);
            setIgnoreTouch(false);
            actionBegin(index, mLevelType);
        }
    };

    /**
     * If hearts remain, it takes one from storage, reloads the in-memory count from storage and
     * animates a heart from the HUD to the pressed button; iOvingHeartListener starts the level
     * when the flight ends. Without hearts it re-enables touch and opens the HUD's heart purchase.
     */
    private void onOvingHeart(final ButtonSprite pButSprite) {
        if (getActivity().getMyGoods().getLovingheart() > 0) {
            SQLHelper.mySql.setData("lovingheart",
                    SQLHelper.mySql.getIntData("lovingheart") - 1);
            getActivity().getMyGoods().setLovingheart(
                    SQLHelper.mySql.getIntData("lovingheart"));
            updateHud();
            AnimatedSprite energy = new AnimatedSprite(0, 0,
                    "comm_ico_energy",
                    pVertexBufferObjectManager);
            energy.setTopPositionY(getHud().getTopY());
            energy.setLeftPositionX(getHud().getLeftX());
            attachChild(energy);

            // The first control point sits halfway to the target plus a quarter of the horizontal
            // distance. For a start x of 20 and a target x of 420 that is 220 + 100 = 320. The
            // target adds the group's position to the button's local centre and subtracts half the
            // heart's width so the heart ends centred.
            float myWidth = (energy.getX() + endBtGroud.getX()
                    + pButSprite.getCentreX() - energy.getWidthHalf()) / 2
                    + (endBtGroud.getX() + pButSprite.getCentreX()
                    - energy.getWidthHalf() - energy.getX()) / 4;

            // The vertical control point is the midpoint minus a quarter of the drop, which lifts
            // the curve. For a start y of 10 and a target y of 400 that is 205 - 97.5 = 107.5.
            float myHigh = (energy.getY() + endBtGroud.getY()
                    + pButSprite.getTopY()) / 2
                    - (endBtGroud.getY() + pButSprite.getTopY() - energy.getY()) / 4;

            MyModifiers.getInstance().onOvingHeart(energy, 2.0f, energy.getX(),
                    energy.getY(), myWidth, myHigh, myWidth, myHigh,
                    endBtGroud.getX() + pButSprite.getCentreX()
                            - energy.getWidthHalf(),
                    endBtGroud.getY() + pButSprite.getTopY(),
                    iOvingHeartListener, EaseCubicInOut.getInstance());
            UMGameAgent.use("3", 1, 0.0);

        } else {
            setIgnoreTouch(false);
            Lo.s("爱心不足");
            getHud().actionLove();
        }
    }

    /**
     * Passes level and levelType to GameScene through a SceneBundle, then closes this scene.
     */
    private void actionBegin(int level, int levelType) {
        SceneBundle bundle = new SceneBundle();
        bundle.putIntExtra("level", level);
        bundle.putIntExtra("levelType", levelType);
        startScene(GameScene.class, bundle);
        finish();
    }

    /**
     * 即时兑换炸弹
     *
     * @param indexID 跳到某页
     */
    private void actionBombTa(int indexID) {

        startDialog(new ArticleDialog(this, indexID));

        UMGameAgent.onEvent(getActivity(), "BTupgrade", "type:"
                + overData.getType() + " result:" + overData.isWin());

    }

    /**
     * 开店
     */
    private void onMysteryDialog() {
        startDialog(new MysteryDialog(this));
    }

    /**
     * 供不应求
     */
    private void onOverflowDialog() {
        startDialog(new OverflowDialog(this));
    }

    /**
     * 查找宝藏
     */
    private void actionLookTreaSure() {
        startDialog(new TreasureDialog(this));
        UMGameAgent.onEvent(getActivity(), "BTlookFor", "type:"
                + overData.getType() + " result:" + overData.isWin());
    }

    @Override
    public void onSceneDestroy() {
        super.onSceneDestroy();
        // Releases resources through ConstantUtil when the scene is destroyed.
        ConstantUtil.unloadEntRes();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back returns to the menu only after the result is shown and while no dialog is open;
        // otherwise the key is left unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK && numDialog <= 0 && isBack) {
            actionReturn();
            result = true;
        }
        return result;
    }

    private long firClick;
    private long secClick;
    private int doubleHitCount;

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                 float pTouchAreaLocalX, float pTouchAreaLocalY) {
        boolean result = true;
        // Touches count only while no loading group is showing, and they are still passed on to
        // the scene's normal handling.
        if (loadGroup == null || !loadGroup.isVisible()) {
            // 0: touch down; a quick double tap skips the score count-up
            if (pSceneTouchEvent.getAction() == 0) {
                doubleHitCount++;
                if (doubleHitCount == 1) {
                    firClick = System.currentTimeMillis();
                } else if (doubleHitCount == 2) {
                    secClick = System.currentTimeMillis();
                    // Two touch-downs less than 1000 ms apart skip the count-up and show mTotal.
                    // The pair counter resets after every second touch, whether or not it was
                    // quick.
                    if (secClick - firClick < 1000 && !doubleHit) {
                        doubleHit = true;
                        onEndResult(mTotal);
                    }
                    doubleHitCount = 0;
                    firClick = 0;
                    secClick = 0;
                }
            }
            result = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
                    pTouchAreaLocalY);
        }
        return result;
    }

    /**
     * 技能指引 step索引
     */
    private void actionGuiden17(final int step) {
        // Runs only when the global guide switch is on and this step has not been stored as done.
        if (ConstantUtil.GUIDE
                && !SQLHelper.mySql.getBoolean("key_guide_step",
                step + "")) {
            // Highlight rectangle around the left bottom button with a 10 px margin, converted to
            // scene coordinates by adding the group's position.
            Range range = new Range(endBtGroud.getX()
                    + endBtGroud.getBt_left().getLeftX() - 10, endBtGroud
                    .getX() + endBtGroud.getBt_left().getRightX() + 10,
                    endBtGroud.getY() + endBtGroud.getBt_left().getTopY() - 10,
                    endBtGroud.getY() + endBtGroud.getBt_left().getBottomY()
                            + 10);
            noviceGuide = new NoviceGuide(GameEndScene.this, range,
                    new NoviceGuide.ClickListner() {
                        @Override
                        public void onClick() {
                            MyAudio.getInstance().playSound(
                                    "UI_Item_Click.mp3");
                            // Tapping the highlighted area opens the article dialog at page 3,
                            // marks the step done so it never repeats, and closes the guide.
                            actionBombTa(3);
                            SQLHelper.mySql.setBoolean(
                                    "key_guide_step", step + "", true);
                            noviceGuide.closeDialog(0);
                        }
                    });
            startDialog(noviceGuide, true);
            float textY = 150;
            noviceGuide.setTxtEntity(150, textY, 0,
                    ConstantUtil.STR_Guidens[17]);
            // The finger points at the left button's centre and moves 40 px right and 30 px down
            // from there.
            noviceGuide.setFingerPosition(false, endBtGroud.getX()
                            + endBtGroud.getBt_left().getCentreX(),
                    endBtGroud.getX() + endBtGroud.getBt_left().getCentreX()
                            + 40,
                    endBtGroud.getY() + endBtGroud.getBt_left().getCentreY(),
                    endBtGroud.getY() + endBtGroud.getBt_left().getCentreY()
                            + 30);
        }
    }
}
