/*
 * Declares the contract for a frame-indexed timeline holding values of type T at key frames, with
 * the shared defaults and sentinel values its implementations use. MoveTimeLine and
 * RotationTimeLine implement the lookups, the interpolation between key frames and the value
 * de-duplication.
 */
package com.orange.engine.extention.animation;

import com.kk.util.color.Color;

public interface ITimeLine<T> {
	
	public final static int SPEED_DEFAULT = 30;
	/**
	 * Sentinel returned by the key frame index lookups when no such frame exists; the
	 * implementations here stop or return null when they see it.
	 */
	public final static int FRAME_INDEX_INVALID = -1;
	public final static int FRAME_INDEX_START = 0;
	
	public final static int SPEED_INVALID = -1;
	public final static float ROTATION_DEFAULT = 0f;
	public final static float SCALE_DEFAULT = 1f;
	public final static float VALUE_FLOAT_INVALID = Float.MIN_VALUE;
	public final static int VALUE_INT_INVALID = Integer.MIN_VALUE;
	public final static Color COLOR_DEFULT = Color.TRANSPARENT;
	public final static PointF LOCATION_DEFAULT = new PointF(0,0);
	
	/**
	 * 获取帧的总数
	 * @return
	 */
	public int getFrameCount();
	/**
	 * 获取关键帧的总数
	 * @return
	 */
	public int getKeyFrameCount();
	/**
	 * 所有帧图片的索引
	 * @return
	 */
	public int[] getAllKeyFrameIndex();
	/**
	 * 所有帧中去重后的图像集合
	 * @return
	 */
	public T[] getDistinctData();
	
	public T getFirstFrameData();
	public T getLastFrameData();
	public int getFirstFrameIndex();
	public int getLastFrameIndex();
	/**
	 * 所有帧图像
	 * @return
	 */
	public T[] getAllFrameData();
	
	/**
	 * Returns the index of the nearest key frame before pIndex, or FRAME_INDEX_INVALID;
	 * getNextKeyFrameIndex is the forward counterpart.
	 */
	public int getPreKeyFrameIndex(int pIndex);
	
	public int getNextKeyFrameIndex(int pIndex);
	
	public T getFrameData(int pIndex);
	public T getPreKeyFrameData(int pIndex);
	public T getNextKeyFrameData(int pIndex);
	
	public void addFrame(int pIndex,T pData);
	
	public void removeFrame(int pIndex);
}
