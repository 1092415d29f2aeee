/*
 * Stores color key frames by integer frame index and derives colors between them. Lookups read the
 * inherited map and key frame index helpers; in-between indexes are blended channel by channel,
 * alpha included, using the time line's ease function. getModifier turns a range of frames into
 * entity modifiers, one ColorModifier and one AlphaModifier per key frame segment, chained into
 * two sequences that run side by side.
 */
package com.orange.engine.extention.animation;

import com.kk.entity.modifier.AlphaModifier;
import com.kk.entity.modifier.ColorModifier;
import com.kk.entity.modifier.IEntityModifier;
import com.kk.entity.modifier.ParallelEntityModifier;
import com.kk.entity.modifier.SequenceEntityModifier;
import com.kk.util.adt.list.SmartList;
import com.kk.util.color.Color;

import java.util.ArrayList;
import java.util.HashMap;

public class ColorTimeLine extends ValueTimeLine<Color> {

	@SuppressWarnings("unchecked")
	@Override
	public Color[] getAllFrameData() {
		// Values come out in the map's own iteration order; an empty map gives null rather than an
		// empty array.
		final HashMap<Integer, Color> frames = getHashMap();
		Color[] datas;
		if (frames.size() == 0) {
			datas = null;
		} else {
			datas = new Color[frames.size()];
			frames.values().toArray(datas);
		}
		return datas;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Color getFirstFrameData() {
		// Takes the key frame at the first position of getAllKeyFrameIndex, or null when there are
		// no key frames.
		final int[] indexes = getAllKeyFrameIndex();
		Color color = null;
		if (indexes == null || indexes.length == 0) {
			color = null;
		} else {
			final HashMap<Integer, Color> frames = getHashMap();
			color = frames.get(indexes[0]);
		}
		return color;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Color getLastFrameData() {
		// Takes the key frame at the last position of getAllKeyFrameIndex, or null when there are
		// no key frames.
		final int[] indexes = getAllKeyFrameIndex();
		Color color = null;
		if (indexes == null || indexes.length == 0) {
			color = null;
		} else {
			final HashMap<Integer, Color> frames = getHashMap();
			color = frames.get(indexes[indexes.length - 1]);
		}
		return color;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Color getFrameData(final int pIndex) {
		// Returns null for a negative index, when there are no key frames, or for an index past
		// the last key frame.
		if (pIndex < 0) {
			return null;
		}
		Color color = null;
		final int[] indexes = getAllKeyFrameIndex();
		if (indexes == null || indexes.length == 0) {
			return null;
		}
		if (pIndex > indexes[indexes.length - 1]) {
			return null;
		}
		final HashMap<Integer, Color> frames = getHashMap();
		if (frames.containsKey(pIndex)) {
			color = frames.get(pIndex);
		} else {
			// Between two key frames each channel moves from the earlier value toward the later
			// one by the eased fraction; with an ease returning elapsed/duration, key frames at 0
			// with red 0 and at 10 with red 1 give red 0.4 at index 4. If either neighbor lookup
			// gives -1, the result is null.
			final int preIndex = getPreKeyFrameIndex(pIndex);
			final int nextIndex = getNextKeyFrameIndex(pIndex);
			if (preIndex != -1 && nextIndex != -1) {
				final float elapsed = pIndex - preIndex;
				final float duration = nextIndex - preIndex;
				final Color preFrameData = getFrameData(preIndex);
				final Color nextFrameData = getFrameData(nextIndex);
				final float percentage = this.getEaseFunction().getPercentage(elapsed, duration);
				final float r = (nextFrameData.getRed() - preFrameData.getRed()) * percentage + preFrameData.getRed();
				final float g = (nextFrameData.getGreen() - preFrameData.getGreen()) * percentage + preFrameData.getGreen();
				final float b = (nextFrameData.getBlue() - preFrameData.getBlue()) * percentage + preFrameData.getBlue();
				final float a = (nextFrameData.getAlpha() - preFrameData.getAlpha()) * percentage + preFrameData.getAlpha();
				color = new Color(r, g, b, a);
			} else {
				color = null;
			}
		}
		return color;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Color getPreKeyFrameData(int pIndex) {
		// Null at or before the first frame index and after the last, so only indexes that have an
		// earlier key frame inside the range are looked up.
		if (pIndex > this.getLastFrameIndex() || pIndex <= this.getFirstFrameIndex()) {
			return null;
		}

		Color point = null;

		final int index = getPreKeyFrameIndex(pIndex);
		if (index != -1) {
			final HashMap<Integer, Color> frames = getHashMap();
			point = frames.get(index);
		}
		return point;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Color getNextKeyFrameData(int pIndex) {
		// Mirror of the previous method: null at or after the last frame index and before the
		// first.
		if (pIndex >= this.getLastFrameIndex() || pIndex < this.getFirstFrameIndex()) {
			return null;
		}

		Color point = null;

		final int index = getNextKeyFrameIndex(pIndex);
		if (index != -1) {
			final HashMap<Integer, Color> frames = getHashMap();
			point = frames.get(index);
		}
		return point;
	}

	@Override
	public Color[] getDistinctData() {
		// Keeps the first occurrence of each color by equals, in getAllFrameData order; null when
		// there are no frames.
		Color[] points = null;
		final Color[] allData = getAllFrameData();
		if (allData != null) {
			final ArrayList<Color> list = new ArrayList<Color>();
			for (Color point : allData) {
				if (!list.contains(point)) {
					list.add(point);
				}
			}
			if (list.size() > 0) {
				points = new Color[list.size()];
				points = list.toArray(points);
			}
			return points;
		} else {
			return points;
		}
	}

	@Override
	public IEntityModifier getModifier(float pSpeed) {
		// Covers the full range from the first to the last frame index.
		final int start = getFirstFrameIndex();
		final int end = getLastFrameIndex();
		return getModifier(pSpeed, start, end);
	}

	@Override
	public IEntityModifier getModifier(float pSpeed, int pStartIndex, int pEndIndex) {
		// The range gives null unless start is below end, both lie within the key frame span, and
		// at least two key frames exist.
		if (pStartIndex >= pEndIndex) {
			return null;
		}
		if (pStartIndex < getFirstFrameIndex()) {
			return null;
		}
		if (pEndIndex > getLastFrameIndex()) {
			return null;
		}
		int[] indexes = getAllKeyFrameIndex();
		if (indexes == null || indexes.length < 2) {
			return null;
		}
		int index = pStartIndex;
		int startIndex = 0;
		int nextIndex = 0;
		Color current = null;
		Color nextData = null;
		float duration = 0f;
		final SmartList<ColorModifier> colorList = new SmartList<ColorModifier>();
		final SmartList<AlphaModifier> alphaList = new SmartList<AlphaModifier>();
		// Each pass runs from the current index to the next key frame, clamped to pEndIndex,
		// lasting the frame count divided by pSpeed; key frames 0, 10 and 20 at speed 2 over 0 to
		// 15 give 0 to 10 lasting 5 and 10 to 15 lasting 2.5, with the color at 15 interpolated.
		while (index < pEndIndex) {
			startIndex = index;
			nextIndex = getNextKeyFrameIndex(startIndex);
			if (nextIndex == -1) {
				break;
			}
			if (nextIndex > pEndIndex) {
				nextIndex = pEndIndex;
			}
			current = getFrameData(startIndex);
			if (current == null) {
				break;
			}
			nextData = getFrameData(nextIndex);
			if (nextData == null) {
				break;
			}
			duration = (nextIndex - startIndex) / pSpeed;
			final ColorModifier cItem = new ColorModifier(duration, current, nextData, this.getEaseFunction());
			final AlphaModifier aItem = new AlphaModifier(duration, current.getAlpha(), nextData.getAlpha(), this.getEaseFunction());
			colorList.add(cItem);
			alphaList.add(aItem);
			index = nextIndex;
		}
		final int cSize = colorList.size();
		final int aSize = alphaList.size();
		// Both lists grow together in the loop, so they are either both empty, giving null, or
		// both wrapped into sequences inside one ParallelEntityModifier.
		if (cSize == 0 && aSize == 0) {
			return null;
		} else {
			SequenceEntityModifier sequence[] = null;
			SmartList<SequenceEntityModifier> list = new SmartList<SequenceEntityModifier>();
			if (cSize > 0) {
				ColorModifier[] modifiers = new ColorModifier[cSize];
				colorList.toArray(modifiers);
				list.add(new SequenceEntityModifier(modifiers));
			}
			if (aSize > 0) {
				AlphaModifier[] aModifiers = new AlphaModifier[aSize];
				alphaList.toArray(aModifiers);
				list.add(new SequenceEntityModifier(aModifiers));
			}
			sequence = new SequenceEntityModifier[list.size()];
			list.toArray(sequence);
			return new ParallelEntityModifier(sequence);
		}
	}
}
