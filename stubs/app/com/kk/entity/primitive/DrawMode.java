// Part of the stand-in for the com.kk engine: how a mesh's vertices are drawn.
package com.kk.entity.primitive;

public enum DrawMode
{
	TRIANGLE_FAN
}
