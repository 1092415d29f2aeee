/*
 * Maps frame indexes to tile indexes keyframe by keyframe on top of the TimeLine storage. It also
 * turns a span of those keyframes into AnimationData for frame-by-frame playback. Between
 * keyframes a frame takes the value of the preceding keyframe, with no interpolation. Queries
 * return null when the timeline is empty or the index falls outside the keyframe range.
 * getAnimationData converts each gap between consecutive keyframes into a millisecond duration at
 * the given frame rate. It unrolls repeats into the data when the span does not start at the first
 * keyframe.
 */
package com.orange.engine.extention.animation;

import com.kk.entity.sprite.AnimationData;
import com.kk.entity.sprite.IAnimationData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * TileIndex时间线<br/>
 * 每一个Index对应了整个大的图片集的小的图片的Index
 * 
 */
public class TileIndexTimeLine extends TimeLine<Integer> {

	public TileIndexTimeLine() {

	}

	public TileIndexTimeLine(HashMap<Integer, Integer> pIndexes) {
		super(pIndexes);

	}

	@Override
	public Integer[] getAllFrameData() {
		// Values come out in HashMap iteration order, which is not sorted by frame index, and an
		// empty map yields null rather than an empty array.
		HashMap<Integer, Integer> map = getHashMap();
		Integer[] data = null;
		if (map.size() == 0) {
			return data;
		} else {
			data = new Integer[map.size()];
			map.values().toArray(data);
			return data;
		}
	}

	@Override
	public Integer getFirstFrameData() {
		// The index array is null until a frame has been added, and may be empty after removals.
		int[] indexes = getAllKeyFrameIndex();
		if ((indexes == null) || (indexes.length == 0)) {
			return null;
		}
		HashMap<Integer, Integer> map = getHashMap();
		return map.get(indexes[0]);
	}

	@Override
	public Integer getLastFrameData() {
		int[] indexes = getAllKeyFrameIndex();
		if ((indexes == null) || (indexes.length == 0)) {
			return null;
		}
		HashMap<Integer, Integer> map = getHashMap();
		return map.get(indexes[indexes.length - 1]);
	}

	@Override
	public Integer getFrameData(int pIndex) {
		Integer value = null;

		// Negative indexes and indexes past the last keyframe give null, as does a timeline with
		// no keys.
		if (pIndex < 0) {
			return value;
		}
		// 防止索引点不存在
		int[] indexes = getAllKeyFrameIndex();
		if ((indexes == null) || (indexes.length == 0)) {
			return value;
		}
		if (pIndex > indexes[indexes.length - 1]) {
			return value;
		}
		HashMap<Integer, Integer> map = getHashMap();
		// An index between keys takes the preceding keyframe's tile. An index before the first key
		// gets null from getPreKeyFrameData. Example: keys {0:3, 4:7} give 3 for frame 2 and 7 for
		// frame 4, while frame 5 is past the last key and gives null.
		if (map.containsKey(pIndex)) {
			value = map.get(pIndex);
		} else {
			value = getPreKeyFrameData(pIndex);
		}
		return value;
	}

	@Override
	public Integer getPreKeyFrameData(int pIndex) {
		Integer value = null;
		// Null at or before the first key and past the last key, since no earlier keyframe applies
		// there.
		if ((pIndex > getLastFrameIndex()) || (pIndex <= getFirstFrameIndex())) {
			return value;
		}
		int key = getPreKeyFrameIndex(pIndex);
		if (key == -1) {
			return value;
		}
		HashMap<Integer, Integer> map = getHashMap();
		value = map.get(key);
		return value;
	}

	@Override
	public Integer getNextKeyFrameData(int pIndex) {
		Integer value = null;

		// Null at or after the last key and before the first key.
		if ((pIndex >= getLastFrameIndex()) || (pIndex < getFirstFrameIndex())) {
			return value;
		}
		int key = getNextKeyFrameIndex(pIndex);
		if (key == -1) {
			return value;
		}
		HashMap<Integer, Integer> map = getHashMap();
		value = map.get(key);
		return value;
	}

	@Override
	public Integer[] getDistinctData() {
		Integer[] result = null;
		Integer[] data = getAllFrameData();
		if (data != null) {
			ArrayList<Integer> filterList = new ArrayList<Integer>();
			for (Integer point : data) {
				// Keeps the first occurrence of each tile in the order given by getAllFrameData;
				// the contains check makes this quadratic in the number of keyframes.
				if (!filterList.contains(point)) {
					filterList.add(point);
				}
			}
			if (filterList.size() > 0) {
				result = new Integer[filterList.size()];
				result = filterList.toArray(result);
			}
		}
		return result;
	}

