// Part of the stand-in for the com.kk engine: a region made of tiles (tile i = region i).
package com.kk.opengl.texture.region;

import com.kk.opengl.texture.ITexture;

public class TiledTextureRegion implements ITiledTextureRegion
{
	private final ITexture mTexture;
	private final ITextureRegion[] mTextureRegions;
	private final String mName;

	public TiledTextureRegion(ITexture pTexture, ITextureRegion... pTextureRegions)
	{
		this(null, pTexture, pTextureRegions);
	}

	public TiledTextureRegion(String pName, ITexture pTexture, ITextureRegion... pTextureRegions)
	{
		mName = pName;
		mTexture = pTexture;
		mTextureRegions = pTextureRegions.clone();
	}

	@Override
	public String getName()
	{
		return mName;
	}

	@Override
	public ITexture getTexture()
	{
		return mTexture;
	}

	@Override
	public int getTileCount()
	{
		return mTextureRegions.length;
	}

	@Override
	public ITextureRegion getTextureRegion(int pTileIndex)
	{
		return mTextureRegions[pTileIndex];
	}

	@Override
	public float getTextureX()
	{
		return mTextureRegions[0].getTextureX();
	}

	@Override
	public float getTextureY()
	{
		return mTextureRegions[0].getTextureY();
	}

	@Override
	public float getWidth()
	{
		return mTextureRegions[0].getWidth();
	}

	@Override
	public float getHeight()
	{
		return mTextureRegions[0].getHeight();
	}

	@Override
	public ITiledTextureRegion deepCopy()
	{
		return new TiledTextureRegion(mName, mTexture, mTextureRegions);
	}
}
