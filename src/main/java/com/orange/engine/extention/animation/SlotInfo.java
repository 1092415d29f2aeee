/*
 * Holds one named slot of an animation: its region skin, its location relative to the parent, and
 * optional keyframe timelines for color, movement, scale, X/Y/Z rotation and tile index. The value
 * getters read only the first keyframe of each timeline. They fall back to a neutral value when
 * the timeline or its first frame is absent. getFirstIndex and getLastIndex combine the timelines
 * into a frame span, which getFrameCount turns into a length. Equality and hashing depend on the
 * name alone.
 */
package com.orange.engine.extention.animation;

import com.kk.util.color.Color;

/**
 * 节点信息<br/>
 * 包含了节点的名称，节点的皮肤信息，节点的变化动画信息
 */
public class SlotInfo {
	/**
	 * Sentinel returned by the rotation and scale center getters when the slot has no skin.
	 */
	public static final PointF POINTF_INVALID = new PointF(Float.MIN_VALUE, Float.MIN_VALUE);

	private String mNameString;
	private ColorTimeLine mColorTimeLine;
	private MoveTimeLine mMoveTimeLine;
	private ScaleTimeLine mScaleTimeLine;
	private RotationTimeLineX mXRotationTimeLine;
	private RotationTimeLineY mYRotationTimeLine;
	private RotationTimeLineZ mZRotationTimeLine;
	private TileIndexTimeLine mTileIndexTimeLine;
	private RegionSkin mSkin;
	/**
	 * Starts as the shared ITimeLine.LOCATION_DEFAULT instance; only the float overload of
	 * setLocation allocates a new point.
	 */
	private PointF mLocation = ITimeLine.LOCATION_DEFAULT;

	public SlotInfo(String pName, RegionSkin pSkin) {
		mNameString = pName;
		mSkin = pSkin;
	}

	/**
	 * Takes only the skin from pCopy; its timelines and location are not carried over, and a null
	 * pCopy leaves the skin null.
	 */
	public SlotInfo(String pName, SlotInfo pCopy) {
		mNameString = pName;
		if (pCopy != null) {
			mSkin = pCopy.getSkin();
		}
	}

	/**
	 * 获得节点的名称
	 */
	public String getName() {
		return mNameString;
	}

	/**
	 * 获得节点的颜色变形时间线
	 */
	public ColorTimeLine getColorTimeLine() {
		return mColorTimeLine;
	}

	public void setColorTimeLine(ColorTimeLine pTimeLine) {
		mColorTimeLine = pTimeLine;
	}

	/**
	 * 获得节点的移动时间线
	 */
	public MoveTimeLine getMoveTimeLine() {
		return mMoveTimeLine;
	}

	public void setMoveTimeLine(MoveTimeLine pTimeLine) {
		mMoveTimeLine = pTimeLine;
	}

	/**
	 * 获得节点的缩放时间线
	 */
	public ScaleTimeLine getScaleTimeLine() {
		return mScaleTimeLine;
	}

	public void setScaleTimeLine(ScaleTimeLine pScaleTimeline) {
		mScaleTimeLine = pScaleTimeline;
	}

	/**
	 * 获得节点的X轴旋转事件线
	 * 
	 */
	public RotationTimeLineX getXRotationTimeLine() {
		return mXRotationTimeLine;
	}

	public void setXRotationTimeLine(RotationTimeLineX pRotationTimeline) {
		mXRotationTimeLine = pRotationTimeline;
	}

	/**
	 * 获得节点的Y轴旋转事件线
	 * 
	 */
	public RotationTimeLineY getYRotationTimeLine() {
		return mYRotationTimeLine;
	}

	public void setYRotationTimeLine(RotationTimeLineY pRotationTimeline) {
		mYRotationTimeLine = pRotationTimeline;
	}

	/**
	 * 获得节点的Z轴旋转事件线
	 * 
	 */
	public RotationTimeLineZ getZRotationTimeLine() {
		return mZRotationTimeLine;
	}

