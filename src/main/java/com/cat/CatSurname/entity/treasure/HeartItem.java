/*
 * Builds one shop card that sells a bundle for gems and handles its purchase. initView lays out
 * the background, icon, labels and a buy button whose face shows the price, all read from the
 * MissionData passed in. Pressing the button reads the stored "stone" balance through
 * SQLHelper.mySql. For ids 501 to 510 it deducts the price, credits count plus present to
 * "lovingheart" or "gold", bumps a daily purchase counter, refreshes the goods display and HUD,
 * then opens a TipsFlickerDialog on the owning scene. Other ids open a PayGemDialog, and a short
 * balance calls onBuyDiamondView on the shared PayDialog instead.
 */
package com.cat.CatSurname.entity.treasure;

import android.annotation.SuppressLint;

import com.cat.CatSurname.MainActivity;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.scene.dialog.PayDialog;
import com.cat.CatSurname.scene.dialog.PayGemDialog;
import com.cat.CatSurname.scene.dialog.TipsFlickerDialog;
import com.cat.CatSurname.util.Lo;
import com.cat.CatSurname.util.MissionData;
import com.cat.CatSurname.util.SQLHelper;
import com.cat.CatSurname.util.TextManager;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.sprite.ButtonSprite;
import com.kk.entity.text.Text;

@SuppressLint("ShowToast")
public class HeartItem extends EntityGroup {

    private MyBaseScene mScene;
    private MissionData missionData;
    /**
     * Shared dialog from the caller; only its onBuyDiamondView is used here, when the gem balance
     * is below the price.
     */
    private PayDialog mPayDialog;
    private ButtonSprite button_go;

    public HeartItem(MyBaseScene pScene, MissionData pMissionData, PayDialog pPayDialog) {
        super(pScene);
        this.mScene = pScene;
        this.missionData = pMissionData;
        this.mPayDialog = pPayDialog;
        // initView attaches every child before setWrapSize runs. setIgnoreTouch(false) keeps the
        // group from ignoring touches.
        initView();
        setWrapSize();
        setIgnoreTouch(false);
    }

    private void initView() {
        AnimatedSprite bg = new AnimatedSprite(0, 0, "shop_item_bg1",
                getVertexBufferObjectManager());
        attachChild(bg);

        AnimatedSprite shop_item_overflow = new AnimatedSprite(0, 0, "shop_item_overflow",
                getVertexBufferObjectManager());
        // The badge hugs the background's right edge with a 10 pixel inset; its vertical position
        // can only be set once the icon is placed, further down.
        shop_item_overflow.setRightPositionX(bg.getRightX() - 10);
        shop_item_overflow.setVisible(false);
        attachChild(shop_item_overflow);

        AnimatedSprite icon = new AnimatedSprite(0, 0, missionData.getIcon(),
                getVertexBufferObjectManager());
        icon.setTopPositionY(bg.getTopY() + 100);
        icon.setCentrePositionX(bg.getCentreX());
        attachChild(icon);

        Text name_text = new Text(0, 0, TextManager.getTextManager().getFont20(), (missionData.getName() + "x" + missionData.getCount()),
                getVertexBufferObjectManager());
        name_text.setCentrePositionX(bg.getCentreX());
        name_text.setTopPositionY(bg.getTopY() + 35);
        name_text.setColor(0.52156866f, 0.3372549f, 0.17254902f);
        attachChild(name_text);

        // This depends on icon.getTopY(), so it must come after the icon is positioned, letting
        // the badge overlap the icon's top by 20 pixels.
        shop_item_overflow.setBottomPositionY(icon.getTopY() + 20);
        // The float cast avoids integer division: present 30 and count 100 give 0.3, so the badge
        // shows, while plain int division would give 0 and hide it. A count of 0 with a positive
        // present gives Infinity, which also passes.
        if ((float) missionData.getPresent() / missionData.getCount() >= 0.2) {
            shop_item_overflow.setVisible(true);
        }
        Text tips_text = new Text(0, 0, TextManager.getTextManager().getFont20(), missionData.getExplain(),
                getVertexBufferObjectManager());
        tips_text.setColor(0.5372549f, 0.47843137f, 0.3647059f);
        tips_text.setCentrePositionX(bg.getCentreX());
        tips_text.setTopPositionY(icon.getBottomY() + 35);
        attachChild(tips_text);

        // The gift line is added only for a positive present and sits 5 pixels under the
        // explanation text.
        if (missionData.getPresent() > 0) {
            Text tips_Present = new Text(0, 0, TextManager.getTextManager().getFont20(), "赠送：" + missionData.getPresent(),
                    getVertexBufferObjectManager());
            tips_Present.setColor(0.98039216f, 0.1764706f, 0.1764706f);
            tips_Present.setCentrePositionX(bg.getCentreX());
            tips_Present.setTopPositionY(tips_text.getBottomY() + 5);
            attachChild(tips_Present);
        }

        button_go = new ButtonSprite(0, 0, "comm_button3", getVertexBufferObjectManager());
        button_go.setBottomPositionY(bg.getBottomY() - 10);
        button_go.setCentrePositionX(bg.getCentreX());
        attachChild(button_go);
        button_go.setOnClickListener(listener);

        // Diamond bundles show the "number3_word4" sprite at full size; every other icon shows
        // "comm_ico_diamond", halved on the next check.
        String wordRes;
        if (missionData.getIcon().equals("daily_ico_diamond")) {
            wordRes = "number3_word4";
        } else {
            wordRes = "comm_ico_diamond";
        }
        AnimatedSprite number3_word = new AnimatedSprite(0, 0, wordRes,
                getVertexBufferObjectManager());
        if (!missionData.getIcon().equals("daily_ico_diamond")) {
            number3_word.setSize(number3_word.getWidthHalf(),number3_word.getHeightHalf());
        }
        number3_word.setCentrePositionY(button_go.getCentreY());
        attachChild(number3_word);

        NumbersEntity numbers = new NumbersEntity(getScene(), missionData.getPrice() + "", "number3");
        numbers.setCentrePositionY(button_go.getCentreY());
        attachChild(numbers);

        // The unit sprite and digits are centred as one block on the button. For a 200 wide
        // button, a 40 wide sprite and 60 wide digits, the block is 100 wide, the margin is 50,
        // the sprite starts at left + 50 and the digits at left + 90.
        float Ullage=0;
        float width = number3_word.getWidth() + numbers.getWidth() + Ullage;
        float margin = (button_go.getWidth() - width) / 2f;
        number3_word.setLeftPositionX(button_go.getLeftX()
                + margin);
        numbers.setLeftPositionX(number3_word.getRightX() + Ullage);
    }

