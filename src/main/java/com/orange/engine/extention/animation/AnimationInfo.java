/*
 * Keeps one parsed animation: a fixed name, a width and height set later, and slots found by slot
 * name.
 */
package com.orange.engine.extention.animation;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One parsed animation: its size and its slots by layer name.
 */
public class AnimationInfo
{
	private final String mName;
	private int mWidth;
	private int mHeight;
	private final Map<String, SlotInfo> mSlots = new LinkedHashMap<String, SlotInfo>();

	public AnimationInfo(String pName)
	{
		mName = pName;
	}

	public String getName()
	{
		return mName;
	}

	public void setWidth(int pWidth)
	{
		mWidth = pWidth;
	}

	public void setHeight(int pHeight)
	{
		mHeight = pHeight;
	}

	public void addSlot(SlotInfo pSlot)
	{
		// A second slot with the same name replaces the first but keeps its place in iteration
		// order.
		mSlots.put(pSlot.getName(), pSlot);
	}

	public SlotInfo getSlot(String pSlotName)
	{
		return mSlots.get(pSlotName);
	}
}
