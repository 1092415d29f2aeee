// Part of the stand-in for the com.kk engine: how often vertex data changes (nothing is drawn headless).
package com.kk.opengl.vbo;

public enum DrawType
{
	STATIC
}
