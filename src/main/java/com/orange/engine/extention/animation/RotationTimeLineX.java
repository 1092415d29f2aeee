/*
 * Turns the inherited rotation key frames into a SequenceEntityModifier of RotationModifier3DX
 * steps, one per span between consecutive key frames, so the chain drives an entity's X-axis
 * rotation. Range checks and span stepping follow the same pattern as MoveTimeLine, but without
 * any offset.
 */
package com.orange.engine.extention.animation;

import com.kk.entity.modifier.IEntityModifier;
import com.kk.entity.modifier.SequenceEntityModifier;
import com.kk.util.adt.list.SmartList;

public class RotationTimeLineX extends RotationTimeLine {

	@Override
	public IEntityModifier getModifier(float pSpeed) {
		int start = getFirstFrameIndex();
		int end = getLastFrameIndex();
		return getModifier(pSpeed, start, end);
	}

	@Override
	public IEntityModifier getModifier(float pSpeed, int pStartIndex,
			int pEndIndex) {
		if (pStartIndex >= pEndIndex) {
			return null;
		}
		if (pStartIndex < getFirstFrameIndex()) {
			return null;
		}
		if (pEndIndex > getLastFrameIndex()) {
			return null;
		}

		int index = pStartIndex;
		int endIndex = 0;
		SmartList<RotationModifier3DX> modifiers = new SmartList<RotationModifier3DX>();
		Float firstPoint = null;
		Float nextPoint = null;
		while (index < pEndIndex) {
			// 向后取关键帧
			endIndex = getNextKeyFrameIndex(index);
			// 如果已经找不到下一帧，则break;
			if (endIndex == FRAME_INDEX_INVALID) {
				break;
			}
			// 如果下一关键帧大于最大值，则end为最大值
			if (endIndex > pEndIndex) {
				endIndex = pEndIndex;
			}
			// 获取起始 结束帧的数据
			firstPoint = getFrameData(index);
			if (firstPoint == null) {
				break;
			}
			nextPoint = getFrameData(endIndex);
			if (nextPoint == null) {
				break;
			}
			// 计算修改器的持续时间
			float duration = (endIndex - index) / pSpeed;
			// 产生修改器
			RotationModifier3DX modifier = new RotationModifier3DX(duration,
					firstPoint, nextPoint, getEaseFunction());

			modifiers.add(modifier);

			// index 向后推移
			index = endIndex;
		}

		int size = modifiers.size();
		if (size == 0) {
			return null;
		}
		RotationModifier3DX[] modifierArray = new RotationModifier3DX[size];
		modifiers.toArray(modifierArray);

		return new SequenceEntityModifier(modifierArray);
	}
}
