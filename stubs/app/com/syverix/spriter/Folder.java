package com.syverix.spriter;

/** Stand-in for the Spriter runtime's Folder: the images of one SCML folder, indexed by id. */
public class Folder
{
	public final int id;
	public final File[] files;

	Folder(int id, File[] files)
	{
		this.id = id;
		this.files = files;
	}
}
