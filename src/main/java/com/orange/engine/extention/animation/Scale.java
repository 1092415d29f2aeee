/*
 * Holds a pair of horizontal and vertical scale factors, used as key-frame data by ScaleTimeLine;
 * the no-argument constructor sets both to 1.0.
 */
package com.orange.engine.extention.animation;

public class Scale {
	
	public final static float SCALE_DEFAULT = 1.0f;
	
	private float mScaleX;
	private float mScaleY;
	
	public Scale(){
		setScaleX(SCALE_DEFAULT);
		setScaleY(SCALE_DEFAULT);
	}
	
	public Scale(float pScale){
		setScaleX(pScale);
		setScaleY(pScale);
	}
	
	public Scale(float pScaleX, float pScaleY){
		setScaleX(pScaleX);
		setScaleY(pScaleY);
	}
	
	/**
	 * Copies both factors from the given Scale, or falls back to 1.0 for each when it is null.
	 */
	public Scale(Scale mScale){
		if(mScale != null){
			mScaleX = mScale.getScaleX();
			mScaleY = mScale.getScaleY();
		}
		else{
			setScaleX(SCALE_DEFAULT);
			setScaleY(SCALE_DEFAULT);
		}
	}

	public float getScaleX() {
		return mScaleX;
	}

	public void setScaleX(float pScaleX) {
		this.mScaleX = pScaleX;
	}

	public float getScaleY() {
		return mScaleY;
	}

	public void setScaleY(float pScaleY) {
		this.mScaleY = pScaleY;
	}
}
