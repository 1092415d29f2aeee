/*
 * Stores keyframes as a map from frame index to data, together with a sorted array of the keys
 * that is rebuilt after every add or remove. Index queries read the sorted array, while subclasses
 * read values through getHashMap.
 */
package com.orange.engine.extention.animation;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public abstract class TimeLine<T> implements ITimeLine<T> {
	private HashMap<Integer, T> mFrames;

	/**
	 * Null until the first frame is added, or when the timeline is built from an empty map; it
	 * becomes an empty array once all frames are removed.
	 */
	private int[] mIndexes;

	public TimeLine() {
		mFrames = new HashMap<Integer, T>();
	}

	public TimeLine(HashMap<Integer, T> pIndexes) {
		// HashMap.clone is shallow, so later changes to pIndexes do not reach this timeline, but
		// the data objects are shared.
		mFrames = (HashMap<Integer, T>) pIndexes.clone();
		if (!mFrames.isEmpty()) {
			updateIndexes();
		}
	}

	@Override
	public int[] getAllKeyFrameIndex() {
		return mIndexes;
	}

	@Override
	public int getKeyFrameCount() {
		return mFrames.size();
	}

	@Override
	public int getFrameCount() {
		if (getKeyFrameCount() == 0) {
			return 0;
		} else {
			// Counts frames inclusively, so keys 3 and 7 give 5.
			return getLastFrameIndex() - mIndexes[0] + 1;
		}
	}

	@Override
	public int getFirstFrameIndex() {
		return (getKeyFrameCount() == 0) ? -1 : mIndexes[0];
	}

	@Override
	public int getLastFrameIndex() {
		return (getKeyFrameCount() == 0) ? -1 : mIndexes[mIndexes.length - 1];

	}

	@Override
	public void addFrame(int pIndex, T pData) {
		// An existing key keeps its first data, and a second add at the same index is ignored.
		if (!mFrames.containsKey(pIndex)) {
			mFrames.put(pIndex, pData);
			updateIndexes();
		}
	}

	@Override
	public void removeFrame(int pIndex) {
		mFrames.remove(pIndex);
		updateIndexes();
	}

	@Override
	public int getPreKeyFrameIndex(int pIndex) {
		int value = -1;
		int[] indexes = getAllKeyFrameIndex();
		if (indexes == null) {
			return value;
		}
		int length = indexes.length;
		for (int i = 0; i < length; i++) {
			// Keys are ascending, so the last match is the largest key strictly below pIndex.
			// Example: keys 2, 5, 9 give 5 for 6 and -1 for 2.
			if (indexes[i] < pIndex) {
				value = indexes[i];
			}
		}
		return value;
	}

	@Override
	public int getNextKeyFrameIndex(int pIndex) {
		int value = -1;
		int[] indexes = getAllKeyFrameIndex();
		if (indexes == null) {
			return value;
		}
		// Scanning downward, the last match is the smallest key strictly above pIndex, so keys 2,
		// 5, 9 give 9 for 5 and -1 for 9.
		for (int i = indexes.length - 1; i >= 0; i--) {
			if (indexes[i] > pIndex) {
				value = indexes[i];
			}
		}
		return value;
	}

	/**
	 * Returns the live map; putting into it directly bypasses updateIndexes and leaves the sorted
	 * keys stale.
	 */
	protected HashMap<Integer, T> getHashMap() {
		return mFrames;
	}

	// 重建排好序的关键帧索引数组
	private void updateIndexes() {
		// Fills the array from the map's unordered entries, then sorts it so that index 0 is the
		// first keyframe.
		mIndexes = new int[mFrames.size()];
		int i = -1;
		for (Map.Entry<Integer, T> entry : mFrames.entrySet()) {
			mIndexes[++i] = entry.getKey();
		}
		Arrays.sort(mIndexes);
	}
}
