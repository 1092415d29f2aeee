/*
 * Stores rotation angles as Float at key frames and reads them back, easing between neighbouring
 * key frames when a frame has no stored value. The lookups mirror MoveTimeLine but work on a
 * single number. Building the modifier chain is left to the axis subclasses, which pick whether
 * the angles drive X or Y rotation.
 */
package com.orange.engine.extention.animation;

import com.kk.entity.modifier.IEntityModifier;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class RotationTimeLine extends ValueTimeLine<Float> {

	@Override
	public Float[] getAllFrameData() {
		HashMap<Integer, Float> map = getHashMap();
		Float[] datas;
		if (map.size() == 0) {
			datas = null;
		} else {
			datas = new Float[map.size()];
			map.values().toArray(datas);
		}
		return datas;
	}

	@Override
	public Float getFirstFrameData() {
		int[] indexs = getAllKeyFrameIndex();
		Float p;
		if (indexs == null || indexs.length == 0) {
			p = null;
		} else {
			HashMap<Integer, Float> map = getHashMap();
			p = map.get(indexs[0]);
		}
		return p;
	}

	@Override
	public Float getLastFrameData() {
		int[] indexs = getAllKeyFrameIndex();
		Float p;
		if (indexs == null || indexs.length == 0) {
			p = null;
		} else {
			HashMap<Integer, Float> map = getHashMap();
			p = map.get(indexs[indexs.length - 1]);
		}
		return p;
	}

	@Override
	public Float getFrameData(int pIndex) {
		Float p = null;
		if (pIndex < 0)
			return p;
		int[] indexs = getAllKeyFrameIndex();
		if (indexs == null || indexs.length == 0) {
			return p;
		}
		if (pIndex > indexs[indexs.length - 1]) {
			return p;
		}
		HashMap<Integer, Float> map = getHashMap();
		// 如果关键帧中已经存在，则直接返回
		if (map.containsKey(pIndex)) {
			p = map.get(pIndex);
		} else {
			// 从hashmap中找到前后 的
			int preIndex = getPreKeyFrameIndex(pIndex);
			int nextIndex = getNextKeyFrameIndex(pIndex);
			// 如果找不到前关键帧，或者后关键帧，直接返回空
			if (preIndex == FRAME_INDEX_INVALID
					|| nextIndex == FRAME_INDEX_INVALID) {
				return p;
			}
			// 此时hashmap中的关键帧至少有两个，才能进行差值
			// 计算关键帧中间的百分比
			float duration = pIndex - preIndex;
			float interval = nextIndex - preIndex;

			// pIndex is not a key frame here, so the surrounding key frames' values are read
			// through the pre and next data lookups rather than through recursion.
			Float prePoint = getPreKeyFrameData(pIndex);
			Float nextPoint = getNextKeyFrameData(pIndex);
			// 计算位置 根据缓动公式
			float location = getEaseFunction().getPercentage(duration, interval);
			p = prePoint + (nextPoint - prePoint) * location;
		}
		return p;
	}

	@Override
	public Float getPreKeyFrameData(int pIndex) {
		Float p = null;
		if (pIndex > getLastFrameIndex() || pIndex <= getFirstFrameIndex()) {
			return p;
		}
		int index = getPreKeyFrameIndex(pIndex);
		if (index != FRAME_INDEX_INVALID) {
			HashMap<Integer, Float> map = getHashMap();
			p = map.get(index);
		}
		return p;
	}

	@Override
	public Float getNextKeyFrameData(int pIndex) {
		Float p = null;
		if (pIndex >= getLastFrameIndex() || pIndex < getFirstFrameIndex()) {
			return p;
		}
		int index = getNextKeyFrameIndex(pIndex);
		if (index != FRAME_INDEX_INVALID) {
			HashMap<Integer, Float> map = getHashMap();
			p = map.get(index);
		}
		return p;
	}

	@Override
	public Float[] getDistinctData() {
		Float[] p = null;
		Float[] ps = getAllFrameData();
		if (ps == null)
			return p;
		ArrayList<Float> list = new ArrayList<Float>();
		boolean flg = false;
		for (Float mp : ps) {
			flg = false;
			for (Float sp : list) {
				if (mp == null ? sp == null : mp.equals(sp)) {
					flg = true;
					break;
				}
			}
			if (!flg) {
				list.add(mp);
			}
		}
		if (list.size() > 0) {
			p = new Float[list.size()];
			p = list.toArray(p);
		}
		return p;
	}
	
	@Override
	public abstract IEntityModifier getModifier(float pSpeed);
}
