/*
 * Builds a chain of rotation steps from the key frames of the inherited rotation timeline. Each
 * span between two key frames becomes one RotationModifier that runs from the Float angle at its
 * start to the angle at its end, using the timeline's ease function.
 */
package com.orange.engine.extention.animation;

import com.kk.entity.modifier.IEntityModifier;
import com.kk.entity.modifier.RotationModifier;
import com.kk.entity.modifier.SequenceEntityModifier;
import com.kk.util.adt.list.SmartList;

public class RotationTimeLineZ extends RotationTimeLine{

	public RotationTimeLineZ(){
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
		SmartList<RotationModifier> modifiers = new SmartList<RotationModifier>();
		int index = pStartIndex;
		while(index < pEndIndex){
			int nextIndex = getNextKeyFrameIndex(index);
			if(nextIndex == -1){
				break;
			}
			if(nextIndex > pEndIndex){
				nextIndex = pEndIndex;
			}
			Float startData = getFrameData(index);
			if(startData == null){
				break;
			}
			Float endData = getFrameData(nextIndex);
			if(endData == null){
				break;
			}
			// The duration is the frame count divided by pSpeed; key frames 4 and 10 at speed 2
			// give a duration of 3.
			float duration = (nextIndex - index) / pSpeed;
			RotationModifier rotModifier = new RotationModifier(duration, startData, endData, getEaseFunction());
			modifiers.add(rotModifier);
			index = nextIndex;
		}
		int length = modifiers.size();
		if(length == 0){
			return retModifier;
		}
		RotationModifier[] modifierArray = new RotationModifier[length];
		modifiers.toArray(modifierArray);
		retModifier = new SequenceEntityModifier(modifierArray);
		return retModifier;
	}
}
