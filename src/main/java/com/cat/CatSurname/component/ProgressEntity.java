/*
 * Progress bar built from a background, a bar sprite inside a clipped OrientationEntityGroup, and
 * an optional slider. Progress is kept as currentLenght out of totalLenght. setCurrentLenght and
 * setCurrentPro turn that fraction into a clip width, while touches turn a slider x back into a
 * length and report it to the listener. setTotalLenght must be called before any fraction is
 * computed. setSliderPosition must come before setOrientation, touches or setCurrentPro, because
 * they use the bounds it computes.
 */
package com.cat.CatSurname.component;

import com.cat.CatSurname.util.TextManager;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.text.Text;
import com.kk.input.touch.TouchEvent;

public class ProgressEntity extends EntityGroup{

	private AnimatedSprite bg;
	private OrientationEntityGroup progress;
	private AnimatedSprite slider;
	private float sliderOffset;
	private float originalSliderX;
	private float originalSliderLeftX;
	private float originalSliderRightX;
	private float originalLenght;
	
	private boolean isLeft;
	private float totalLenght;
	private float currentLenght;
	
	private AnimatedSprite pro;
	private float proWidth;
	
	private Text t_name;
	private Text t_namber;
	
	private IProgressListener listener;
	
	private AnimatedSprite progressPoint;

	
	public ProgressEntity(Scene pScene,String textrueBg,String progress,String sliderTextrue){
		super(pScene);
		
		bg = new AnimatedSprite(0, 0, textrueBg, pScene.getVertexBufferObjectManager());
		
		this.progress = new OrientationEntityGroup(getScene());
		pro = new AnimatedSprite(0, 0, progress, pScene.getVertexBufferObjectManager());
		
		attachChild(bg);
		this.progress.attachChild(pro);
		this.progress.setWrapSize();
		this.progress.setClippingEnabled(true);
		attachChild(this.progress);
		setWrapSize();
		
		// Full bar width at 100 percent, taken from the wrapped size of the bar sprite.
		proWidth = this.progress.getWidth();
		
		if(sliderTextrue!=null){
			slider = new AnimatedSprite(0, 0, sliderTextrue,
					pScene.getVertexBufferObjectManager());
			attachChild(slider);
		}
	}

	public void progressPoint(String progressName) {
		progressPoint = new AnimatedSprite(0, 0, progressName,
				getVertexBufferObjectManager());
		attachChild(progressPoint);
		
		progressPoint.setY(-25 + getHeight());
	}
	
	/**
	 * With a total of 100, proLent 30 and a bar width of 200, the marker is centred 60 units right
	 * of the bar's left edge.
	 */
	public void setProgressPointPositon(float proLent) {
		float offset = proLent / totalLenght;
		float offsetWidth = offset * proWidth;

		progressPoint.setCentrePositionX(progress.getX()+offsetWidth);
	}
	
	public void setName(float pX,float pY,String name){
		t_name = new Text(pX, pY, TextManager.getTextManager().getFont16(), name, getScene().getVertexBufferObjectManager());	
		attachChild(t_name);
		t_namber = new Text(pX, pY, TextManager.getTextManager().getFont16(), "10",5, getScene().getVertexBufferObjectManager());	
		attachChild(t_namber);
		t_namber.setCentrePosition(76,26);
	}
	
	public void setBossName(float pX,float pY,String name){
		t_name = new Text(pX, pY, TextManager.getTextManager().getFont18(), name, getScene().getVertexBufferObjectManager());	
		attachChild(t_name);
	}

	public void setProWidth(float width) {
		proWidth = width;
		progress.setWidth(proWidth);
		pro.setWidth(proWidth);
	}
	
	public void setProPosition(float pX,float pY){
		progress.setPosition(pX, pY);
	}

