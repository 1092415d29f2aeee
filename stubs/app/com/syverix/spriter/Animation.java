package com.syverix.spriter;

/**
 * Stand-in for the Spriter runtime's Animation: a named clip of length milliseconds, its mainline
 * and its timelines.
 */
public class Animation
{
	public final String name;
	final int length;
	final boolean looping;
	final Mainline mainline;
	final Timeline[] timelines;

	Animation(String name, int length, boolean looping, Mainline mainline, Timeline[] timelines)
	{
		this.name = name;
		this.length = length;
		this.looping = looping;
		this.mainline = mainline;
		this.timelines = timelines;
	}
}
