/*
 * Holds one ground setting by id: a background id, an underground id, a list of above-ground ids,
 * an offset and cloud settings. All of these except the id are set after construction.
 */
package com.cat.CatSurname.scene.gamedata;

import java.util.ArrayList;
import java.util.List;

public class GroundInfo {
	private int mId;
	private int bgId;
	
	//地下
	private int groundDownId;
	//地上
	private List<Integer> groundUpIds;
	private int mOffset;
	private ArrayList<CloudInfo> mCloudInfo;

	public GroundInfo(int pId){
		mId = pId;
	}
	
	public int getGroundId(){
		return mId;
	}
	
	public void setBgId(int pBgId){
		this.bgId = pBgId;
	}
	
	public int getBgId(){
		return bgId;
	}

	/**
	 * 设置地下ID
	 * @param groundId
	 */
	public void setGroundDownId(int groundId){
		this.groundDownId = groundId;
	}
	
	public int getGroundDownId(){
		return groundDownId;
	}
	
	public void setOffset(int pOffset){
		mOffset = pOffset;
	}
	
	public int getOffset(){
		return mOffset;
	}
	
	/**设置地上ID*/
	public void setGroundUpId(List<Integer> groundUpIds){
		// Stores the caller's list itself, so later changes to that list show through
		// getGroundUpIds.
		this.groundUpIds = groundUpIds;
	}
	
	public List<Integer> getGroundUpIds(){
		return groundUpIds;
	}
	
	public void setCloudInfo(ArrayList<CloudInfo> pCloudInfo){
		mCloudInfo = pCloudInfo;
	}
	
	public ArrayList<CloudInfo> getCloudInfo(){
		return mCloudInfo;
	}
	
	/**
	 * A non-static inner class, so creating one needs a GroundInfo instance, as in groundInfo.new
	 * CloudInfo(id, scale, speed).
	 */
	public class CloudInfo{
		public int mId;
		public float minScale;
		public int mSpeed;
		
		public CloudInfo(int id,float scale,int speed){
			mId = id;
			minScale = scale;
			mSpeed = speed;
		}
	}
}
