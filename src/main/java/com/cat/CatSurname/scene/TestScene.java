/*
 * A colour test scene: four sliders set the red, green, blue and alpha of a sprite, and four text
 * labels show the values. A second progress bar is set to 50 with a point marker at the same
 * position. Views are built on the creating thread right after the base class starts its loading
 * overlay. The scene also holds drag-to-rotate code and a repeating timer for a bullet sprite,
 * which turn finger movement into rotation steps and rotation into a point.
 */
package com.cat.CatSurname.scene;

import android.util.Log;

import com.cat.CatSurname.component.CDMesh;
import com.cat.CatSurname.component.ProgressEntity;
import com.cat.CatSurname.util.TextManager;
import com.kk.content.SceneBundle;
import com.kk.engine.handler.timer.ITimerCallback;
import com.kk.engine.handler.timer.TimerHandler;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.text.Text;

public class TestScene extends MyBaseScene{

	

	@Override
	public void onSceneCreate(SceneBundle pBundle) {
		// Starts the base loading thread and overlay first; the views below are built while the
		// overlay covers the scene.
		super.onSceneCreate(pBundle);
		loadRes();
		initView();
		
	  setIgnoreTouch(false);
	  //主界面的update时间
	  setIgnoreUpdate(false);
	}

	private AnimatedSprite shu;
	private ProgressEntity ahPro;
	private ProgressEntity bluePro;
	private ProgressEntity greenPro;
	private ProgressEntity redPro;
	private Text ahT;
	private Text blueT;
	private Text greenT;
	private Text redT;
	private CDMesh cd;
	private AnimatedSprite end_lose_word;

	private void loadRes() {
	
	}

	private void initView() {
	    AnimatedSprite bg=new AnimatedSprite(0, 0, "scenebg3", pVertexBufferObjectManager);
     attachChild(bg);	
     
     AnimatedSprite bgb=new AnimatedSprite(0, 0, "daily_frame", pVertexBufferObjectManager);
     attachChild(bgb);
     shu=new AnimatedSprite(100, 100, "battery1", pVertexBufferObjectManager);
     attachChild(shu);
     // The frame is centred on the sprite being coloured.
     bgb.setCentrePosition(shu.getCentreX(), shu.getCentreY());
  // The four labels stack downward from the sprite, each starting at the previous one's bottom
  // edge.
  redT = new Text(20, shu.getBottomY(), TextManager.getTextManager().getFont16(), "0", 10, getVertexBufferObjectManager());
	attachChild(redT); 
  greenT = new Text(20, redT.getBottomY(), TextManager.getTextManager().getFont16(), "0", 10, getVertexBufferObjectManager());
	attachChild(greenT);
  blueT = new Text(20, greenT.getBottomY(), TextManager.getTextManager().getFont16(), "0", 10, getVertexBufferObjectManager());
	attachChild(blueT);
  ahT = new Text(20, blueT.getBottomY(), TextManager.getTextManager().getFont16(), "0", 10, getVertexBufferObjectManager());
	attachChild(ahT);
     
  // The RGB sliders each have a range of 255, sit 100 units below the previous one, and share
  // listenerPro.
  redPro=new ProgressEntity(this, "setting_long1", "setting_long2", "setting_slip");
  attachChild(redPro);
  redPro.setY(100);
  redPro.setCentrePositionX(getWidthHalf());
  redPro.setSliderPosition(-4, 0);
  redPro.getSilder().setCentrePositionY(redPro.getPro().getCentreY());
  redPro.setTotalLenght(255);
  redPro.setIgnoreTouch(false);
   redPro.setProListener(listenerPro);
  
  greenPro=new ProgressEntity(this, "setting_long1", "setting_long2", "setting_slip");
  attachChild(greenPro);
  greenPro.setY(redPro.getBottomY()+100);
  greenPro.setCentrePositionX(getWidthHalf());
  greenPro.setSliderPosition(-4, 0);
  greenPro.getSilder().setCentrePositionY(greenPro.getPro().getCentreY());
  greenPro.setTotalLenght(255);
  greenPro.setIgnoreTouch(false);
  greenPro.setProListener(listenerPro);
  
  bluePro=new ProgressEntity(this, "setting_long1", "setting_long2", "setting_slip");
  attachChild(bluePro);
  bluePro.setY(greenPro.getBottomY()+100);
  bluePro.setCentrePositionX(getWidthHalf());
  bluePro.setSliderPosition(-4, 0);
  bluePro.getSilder().setCentrePositionY(bluePro.getPro().getCentreY());
  bluePro.setTotalLenght(255);
  bluePro.setIgnoreTouch(false);
   bluePro.setProListener(listenerPro);
   
   ahPro=new ProgressEntity(this, "setting_long1", "setting_long2", "setting_slip");
   attachChild(ahPro);
   ahPro.setY(bluePro.getBottomY()+100);
   ahPro.setCentrePositionX(getWidthHalf());
   ahPro.setSliderPosition(-4, 0);
   ahPro.getSilder().setCentrePositionY(ahPro.getPro().getCentreY());
   ahPro.setTotalLenght(100);
   ahPro.setIgnoreTouch(false);
   ahPro.setProListener(listenerPro);
   
   // Set to 0 before the point marker is added, then moved to 50 with the point at 50.
   progress=new ProgressEntity(this, "game_progress_bg", "game_progress_inner", "game_progress_ico");
   progress.setY(20);
   progress.setCentrePositionX(getWidthHalf());
   attachChild(progress);
   progress.getPro().setPosition(65, 30);
   progress.setSliderPosition(76, 16);
   progress.setTotalLenght(100);
   progress.setOrientation(true);
   progress.setCurrentLenght(0);
   progress.progressPoint("progress_Point");
   progress.setCurrentLenght(50);
   progress.setProgressPointPositon(50);
  
  
	}

