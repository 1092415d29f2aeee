/*
 * A Skin that also carries a region name plus rotation and scale centers. Both centers stay null
 * until their setters are called, and the setters keep the PointF object passed in rather than a
 * copy.
 */
package com.orange.engine.extention.animation;

public class RegionSkin extends Skin{
	
	/**
	 * 区域的旋转中心点
	 */
	private PointF mRotationCenter;
	
	/**
	 * 区域的缩放中心点
	 */
	private PointF mScaleCenter;
	
	/**
	 * 区域名称
	 */
	private String mRegionName;

	public RegionSkin(String name,String pRegionName) {
		super(name);
		this.mRegionName = pRegionName;
	}

	public PointF getRotationCenter() {
		return mRotationCenter;
	}

	public void setRotationCenter(PointF mRotationCenter) {
		this.mRotationCenter = mRotationCenter;
	}

	public PointF getScaleCenter() {
		return mScaleCenter;
	}

	public void setScaleCenter(PointF mScaleCenter) {
		this.mScaleCenter = mScaleCenter;
	}

	public String getRegionName() {
		return mRegionName;
	}

	public void setRegionName(String pRegionName) {
		this.mRegionName = pRegionName;
	}
	
}
