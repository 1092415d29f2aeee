package com.syverix.spriter;

/** Stand-in for the Spriter runtime's Data: everything read from one SCML file. */
public class Data
{
	public final Folder[] folders;
	final Entity[] entities;

	Data(Folder[] folders, Entity[] entities)
	{
		this.folders = folders;
		this.entities = entities;
	}

	public Entity getEntity(int index)
	{
		return entities[index];
	}

	/** Folders and files are stored at their SCML ids. */
	public File getFile(int folder, int file)
	{
		return folders[folder].files[file];
	}
}