	public void setZRotationTimeLine(RotationTimeLineZ pRotationTimeline) {
		mZRotationTimeLine = pRotationTimeline;
	}

	/**
	 * 获得节点的区域事件线(包含了图片的切换)
	 */
	public TileIndexTimeLine getTileIndexTimeLine() {
		return mTileIndexTimeLine;
	}

	/**
	 * Sets the timeline returned by getTileIndexTimeLine; once set, it alone decides getFirstIndex
	 * and getLastIndex.
	 */
	public void setRegionTimeLine(TileIndexTimeLine pRegionTimeLine) {
		mTileIndexTimeLine = pRegionTimeLine;
	}
	/**
	 * 获得节点的颜色
	 */
	public Color getColor() {
		// Opaque white (1,1,1,1) is the default both when there is no color timeline and when its
		// first frame data is null, and a new Color is built on each such call.
		if (mColorTimeLine != null) {
			Color color = mColorTimeLine.getFirstFrameData();
			if (color == null) {
				color = new Color(1, 1, 1, 1);
			}
			return color;
		} else {
			return new Color(1, 1, 1, 1);
		}
	}

	/**
	 * 获得节点的移动位置
	 */
	public PointF getMovement() {
		if (mMoveTimeLine != null) {
			PointF pos = mMoveTimeLine.getFirstFrameData();
			if (pos == null) {
				// Falls back to the shared default location object itself, the same instance used
				// as the initial mLocation.
				pos = ITimeLine.LOCATION_DEFAULT;
			}
			return pos;
		} else {
			return ITimeLine.LOCATION_DEFAULT;
		}
	}

	/**
	 * 获得节点的X轴旋转角度
	 */
	public Float getRotationX() {
		if (mXRotationTimeLine != null) {
			Float rotation = mXRotationTimeLine.getFirstFrameData();
			// A null first frame is treated as 0, the same value returned when the timeline is
			// missing.
			rotation = (rotation == null) ? 0 : rotation;
			return rotation;
		} else {
			return 0f;
		}
	}

	/**
	 * 获得节点的Y轴旋转角度
	 */
	public Float getRotationY() {
		if (mYRotationTimeLine != null) {
			Float rotation = mYRotationTimeLine.getFirstFrameData();
			rotation = (rotation == null) ? 0 : rotation;
			return rotation;
		} else {
			return 0f;
		}
	}

	/**
	 * 获得节点的Z轴旋转角度
	 */
	public Float getRotationZ() {
		if (mZRotationTimeLine != null) {
			Float rotation = mZRotationTimeLine.getFirstFrameData();
			rotation = (rotation == null) ? 0 : rotation;
			return rotation;
		} else {
			return 0f;
		}
	}

	/**
	 * 获得节点的缩放值
	 */
	public Scale getScale() {
		if (mScaleTimeLine != null) {
			Scale scale = mScaleTimeLine.getFirstFrameData();
			// Unit scale is the neutral default, built fresh on each call that has no usable first
			// frame.
			if (scale == null) {
				scale = new Scale(1f);
			}
			return scale;
		} else {
			return new Scale(1f);
		}
	}

	public RegionSkin getSkin() {
		return mSkin;
	}

	/**
	 * 获得第一个关健帧所在的位置
	 */
	public int getFirstIndex() {
		// Starts at Integer.MAX_VALUE so the first present timeline always wins the minimum
		// comparison; if none is present the sentinel becomes 0 below.
		int currMaxIndex = Integer.MAX_VALUE;
		if (mTileIndexTimeLine != null) {
			// A tile index timeline overrides all others; if it holds no frames this returns -1.
			currMaxIndex = mTileIndexTimeLine.getFirstFrameIndex();
		} else {
			// Only color, move, Z rotation and scale are compared, and an empty timeline reports
			// -1 and so becomes the minimum. Example: color starting at 5 and move at 2 give 2.
			if ((mColorTimeLine != null) && (currMaxIndex >= mColorTimeLine.getFirstFrameIndex())) {
				currMaxIndex = mColorTimeLine.getFirstFrameIndex();
			}
			if ((mMoveTimeLine != null) && (currMaxIndex >= mMoveTimeLine.getFirstFrameIndex())) {
				currMaxIndex = mMoveTimeLine.getFirstFrameIndex();
			}
			if ((mZRotationTimeLine != null)
					&& (currMaxIndex >= mZRotationTimeLine.getFirstFrameIndex())) {
				currMaxIndex = mZRotationTimeLine.getFirstFrameIndex();
			}
			if ((mScaleTimeLine != null) && (currMaxIndex >= mScaleTimeLine.getFirstFrameIndex())) {
				currMaxIndex = mScaleTimeLine.getFirstFrameIndex();
			}
			if (currMaxIndex == Integer.MAX_VALUE) {
				currMaxIndex = 0;
			}
		}
		return currMaxIndex;
	}

