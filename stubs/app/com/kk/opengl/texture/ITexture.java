// Part of the stand-in for the com.kk engine: an image a region is cut from.
package com.kk.opengl.texture;

public interface ITexture
{
	/** The image's asset path. */
	String getFile();

	int getWidth();

	int getHeight();
}
