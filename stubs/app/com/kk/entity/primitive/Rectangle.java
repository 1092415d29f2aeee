// Part of the stand-in for the com.kk engine: a plain coloured rectangle.
package com.kk.entity.primitive;

import com.kk.entity.primitive.vbo.IRectangleVertexBufferObject;
import com.kk.entity.shape.RectangularShape;
import com.kk.opengl.vbo.DrawType;
import com.kk.opengl.vbo.VertexBufferObjectManager;

public class Rectangle extends RectangularShape
{
	public Rectangle(float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
	}

	public Rectangle(float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager, DrawType pDrawType)
	{
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
	}

	public Rectangle(float pX, float pY, float pWidth, float pHeight, IRectangleVertexBufferObject pRectangleVertexBufferObject)
	{
		super(pX, pY, pWidth, pHeight, null);
	}
}
