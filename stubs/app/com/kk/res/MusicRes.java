// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.res;

import java.util.HashSet;
import java.util.Set;

/**
 * Music registry. Plays nothing and reads no file: it keeps which music is loaded, which one is
 * playing, the last one started and the volume, so tests can read them.
 */
public class MusicRes
{
	private static final Set<String> sLoaded = new HashSet<String>();
	private static String sPlaying;
	private static String sLastPlayed;
	private static float sVolume = 1;

	public static synchronized void loadMusicFromAssets(String pAssetPath)
	{
		sLoaded.add(pAssetPath);
	}

	/** Starts a loaded music; a key that is not loaded plays nothing. */
	public static synchronized void playMusic(String pKey)
	{
		if (sLoaded.contains(pKey))
		{
			sPlaying = pKey;
			sLastPlayed = pKey;
		}
	}

	public static synchronized void pauseMusic(String pKey)
	{
		if (pKey != null && pKey.equals(sPlaying))
		{
			sPlaying = null;
		}
	}

	public static synchronized void offMusic()
	{
		sPlaying = null;
	}

	public static synchronized void release(String pKey)
	{
		sLoaded.remove(pKey);
		pauseMusic(pKey);
	}

	/** Releases every loaded music (MusicManager.releaseAll). */
	public static synchronized void releaseAll()
	{
		sLoaded.clear();
		sPlaying = null;
	}

	public static synchronized void setVolume(float pVolume)
	{
		sVolume = pVolume;
	}

	/** For tests: the key of the music playing now, or null. */
	public static synchronized String getPlaying()
	{
		return sPlaying;
	}

	/** For tests: the key of the last music started, or null. */
	public static synchronized String getLastPlayed()
	{
		return sLastPlayed;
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
