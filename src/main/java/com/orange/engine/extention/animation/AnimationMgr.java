/*
 * A process-wide registry mapping each animation's name to its parsed data, reached through a
 * lazily created single instance.
 */
package com.orange.engine.extention.animation;

import java.util.HashMap;
import java.util.Map;

/**
 * The parsed animations by name, filled by AnimationPaser.
 */
public class AnimationMgr
{
	private static AnimationMgr sInstance;

	private final Map<String, AnimationInfo> mAnimations = new HashMap<String, AnimationInfo>();

	public static synchronized AnimationMgr getInstance()
	{
		if (sInstance == null)
		{
			sInstance = new AnimationMgr();
		}
		return sInstance;
	}

	public void addAnimationData(AnimationInfo pAnimation)
	{
		// A later animation with the same name replaces the earlier one; looking up an unknown
		// name returns null.
		mAnimations.put(pAnimation.getName(), pAnimation);
	}

	public AnimationInfo getAnimationData(String pName)
	{
		return mAnimations.get(pName);
	}
}
