/*
 * Builds one row of the mission list and reacts to its two buttons. The row shows the mission
 * icon, name and reward text, then stacks a go button and a get button in the same spot;
 * changeState shows one of them from the mission state. Go sends the player to the screen for that
 * mission, chosen by which id table contains the mission id, and get credits the reward into
 * SQLHelper.mySql, records the id as claimed, and refreshes the goods display and HUD. Both paths
 * log an event through UMGameAgent.
 */
package com.cat.CatSurname.entity.treasure;

import android.util.Log;

import com.cat.CatSurname.MainActivity;
import com.cat.CatSurname.scene.MenuScene;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.scene.dialog.MissionDialog;
import com.cat.CatSurname.util.ConstantUtil;
import com.cat.CatSurname.util.Lo;
import com.cat.CatSurname.util.MissionData;
import com.cat.CatSurname.util.MyAudio;
import com.cat.CatSurname.util.SQLHelper;
import com.cat.CatSurname.util.TextManager;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.sprite.ButtonSprite;
import com.kk.entity.text.Text;
import com.kk.util.color.Color;
import com.umeng.analytics.game.UMGameAgent;

public class MissionItem extends EntityGroup {
    private MissionData missionData;
    private MissionDialog mDialog;
    private ButtonSprite button_get;
    private ButtonSprite button_go;
    /**
     * Mission ids whose go button opens level selection. The id tables are checked in order in
     * actionGo, so an id in more than one table takes the first match.
     */
    private int[] inputLevel = new int[] { ConstantUtil.dailyId[0], ConstantUtil.dailyId[3],
            ConstantUtil.growId[0], ConstantUtil.growId[1], ConstantUtil.growId[2],
            ConstantUtil.growId[3], ConstantUtil.growId[4], ConstantUtil.growId[5] };
    /**
     * Ids that open the endless mode. growId[7] is also in inputStone, but this table is checked
     * first, so it opens endless mode.
     */
    private int[] inputNever = new int[] { ConstantUtil.dailyId[1], ConstantUtil.growId[7],
            ConstantUtil.growId[8], ConstantUtil.growId[9] };
    private int[] inputStone = new int[] { ConstantUtil.dailyId[5], ConstantUtil.growId[6],
            ConstantUtil.growId[7] };
    /**
     * Ids whose reward is credited as "stone"; any other id is paid in "gold".
     */
    private int[] getStone = new int[] { ConstantUtil.dailyId[3], ConstantUtil.dailyId[5],
            ConstantUtil.growId[3], ConstantUtil.growId[4], ConstantUtil.growId[5] };

    public MissionItem(Scene pScene, MissionDialog pDialog, int id,
            MissionData pMissionData) {
        super(pScene);
        this.missionData = pMissionData;
        this.mDialog = pDialog;
        initView(id);
        setWrapSize();
        setIgnoreTouch(false);
    }

    private void initView(int id) {
        AnimatedSprite bg = new AnimatedSprite(0, 0, "mission_frame",
                getVertexBufferObjectManager());
        attachChild(bg);
        AnimatedSprite fram2 = new AnimatedSprite(0, 0, "fram2",
                getVertexBufferObjectManager());
        fram2.setCentrePositionY(bg.getCentreY());
        fram2.setLeftPositionX(bg.getLeftX() + 20);
        attachChild(fram2);

        AnimatedSprite icon = new AnimatedSprite(0, 0, missionData.getIcon(),
                getVertexBufferObjectManager());
        // The icon is forced to 78 by 67 and centred on fram2, whatever the source image size.
        icon.setSize(78, 67);
        icon.setCentrePosition(fram2.getCentreX(),fram2.getCentreY());
        attachChild(icon);

        Text name_text = new Text(0, 0, TextManager.getTextManager().getFont26(), missionData.getName(),
                getVertexBufferObjectManager());
        name_text.setLeftPositionX(fram2.getRightX() + 10);
        name_text.setTopPositionY(fram2.getTopY());
        name_text.setColor(Color.BLACK);
        attachChild(name_text);

        String tipsText;
        // The reward wording is chosen by the icon name, while the currency actually credited in
        // actionGet is chosen by the getStone table.
        if ("daily_ico_diamond".equals(missionData.getIcon())) {
            tipsText = "达成可获得  " + missionData.getPrice() + " 宝石";
        } else {
            tipsText = "达成可获得  " + missionData.getPrice() + " 金币";
        }
        Text tips_text = new Text(0, 0, TextManager.getTextManager().getFont24(), tipsText,
                getVertexBufferObjectManager());
        tips_text.setColor(1f, 0.5137255f, 0.015686275f);
        tips_text.setLeftPositionX(name_text.getLeftX());
        tips_text.setTopPositionY(name_text.getBottomY() + 5);
        attachChild(tips_text);

        button_go = new ButtonSprite(0, 0, "mission_button_go",
                getVertexBufferObjectManager());
        button_go.setBottomPositionY(bg.getBottomY() - 10);
        // button_go and button_get share the same bottom and right offsets, so they overlap
        // exactly and changeState decides which one is seen.
        button_go.setRightPositionX(bg.getRightX() - 60);
        attachChild(button_go);
        button_go.setOnClickListener(listener);

        button_get = new ButtonSprite(0, 0, "mission_button_get",
                getVertexBufferObjectManager());
        button_get.setBottomPositionY(bg.getBottomY() - 10);
        button_get.setRightPositionX(bg.getRightX() - 60);
        attachChild(button_get);
        button_get.setOnClickListener(listener);

        changeState();
    }

