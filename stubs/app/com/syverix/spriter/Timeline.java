package com.syverix.spriter;

/**
 * Stand-in for the Spriter runtime's Timeline: the keys of one bone or object, each holding its
 * pose relative to its parent at that time.
 */
public class Timeline
{
	final String name;
	final Key[] keys;

	Timeline(String name, Key[] keys)
	{
		this.name = name;
		this.keys = keys;
	}

	public static class Key
	{
		final int time;
		/** 1 turns counter-clockwise to the next key, -1 clockwise, 0 keeps the angle. */
		final int spin;
		/** Holds this pose until the next key instead of tweening to it. */
		final boolean instant;
		final Bone value;

		Key(int time, int spin, boolean instant, Bone value)
		{
			this.time = time;
			this.spin = spin;
			this.instant = instant;
			this.value = value;
		}

		public static class Bone
		{
			public Point position = new Point(0, 0);
			public Point scale = new Point(1, 1);
			/** A 0..1 fraction of the image, y measured from the bottom. */
			public Point pivot = new Point(0, 1);
			/** Degrees, counter-clockwise. */
			public float angle;
		}

		public static class Object extends Bone
		{
			/** The key of the image: the file name without folder, ".png" or a trailing "_digits". */
			public String name;
			/** The file name without folder and ".png". */
			String image;
			public FileReference ref = new FileReference(-1, -1);
			public float alpha = 1;
		}
	}
}
