// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.audio.sound;

/** Remembers the asset folder sounds are named relative to; no file is read. */
public class SoundFactory
{
	private static volatile String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath)
	{
		sAssetBasePath = pAssetBasePath;
	}
}
