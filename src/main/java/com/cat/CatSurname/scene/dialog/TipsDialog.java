/*
 * Shows a message dialog with a confirm button and a close button, and both buttons call
 * closeDialog(1). The message is wrapped by Ellipsis.composeType with 34. When an icon name is
 * given, the message moves up to y 100 and the icon's last frame is drawn directly below it.
 */
package com.cat.CatSurname.scene.dialog;

import com.cat.CatSurname.component.BaseButton;
import com.cat.CatSurname.component.ScaleButton;
import com.cat.CatSurname.dialog.MyDialog;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.util.Ellipsis;
import com.cat.CatSurname.util.TextManager;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.text.Text;
import com.kk.util.color.Color;

/**
 * @category 提示的dialog
 */
public class TipsDialog extends MyDialog
{
	private ScaleButton bt_close;
	private ScaleButton comm_button3;
	private String mTips;
	/**
	 * This stays null when the two-argument constructor is used, and that null is what skips the
	 * icon branch in initView.
	 */
	private String mIcon;
	public TipsDialog(MyBaseScene pScene,String pTips)
	{
		super(pScene);
		mTips=pTips;
		initView();
	}
	
	public TipsDialog(MyBaseScene pScene,String pTips,String pIcon)
	{
		super(pScene);
		mTips=pTips;
		mIcon=pIcon;
		initView();
	}
	
	private void initView()
	{
		AnimatedSprite bg=new AnimatedSprite(0, 0, "comm_bg1", pVertexBufferObjectManager);
		// The shared background image is shrunk to 75% of its width and 80% of its height for this
		// smaller dialog.
		bg.setSize(bg.getWidth()*0.75f, bg.getHeight()*0.8f);
		attachChild(bg);
		
		setWrapSize();
		
		AnimatedSprite treasure_word=new AnimatedSprite(0, 0, "tips_word", pVertexBufferObjectManager);
		treasure_word.setCentrePositionX(bg.getCentreX());
		treasure_word.setTopPositionY(bg.getTopY()+15);
		attachChild(treasure_word);
		
		Text t_str=new Text(0, 120,TextManager.getTextManager().getFont30(),Ellipsis.composeType(mTips, 34), getScene().getVertexBufferObjectManager());
		t_str.setColor(Color.BLACK);
		attachChild(t_str);
		// The text is centred on half the background's width. This matches the background's centre
		// because bg is placed at x 0.
		t_str.setCentrePositionX(bg.getWidthHalf());
		if (mIcon!=null)
		{
			// The text is moved up before the icon is placed, because the icon's top is set from
			// the text's bottom.
			t_str.setTopPositionY(100);
			AnimatedSprite icon=new AnimatedSprite(0, 0, mIcon, pVertexBufferObjectManager);
			// Shows the last tile of the icon's sheet; for example, a sheet of 4 tiles shows index
			// 3.
			icon.setCurrentTileIndex(icon.getTileCount()-1);
			icon.setSize(icon.getWidth()*1.2f, icon.getHeight()*1.2f);
			icon.setCentrePositionX(bg.getCentreX());
			icon.setTopPositionY(t_str.getBottomY());
			attachChild(icon);
		}
		
		comm_button3 = new ScaleButton(0,0, "comm_button3", pVertexBufferObjectManager);
		comm_button3.setCentrePositionX(bg.getCentreX());
		comm_button3.setBottomPositionY(bg.getBottomY()-60);
		attachChild(comm_button3);
		comm_button3.setOnClickListener(listener);
		
		AnimatedSprite but_word=new AnimatedSprite(0, 0, "comm_button_word_comfirm", pVertexBufferObjectManager);
		but_word.setCentrePosition(comm_button3.getCentreX(), comm_button3.getCentreY()-3);
		attachChild(but_word);
		
		bt_close = new ScaleButton(0,0, "comm_button_close", pVertexBufferObjectManager);
		bt_close.setTopPositionY(bg.getTopY()+5);
		bt_close.setRightPositionX(bg.getRightX()-5);
		attachChild(bt_close);
		bt_close.setOnClickListener(listener);
	}
	
	private BaseButton.OnClickListener listener=new BaseButton.OnClickListener()
	{
		@Override
		public void onClick(BaseButton pButtonSprite,float pTouchAreaLocalX,float pTouchAreaLocalY)
		{
			// The close and confirm buttons behave the same way and both close with 1.
			if(pButtonSprite==bt_close)
			{
				closeDialog(1);
			}
			else if(pButtonSprite==comm_button3)
			{
				closeDialog(1);
			}
		}
	};
}
