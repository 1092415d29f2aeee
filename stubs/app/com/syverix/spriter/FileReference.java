package com.syverix.spriter;

/**
 * Stand-in for the Spriter runtime's FileReference: which image (folder, file) an object shows. -1
 * means none. Equal references are equal keys, so a character map can be keyed by them.
 */
public class FileReference
{
	public int folder, file;

	public FileReference(int folder, int file)
	{
		this.folder = folder;
		this.file = file;
	}

	public boolean hasFile()
	{
		return folder >= 0 && file >= 0;
	}

	public void set(FileReference ref)
	{
		folder = ref.folder;
		file = ref.file;
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof FileReference && ((FileReference) o).folder == folder && ((FileReference) o).file == file;
	}

	@Override
	public int hashCode()
	{
		return folder * 31 + file;
	}
}
