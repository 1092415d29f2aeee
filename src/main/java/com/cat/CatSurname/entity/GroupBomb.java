/*
 * Animates a thrown bomb sprite with a lit fuse. Each frame it moves along a parabola worked out
 * from MovingData and the time since launch, measured from the start point saved by init(), and
 * spins by a small random amount. doUpdate leaves a trail of clouds in the owning layer. setDie
 * places an explosion in the layer, plays a sound and removes the bomb.
 */
package com.cat.CatSurname.entity;

import com.cat.CatSurname.entity.data.MovingData;
import com.cat.CatSurname.entity.explosion.Cloud;
import com.cat.CatSurname.entity.explosion.ExplodeBoss;
import com.cat.CatSurname.scene.gameLayout.BaseLayer;
import com.cat.CatSurname.scene.gamedata.GameFactory;
import com.cat.CatSurname.util.MyAudio;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;

import java.util.Random;

public class GroupBomb extends EntityGroup{
	
	private Random random = new Random();;
	
	private MovingData mData;
	
	private float addRotate;
	private double currentV;
	
	private double gap = 30;
	
	private BaseLayer mLayer;
	private float old_x;
	private float old_y;
	private float moveTime; 
	
	private  boolean isDie;
	public GroupBomb(Scene pScene,MovingData data,BaseLayer pLayer) {
		super(pScene);
		mLayer = pLayer;
		mData = data;
		// The per-frame spin is a random value in (-1, 1], so each bomb turns at its own steady
		// rate and direction.
		addRotate = (float) (1-random.nextFloat()*2);
		initView();
		setRotationCenter(getWidthHalf(), getHeightHalf());
	}
	
	private void initView(){		
		AnimatedSprite bomb = new AnimatedSprite(0, 0, "bomb14", getVertexBufferObjectManager());
		attachChild(bomb);
		setWrapSize();
		
		AnimatedSprite bomb_Spark = new AnimatedSprite(0, 0, "Ammo_BigBomb_Spark", getVertexBufferObjectManager());
		bomb_Spark.setCentrePosition(bomb.getRightX()-10, bomb.getTopY()+20);
		attachChild(bomb_Spark);
		bomb_Spark.animate(90, true);
	}
	
	/**
	 * Must be called after the bomb has been placed and before updates start. Otherwise the launch
	 * point stays at 0,0 and the bomb flies from there.
	 */
	public void init(){
		this.old_x = this.getCentreX();
		this.old_y = this.getCentreY();
	}
	
	public MovingData getMovingData(){
		return mData;
	}
	
	private void addCloud(){
		float value = (float) (random.nextFloat()*10);
		int id=3;
		int random_type = random.nextInt(2)+1;
		if(value>0&&value<=4){
			id= 3;
		}else if(value>4&&value<=8){
			id= 3;
		}
		
		Cloud cloud = GameFactory.getInstance().getClound(id, random_type);
		// Places the cloud at the bomb's left edge and about a quarter of the bomb's height above
		// its centre, with up to 10 units of random vertical jitter.
		cloud.setPosition(getCentreX()-getWidthHalf(), (getCentreY()-getHeightHalf()/2+random.nextFloat()*10));
		mLayer.attachChild(cloud);
	}
	
	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		moveTime+=pSecondsElapsed;
		
		// Uses projectile motion with time scaled by 8: x = V0·cos(Sita)·t and y = V0·sin(Sita)·t
		// − G·t²/2. For example, with V0=10, Sita=0 and moveTime 0.5, t=4 and pX=40.
		float pX = (float)(mData.V0*Math.cos(mData.Sita)*moveTime*8);
		float pY = (float)(mData.V0*Math.sin(mData.Sita)*moveTime*8 - mData.G*moveTime*8*moveTime*8/2);
		
		// The offsets are subtracted, so the bomb travels toward smaller x, and a positive height
		// moves it up the screen.
		setCentrePosition(old_x-pX , old_y-pY);
		
		float rotation = mRotation+addRotate;
		setRotation(rotation);

		// A bomb with id 414 explodes once its centre drops below half of the layer's height.
		if(mData.bombId ==414 ){
			if(this.getCentreY()>mLayer.getHeightHalf()){
				setDie();
			}
		}
	}
	
	/**
	 * Adds one cloud each time the bomb's top-left point gets at least 30 units farther from the
	 * origin than at the last cloud. Near the horizon no cloud is added and the mark does not
	 * move.
	 */
	public void doUpdate(float pSecondsElapsed) {
		float x = getX();
		float y = getY();
		double xlength = Math.sqrt(x*x+y*y);
		if(xlength-currentV>=gap){
			if(getY()>mLayer.getHorizon()-30)return;
			addCloud();
			currentV = xlength;
		}
	}
	public void setDie() {
		isDie = true;
		makeExplosion();
		detachSelf();
	}
	public boolean isDie (){
		return isDie;
	}
	private void makeExplosion(){
		ExplodeBoss ex = new ExplodeBoss(mLayer,mData);
		ex.setCentrePositionY(mLayer.getCentreY()-50);
		ex.setLeftPositionX(mLayer.getCentreX()+50);
		mLayer.attachChild(ex);
		MyAudio.getInstance().playSound("Effect_Mine_Bomb.mp3");
	}
}
