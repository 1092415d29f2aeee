// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.audio.sound;

import com.kk.res.SoundRes;

public class SoundManager
{
	/** Releases every loaded sound (see SoundRes). */
	public void releaseAll()
	{
		SoundRes.releaseAll();
	}
}
