package com.syverix.spriter;

/**
 * Stand-in for the Spriter runtime's File: one image of an SCML folder. The pivot is the default
 * for objects that show it.
 */
public class File
{
	public final int id;
	/** The SCML path, for example "body/arm_2.png". */
	public final String name;
	final Point pivot;

	File(int id, String name, Point pivot)
	{
		this.id = id;
		this.name = name;
		this.pivot = pivot;
	}
}
