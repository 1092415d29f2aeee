// Part of the stand-in for the com.kk engine: a rectangle of a texture.
package com.kk.opengl.texture.region;

import com.kk.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion
{
	private final ITexture mTexture;
	private final float mTextureX;
	private final float mTextureY;
	private final float mWidth;
	private final float mHeight;

	public TextureRegion(ITexture pTexture, float pTextureX, float pTextureY, float pWidth, float pHeight)
	{
		mTexture = pTexture;
		mTextureX = pTextureX;
		mTextureY = pTextureY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	@Override
	public ITexture getTexture()
	{
		return mTexture;
	}

	@Override
	public float getTextureX()
	{
		return mTextureX;
	}

	@Override
	public float getTextureY()
	{
		return mTextureY;
	}

	@Override
	public float getWidth()
	{
		return mWidth;
	}

	@Override
	public float getHeight()
	{
		return mHeight;
	}
}
