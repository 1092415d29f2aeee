// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.audio.music;

/** Remembers the asset folder music is named relative to; no file is read. */
public class MusicFactory
{
	private static volatile String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath)
	{
		sAssetBasePath = pAssetBasePath;
	}
}
