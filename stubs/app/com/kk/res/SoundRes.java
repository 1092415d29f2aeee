// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.res;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Sound registry. Plays nothing and reads no file: it keeps which sounds are loaded, how often each
 * was played, the last one played and the volume, so tests can read them.
 */
public class SoundRes
{
	private static final Set<String> sLoaded = new HashSet<String>();
	private static final Map<String, Integer> sPlayCounts = new HashMap<String, Integer>();
	private static String sLastPlayed;
	private static float sVolume = 1;

	public static synchronized void loadSoundFromAssets(String pAssetPath)
	{
		sLoaded.add(pAssetPath);
	}

	/** Plays a loaded sound; a key that is not loaded plays nothing. */
	public static synchronized void playSound(String pKey)
	{
		if (sLoaded.contains(pKey))
		{
			sLastPlayed = pKey;
			final Integer count = sPlayCounts.get(pKey);
			sPlayCounts.put(pKey, count == null ? 1 : count + 1);
		}
	}

	/** Stops the sounds playing now; headless sounds end as soon as they are played, so none is. */
	public static void offSound()
	{
	}

	/** Releases every loaded sound (SoundManager.releaseAll). */
	public static synchronized void releaseAll()
	{
		sLoaded.clear();
	}

	public static synchronized void setVolume(float pVolume)
	{
		sVolume = pVolume;
	}

	/** For tests: the key of the last sound played, or null. */
	public static synchronized String getLastPlayed()
	{
		return sLastPlayed;
	}

	/** For tests: how many times the sound was played. */
	public static synchronized int getPlayCount(String pKey)
	{
		final Integer count = sPlayCounts.get(pKey);
		return count == null ? 0 : count;
	}

	/** For tests. */
	public static synchronized float getVolume()
	{
		return sVolume;
	}

	/** For tests. */
	public static synchronized boolean isLoaded(String pKey)
	{
		return sLoaded.contains(pKey);
	}
}
