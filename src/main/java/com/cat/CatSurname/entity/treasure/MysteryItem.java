/*
 * Builds one tile of a gem shop that sells a single offer once per display. initView draws the
 * background, the offer icon, a name label and, below the background, a buy button with the gem
 * price drawn over it, all from the RankingData passed in. On a tap the stored "stone" balance in
 * SQLHelper.mySql is compared with the price; if it covers it, the button and price are hidden,
 * the gems are deducted and the goods are credited by id. Otherwise the HUD's stone purchase view
 * opens. Each purchase ends by refreshing the activity's goods display and the scene HUD.
 */
package com.cat.CatSurname.entity.treasure;

import com.cat.CatSurname.MainActivity;
import com.cat.CatSurname.component.NumberSprite;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.util.Lo;
import com.cat.CatSurname.util.RankingData;
import com.cat.CatSurname.util.SQLHelper;
import com.cat.CatSurname.util.TextManager;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.sprite.ButtonSprite;
import com.kk.entity.text.Text;

public class MysteryItem extends EntityGroup {

    private MyBaseScene mScene;
    private RankingData mRankingData;
    private ButtonSprite button_go;
    private String mName;
    private NumberSprite numbers2;

    public MysteryItem(MyBaseScene pScene, int id, RankingData pRankingData) {
        super(pScene);
        this.mRankingData = pRankingData;
        this.mScene = pScene;
        initView(id);
        setIgnoreTouch(false);
    }

    private void initView(int id) {
        AnimatedSprite bg = new AnimatedSprite(0, 0, "daily_frame2",
                getVertexBufferObjectManager());
        attachChild(bg);
        // Called right after the background is attached, so the group is sized to the background
        // alone; the button added later sits below that area.
        setWrapSize();

        AnimatedSprite icon = new AnimatedSprite(0, 0, mRankingData.getIcon(),
                getVertexBufferObjectManager());
        icon.setCentrePositionX(bg.getCentreX());
        icon.setCentrePositionY(bg.getCentreY() - 20);
        attachChild(icon);
        // Ids 1, 414, 415 and 419 get a fixed label followed by "X" and the count; any other id
        // uses the data's own name unchanged.
        if (mRankingData.getId() == 1) {
            mName = "金币X" + mRankingData.getCount();
        } else if (mRankingData.getId() == 414) {
            mName = "大灯笼X" + mRankingData.getCount();
        } else if (mRankingData.getId() == 415) {
            mName = "荆棘之树X" + mRankingData.getCount();
        } else if (mRankingData.getId() == 419) {
            mName = "地雷X" + mRankingData.getCount();
        }else {
			mName = mRankingData.getName();
        }

        Text name_text = new Text(0, 0, TextManager.getTextManager().getFont24(), mName,
                getVertexBufferObjectManager());
        name_text.setCentrePositionX(bg.getCentreX());
        name_text.setBottomPositionY(bg.getBottomY() - 20);
        name_text.setColor(0.43137255f, 0.23529412f, 0.07450981f);
        attachChild(name_text);

        button_go = new ButtonSprite(0, 0, "comm_button3",
                getVertexBufferObjectManager());
        button_go.setTopPositionY(bg.getBottomY() + 20);
        button_go.setCentrePositionX(bg.getCentreX());
        attachChild(button_go);
        button_go.setOnClickListener(listener);

        // The price digits carry a unit sprite and are centred on the button, both axes matching
        // the button centre.
        numbers2 = new NumberSprite(getScene(), "number3", mRankingData.getPrice() + "",
                0);
        numbers2.setUnit(new AnimatedSprite(0, 0, "number3_word",
                getVertexBufferObjectManager()), false, 5);
        numbers2.setCentrePositionY(button_go.getCentreY());
        numbers2.setCentrePositionX(button_go.getCentreX());
        attachChild(numbers2);

    }

    private ButtonSprite.OnClickListener listener = new ButtonSprite.OnClickListener() {
        @Override
        public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
                float pTouchAreaLocalY) {
            int mGem = SQLHelper.mySql.getIntData("stone");
            if (mGem >= mRankingData.getPrice()) {
                // The button and price are hidden before the stored values change, so the tile
                // cannot be bought again while shown.
                button_go.setVisible(false);
                numbers2.setVisible(false);
                SQLHelper.mySql.setData("stone", mGem - mRankingData.getPrice());
                // Id 1 adds the count to "gold"; with gold 100 and count 50 the new value is 150.
                if (mRankingData.getId() == 1) {
                    int mGold = SQLHelper.mySql.getIntData("gold");
                    SQLHelper.mySql.setData("gold", mRankingData.getCount() + mGold);
                } else if (mRankingData.getId() >= 302 && mRankingData.getId() <= 306) {
                    boolean isBuy = SQLHelper.mySql.getBoolean("isbuy",
                            mRankingData.getId() + "");
                    if (!isBuy) {
                        SQLHelper.mySql.setBoolean("isbuy", mRankingData.getId() + "", true);
                        SQLHelper.mySql.setInt("grade", mRankingData.getId() + "", 1);
                    }

                } else {
                    // Any other id adds the count to its "prop_count" entry keyed by the id as
                    // text; 2 held plus count 3 stores 5.
                    int myPropCoutn = SQLHelper.mySql.getInt("prop_count", mRankingData.getId()
                            + "");
                    SQLHelper.mySql.setInt("prop_count", mRankingData.getId() + "",
                            mRankingData.getCount() + myPropCoutn);
                }
                Lo.s("恭喜你！ " + mName + " 购买成功...");
                updateMyGoods();

            } else {
                Lo.s("主人,宝石不足,快购买吧！");
                // No gems are deducted here; the HUD opens its stone purchase view.
                mScene.getHud().actionStone();
            }

        }

    };

    /**
     * Unlike the heart shop card, no purchase counter is bumped; only the goods display and HUD
     * are refreshed. getActivity() must be a MainActivity.
     */
    public void updateMyGoods() {
        ((MainActivity) getActivity()).getMyGoods().refresGoldStoneLoving();
        mScene.updateHud();
    }

}
