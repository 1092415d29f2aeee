// Part of the stand-in for the com.kk engine: a scene-bound group.
package com.kk.entity.layer;

import com.kk.entity.group.EntityGroup;
import com.kk.entity.scene.Scene;

public class Layer extends EntityGroup
{
	public Layer(Scene pScene)
	{
		super(pScene);
	}

	public Layer(float pWidth, float pHeight, Scene pScene)
	{
		super(pWidth, pHeight, pScene);
	}
}
