/*
 * Holds an axis-aligned rectangle's bounds as min and max X and Y. NoviceGuide computes widths and
 * heights as max minus min, so each min should not exceed its max.
 */
package com.cat.CatSurname.guide;

public class Range {
	private float mMinX;
	private float mMaxX;
	private float mMinY;
	private float mMaxY;
	
	public Range(float pMinX,float pMaxX,float pMinY,float pMaxY) {
		mMinX = pMinX;
		mMaxX = pMaxX;
		mMinY = pMinY;
		mMaxY = pMaxY;
	}
	
	/**
	 * Overwrites all four bounds; the int values are stored as floats.
	 */
	public void setRange(int pMinX,int pMaxX,int pMinY,int pMaxY){
		mMinX = pMinX;
		mMaxX = pMaxX;
		mMinY = pMinY;
		mMaxY = pMaxY;
	}

	public float getmMinX() {
		return mMinX;
	}

	public float getmMaxX() {
		return mMaxX;
	}

	public float getmMinY() {
		return mMinY;
	}

	public float getmMaxY() {
		return mMaxY;
	}
	
	
}
