/*
 * Shows a dialog with a picture chosen by mId, its name in red, a ring of light rays that slowly
 * turns behind it, and a confirm button. Ids 201 to 204 get a BatteryEntity, ids 101 to 104 get a
 * RoleMan, and any other id gets a sprite named by mIcon. onManagedUpdate turns every ray by the
 * same step on a fixed interval. The confirm button and its label appear after a background thread
 * sleeps 500 ms, and clicking the button closes the dialog with 0.
 */
package com.cat.CatSurname.scene.dialog;

import com.cat.CatSurname.component.BaseButton;
import com.cat.CatSurname.component.ScaleButton;
import com.cat.CatSurname.dialog.MyDialog;
import com.cat.CatSurname.entity.role.BatteryEntity;
import com.cat.CatSurname.entity.role.RoleMan;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.util.Ellipsis;
import com.cat.CatSurname.util.TextManager;
import com.kk.entity.primitive.Rectangle;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.text.Text;
import com.kk.util.color.Color;

import java.util.ArrayList;
import java.util.List;

public class TipsFlickerDialog extends MyDialog
{
	/**
	 * Holds every ray so that onManagedUpdate can turn them all together.
	 */
	private List<AnimatedSprite> listLight=new ArrayList<AnimatedSprite>();
	private ScaleButton comm_button3;
	private String mIcon;
	/**
	 * Accumulates elapsed seconds until it passes mTimeMax, then resets to 0. mRotation is the
	 * step in degrees added to each ray at that point.
	 */
	private float mTime;
	private float mTimeMax=0.05f;
	private float mRotation=1;
	private AnimatedSprite mIconSprite;
	private AnimatedSprite but_word;
	private int mId;
	private String mName;
	private MyBaseScene mScene;
	public TipsFlickerDialog(MyBaseScene pScene,String pIcon,String pName,int pId)
	{
		super(pScene);
		mScene=pScene;
		mIcon=pIcon;
		mId=pId;
		mName=pName;
		initView();
	}
	private void initView()
	{
		// This rectangle is hidden and serves only as the layout reference, sized to the dialog,
		// for centring everything else.
		Rectangle bg=new Rectangle(0, 0, getWidth(), getHeight(), getVertexBufferObjectManager());
		bg.setColor(93/255f, 93/255f, 91/255f);
		bg.setAlpha(0.5f);
		attachChild(bg);
		bg.setVisible(false);
		
		setWrapSize();
		
		
		// Fifteen rays 24 degrees apart cover the full 360 degrees evenly. Each ray pivots at the
		// middle of its left edge, and that edge is placed at the centre, so all rays spin about
		// the dialog's centre.
		float angle=0;
		float addAngle=24;
		for (int i = 0; i < 15; i++)
		{
			AnimatedSprite light=new AnimatedSprite(0, 0, "loading_light_piece",pVertexBufferObjectManager);
			light.setRotationCenter(0, light.getHeightHalf());
			light.setLeftPositionX(bg.getCentreX());
			light.setCentrePositionY(bg.getCentreY());
			light.setRotation(angle);
			attachChild(light);
			listLight.add(light);
			angle+=addAngle;
		}
		
		AnimatedSprite comm_signal=new AnimatedSprite(0, 0, "comm_signal",pVertexBufferObjectManager);
		comm_signal.setCentrePositionX(bg.getCentreX());
		comm_signal.setTopPositionY(bg.getTopY()+15);
		attachChild(comm_signal);
		
		AnimatedSprite payment_bg=new AnimatedSprite(0, 0, "payment_bg",pVertexBufferObjectManager);
		payment_bg.setSize(payment_bg.getWidth()*2, payment_bg.getHeight()*2);
		payment_bg.setCentrePositionX(bg.getCentreX());
		payment_bg.setCentrePositionY(bg.getCentreY());
		attachChild(payment_bg);
		// The name is wrapped at 14. Its vertical position is set later, 20 px below whichever
		// picture the id branch creates.
		Text t_str=new Text(0, 120,TextManager.getTextManager().getFont30(),Ellipsis.composeType(mName, 14), getScene().getVertexBufferObjectManager());
		t_str.setCentrePositionX(bg.getWidthHalf());
		t_str.setColor(Color.RED);
		attachChild(t_str);
		//电池
		if (mId>=201&&mId<=204)
		{
			BatteryEntity batteryEntity=new BatteryEntity(getScene(), mId, 1);
			batteryEntity.setCentrePositionY(bg.getCentreY()-20);
			batteryEntity.setCentrePositionX(bg.getCentreX());
			attachChild(batteryEntity);
			t_str.setTopPositionY(batteryEntity.getBottomY()+20);
		}
		//角色
		else if(mId>=101&&mId<=104)
		{
			RoleMan roleMan=new RoleMan(mScene, mId,"");
			roleMan.setCentrePositionY(bg.getCentreY()-20);
			roleMan.setCentrePositionX(bg.getCentreX());
			attachChild(roleMan);
			roleMan.changeInShop();
			t_str.setTopPositionY(roleMan.getBottomY()+20);
		}
		else
		{
			mIconSprite=new AnimatedSprite(0, 0, mIcon, pVertexBufferObjectManager);
			mIconSprite.setSize(mIconSprite.getWidth()*1.2f, mIconSprite.getHeight()*1.2f);
			mIconSprite.setCentrePositionX(bg.getCentreX());
			mIconSprite.setCentrePositionY(bg.getCentreY()-20);
			attachChild(mIconSprite);
			t_str.setTopPositionY(mIconSprite.getBottomY()+20);
		}
		
		comm_button3 = new ScaleButton(0,0, "comm_button3", pVertexBufferObjectManager);
		comm_button3.setCentrePositionX(bg.getCentreX());
		comm_button3.setBottomPositionY(bg.getBottomY()-40);
		// The button and its label start hidden. The thread below shows them after 500 ms, and
		// also shows them straight after printing the trace if the sleep is interrupted.
		comm_button3.setVisible(false);
		attachChild(comm_button3);
		comm_button3.setOnClickListener(listener);
		
		but_word=new AnimatedSprite(0, 0, "comm_button_word_comfirm", pVertexBufferObjectManager);
		but_word.setCentrePosition(comm_button3.getCentreX(), comm_button3.getCentreY()-3);
		but_word.setVisible(false);
		attachChild(but_word);
		
		new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					sleep(500);
				}
				catch(InterruptedException e)
				{
					e.printStackTrace();
				}
				
				comm_button3.setVisible(true);
				but_word.setVisible(true);
			}
		}.start();
	}
	
	@Override
	public void onManagedUpdate(float pSecondsElapsed)
	{
		super.onManagedUpdate(pSecondsElapsed);
		// When the accumulated time passes 0.05 s, each ray turns by mRotation and the remainder
		// is dropped. For example, with 0.02 s frames the sum reaches 0.06 on every third frame,
		// which gives about 16.7 degrees per second.
		mTime+=pSecondsElapsed;
		if (mTime>mTimeMax)
		{
			mTime=0;
			for (int i = 0; i < listLight.size(); i++)
			{
				listLight.get(i).setRotation(listLight.get(i).getRotation()+mRotation);
			}
		}
	}
	
	private BaseButton.OnClickListener listener=new BaseButton.OnClickListener()
	{
		@Override
		public void onClick(BaseButton pButtonSprite,float pTouchAreaLocalX,float pTouchAreaLocalY)
		{
			// Only the delayed confirm button is wired to this listener, and it closes with 0.
			if(pButtonSprite==comm_button3)
			{
				closeDialog(0);
			}
		};
	};
}