	private ProgressEntity.IProgressListener listenerPro=new ProgressEntity.IProgressListener() {
		
		@Override
		public void progress(ProgressEntity view, float progress) {
			 // Identifies the slider by reference; each colour value is divided by 255 to give
			 // 0..1, so 128 becomes about 0.502. setColor always passes all three fields, so the
			 // other channels keep their values.
			 if(view==redPro){
				 red=progress/255;
				 redT.setText("red:"+red);
				 shu.setColor(red, green, blue);
			 }else if(view==greenPro){
				 green=progress/255;
				 greenT.setText("green:"+green);
				 shu.setColor(red, green, blue);
			 }else if (view==bluePro) {
				 blue=progress/255;
				 blueT.setText("blue:"+blue);
				 shu.setColor(red, green, blue);
			 }else if (view==ahPro) {
				 // ahPro's range is 100 and it is divided by 100, so alpha ranges from 0 to 1.
				 ah=progress/100;
				 // The label shows the raw slider value, not the divided alpha.
				 ahT.setText("ah:"+progress);
				shu.setAlpha(ah);
			 }
		}
	};
	/**
	 * Starting at 1 leaves unchanged channels at full intensity and the sprite fully opaque.
	 */
	private float red=1,green=1,blue=1,ah=1;
	private ProgressEntity progress;
	


	@Override
	public void onSceneDestroy() {
		super.onSceneDestroy();
	}

	/**
	 * Acts only when the horizontal and vertical distances from the touch-down point differ by
	 * more than 2. For example, down at (100,100) and then at (103,110) gives 3 and 10; the
	 * vertical distance is larger and y grew, so the rotation rises by i, from 0 to 3.
	 */
	private void onMove(float x_new, float y_new) {
		double dis_x = Math.abs(x_new - mX_down);
		double dis_y = Math.abs(y_new - mY_down);

		Log.v("绝对值：","X: "+dis_x+"Y: "+dis_y);
		if(Math.abs(dis_x-dis_y)>2){
			if(Math.abs(dis_x)<Math.abs(dis_y)){
					if(y_new>mY_down){
						// The limit is checked before stepping, so with i = 3 a rotation of 69
						// still passes and becomes 72; the bounds can be exceeded by up to one
						// step.
						if(!(bullet.getRotation()>70)){
							bullet.setRotation(bullet.getRotation()+i);
						}
				}else{
					if(!(bullet.getRotation()<-70)){
						bullet.setRotation(bullet.getRotation()-i);
					}
				}	
			}else{
					// Moving right turns the bullet negatively and moving left turns it
					// positively, the reverse of the vertical sense.
					if(x_new>mX_down){
						if(!(bullet.getRotation()<-70)){
						bullet.setRotation(bullet.getRotation()-i);
						}
				}else{
					if(!(bullet.getRotation()>70)){
						bullet.setRotation(bullet.getRotation()+i);
					}
				}
			}
		}
	
	}

	
	/**
	 * Touch-down point against which onMove measures each move.
	 */
	private float mX_down,mY_down;//存贮手指按下的点

	

	
	private AnimatedSprite bullet;
	/**
	 * Rotation step in degrees for each qualifying move.
	 */
	private int i=3;

	/**
	 * Every 0.1 s, projects a point one bullet-width from its left edge along its rotation;
	 * rotation * 2 * PI / 360 converts degrees to radians, so 90 points straight along +y.
	 */
	TimerHandler timerHandler2 = new TimerHandler(0.1f, true,
			new ITimerCallback() {

				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					float mX = (float) (bullet.getLeftX() + bullet.getWidth()
							* Math.cos(bullet.getRotation() * 2
									* Math.PI /360)); 
					float mY = (float) (bullet.getCentreY() + bullet.getWidth()
							* Math.sin(bullet.getRotation() * 2
									* Math.PI /360));
				}
			});

}
