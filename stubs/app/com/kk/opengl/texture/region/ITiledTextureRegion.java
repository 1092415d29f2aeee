// Part of the stand-in for the com.kk engine: a region made of tiles; its own size and position are those of tile 0.
package com.kk.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion
{
	int getTileCount();

	ITextureRegion getTextureRegion(int pTileIndex);

	/** The name it is registered under in RegionRes, or null. */
	String getName();

	ITiledTextureRegion deepCopy();
}
