/*
 * Declares X, Y and Z rotation setters and getters, with a per-axis check of whether that axis is
 * rotated.
 */
package com.orange.engine.extention.animation;

public interface I3DRotation {
	
	public void setXRotation(final float pRotation);
	public void setYRotation(final float pRotation);
	public void setZRotation(final float pRotation);
	
	public float getXRotation();
	public float getYRotation();
	public float getZRotation();
	
	public boolean isXRotated();
	public boolean isYRotated();
	public boolean isZRotated();
}
