/*
 * Adds an easing function to TimeLine and requires subclasses to build an entity modifier from the
 * keyframes at a given frame rate, either for the whole timeline or for a frame range; the
 * no-argument constructor uses linear easing.
 */
package com.orange.engine.extention.animation;

import com.kk.entity.modifier.IEntityModifier;
import com.kk.util.modifier.ease.EaseLinear;
import com.kk.util.modifier.ease.IEaseFunction;

import java.util.HashMap;

public abstract class ValueTimeLine<T> extends TimeLine<T> {
	private IEaseFunction mEaseFunction;
	public ValueTimeLine() {
		mEaseFunction = EaseLinear.getInstance();
	}
	
	public ValueTimeLine(IEaseFunction pEaseFunction){
		mEaseFunction = pEaseFunction;
	}
	
	public ValueTimeLine(HashMap<Integer, T> pIndexes, IEaseFunction pEaseFunction) {
		super(pIndexes);
		mEaseFunction = pEaseFunction;
	}

	
	
	public IEaseFunction getEaseFunction(){
		return mEaseFunction;
	}
	
	public abstract IEntityModifier getModifier(float pFrameRate);
	public abstract IEntityModifier getModifier(float pFrameRate , int pStartIndex , int pEndIndex);
}
