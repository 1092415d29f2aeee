/*
 * Builds a battery from five animated sprites whose texture keys come from the reduced battery id.
 * Each sprite is scaled by the zoom factor and placed relative to the others. The display name is
 * chosen from the same id, and the group takes the size of the scaled battery body.
 */
package com.cat.CatSurname.entity.role;

import com.kk.entity.group.EntityGroup;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;

public class BatteryEntity extends EntityGroup {

	private final  String  batteryName = "battery";  //大炮
	private final  String  holderName = "batteryHolder";  //大炮架
	private final  String  bombkouName = "batteryKou";  //大炮口
	private final  String  cavernName = "batteryCavern";  //大炮洞
	
	/**
	 * Scale factor for part sizes and for the barrel's pivot.
	 */
	private float  mZoom;
	
	private final int mBatteryId;
	
	private String  nameText;

	public BatteryEntity(Scene pScene , int  batteryId , float  pZoom)
	{
		super(pScene);
		
		this.mBatteryId = batteryId;
		this.mZoom = pZoom;
		
		initSprite();
	}
	
	//初始化图片
	private void  initSprite()
	{
		// Ids repeat every 200, so 203 becomes 3, which selects both the 混合炮台 name and textures
		// such as battery3; ids reducing to 0 or 5 fall through to the last name.
		int  batteryId = mBatteryId % 200;
		
		if(batteryId == 1)
		{  //蓝盾炮台
			nameText = "蓝盾炮台";
		}else if( batteryId == 2 )
		{  //金龙炮台
			nameText = "金龙炮台";
		}else if( batteryId == 3)
		{  //混合炮台
			nameText = "混合炮台";
		}else if(batteryId == 4)
		{  //加农炮台
			nameText = "加农炮台";
		}else{
			nameText = "射速炮台";
		}
		
		
		AnimatedSprite  battery = new AnimatedSprite(0.0f, 0.0f, batteryName+batteryId, this.getVertexBufferObjectManager());
		battery.setSize(battery.getWidth()*mZoom ,  battery.getHeight()*mZoom );
		
		AnimatedSprite  holder = new AnimatedSprite(0.0f, 0.0f, holderName+batteryId, this.getVertexBufferObjectManager());
		holder.setSize(holder.getWidth()*mZoom ,  holder.getHeight()*mZoom );
		// Each part is positioned from one placed earlier (holder from battery, barrel from
		// holder, cavern from barrel, rocker from cavern), so these steps must keep this order.
		holder.setBottomPositionY(battery.getY()+10.0f);
		holder.setRightPositionX(battery.getRightX()-20.0f);
		
		AnimatedSprite  bomb_kou = new AnimatedSprite(holder.getX()-13.0f, 0, bombkouName+batteryId, this.getVertexBufferObjectManager());
		bomb_kou.setSize(bomb_kou.getWidth()*mZoom ,  bomb_kou.getHeight()*mZoom );
		bomb_kou.setBottomPositionY(holder.getBottomY()+7.0f);

		// The pivot is scaled with the sprite so the 40 degree tilt turns about the same point at
		// any zoom.
		bomb_kou.setRotationCenter(38f*mZoom, 45f*mZoom);   //游戏坐标系 炮心的位置

		bomb_kou.setRotation(40.0f);
		

		
		AnimatedSprite  cavern = new AnimatedSprite(0.0f, 0, cavernName+batteryId, this.getVertexBufferObjectManager());
		cavern.setSize(cavern.getWidth()*mZoom ,  cavern.getHeight()*mZoom );
		cavern.setBottomPositionY(battery.getY()+8.0f);
		cavern.setRightPositionX(bomb_kou.getX()-5.0f);
		
		AnimatedSprite  rocker = new AnimatedSprite(0.0f, 0.0f, "batteryRocker", this.getVertexBufferObjectManager());
		// The cavern width is already zoomed, so the rocker matches it without another mZoom
		// factor.
		rocker.setSize(cavern.getWidth(), rocker.getHeight()*mZoom);
		rocker.setBottomPositionY(cavern.getY()+10.0f);
		rocker.setCentrePositionX(cavern.getCentreX());
		
		
		this.attachChild(bomb_kou);
		this.attachChild(holder);
		this.attachChild(cavern);
		this.attachChild(rocker);
		this.attachChild(battery);
		
		// Group bounds follow only the battery body, and the other parts may extend beyond them.
		this.setSize(battery.getWidth(), battery.getHeight());
	}

	public String getNameText() {
		return nameText;
	}

	public void setNameText(String nameText) {
		this.nameText = nameText;
	}
}
