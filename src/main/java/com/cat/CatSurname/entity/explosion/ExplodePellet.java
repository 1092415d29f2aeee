/*
 * Flies a pellet along a ballistic arc from the centre recorded by init(), spinning it slightly
 * each frame and dropping cloud puffs along its path. About every 0.17 seconds it spawns a
 * PelletLaunch at its centre, turning the firing angle by 45 degrees each time from a random start
 * of 0–44. The pellet detaches itself once it drops below the layer's horizon or strays past the
 * scene bounds.
 */
package com.cat.CatSurname.entity.explosion;

import com.cat.CatSurname.entity.data.MovingData;
import com.cat.CatSurname.scene.gameLayout.BaseLayer;
import com.cat.CatSurname.scene.gamedata.GameFactory;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;

import java.util.Random;

public class ExplodePellet extends EntityGroup{
	private BaseLayer mLayer;
	private MovingData mData;
	private float mTime;
	private float timeGap = 0.17f;
	private float currentTime;
	private boolean isDie;
	private double gap = 30D;
	private double currentV;
	private float moveTime;
	Scene mScene ;
	private float old_x;
	private float old_y;
	private float angle = 0;
	private float addRotate;
	private Random random = new Random();
	public ExplodePellet(Scene pScene,MovingData pData,BaseLayer pLayer) {
		super(pScene);
		mLayer = pLayer;
		mData = pData;
		mScene = pScene;
		angle = random.nextInt(45);
		// Spin per update in degrees, between -1 and 1; it is added once per frame and not scaled
		// by elapsed time.
		addRotate = 1-random.nextFloat()*2;
		initView();
		setRotationCenter(getWidthHalf(),getHeightHalf());
	}

	private void initView(){
		AnimatedSprite bomb = new AnimatedSprite(0, 0, "bomb13",
				getVertexBufferObjectManager());
		bomb.setCurrentTileIndex(bomb.getTileCount()-1);
		attachChild(bomb);
		
		setWrapSize();
	}
	
	/**
	 * Must run after the pellet is positioned, because every update places it relative to this
	 * stored centre.
	 */
	public void init(){
		this.old_x = getCentreX();
		this.old_y = getCentreY();
	}
	
	public MovingData getMovingData(){
		return mData;
	}
	
	private void addCloud(){
		
		
		float cloudId = random.nextFloat()*10;
		int id = 3;
		int index = random.nextInt(2)+1;
		if(cloudId>0&&cloudId<=4){
			 id = 3;
		}else if(cloudId>4&&cloudId<=8){
			 id = 3;
		}
		
		Cloud cloud = GameFactory.getInstance().getClound(id, index);
		
		cloud.setPosition(getCentreX()-getWidthHalf(),
				getCentreY()-getHeightHalf()/2+random.nextFloat()*10);
		mLayer.attachChild(cloud);
	}
	
	private void onLaunch(){
		PelletLaunch pelletLaunch = new PelletLaunch(mLayer.getScene(), mLayer);
		pelletLaunch.setCentrePosition(getCentreX(), getCentreY());
		mLayer.attachChild(pelletLaunch);
		pelletLaunch.setRotation(angle);
		pelletLaunch.startShoot(angle);
		angle += 45;
		if(angle>360){
			angle = angle-360;
		}
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		moveTime += pSecondsElapsed;
		// Time is scaled by 8, so at moveTime 0.5 the arc uses t = 4: x = 4·V0·cos(Sita) and y =
		// 4·V0·sin(Sita) − 8·G, and both are subtracted from the start centre.
		float x = (float) (mData.V0*Math.cos(mData.Sita)*moveTime*8);
		float y = (float) (mData.V0*Math.sin(mData.Sita)*moveTime*8 - mData.G* moveTime*8 * moveTime*8 / 2);

		this.setCentrePosition(this.old_x-x,
				this.old_y-y);
		float rotation = getRotation()+addRotate;
		setRotation(rotation);
		doUpdate(pSecondsElapsed);
		if(getTopY()>mLayer.getHorizon()||getLeftX()>mScene.getRightX()+100||getBottomY()<mScene.getTopY()-1024||getRightX()<mScene.getLeftX()-100){
			detachSelf();
		}
		// The timer is checked before this frame's time is added, and it resets to 0 rather than
		// subtracting the gap, so any overshoot is dropped.
		if(currentTime>=timeGap){
			currentTime = 0;
			onLaunch();
		}
		currentTime+=pSecondsElapsed;
	}
	
	public void setDie(){
		isDie = true;
		detachSelf();
	}
	
	public void doUpdate(float pSecondsElapsed) {
		float gx = new Float(getX());
		float gy = new Float(getY());
		double V = Math.sqrt(gx*gx+gy*gy);
		// A cloud is added each time the top-left corner's distance from its parent's origin has
		// grown by 30 since the last cloud, and only while the pellet is at least 30 above the
		// horizon.
		if(V-currentV>=gap&&getY()<=mLayer.getHorizon()-30f){
			currentV = V;
			addCloud();
		}
	}
	

	public boolean isDie(){
		return isDie;
	}
}
