/*
 * Holds one monster's spawn data: its id, spawn time, speed, position and score. It also tracks
 * the monster's current blood against the amount first set, for damage and the health ratio.
 */
package com.cat.CatSurname.scene.gamedata;

public class MosterInfo {
	private float mMosterId;
	private float mPutinTimes;
	private float mSpeed;
	//总生命
	private float mBlood;
	//原始生命
	private float originalBlood;
	private float originalSpeed;
	private float addBlood;
	private float bloodRatio;
	private float mX;
	private float mY;
	private int score;

	public MosterInfo(float pMosterId){
		mMosterId = pMosterId;
	}
	
	public int getScore() {
		return score;
	}

	public float getAddBlood() {
		return addBlood;
	}

	public void setAddBlood(float addBlood) {
		this.addBlood = addBlood;
	}

	public float getBloodRatio() {
		return bloodRatio;
	}

	public void setBloodRatio(float bloodRatio) {
		this.bloodRatio = bloodRatio;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public float getMosterId(){
		return mMosterId;
	}
	
	public void setSpeed(float speed){
		mSpeed  = speed;
	}
	
	public float getSpeed(){
		return mSpeed;
	}
	
	public void setOriginalSpeed(float speed){
		originalSpeed  = speed;
	}
	
	public float getOriginalSpeed(){
		return originalSpeed;
	}
	
	public void setBlood(float blood){
		// Setting blood also resets the original, so getRatioBlood returns 1 straight after this
		// call.
		mBlood = blood;
		originalBlood = blood;
	}
	/**
	 * Subtracts and clamps at 0, returning true once blood runs out; 70 minus 80 leaves 0 and
	 * returns true, while 100 minus 30 leaves 70 and returns false.
	 */
	public boolean minusBlood(int blood){
		mBlood = mBlood-blood;
		if(mBlood<=0){
			mBlood = 0;
			return true;
		}
		return false;
	}
	public float getBlood(){
		return mBlood;
	}
	
	public float getOriginalBlood(){
		return originalBlood;
	}
	
	
	/**
	 * Current blood over original, so 70 of 100 gives 0.7; if setBlood was never called, both are
	 * 0 and float division gives NaN.
	 */
	public float getRatioBlood(){
		return mBlood/originalBlood;
	}
	
	public void setPutinTimes(float putinTimes){
		mPutinTimes = putinTimes;
	}
	
	public float getPutinTimes(){
		return mPutinTimes;
	}
	
	public void setX(float pX){
		mX = pX;
	}
	
	public float getPx(){
		return mX;
	}
	
	public void setY(float pY){
		mY = pY;
	}
	
	public float getPy(){
		return mY;
	}
	
	@Override
	public String toString() {
		// Includes only the id, spawn time, speed, blood and position.
		return "mMosterId:"+mMosterId+" mPutinTimes:"+mPutinTimes+" mSpeed:"+mSpeed+" mBlood:"+mBlood+" mX:"+mX+" mY:"+mY;
	}
}