    private ButtonSprite.OnClickListener listener = new ButtonSprite.OnClickListener() {
        @Override
        public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
                float pTouchAreaLocalY) {
            // Ids 501 to 505 credit "lovingheart". With price 20, stone 50, count 10 and present
            // 2, stone becomes 30 and lovingheart grows by 12.
            if (missionData.getId() >= 501 && missionData.getId() <= 505) {
                int mGem = SQLHelper.mySql.getIntData("stone");
                if (mGem >= missionData.getPrice()) {
                    // The balance is read, compared and written back as a whole value rather than
                    // added, so the check and the deduction use the same mGem.
                    SQLHelper.mySql.setData("stone", mGem - missionData.getPrice());
                    SQLHelper.mySql
                            .setData(
                                    "lovingheart",
                                    SQLHelper.mySql.getIntData("lovingheart")
                                            + (missionData.getCount() + missionData.getPresent()));
                    // Refresh runs only after both stored values are written, so the display shows
                    // the new balances.
                    updateMyGoods();
                    actionTipsFlickerDialog(missionData.getIcon(), (missionData.getCount() + missionData.getPresent()) + "个"
                            + missionData.getName(), missionData.getId());
                } else {
                    // Nothing is deducted or credited here; the player is sent to the diamond
                    // purchase view.
                    mPayDialog.onBuyDiamondView();
                    Lo.s("主人,宝石不足,快购买吧！");
                }

            } else if (missionData.getId() >= 506 && missionData.getId() <= 510) {
                // Ids 506 to 510 follow the same steps but credit count plus present to "gold".
                int mGem = SQLHelper.mySql.getIntData("stone");
                if (mGem >= missionData.getPrice()) {
                    SQLHelper.mySql.setData("stone", mGem - missionData.getPrice());
                    SQLHelper.mySql
                            .setData(
                                    "gold",
                                    SQLHelper.mySql.getIntData("gold")
                                            + (missionData.getCount() + missionData.getPresent()));
                    updateMyGoods();
                    actionTipsFlickerDialog(missionData.getIcon(), (missionData.getCount() + missionData.getPresent()) + "个"
                            + missionData.getName(), missionData.getId());
                } else {
                    mPayDialog.onBuyDiamondView();
                    Lo.s("主人,宝石不足,快购买吧！");
                }

            } else {
                // Any id outside 501 to 510 skips the balance check and hands the whole purchase
                // to PayGemDialog with this card's MissionData.
                actionPayGemDialog();
            }
        }

    };

    /**
     * Opens the reward dialog on the owning scene; pName arrives already built as the total
     * amount, "个" and the item name.
     */
    public void actionTipsFlickerDialog(String pIcon, String pName, int pId) {
        mScene.startDialog(new TipsFlickerDialog(mScene, pIcon, pName, pId));
    }

    private void actionPayGemDialog() {
        mScene.startDialog(new PayGemDialog(mScene, missionData));
    }

    /**
     * Adds 1 to the "buyStone" counter under "daily" on each purchase, then refreshes the
     * activity's goods display and the scene HUD. getActivity() must be a MainActivity.
     */
    public void updateMyGoods() {
        SQLHelper.mySql.addData("buyStone", "daily", 1);
        ((MainActivity) getActivity()).getMyGoods().refresGoldStoneLoving();
        mScene.updateHud();
    }

}
