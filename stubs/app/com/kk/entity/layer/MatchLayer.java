// Part of the stand-in for the com.kk engine: a layer with the size of its scene.
package com.kk.entity.layer;

import com.kk.entity.scene.Scene;

public class MatchLayer extends Layer
{
	public MatchLayer(Scene pScene)
	{
		super(pScene.getWidth(), pScene.getHeight(), pScene);
	}
}
