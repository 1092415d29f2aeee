/*
 * Shows the player's panel: a widened background, a bold nickname line and five stat rows stacked
 * under it, each row placed below the previous row's bottom edge. The constructor builds the
 * views, sizes the group to them, then loads the nickname. That order matters because centring the
 * nickname uses the group's half width. Public setters replace only a row's value and keep its
 * fixed label prefix.
 */
package com.cat.CatSurname.entity.role;

import android.os.Build;

import com.cat.CatSurname.util.Lo;
import com.cat.CatSurname.util.SQLHelper;
import com.cat.CatSurname.util.TextManager;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.text.Text;

public class PlayerAttacks extends EntityGroup {  //主角攻防
    private Text nickName;  //角色昵称
    private Text attackText;  //攻击力
    private Text gunshotText;  //射程
    private Text harmRangeText;  //伤害范围
    private Text addGlodText;  //金币加成
    private Text manifestationText;  //表现加成

    /**
     * Vertical gap between stat rows.
     */
    private float  margin = 6f;  //数据栏之间的间距

    public PlayerAttacks(Scene pScene)
    {
        super(pScene);
        this.initView();
        // Must run before initData so that getWidthHalf reflects the full panel when the nickname
        // is centred.
        this.setWrapSize();
        this.initData();

        this.setIgnoreTouch(false);
    }

    private void  initView()
    {
        AnimatedSprite bg = new AnimatedSprite(0f, 0f, "main_information_bg", getVertexBufferObjectManager());
        // Only the width is stretched by 1.1, so the panel grows wider without growing taller.
        bg.setSize(bg.getWidth()*1.1f, bg.getHeight());
        this.attachChild(bg);

        float  rightMargine = 23;

        // Starts empty; initData fills it and centres it.
        nickName = new Text(bg.getLeftX() + rightMargine, bg.getTopY() + 48, TextManager.getTextManager().getFontBold22(), "", 20, this.getVertexBufferObjectManager());
        nickName.setColor(0.52156862745098f, 0.32941176470588f, 0.141176470588235f);//消息颜色
        this.attachChild(nickName);

        //角色攻防部分数值初始化
        attackText = new Text(0 , 0, TextManager.getTextManager().getFont20(), "攻击力：9999", 20, this.getVertexBufferObjectManager()); //正常攻击
        // The first row uses margin - 3, so it sits 3 units below the nickname, while later rows
        // sit 6 below the row above.
        attackText.setTopPositionY(nickName.getBottomY()+margin - 3);
        attackText.setLeftPositionX(nickName.getLeftX());
        attackText.setColor(0.52156862745098f, 0.32941176470588f, 0.141176470588235f);//消息颜色
        this.attachChild(attackText);

        // As in the row above, the 9999 text is a placeholder until its setter runs; every row is
        // left-aligned to the attack row.
        gunshotText = new Text(0 , 0, TextManager.getTextManager().getFont20(), "射程：9999", 20, this.getVertexBufferObjectManager());
        gunshotText.setTopPositionY(attackText.getBottomY()+margin);
        gunshotText.setLeftPositionX(attackText.getLeftX());
        gunshotText.setColor(0.52156862745098f, 0.32941176470588f, 0.141176470588235f);//消息颜色
        this.attachChild(gunshotText);

        harmRangeText = new Text(0 , 0, TextManager.getTextManager().getFont20(), "伤害范围：9999", 20, this.getVertexBufferObjectManager());
        harmRangeText.setTopPositionY(gunshotText.getBottomY()+margin);
        harmRangeText.setLeftPositionX(attackText.getLeftX());
        harmRangeText.setColor(0.52156862745098f, 0.32941176470588f, 0.141176470588235f);//消息颜色
        this.attachChild(harmRangeText);

        addGlodText = new Text(0 , 0, TextManager.getTextManager().getFont20(), "金币加成：99 %", 20, this.getVertexBufferObjectManager());
        addGlodText.setTopPositionY(harmRangeText.getBottomY()+margin);
        addGlodText.setLeftPositionX(attackText.getLeftX());
        addGlodText.setColor(0.52156862745098f, 0.32941176470588f, 0.141176470588235f);//消息颜色
        this.attachChild(addGlodText);

        manifestationText = new Text(0 , 0, TextManager.getTextManager().getFont20(), "表现加成：99 %", 20, this.getVertexBufferObjectManager());
        manifestationText.setTopPositionY(addGlodText.getBottomY()+margin);
        manifestationText.setLeftPositionX(attackText.getLeftX());
        manifestationText.setColor(0.52156862745098f, 0.32941176470588f, 0.141176470588235f);//消息颜色
        this.attachChild(manifestationText);
    }

    private void  initData()
    {
        // Reads the stored nickname under the key player; the literal text null or an empty string
        // counts as no name, and the device model from Build.MODEL is shown instead.
        String  name = SQLHelper.mySql.getStringData("player");
        Lo.d("initData name", "name:"+name);
        if(name.equals("null") || name.equals("")){//说明读取数据有问题，显示默认
            this.setNickName(android.os.Build.MODEL);
        }else{
            this.setNickName(name);
        }
    }

    //赋值，角色昵称
    public void  setNickName(String  name)
    {
        nickName.setText(name);
        // Re-centres after every change because the text width depends on the name.
        nickName.setCentrePositionX(this.getWidthHalf());
    }

    public void  setAttackText(String  text)
    {
        // Callers pass only the value, since the label is prepended here.
        attackText.setText("攻击力："+text);
    }

    public void  setGunshotText(String  text)
    {
        gunshotText.setText("射程："+text);
    }

    public void  setHarmRangeText(String  text)
    {
        harmRangeText.setText("伤害范围："+text);
    }

    public void  setAddGlodTextText(String  text)
    {
        // The value goes between the label and a spaced percent sign, so 15 shows as 金币加成：15 %.
        addGlodText.setText("金币加成："+text+" %");
    }

    public void  setManifestationText(String  text)
    {
        manifestationText.setText("表现加成："+text+" %");
    }
}
