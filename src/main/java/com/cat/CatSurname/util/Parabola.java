/*
 * Models projectile motion for launch speed V0 and angle Sita in radians. The constructor derives
 * flight time, peak height and range, and fits them into a 780-by-460 area.
 */
package com.cat.CatSurname.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class Parabola extends View implements Runnable {

	double maxS=0;
	double maxH=0;
	double maxT=0;
	MovingObject obj;
	double dx,dy;
	double scale;

	public Parabola(Context context,double mV0,double mSita) {
		super(context);
		
		obj=new MovingObject(mV0,mSita,Color.RED);
		obj.T = obj.V0*2 * Math.sin(obj.Sita) / 9.8;
		obj.H = (obj.V0 * obj.V0 * Math.sin(obj.Sita) * Math.sin(obj.Sita) )/ ( 2 * 9.8);
		obj.Smax = (obj.V0*2 * obj.V0 * Math.sin(obj.Sita) * Math.cos(obj.Sita) )/ 9.8;
		if (obj.Smax > maxS)
			maxS = obj.Smax;
		if (obj.H > maxH)
			maxH = obj.H;
		if (obj.T > maxT)
			maxT = obj.T;
		// For V0=10 and Sita=π/4, the range is about 10.2 and the height about 2.55, so dx≈76.5,
		// dy≈180 and scale≈76.5.
		dx=780/maxS;
		dy=460/maxH;
		scale=Math.min(dx, dy);
	}

	
	/**
	 * For time myT, sets the scaled screen position on obj and returns the raw displacement,
	 * negated.
	 */
	public float [] run(double myT){
		float []mCoord=new float[2];
		float x = (float) (obj.V0 * Math.cos(obj.Sita) * myT);
		float y = (float) (obj.V0 * Math.sin(obj.Sita) * myT - 9.8
				* myT * myT / 2);
		obj.X = 10 + scale * x;
		obj.Y = 470 - scale * y;
		mCoord[0]=-x;
		mCoord[1]=-y;
		
		return mCoord;
	}

	@Override
	public void run() {
	}
}
