// Part of the stand-in for the com.kk engine: a rectangle's vertex buffer (nothing is drawn headless).
package com.kk.entity.primitive.vbo;

public interface IRectangleVertexBufferObject
{
}