    private void changeState() {
        Lo.d("changeState", "id:" + missionData.getId() + " state:"
                + missionData.getState());
        // State 1 shows go, state 2 shows get, and any other value shows get in its disabled form.
        if (missionData.getState() == 1) {
            button_go.setVisible(true);
            button_get.setVisible(false);
        } else if (missionData.getState() == 2) {
            button_go.setVisible(false);
            button_get.setVisible(true);
        } else {
            button_go.setVisible(false);
            button_get.setVisible(true);
            button_get.setEnabled(false);
        }
    }

    /**
     * Linear scan; an empty table returns false.
     */
    private boolean isContain(int[] groups, int value) {
        for (int i = 0; i < groups.length; i++) {
            if (groups[i] == value) {
                return true;
            }
        }
        return false;
    }

    private ButtonSprite.OnClickListener listener = new ButtonSprite.OnClickListener() {
        @Override
        public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
                float pTouchAreaLocalY) {
            MyAudio.getInstance().playSound("UI_Item_Click.mp3");
            // Buttons are told apart by reference, since both share this one listener.
            if (pButtonSprite == button_go) {
                actionGo();
            } else if (pButtonSprite == button_get) {
                // Disabling comes before actionGet so a second tap cannot pay the reward twice.
                button_get.setEnabled(false);//点击就变为不能再次点击，防止重复领取
                actionGet();
            }
            Log.v("click", "任务名" + missionData.getName());
        };
    };

    private void actionGo() {
        // getScene() is cast to MenuScene in each branch, so go only works when the row sits in a
        // MenuScene. An id in no table and matching neither dailyId check navigates nowhere but is
        // still logged.
        if (isContain(inputLevel, missionData.getId())) {// 跳转关卡选择界面
            ((MenuScene) getScene()).actionLevel();
        } else if (isContain(inputNever, missionData.getId())) {// 跳转无尽界面
            ((MenuScene) getScene()).actionNever();
        } else if (isContain(inputStone, missionData.getId())) {// 跳转宝石充值
            ((MenuScene) getScene()).getHud().actionStone();
        } else if (missionData.getId() == ConstantUtil.dailyId[2]) {// 跳转至boss关卡
            ((MenuScene) getScene()).actionBossScene();
        } else if (missionData.getId() == ConstantUtil.dailyId[4]) {// 跳转炸塔
            ((MenuScene) getScene()).actionBombTa(0);
        }
        UMGameAgent.onEvent(getActivity(), "goMission", "任务id:" + missionData.getId());
    }

    private void actionGet() {
        if (isContain(getStone, missionData.getId())) {// 奖励宝石
            SQLHelper.mySql.addData("stone", missionData.getPrice());
            Lo.s("恭喜您获得宝石：x" + missionData.getPrice(), true);
        } else {// 奖励金币
            SQLHelper.mySql.addData("gold", missionData.getPrice());
            Lo.s("恭喜您获得金币：x" + missionData.getPrice(),true);
        }
        // Ids above 900 are recorded in the "grow" claimed list, the rest in "daily"; for example
        // id 905 goes to "grow".
        if (missionData.getId() > 900) {
            SQLHelper.mySql.addIntList("hasGet", "grow", missionData.getId());
        } else {
            SQLHelper.mySql.addIntList("hasGet", "daily", missionData.getId());
        }
        ((MainActivity) getActivity()).getMyGoods().refresGoldStoneLoving();
        ((MyBaseScene) getScene()).getHud().updateHud();
        UMGameAgent.onEvent(getActivity(), "getMission", "任务id:" + missionData.getId());
    }
}
