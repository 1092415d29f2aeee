// Part of the stand-in for the com.kk engine: an image in the app's assets (only its path and size are kept).
package com.kk.opengl.texture;

public class AssetTexture implements ITexture
{
	private final String mFile;
	private final int mWidth;
	private final int mHeight;

	public AssetTexture(String pFile, int pWidth, int pHeight)
	{
		mFile = pFile;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	@Override
	public String getFile()
	{
		return mFile;
	}

	@Override
	public int getWidth()
	{
		return mWidth;
	}

	@Override
	public int getHeight()
	{
		return mHeight;
	}
}
