// Part of the stand-in for the com.kk engine: common base of rectangles, sprites and texts.
package com.kk.entity.shape;

import com.kk.entity.Entity;
import com.kk.opengl.vbo.VertexBufferObjectManager;

public abstract class RectangularShape extends Entity implements IShape
{
	public RectangularShape(float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pWidth, pHeight);
		mVertexBufferObjectManager = pVertexBufferObjectManager;
	}

	@Override
	public boolean collidesWith(IShape pOtherShape)
	{
		return collide(this, (Entity) pOtherShape);
	}

	/** Separating-axis test of the two boxes' scene-space corners. */
	public static boolean collide(Entity pA, Entity pB)
	{
		float[] a = pA.getSceneCorners();
		float[] b = pB.getSceneCorners();
		return !separated(a, b) && !separated(b, a);
	}

	/** Whether one of the edges of quad a is a separating axis. */
	private static boolean separated(float[] a, float[] b)
	{
		for (int i = 0; i < 8; i += 2)
		{
			int j = (i + 2) % 8;
			float nx = a[j + 1] - a[i + 1];
			float ny = a[i] - a[j];
			if (nx == 0 && ny == 0)
			{
				continue;
			}
			float minA = Float.MAX_VALUE, maxA = -Float.MAX_VALUE, minB = Float.MAX_VALUE, maxB = -Float.MAX_VALUE;
			for (int k = 0; k < 8; k += 2)
			{
				float pa = a[k] * nx + a[k + 1] * ny;
				float pb = b[k] * nx + b[k + 1] * ny;
				minA = Math.min(minA, pa);
				maxA = Math.max(maxA, pa);
				minB = Math.min(minB, pb);
				maxB = Math.max(maxB, pb);
			}
			if (maxA < minB || maxB < minA)
			{
				return true;
			}
		}
		return false;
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
