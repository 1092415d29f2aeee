/*
 * Builds the enemy formation and stat scaling for one endless-mode level at construction. makeData
 * picks a monster-type list from baseMosterGroup, adds random extras on even levels above 7, and
 * sets the speed and blood modifiers that the getters apply to base values.
 */
package com.cat.CatSurname.data;

import com.cat.CatSurname.util.ConstantUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 无尽模式敌兵编队规则
 */
public class NeverData {
	
	private int mLevel;
	private List<Integer> mosterGroup; //编队
	private boolean isAddTo; //是否有乱入
	private float addSpeed;
	private float addBlood; //增加血量
	private float bloodRatio; //血量比率
	
	private final int[][] baseMosterGroup = new int[][] {
			{1,1,1},{1,1,2,4},{1,1,2,3},{1,1,2,2,4},{1,1,2,2,3},{1,1,2,2,4},
			{1,1,2,2,3,3}};
	public NeverData(int level){
		this.mLevel = level;
		makeData(level);
		
	}
	
	public int[][] getBaseMosterGroup() {
		return baseMosterGroup;
	}
	
	public boolean isAddTo(){
		return isAddTo;
	}
	public void makeData(int level){
		// Levels 1 to 7 use row level-1, so level must be at least 1. Even levels above 7 add type
		// 4 or 5, and half the time also two types between 1 and 3.
		if(level<=7){
			mosterGroup = strArrayList(baseMosterGroup[level-1]);
		}else {
			mosterGroup = strArrayList(baseMosterGroup[6]); //默认的编队
			if(level%2==0){ //偶数层数有乱入
				mosterGroup.add(ConstantUtil.random.nextInt(2)+4);  //随机怪物 
				if(ConstantUtil.random.nextInt(2)==1){//是否追加
					isAddTo = true;
					mosterGroup.add(ConstantUtil.random.nextInt(3)+1);  //随机怪物 
					mosterGroup.add(ConstantUtil.random.nextInt(3)+1);  //随机怪物 
				}
			}
		}
		// Level 9 gives addSpeed 0.18, addBlood 9000 and bloodRatio 0.6 through integer division
		// (9/3 = 3). getAddBlood(1000) then returns 9600.
		if(level>=4){
			addSpeed = level*0.02f;
			addBlood = level*1000;
			bloodRatio = (level/3)*0.20f; 
		}else if (level == 1){
			addBlood = -0;
			bloodRatio = -0.5f;
		}else if(level==2){
			addBlood = -0;
			bloodRatio = -0.5f;
		}
	}
	
	public List<Integer> getMosterGroup() {
		return mosterGroup;
	}
	public int getmLevel() {
		return mLevel;
	}
	public float getAddSpeed(float speed) {
		return addSpeed*speed;
	}
	public float getAddBlood(float blood) {
		return bloodRatio*blood + addBlood;
	}
	
	/**
	 * Removes every occurrence of value from the caller's list and returns the count; iterating
	 * from the end keeps removals from skipping elements.
	 */
	public int getGroupNum(int value,List<Integer> list){
		int num = 0;
		for (int i = list.size()-1; i >=0 ; i--) {
			if(list.get(i) == value){
				list.remove(i);
				num++;
			}
		}
		return num;
	}
	
	private List<Integer> strArrayList(int[] arr){
		List<Integer> list = new ArrayList<Integer>(arr.length);
		for (int i = 0; i < arr.length; i++) {
			list.add(arr[i]);
		}
		return list;
	}
	
	
}
