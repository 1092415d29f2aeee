// Part of the stand-in for the com.kk engine: a camera-sized scene (every Scene here has the camera size).
package com.kk.entity.scene;

public class MatchScene extends Scene
{
	public MatchScene()
	{
		super();
	}
}
