// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.audio.music;

import com.kk.res.MusicRes;

public class MusicManager
{
	/** Releases every loaded music (see MusicRes). */
	public void releaseAll()
	{
		MusicRes.releaseAll();
	}
}
