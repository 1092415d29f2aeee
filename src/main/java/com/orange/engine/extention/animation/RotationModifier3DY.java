/*
 * Entity modifier that animates rotation about the Y axis. The span base class supplies the eased
 * value from pRotationFrom to pRotationTo over pDuration, and the two hooks write it through
 * I3DRotation.setYRotation. Entities that do not implement I3DRotation are silently left
 * unchanged. Constructors without an ease function use EaseLinear, and those without a listener
 * pass null. RotationTimeLineY chains these into sequences.
 */
package com.orange.engine.extention.animation;

import com.kk.entity.IEntity;
import com.kk.entity.modifier.IEntityModifier;
import com.kk.entity.modifier.SingleValueSpanEntityModifier;
import com.kk.util.modifier.ease.EaseLinear;
import com.kk.util.modifier.ease.IEaseFunction;

public final class RotationModifier3DY extends SingleValueSpanEntityModifier {
	public RotationModifier3DY(final float pDuration, final float pRotationFrom, final float pRotationTo) {
		this(pDuration, pRotationFrom, pRotationTo, null, EaseLinear.getInstance());
	}
	
	public RotationModifier3DY(final float pDuration, final float pRotationFrom, final float pRotationTo, final IEaseFunction pEaseFunction) {
		this(pDuration, pRotationFrom, pRotationTo, null, pEaseFunction);
	}

	public RotationModifier3DY(final float pDuration, final float pRotationFrom, final float pRotationTo, final IEntityModifier.IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pRotationFrom, pRotationTo, pEntityModifierListener, EaseLinear.getInstance());
	}
	
	public RotationModifier3DY(final float pDuration, final float pRotationFrom, final float pRotationTo, final IEntityModifier.IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pRotationFrom, pRotationTo, pEntityModifierListener, pEaseFunction);
	}
	
	protected RotationModifier3DY(final RotationModifier3DY pRotationModifier) {
		super(pRotationModifier);
	}

	/**
	 * Copies through the protected copy constructor so the base class duplicates the span
	 * settings; the result is a new RotationModifier3DY.
	 */
	@Override
	public RotationModifier3DY deepCopy() {
		return new RotationModifier3DY(this);
	}

	@Override
	protected final void onSetInitialValue(final IEntity pEntity, final float pRotation) {
		if(pEntity instanceof I3DRotation){
			final I3DRotation rotatable = (I3DRotation) pEntity;
			rotatable.setYRotation(pRotation);
		}
	}

	@Override
	protected final void onSetValue(final IEntity pEntity, final float pPercentageDone, final float pRotation) {
		if(pEntity instanceof I3DRotation){
			final I3DRotation rotatable = (I3DRotation) pEntity;
			rotatable.setYRotation(pRotation);
		}
	}
}
