/*
 * Shows a three-way scatter shot around its middle and spawns one Bomb per barrel. initView lays
 * out an invisible 180×180 frame, an invisible 10×10 centre marker and three shot sprites: one to
 * the right, and two turned ±120 degrees to the upper and lower left. startShoot records the
 * heading and calls shoot for each sprite, which hands a Bomb to the layer. It then plays each
 * sprite once, and the group detaches when the lower-left sprite's animation ends.
 */
package com.cat.CatSurname.entity.explosion;

import com.cat.CatSurname.MainActivity;
import com.cat.CatSurname.entity.Bomb;
import com.cat.CatSurname.entity.data.MovingData;
import com.cat.CatSurname.entity.role.RoleData;
import com.cat.CatSurname.entity.role.RoleInfo;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.scene.gameLayout.BaseLayer;
import com.cat.CatSurname.scene.gamedata.GameFactory;
import com.cat.CatSurname.util.MyAudio;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.primitive.Rectangle;
import com.kk.entity.sprite.AnimatedSprite;

public class PelletLaunch extends EntityGroup {

	private BaseLayer mLayer;
	public PelletLaunch(MyBaseScene pScene,BaseLayer pLayer) {
		super(pScene);
		mLayer = pLayer;
		initView();
	}

	private void initView(){
		Rectangle pRect = new Rectangle(0, 0, 180, 180, getVertexBufferObjectManager());
		attachChild(pRect);
		pRect.setVisible(false);
		// Wrapping to the hidden square fixes the group size, so getWidthHalf and getHeightHalf
		// give the marker position and the rotation centre.
		setWrapSize();
		Rectangle center = new Rectangle(0, 0, 10, 10, getVertexBufferObjectManager());
		center.setCentrePosition(getWidthHalf(), getHeightHalf());
		center.setVisible(false);
		attachChild(center);
		
		scatter_shot_right = new AnimatedSprite(0, 0, "Effect_Scatter_Shot",
				getVertexBufferObjectManager());
		scatter_shot_right.setCentrePositionY(pRect.getCentreY());
		scatter_shot_right.setLeftPositionX(center.getRightX()+5);
		attachChild(scatter_shot_right);
		
		scatter_shot_left_up = new AnimatedSprite(0, 0, "Effect_Scatter_Shot",
				getVertexBufferObjectManager());
		scatter_shot_left_up.setRotation(-120);
		scatter_shot_left_up.setBottomPositionY(center.getTopY()-20);
		scatter_shot_left_up.setRightPositionX(center.getCentreX()+10);
		attachChild(scatter_shot_left_up);
		
		scatter_shot_left_down = new AnimatedSprite(0, 0, "Effect_Scatter_Shot",
				getVertexBufferObjectManager());
		scatter_shot_left_down.setRotation(120);
		scatter_shot_left_down.setTopPositionY(center.getBottomY()+20);
		scatter_shot_left_down.setRightPositionX(center.getCentreX()+10);
		attachChild(scatter_shot_left_down);
		
		setRotationCenter(getWidthHalf(), getHeightHalf());
	}
	private AnimatedSprite scatter_shot_right;
	private AnimatedSprite scatter_shot_left_up;
	private AnimatedSprite scatter_shot_left_down;
	private float mAngle;
	float margin = -10;
	float marginRadii = 40;
	public void startShoot(float angle){
		MyAudio.getInstance().playSound("Effect_Ammo_Bullet_Shot.mp3");
		// Stored first because shoot reads mAngle for every barrel.
		this.mAngle = angle;
		shoot(scatter_shot_right);
		shoot(scatter_shot_left_up);
		shoot(scatter_shot_left_down);
		scatter_shot_right.animate(100,false);
		scatter_shot_left_up.animate(100,false);
		// Only this sprite has the listener, so the whole group is removed when its animation
		// ends; the other two run on the same sheet and timing.
		scatter_shot_left_down.animate(100,false, listener);
	}
	

	private AnimatedSprite.IAnimationListener listener = new AnimatedSprite.IAnimationListener() {

		@Override
		public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
				int pInitialLoopCount) {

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
			detachSelf();
		}
	};
	
	public void shoot(AnimatedSprite scatter_shot){
		// The spawn point lies on a circle of radius width − 30 (width − marginRadii − margin)
		// around a point near the right sprite's left edge, at a heading of sprite rotation plus
		// mAngle in degrees. Every barrel uses the right sprite's geometry and differs only by
		// rotation. For example, with mAngle 0 the upper-left barrel at −120 gives cos −0.5 and
		// sin about −0.87.
		float x = getX()+(float)(scatter_shot_right.getLeftX()+margin+
				(scatter_shot_right.getWidth()-marginRadii-margin)*Math.cos((scatter_shot.getRotation()+mAngle)*2*Math.PI/360));
		float y = getY()+(float)(scatter_shot_right.getCentreY()+(scatter_shot_right.getWidth()-marginRadii-margin)*Math.sin((scatter_shot.getRotation()+mAngle)*2*Math.PI/360));
		
		RoleData role = ((MainActivity)getActivity()).getMyGoods().getRoleData();
		// Shoot length, hurt range and role id come from entry 423 of the role map, and the hurt
		// value comes from entry 413.
		RoleInfo mRoleInfo = role.infoMap.get(423);
		RoleInfo mRoleInfoMu = role.infoMap.get(413);
		
		// (deg / 90)·(π/2) is deg in radians, so the launch direction is the heading plus π: a
		// heading of 0 gives π and a heading of 90 gives 3π/2.
		MovingData data = new MovingData(mRoleInfo.getShootLength(),(Math.PI+(scatter_shot.getRotation()+mAngle)/90*Math.PI/2), mRoleInfoMu.getCurrentHurt(), 
				mRoleInfo.getCurrentHurtRange(),mRoleInfo.getRoleId(),0.0);
		Bomb mBomb = GameFactory.getInstance().getMyBomb(data);
		mBomb.setRotation(scatter_shot.getRotation()+mAngle);
		// bombListener leaves the bomb on its last frame once the animation ends instead of
		// detaching it.
		mBomb.animate(90, false, bombListener);
		mBomb.setCentrePosition(x, y);
		mBomb.init();
		mLayer.putRoleBomb(mBomb);
	}
	
	private AnimatedSprite.IAnimationListener bombListener = new AnimatedSprite.IAnimationListener() {

		@Override
		public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
				int pInitialLoopCount) {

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
			pAnimatedSprite.setCurrentTileIndex(pAnimatedSprite.getTileCount()-1);
		}
	};
}
