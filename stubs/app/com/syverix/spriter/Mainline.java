package com.syverix.spriter;

/**
 * Stand-in for the Spriter runtime's Mainline: the keys that say, from their time on, which bones
 * and objects exist, their parents, draw order and the timeline key each starts from.
 */
public class Mainline
{
	final Key[] keys;

	Mainline(Key[] keys)
	{
		this.keys = keys;
	}

	public static class Key
	{
		public final int id;
		final int time;
		/** Parents come before their children. */
		final Ref[] boneRefs;
		/** In draw order (z_index). */
		final Ref[] objectRefs;

		Key(int id, int time, Ref[] boneRefs, Ref[] objectRefs)
		{
			this.id = id;
			this.time = time;
			this.boneRefs = boneRefs;
			this.objectRefs = objectRefs;
		}
	}

	/** A bone_ref or object_ref; parent is the index of a bone_ref of the same key, or -1. */
	static class Ref
	{
		final int parent, timeline, key, zIndex;

		Ref(int parent, int timeline, int key, int zIndex)
		{
			this.parent = parent;
			this.timeline = timeline;
			this.key = key;
			this.zIndex = zIndex;
		}
	}
}
