// Part of the stand-in for the com.kk engine: an entity drawn from vertices {x, y, packedColor}; sized to their bounds.
package com.kk.entity.primitive;

import com.kk.entity.Entity;
import com.kk.entity.shape.IShape;
import com.kk.entity.shape.RectangularShape;
import com.kk.opengl.vbo.DrawType;
import com.kk.opengl.vbo.VertexBufferObjectManager;

public class Mesh extends Entity implements IShape
{
	private int mVertexCountToDraw;

	public Mesh(float pX, float pY, float[] pBufferData, int pVertexCount, DrawMode pDrawMode, VertexBufferObjectManager pVertexBufferObjectManager, DrawType pDrawType)
	{
		super(pX, pY, 0, 0);
		float width = 0;
		float height = 0;
		for (int i = 0; i < pVertexCount; i++)
		{
			width = Math.max(width, pBufferData[i * 3]);
			height = Math.max(height, pBufferData[i * 3 + 1]);
		}
		applySize(width, height);
		mVertexCountToDraw = pVertexCount;
		mVertexBufferObjectManager = pVertexBufferObjectManager;
	}

	public void setVertexCountToDraw(int pVertexCountToDraw)
	{
		mVertexCountToDraw = pVertexCountToDraw;
	}

	@Override
	public boolean collidesWith(IShape pOtherShape)
	{
		return RectangularShape.collide(this, (Entity) pOtherShape);
	}

	@Override
	public void setBlendFunction(int pBlendFunctionSource, int pBlendFunctionDestination)
	{
	}

	@Override
	public void dispose()
	{
	}
}
