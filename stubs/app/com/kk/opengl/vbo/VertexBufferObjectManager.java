// Part of the stand-in for the com.kk engine: the vertex buffer manager handed to every shape (an opaque token headless).
package com.kk.opengl.vbo;

public class VertexBufferObjectManager
{
}
