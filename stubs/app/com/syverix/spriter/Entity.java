package com.syverix.spriter;

import java.util.HashMap;

/** Stand-in for the Spriter runtime's Entity: a character and its animations. */
public class Entity
{
	final Animation[] animations;

	Entity(Animation[] animations)
	{
		this.animations = animations;
	}

	/** Swaps images: an unmapped reference maps to itself. */
	public static class CharacterMap extends HashMap<FileReference, FileReference>
	{
		public FileReference get(FileReference ref)
		{
			FileReference to = super.get(ref);
			return to == null ? ref : to;
		}
	}
}
