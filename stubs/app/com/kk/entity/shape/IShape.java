// Part of the stand-in for the com.kk engine: an entity with an area that can collide.
package com.kk.entity.shape;

import com.kk.entity.IEntity;

public interface IShape extends IEntity
{
	/** Overlap of the two transformed boxes in scene space; visibility does not matter. */
	boolean collidesWith(IShape pOtherShape);

	void setBlendFunction(int pBlendFunctionSource, int pBlendFunctionDestination);

	void dispose();
}
