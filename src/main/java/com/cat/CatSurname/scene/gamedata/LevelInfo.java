/*
 * Holds one level's settings: its number, its ground id and ground info, its monster list and two
 * times; any field left unset stays 0 or null.
 */
package com.cat.CatSurname.scene.gamedata;

import java.util.ArrayList;

public class LevelInfo {
	private int mLevel;
	private int mGroundId;
	private GroundInfo mGroundInfo;
	private ArrayList<MosterInfo> mMosterInfoList;
	private float totalTime;
	private float middleTime;
	
	public LevelInfo(int pLevel){
		mLevel = pLevel;
	}
	
	public float getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(float totalTime) {
		this.totalTime = totalTime;
	}

	public float getMiddleTime() {
		return middleTime;
	}

	public void setMiddleTime(float middleTime) {
		this.middleTime = middleTime;
	}

	public int getLevel(){
		return mLevel;
	}
	
	/**
	 * The ground id and GroundInfo are set separately, and nothing keeps them matching.
	 */
	public void setGroundId(int pGround){
		mGroundId = pGround;
	}
	
	public int getGroudId(){
		return mGroundId;
	}
	
	public void setGroundInfo(GroundInfo pGroundInfo){
		mGroundInfo = pGroundInfo;
	}
	
	public GroundInfo getGroundInfo(){
		return mGroundInfo;
	}
	
	public void setMosterInfos(ArrayList<MosterInfo> infoList){
		mMosterInfoList = infoList;
	}
	
	public ArrayList<MosterInfo> getMosterInfos(){
		return mMosterInfoList;
	}
}