	/**
	 * 获得最后一个关健帧所在的位置
	 */
	public int getLastIndex() {
		// Starting at -1 means an empty timeline, which also reports -1, never raises the maximum;
		// with none present the result becomes 0. Example: color ending at 12 and scale at 20 give
		// 20.
		int currMaxIndex = -1;
		if (mTileIndexTimeLine != null) {
			currMaxIndex = mTileIndexTimeLine.getLastFrameIndex();
		} else {

			if ((mColorTimeLine != null) && (currMaxIndex <= mColorTimeLine.getLastFrameIndex())) {
				currMaxIndex = mColorTimeLine.getLastFrameIndex();
			}
			if ((mMoveTimeLine != null) && (currMaxIndex <= mMoveTimeLine.getLastFrameIndex())) {
				currMaxIndex = mMoveTimeLine.getLastFrameIndex();
			}
			if ((mZRotationTimeLine != null)
					&& (currMaxIndex <= mZRotationTimeLine.getLastFrameIndex())) {
				currMaxIndex = mZRotationTimeLine.getLastFrameIndex();
			}
			if ((mScaleTimeLine != null) && (currMaxIndex <= mScaleTimeLine.getLastFrameIndex())) {
				currMaxIndex = mScaleTimeLine.getLastFrameIndex();
			}
			if (currMaxIndex == -1) {
				currMaxIndex = 0;
			}
		}
		return currMaxIndex;
	}

	/**
	 * 获得总的帧数，由最后一个，第一个帧决定
	 */
	public int getFrameCount() {
		int count = 0;
		int firstIndex = getFirstIndex();
		int endIndex = getLastIndex();
		// A -1 can only come through an empty timeline, and the count then stays 0. Example: first
		// 2 and last 10 give 10 - 2 + 1 = 9 frames.
		if ((firstIndex == -1) || (endIndex == -1)) {
			// 表示数据异常，退出查找
		} else {
			count = endIndex - firstIndex + 1;
		}
		return count;
	}

	public String getRegionName() {
		return (mSkin != null) ? mSkin.getRegionName() : null;
	}

	public PointF getRotationCenter() {
		return (mSkin != null) ? mSkin.getRotationCenter() : POINTF_INVALID;
	}

	public PointF getScaleCenter() {
		return (mSkin != null) ? mSkin.getScaleCenter() : POINTF_INVALID;
	}

	@Override
	public boolean equals(Object pObject) {
		// Slots compare by name only, so two slots with the same name but different skins or
		// timelines are equal, and two null names are equal.
		if ((pObject != null) && (pObject instanceof SlotInfo)) {
			SlotInfo otherSlotInfo = (SlotInfo) pObject;
			return (mNameString == null) ? (otherSlotInfo.getName() == null)
					: mNameString.equals(otherSlotInfo.getName());
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Agrees with equals by hashing only the name, with 0 for a null name.
		return mNameString == null ? 0 : mNameString.hashCode();
	}

	/**
	 * 获得本子节点相对于父节点的位置
	 */
	public PointF getLocation() {
		return mLocation;
	}

	public void setLocation(PointF pLocation) {
		this.mLocation = pLocation;
	}

	public void setLocation(float pX, float pY) {
		this.mLocation = new PointF(pX, pY);
	}
}
