/*
 * Stores PointF positions at key frames and turns them into motion. getFrameData returns a key
 * frame's stored point or eases between the two surrounding key frames. getModifier walks the key
 * frames from a start index to an end index and chains one MoveModifier per span into a
 * SequenceEntityModifier, adding a fixed x/y offset. The key frame map, the key frame index
 * lookups and the ease function all come from ValueTimeLine.
 */
package com.orange.engine.extention.animation;

import com.kk.entity.modifier.IEntityModifier;
import com.kk.entity.modifier.MoveModifier;
import com.kk.entity.modifier.SequenceEntityModifier;
import com.kk.util.adt.list.SmartList;

import java.util.ArrayList;
import java.util.HashMap;

public class MoveTimeLine extends ValueTimeLine<PointF>{
	
	@Override
	public PointF[] getAllFrameData(){
		HashMap<Integer, PointF> map = getHashMap();
		PointF[] datas;
		if(map.size() == 0){
			datas = null;
		}else{
			datas = new PointF[map.size()];
			map.values().toArray(datas);
		}
		return datas;
	}
	
	@Override
	public PointF getFirstFrameData(){
		int[] indexs = getAllKeyFrameIndex();
		PointF p;
		if(indexs == null || indexs.length == 0){
			p = null;
		}else{
			HashMap<Integer, PointF> map = getHashMap();
			p = map.get(indexs[0]);
		}
		return p;
	}
	
	@Override
	public PointF getLastFrameData(){
		int[] indexs = getAllKeyFrameIndex();
		PointF p;
		if(indexs == null || indexs.length == 0){
			p = null;
		}else{
			HashMap<Integer, PointF> map = getHashMap();
			p = map.get(indexs[indexs.length - 1]);
		}
		return p;
	}
	
	@Override
	public PointF getFrameData(int pIndex){
		PointF p = null;
		if(pIndex < 0) return p;
		int[] indexs = getAllKeyFrameIndex();
		if(indexs==null || indexs.length == 0){
			return p;
		}
		if(pIndex > indexs[indexs.length - 1]){
			return p;
		}
		HashMap<Integer, PointF> map = getHashMap();
		//如果关键帧中已经存在，则直接返回
		if(map.containsKey(pIndex)){
			p = map.get(pIndex);
		}else{
			//从hashmap中找到前后  的
			int preIndex = getPreKeyFrameIndex(pIndex);
			int nextIndex = getNextKeyFrameIndex(pIndex);
			//如果找不到前关键帧，或者后关键帧，直接返回空
			if(preIndex==FRAME_INDEX_INVALID
					||nextIndex==FRAME_INDEX_INVALID){
				return p;
			}
			//此时hashmap中的关键帧至少有两个，才能进行差值
			//计算关键帧中间的百分比
			float duration = pIndex - preIndex;
			float interval = nextIndex - preIndex;
			
			// preIndex and nextIndex are key frames, so these recursive calls return the stored
			// map values directly and do not recurse again.
			PointF prePoint = getFrameData(preIndex);
			PointF nextPoint = getFrameData(nextIndex);
			//计算位置   根据缓动公式
			float location = getEaseFunction().getPercentage(duration, interval);
			float x = prePoint.X + (nextPoint.X - prePoint.X) * location;
			float y = prePoint.Y + (nextPoint.Y - prePoint.Y) * location;
			
			p = new PointF(x, y);
		}
		return p;
	}

	@Override
	public PointF getPreKeyFrameData(int pIndex) {
		PointF p = null;
		// The first key frame has no earlier key frame and indexes past the last are out of range,
		// so both give null; getNextKeyFrameData excludes the last frame in the same way.
		if(pIndex > getLastFrameIndex() || pIndex <= getFirstFrameIndex()){
			return p;
		}
		int index = getPreKeyFrameIndex(pIndex);
		if(index != FRAME_INDEX_INVALID){
			HashMap<Integer, PointF> map = getHashMap();
			p = map.get(index);
		}
		return p;
	}
	@Override
	public PointF getNextKeyFrameData(int pIndex) {
		PointF p = null;
		if(pIndex >= getLastFrameIndex() || pIndex < getFirstFrameIndex()){
			return p;
		}
		int index = getNextKeyFrameIndex(pIndex);
		if(index != FRAME_INDEX_INVALID){
			HashMap<Integer, PointF> map = getHashMap();
			p = map.get(index);
		}
		return p;
	}
	
	@Override
	public PointF[] getDistinctData(){
		PointF[] p = null;
		PointF[] ps = getAllFrameData();
		if(ps == null) return p;
		ArrayList<PointF> list = new ArrayList<PointF>();
		boolean flg = false;
		for(PointF mp : ps){
			flg = false;
			for(PointF sp : list){
				if(sp.X == mp.X && sp.Y == mp.Y){
					flg = true;
					break;
				}
			}
			if(!flg){
				list.add(mp);
			}
		}
		if(list.size() > 0){
			p = new PointF[list.size()];
			p = list.toArray(p);
		}
		return p;
	}
	
	/**
	 * Both inherited overloads return null, so a move modifier can only be built through the
	 * overloads that take an x/y offset.
	 */
	@Override
	@Deprecated
	public IEntityModifier getModifier(float pSpeed) {
		return null;
	}
	@Override
	@Deprecated
	public IEntityModifier getModifier(float pSpeed,int pStartIndex,int pEndIndex) {
		return null;
	}
	
	public IEntityModifier getModifier(float pSpeed,float pX,float pY) {
		int start = getFirstFrameIndex();
		int end = getLastFrameIndex();
		return getModifier(pSpeed, pX, pY, start, end);
	}
	
	/**
	 * 获取从pStartIndex到pEndIndex的位移序列动画实体修改器，位置偏移pX,pY
	 */
	public IEntityModifier getModifier(float pSpeed,float pX,float pY,int pStartIndex,int pEndIndex) {
		if(pStartIndex >= pEndIndex){
			return null;
		}
		if(pStartIndex < getFirstFrameIndex()){
			return null;
		}
		if(pEndIndex > getLastFrameIndex()){
			return null;
		}
		
		int index = pStartIndex;
		int endIndex = 0;
		SmartList<MoveModifier> modifiers = new SmartList<MoveModifier>();
		PointF firstPoint = null;
		PointF nextPoint = null;
		while(index < pEndIndex){
			//向后取关键帧
			endIndex = getNextKeyFrameIndex(index);
			//如果已经找不到下一帧，则break;
			if(endIndex == FRAME_INDEX_INVALID){
				break;
			}
			//如果下一关键帧大于最大值，则end为最大值
			if(endIndex > pEndIndex){
				endIndex = pEndIndex;
			}
			//获取起始 结束帧的数据 
			firstPoint = getFrameData(index);
			if(firstPoint == null){
				break;
			}
			nextPoint = getFrameData(endIndex);
			if(nextPoint == null){
				break;
			}
			//计算修改器的持续时间
			float duration = (endIndex - index)/pSpeed;
			//产生修改器
			MoveModifier modifier = new MoveModifier(duration,firstPoint.X + pX, nextPoint.X + pX, 
							firstPoint.Y + pY, nextPoint.Y + pY, getEaseFunction());
			
			modifiers.add(modifier);
			
			//index 向后推移
			index = endIndex;
		}
		
		int size = modifiers.size();
		if(size == 0){
			return null;
		}
		MoveModifier[] modifierArray = new MoveModifier[size];
		modifiers.toArray(modifierArray);
		
		return new SequenceEntityModifier(modifierArray);
	}
}
