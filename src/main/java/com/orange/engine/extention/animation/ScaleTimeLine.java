/*
 * Stores Scale values keyed by frame index in the inherited hash map and answers queries on them.
 * Exact key frames are looked up directly, and frames between key frames are interpolated per axis
 * through the ease function. getModifier chains ScaleModifier segments into one
 * SequenceEntityModifier. The order of the key frames comes from getAllKeyFrameIndex, whose first
 * and last entries are treated as the ends of the timeline.
 */
package com.orange.engine.extention.animation;

import com.kk.entity.modifier.IEntityModifier;
import com.kk.entity.modifier.ScaleModifier;
import com.kk.entity.modifier.SequenceEntityModifier;
import com.kk.util.adt.list.SmartList;

import java.util.ArrayList;
import java.util.HashMap;

public class ScaleTimeLine extends ValueTimeLine<Scale>{

	@Override
	public Scale[] getAllFrameData(){
		HashMap<Integer, Scale> map = getHashMap();		
		Scale[] datas = null;
		if(map.size() != 0){
			datas = new Scale[map.size()];
			map.values().toArray(datas);
		}
		
		return datas;
	}
	
	@Override
	public Scale getFirstFrameData(){
		Scale data = null;
		int[] indexes = getAllKeyFrameIndex();
		if(indexes != null && indexes.length > 0){
			HashMap<Integer, Scale> map = getHashMap();
			data = map.get(indexes[0]);
		}
		return data;
	}

	@Override
	public Scale getLastFrameData(){
		Scale data = null;
		int[] indexes = getAllKeyFrameIndex();
		if(indexes != null && indexes.length > 0){
			HashMap<Integer, Scale> map = getHashMap();
			data = map.get(indexes[indexes.length - 1]);
		}
		return data;
	}
	
	@Override
	public Scale getFrameData(int pIndex){
		Scale retDate = null;
		if(pIndex < 0){
			return retDate;
		}
		int[] indexes = getAllKeyFrameIndex();
		if(indexes == null){
			return retDate;
		}
		if(indexes.length == 0){
			return retDate;
		}
		if(pIndex > indexes[indexes.length - 1]){
			return retDate;
		}
		HashMap<Integer, Scale> map = getHashMap();
		if(map.containsKey(pIndex)){
			retDate = map.get(pIndex);
		}
		else{// interpolate between the surrounding key frames
			Scale preData = getPreKeyFrameData(pIndex);
			Scale nextData = getNextKeyFrameData(pIndex);
			int preIndex = getPreKeyFrameIndex(pIndex);
			int nextIndex = getNextKeyFrameIndex(pIndex);
			// Example: key frame 0 has scale 1 and key frame 10 has scale 2, and the index is 5;
			// if the ease function returns 0.5, each axis becomes 0.5 * (2 - 1) + 1 = 1.5,
			// returned as a new Scale.
			float offset = pIndex - preIndex;
			float duration = nextIndex - preIndex;
			float ratio = getEaseFunction().getPercentage(offset, duration);
			float interpolationX = ratio * (nextData.getScaleX() - preData.getScaleX()) + preData.getScaleX();
			float interpolationY = ratio * (nextData.getScaleY() - preData.getScaleY()) + preData.getScaleY();
			retDate = new Scale(interpolationX, interpolationY);
		}
		return retDate;
	}

	@Override
	public Scale getPreKeyFrameData(int pIndex){
		Scale retDate = null;
		// Returns null for an index at or before the first key frame or after the last, since no
		// earlier key frame is defined there.
		if(pIndex > getLastFrameIndex() || pIndex <= getFirstFrameIndex()){
			return retDate;
		}
		else{
			int index = getPreKeyFrameIndex(pIndex);
			if(index == -1){
				return retDate;
			}
			else{
				HashMap<Integer, Scale> map = getHashMap();
				retDate = map.get(index);
			}
		}
		return retDate;
	}

	@Override
	public Scale getNextKeyFrameData(int pIndex){
		Scale retDate = null;
		// Mirrors getPreKeyFrameData: an index at or past the last key frame, or before the first,
		// has no next key frame.
		if(pIndex >= getLastFrameIndex() || pIndex < getFirstFrameIndex()){
			return retDate;
		}
		else{
			int index = getNextKeyFrameIndex(pIndex);
			if(index == -1){
				return retDate;
			}
			else {
				HashMap<Integer, Scale> map = getHashMap();
				retDate = map.get(index);
			}
		}
		return retDate;
	}
	
	@Override
	public Scale[] getDistinctData(){
		Scale[] retData = null;
		Scale[] datas = getAllFrameData();
		if(datas == null){
			return retData;
		}
		ArrayList<Scale> arrayList = new ArrayList<Scale>();
		for(Scale data : datas){
			// Scale does not override equals, so contains compares references, and only the same
			// object stored under several indexes is collapsed.
			if(!arrayList.contains(data)){
				arrayList.add(data);
			}
		}
		if(arrayList.size() > 0){
			Scale[] newDatas = new Scale[arrayList.size()];
			retData = arrayList.toArray(newDatas);
		}
		return retData;
	}
	
	public ScaleTimeLine(){
	}
	
	@Override
	public IEntityModifier getModifier(float pSpeed){
		int start = getFirstFrameIndex();
		int end = getLastFrameIndex();

		return getModifier(pSpeed, start, end);
	}

	@Override
	public IEntityModifier getModifier(float pSpeed, int pStartIndex, int pEndIndex){
		IEntityModifier retModifier = null;
		if(pStartIndex >= pEndIndex){
			return retModifier;
		}
		if(pStartIndex < getFirstFrameIndex()){
			return retModifier;
		}
		if(pEndIndex > getLastFrameIndex()){
			return retModifier;
		}
		SmartList<ScaleModifier> modifiers = new SmartList<ScaleModifier>();
		int index = pStartIndex;
		while(index < pEndIndex){
			int nextIndex = getNextKeyFrameIndex(index);
			if(nextIndex == -1){
				break;
			}
			if(nextIndex > pEndIndex){
				nextIndex = pEndIndex;
			}
			Scale startData = getFrameData(index);
			if(startData == null){
				break;
			}
			Scale endData = getFrameData(nextIndex);
			if(endData == null){
				break;
			}
			float duration = (nextIndex - index) / pSpeed;
			ScaleModifier scaleModifier = new ScaleModifier(duration, startData.getScaleX(), endData.getScaleX(), startData.getScaleY(), endData.getScaleY(), getEaseFunction());
			modifiers.add(scaleModifier);
			index = nextIndex;
		}
		int length = modifiers.size();
		if(length == 0){
			return retModifier;
		}
		ScaleModifier[] modifierArray = new ScaleModifier[length];
		modifiers.toArray(modifierArray);
		retModifier = new SequenceEntityModifier(modifierArray);
		return retModifier;
	}
}