	/**
	 * The slider track runs from -10 to the bar's right edge minus half the slider width minus 26.
	 * originalLenght is that track length, used to convert between slider pixels and progress.
	 */
	public void setSliderPosition(float pX,float pY){
		slider.setPosition(pX, pY);
		originalSliderX = pX-slider.getWidthHalf();
		originalSliderLeftX = -10;
		originalSliderRightX = pro.getRightX()-slider.getWidthHalf()-26;
		originalLenght = originalSliderRightX - originalSliderLeftX;
		sliderOffset = progress.getX() - slider.getCentreX();
	}
	
	public void setOrientation(boolean pIsLeft){
		isLeft = pIsLeft;
		progress.setOrientation(isLeft);
		if(isLeft){
			slider.setX(originalSliderX+proWidth);
		}
	}
	
	public AnimatedSprite getSilder(){
		return slider;
	}
	public OrientationEntityGroup getPro(){
		return progress;
	}
	
	public void setProListener(IProgressListener listener){
		this.listener = listener;
	}
	
	/**
	 * Scales by the slider track length, not by proWidth as setCurrentLenght does.
	 */
	public void setCurrentPro(float currentLenght) {
		this.currentLenght = currentLenght;

		float offset = this.currentLenght / totalLenght;
		float offsetWidth = offset * originalLenght;

		progress.setWidth(offsetWidth);
		slider.setX(originalSliderLeftX+offsetWidth);
	}

	/**
	 *更改当前进度
	 */
	public void changeCurrentPro(float offsetpX) {
		progress.setWidth(offsetpX);
		// Converts pixels back to progress: with a track of 200, a total of 100 and an offset of
		// 50, currentLenght becomes 25.
		currentLenght = (offsetpX / originalLenght) * totalLenght;
		if(listener !=null){
			listener.progress(this, currentLenght);
		}
	}
	
	public void setCurrentLenght(float lenght){
		currentLenght = lenght;

		// With a total of 100, a length of 25 and a bar width of 200, the clip width is 50.
		// totalLenght must be nonzero for this to give a finite width.
		float offset = currentLenght / totalLenght;
		float offsetWidth = offset * proWidth;
		progress.setWidth(offsetWidth);
		if(t_namber !=null){
			// The count text changes width, so it is re-centred on the same point after every
			// update.
			t_namber.setText(((int)currentLenght)+"");
			t_namber.setCentrePosition(76,26);
		}
		updataSlider(offsetWidth);
	}
	
	public void addCurrentLenght(float lenght){
		currentLenght = currentLenght + lenght;
		// Only the upper end is clamped, so a negative lenght can take the value below zero.
		if (currentLenght >= totalLenght) {
			currentLenght = totalLenght;
		}
		setCurrentLenght(currentLenght);
	}
	
	private void updataSlider(float pX){
		if(slider !=null){
			// In left orientation the slider is centred at the bar's right end minus the filled
			// width, so it moves left as progress grows.
			if(isLeft){
				slider.setCentrePositionX(progress.getX()+proWidth-pX);
			}else{
				slider.setX(originalSliderX + pX);
			}
		}
	}

	public float getCurrentLenght() {
		return currentLenght;
	}

	public void setTotalLenght(float lenght) {
		this.totalLenght = lenght;
	}
	
	public float getTotalLenght() {
		return totalLenght;
	}

	@Override
	/**
	 * 滑动条滑动
	 */
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Touches are mapped into slider space and accepted only strictly inside the track; in
		// left orientation the fill is measured from the right bound. Every touch is reported as
		// handled, even one outside the track.
		float px=pTouchAreaLocalX + originalSliderX;
		if (px > originalSliderLeftX && px < originalSliderRightX) {
			slider.setX(px);
			float offsetpX = isLeft ? originalSliderRightX - px : px - originalSliderLeftX;
			changeCurrentPro(offsetpX);
		}
		return true;
	}


	
	/**
	 * 进度监听
	 */
	public interface IProgressListener{
		public void progress(ProgressEntity mEntity,float currentLenght);
	}
}
