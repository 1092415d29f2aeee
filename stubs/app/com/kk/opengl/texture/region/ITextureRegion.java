// Part of the stand-in for the com.kk engine: a rectangle of a texture.
package com.kk.opengl.texture.region;

import com.kk.opengl.texture.ITexture;

public interface ITextureRegion
{
	ITexture getTexture();

	/** Left edge in the texture's pixels. */
	float getTextureX();

	/** Top edge in the texture's pixels. */
	float getTextureY();

	float getWidth();

	float getHeight();
}
