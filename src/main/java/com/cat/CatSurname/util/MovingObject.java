/*
 * Stores a moving object's V0, Sita and color as given, plus public position and other fields
 * starting at zero, and reports a 6 by 6 box.
 */
package com.cat.CatSurname.util;

import android.graphics.Rect;

class MovingObject{
	public final double G= 9.8;
	public double V0;
	public double Sita;
	public double X;
	public double Y;
	public double Smax;
	public double T;
	public double H;
	public int Color;

	public MovingObject(double v0, double s, int c){
		this.V0=v0;
		this.Sita=s;
		this.Color=c;
	}
	
	
	public Rect GetObjectRectangle(){
		// 6x6 box centred on the object's position
		return new Rect((int)X-3,(int)Y-3, (int)X+3,(int)Y+3);
	}
}
