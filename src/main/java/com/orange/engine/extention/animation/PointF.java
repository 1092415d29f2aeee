/*
 * Mutable float point used as key frame data, with public X and Y fields.
 */
package com.orange.engine.extention.animation;

public class PointF {
	public float X;
	public float Y;
	
	public PointF(float pX,float pY){
		this.X = pX;
		this.Y = pY;
	}
	
	public PointF(PointF pSourceF){
		this.X = pSourceF.X;
		this.Y = pSourceF.Y;
	}
	
	public PointF(){
		super();
		X = 0;
		Y = 0;
	}
}