	@Override
	public int getFrameCount() {
		// 计算帧数，由(endFrameIndex-startFrameIndex)决定
		int count = super.getFrameCount();
		// Reports the span between first and last key without counting both ends. Keys at 0 and 10
		// give 11 from the base class and 10 here, and a single key stays 1.
		if (count > 1) {
			count--;
		}
		return count;
	}

	public IAnimationData getAnimationData(float pFrameRate, int pStartFrameIndex,
			int pEndFrameIndex, int pRepeatCount) {
		// The requested span must lie inside the keyframes and cover at least one frame, and at
		// least two keys are needed to form one gap.
		if ((pStartFrameIndex < getFirstFrameIndex()) || (pEndFrameIndex > getLastFrameIndex())) {
			return null;
		}
		if (pStartFrameIndex == pEndFrameIndex) {
			return null;
		}
		// 防止无关键帧的情况
		int[] indexes = getAllKeyFrameIndex();
		if ((indexes == null) || (indexes.length < 2)) {
			return null;
		}
		int keyCount = indexes.length - 1;
		int durationCount = pEndFrameIndex - pStartFrameIndex;
		// end - start is an upper bound on the number of gaps that fit in the span, since each gap
		// covers at least one frame; the arrays are trimmed to the real count afterwards.
		long[] durations = new long[durationCount];
		int[] Indexs = new int[durationCount];
		int durationIndex = 0;
		// 每一帧的时间是按照fps来计算的
		// 每一个关键帧的时长是指两个关键帧之间的时间差
		// 如果在中间有其它分离的动画，需要加以判断
		for (int i = 0; i < keyCount; i++) {
			// Only gaps with both ends inside the span are used. Example: keys 0, 5, 8 at 10 fps
			// over 0..8 give durations of 500 ms and 300 ms, with the tiles at frames 0 and 5.
			int nextKey = indexes[i + 1];
			int currKey = indexes[i];
			// 判断这个关键帧是否在要提取的动画范围内
			if ((currKey >= pStartFrameIndex) && (nextKey <= pEndFrameIndex)) {
				durations[durationIndex] = (long) ((nextKey - currKey) / pFrameRate * 1000.0F);
				Indexs[durationIndex] = getFrameData(currKey);
				durationIndex++;
			}
		}
		durationCount = durationIndex;
		durations = Arrays.copyOf(durations, durationCount);
		Indexs = Arrays.copyOf(Indexs, durationCount);

		// 如果不是第一帧开始，且有重复，则加入之前的动画
		if ((pStartFrameIndex != getFirstFrameIndex()) && (pRepeatCount != 0)) {
			// Starting mid-timeline, the requested segment plays once and the whole key cycle is
			// then appended pRepeatCount times, with AnimationData told to repeat 0 times.
			// Example: keys 0, 5, 8 at 10 fps over 5..8 with 2 repeats give 300, 500, 300, 500,
			// 300.
			int duplicateNumber = keyCount * pRepeatCount;

			long[] realDurations = new long[durationCount + duplicateNumber];
			int[] realIndexs = new int[durationCount + duplicateNumber];
			System.arraycopy(durations, 0, realDurations, 0, durations.length);
			System.arraycopy(Indexs, 0, realIndexs, 0, Indexs.length);

			// Reuses the two arrays to hold one full cycle over every key gap, which the loop
			// below copies in repeatedly.
			durations = new long[keyCount];
			Indexs = new int[keyCount];

			for (int i = 0; i < keyCount; i++) {
				int nextKey = indexes[i + 1];
				int currKey = indexes[i];
				durations[i] = (long) ((nextKey - currKey) / pFrameRate * 1000.0F);
				Indexs[i] = getFrameData(currKey);
			}
			int offset = durationCount;
			for (int i = 0; i < pRepeatCount; i++) {
				System.arraycopy(durations, 0, realDurations, offset, keyCount);
				System.arraycopy(Indexs, 0, realIndexs, offset, keyCount);
				offset += keyCount;
			}
			return new AnimationData(realDurations, realIndexs, 0);
		} else { // 如果是第一帧开始，直接是重复;否则都不重复
			// Reached when the span starts at the first key or no repeat is asked for; the repeat
			// count is passed to AnimationData unchanged.
			return new AnimationData(durations, Indexs, pRepeatCount);

		}
	}
}
