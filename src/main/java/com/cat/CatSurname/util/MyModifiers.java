/*
 * Builds ready-made animations for scene entities by combining the engine's move, scale, rotation,
 * alpha, colour and path modifiers. Most methods create new modifiers from their arguments and
 * nest them in sequence wrappers (children run one after another), parallel wrappers (children run
 * together) and loop wrappers (repeat), then register the result on the entity passed in. The
 * class keeps no state of its own besides the shared instance, so calls do not affect one another
 * except through the entity. Only move and the five-argument setLoopAlpha clear the entity's
 * existing modifiers first. Positions, sizes and centres read from the entity are taken at call
 * time, not when a later stage starts.
 */
package com.cat.CatSurname.util;

import com.kk.engine.handler.timer.ITimerCallback;
import com.kk.engine.handler.timer.TimerHandler;
import com.kk.entity.Entity;
import com.kk.entity.IEntity;
import com.kk.entity.modifier.AlphaModifier;
import com.kk.entity.modifier.ColorModifier;
import com.kk.entity.modifier.CubicBezierCurveMoveModifier;
import com.kk.entity.modifier.DelayModifier;
import com.kk.entity.modifier.IEntityModifier.IEntityModifierListener;
import com.kk.entity.modifier.LoopEntityModifier;
import com.kk.entity.modifier.MoveByModifier;
import com.kk.entity.modifier.MoveModifier;
import com.kk.entity.modifier.MoveXModifier;
import com.kk.entity.modifier.MoveYModifier;
import com.kk.entity.modifier.ParallelEntityModifier;
import com.kk.entity.modifier.RotationAtModifier;
import com.kk.entity.modifier.RotationModifier;
import com.kk.entity.modifier.ScaleAtModifier;
import com.kk.entity.modifier.ScaleModifier;
import com.kk.entity.modifier.SequenceEntityModifier;
import com.kk.util.modifier.ease.EaseBackIn;
import com.kk.util.modifier.ease.EaseBackInOut;
import com.kk.util.modifier.ease.EaseBackOut;
import com.kk.util.modifier.ease.EaseBounceInOut;
import com.kk.util.modifier.ease.EaseCircularIn;
import com.kk.util.modifier.ease.EaseCircularOut;
import com.kk.util.modifier.ease.EaseCubicIn;
import com.kk.util.modifier.ease.EaseCubicOut;
import com.kk.util.modifier.ease.IEaseFunction;

public class MyModifiers {

	/**
	 * Created once when the class loads; getInstance hands out this same object to every caller.
	 */
	private static MyModifiers instance = new MyModifiers();

	public static MyModifiers getInstance() {
		return instance;
	}

	/**
	 * Detaches the entity from its parent once times has elapsed, using a timer instead of a
	 * modifier.
	 */
	public void autoDisappear(final Entity entity, float times) {

		TimerHandler handler = new TimerHandler(times, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler handler) {

				entity.detachSelf();
			}
		});
		// The handler is registered on the entity itself, so the countdown advances with that
		// entity's updates.
		entity.registerUpdateHandler(handler);

	}

	/**
	 * Uses a back-in-out ease by default; the overload below takes the ease function from the
	 * caller.
	 */
	public void horizontalMove(Entity entity, float time, float fromX,
			float toX, IEntityModifierListener listener) {
		MoveXModifier modifier = new MoveXModifier(time, fromX, toX, listener,
				EaseBackInOut.getInstance());
		entity.registerEntityModifier(modifier);
	}

	public void horizontalMove(Entity entity, float time, float fromX,
			float toX, IEntityModifierListener listener, IEaseFunction function) {
		MoveXModifier modifier = new MoveXModifier(time, fromX, toX, listener,
				function);
		entity.registerEntityModifier(modifier);
	}

	public void horizontalMoveAndRotation(Entity entity, float time,
			float fromX, float toX, float fromR, float toR,
			IEntityModifierListener listener) {

		// The listener sits on the parallel wrapper, so it hears about the pair as a whole rather
		// than about either child alone.
		ParallelEntityModifier peModifier = new ParallelEntityModifier(
				listener, new MoveXModifier(time, fromX, toX),
				new RotationModifier(time, fromR, toR));
		entity.registerEntityModifier(peModifier);
	}

	/**
	 * Scales up and back down once around the pivot (scale_X, scale_Y), cubic-in on the way out
	 * and cubic-out on the way back, over pTime1 + pTime2.
	 */
	public void onBatteryScale(Entity entity, float pTime1, float pTime2,
			float fromScale, float toScale, float scale_X, float scale_Y,
			IEntityModifierListener listener) {

		// Unlike onMyScale, the fourth and fifth arguments are both fromScale here, so only the
		// first axis pair changes between fromScale and toScale.
		ScaleAtModifier scaleAtModifier = new ScaleAtModifier(pTime1,
				fromScale, toScale, fromScale, fromScale, scale_X, scale_Y,
				EaseCubicIn.getInstance());
		// Only this second stage carries the listener, so callbacks arrive for the return stage
		// and not for the first.
		ScaleAtModifier scaleAtModifier2 = new ScaleAtModifier(pTime2,
				toScale, fromScale, fromScale, fromScale, scale_X, scale_Y,
				listener, EaseCubicOut.getInstance());
		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
				scaleAtModifier, scaleAtModifier2);

		entity.registerEntityModifier(sequenceEntityModifier);

	}

	public void verticalMove(Entity entity, float time, float fromY,
			float toY, IEntityModifierListener listener) {
		MoveYModifier modifier = new MoveYModifier(time, fromY, toY, listener);
		entity.registerEntityModifier(modifier);
	}

	public void verticalMoveDelay(Entity entity, float delaytime, float time,
			float fromY, float toY, IEntityModifierListener listener) {

		// The delay runs first and the move only starts after it, so the total is delaytime +
		// time; the listener is on the move alone.
		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
				new DelayModifier(delaytime),
				new MoveYModifier(time, fromY, toY, listener));
		entity.registerEntityModifier(sequenceEntityModifier);

	}

	public void scale(Entity entity, float time, float pFromScale,
			float pToScale, IEntityModifierListener listener) {

		ScaleModifier modifier = new ScaleModifier(time, pFromScale, pToScale,
				listener);
		entity.registerEntityModifier(modifier);

	}

	/**
	 * Takes separate ranges for the two axes, unlike scale, which passes one range for both.
	 */
	public void scaleY(Entity entity, float time, float pFromScaleX,
			float pToScaleX, float pFromScaleY, float pToScaleY,
			IEntityModifierListener listener) {

		ScaleModifier modifier = new ScaleModifier(time, pFromScaleX,
				pToScaleX, pFromScaleY, pToScaleY, listener);
		entity.registerEntityModifier(modifier);

	}

	public void horizontalMoveAndScale(Entity entity, float time, float fromX,
			float toX, float pFromScale, float pToScale) {

		// No listener is attached, so callers get no callback when this move and scale ends.
		ParallelEntityModifier peModifier = new ParallelEntityModifier(
				new MoveXModifier(time, fromX, toX), new ScaleModifier(time,
						pFromScale, pToScale));
		entity.registerEntityModifier(peModifier);
	}

	public void rotation(Entity entity, float time, float fromR, float toR,
			IEntityModifierListener listener) {
		RotationModifier rotationModifier = new RotationModifier(time, fromR,
				toR, listener);
		entity.registerEntityModifier(rotationModifier);

	}

	/**
	 * Loops the same rotation with no count, so each cycle starts again at fromR rather than
	 * reversing.
	 */
	public void rotationL(Entity entity, float time, float fromR, float toR,
			IEntityModifierListener listener) {
		RotationModifier rotationModifier = new RotationModifier(time, fromR,
				toR, listener);
		LoopEntityModifier loopEntityModifier = new LoopEntityModifier(
				rotationModifier);
		entity.registerEntityModifier(loopEntityModifier);
	}

	public void rotationAndAlpha(Entity entity, float time, float fromR,
			float toR, float fromA, float toA, IEntityModifierListener listener) {
		// The listener is given to the alpha child only; both children share time, so it still
		// marks the end of the pair.
		ParallelEntityModifier peModifier = new ParallelEntityModifier(
				new RotationModifier(time, fromR, toR), new AlphaModifier(time,
						fromA, toA, listener));
		entity.registerEntityModifier(peModifier);

	}

	/**
	 * Bobs on y and tilts in step forever; with time = 1, each half of both the move and the
	 * rotation takes 0.5, so one full cycle lasts 1.
	 */
	public void onMoveShake(Entity entity, float time, float pFromY,
			float pToY, float pFromR, float pToR) {
		// Both y halves use a back-out ease, while the rotation halves below use no ease function.
		MoveYModifier moveY1 = new MoveYModifier(time / 2, pFromY, pToY,
				EaseBackOut.getInstance());
		MoveYModifier moveY2 = new MoveYModifier(time / 2, pToY, pFromY,
				EaseBackOut.getInstance());
		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
				moveY1, moveY2);

		RotationModifier scaleAtModifier = new RotationModifier(time / 2,
				pFromR, pToR);
		RotationModifier scaleAtModifier2 = new RotationModifier(time / 2,
				pToR, pFromR);
		SequenceEntityModifier sequenceEntityModifier2 = new SequenceEntityModifier(
				scaleAtModifier, scaleAtModifier2);

		// Running the two sequences in parallel keeps the swing and the tilt in step, since both
		// last time.
		ParallelEntityModifier parallel = new ParallelEntityModifier(
				sequenceEntityModifier, sequenceEntityModifier2);
		LoopEntityModifier loopEntityModifier = new LoopEntityModifier(parallel);

		entity.registerEntityModifier(loopEntityModifier);
	}

	/**
	 * Rocks from pFromR to pToR and back forever; one cycle lasts 2 * time.
	 */
	public void onWingShake(Entity entity, float time, float pFromR, float pToR) {
		RotationModifier scaleAtModifier = new RotationModifier(time, pFromR,
				pToR);
		RotationModifier scaleAtModifier2 = new RotationModifier(time, pToR,
				pFromR);
		SequenceEntityModifier sequenceEntityModifier2 = new SequenceEntityModifier(
				scaleAtModifier, scaleAtModifier2);
		LoopEntityModifier loopEntityModifier = new LoopEntityModifier(
				sequenceEntityModifier2);
		entity.registerEntityModifier(loopEntityModifier);
	}

	/**
	 * Built the same way as onWingShake: one forward and one backward rotation, each of duration
	 * time, looped with no end.
	 */
	public void onBallonShake(Entity entity, float time, float FromRotation,
			float pToRotation) {

		RotationModifier scaleAtModifier = new RotationModifier(time,
				FromRotation, pToRotation);
		RotationModifier scaleAtModifier2 = new RotationModifier(time,
				pToRotation, FromRotation);
		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
				scaleAtModifier, scaleAtModifier2);
		LoopEntityModifier loopEntityModifier = new LoopEntityModifier(
				sequenceEntityModifier);
		entity.registerEntityModifier(loopEntityModifier);

	}

	/**
	 * Rotation and scale share the pivot (rotation_X, rotation_Y); each half lasts 0.05, so a full
	 * shake cycle takes 0.1 and repeats forever.
	 */
	public void onVehicleShake(Entity entity, float rotation_X, float rotation_Y) {
		RotationAtModifier scaleAtModifier = new RotationAtModifier(0.05f,
				0.0f, 1.2f, rotation_X, rotation_Y);
		RotationAtModifier scaleAtModifier2 = new RotationAtModifier(0.05f,
				1.2f, 0.0f, rotation_X, rotation_Y);
		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
				scaleAtModifier, scaleAtModifier2);

		// The scale pair moves one axis from 1.0 to 0.95 and back while the other stays at 1.0.
		ScaleAtModifier scaleAtModifier4 = new ScaleAtModifier(0.05f, 1.0f,
				0.95f, 1.0f, 1.0f, rotation_X, rotation_Y);
		ScaleAtModifier scaleAtModifier5 = new ScaleAtModifier(0.05f, 0.95f,
				1.0f, 1.0f, 1.0f, rotation_X, rotation_Y);
		SequenceEntityModifier sequenceEntityModifier2 = new SequenceEntityModifier(
				scaleAtModifier4, scaleAtModifier5);

		ParallelEntityModifier peModifier = new ParallelEntityModifier(
				sequenceEntityModifier, sequenceEntityModifier2);

		LoopEntityModifier loopEntityModifier = new LoopEntityModifier(
				peModifier);
		entity.registerEntityModifier(loopEntityModifier);
	}

	/** Three quick wiggles followed by a slow tilt and squash, looped. */
	public void onButShake(Entity entity, float rotation_X, float rotation_Y) {

		// First of three identical quick wiggles, each 0 to 10 degrees and back in 0.1 + 0.1.
		RotationAtModifier scaleAtModifier = new RotationAtModifier(0.1f,
				0.0f, 10.0f, rotation_X, rotation_Y);
		RotationAtModifier scaleAtModifier2 = new RotationAtModifier(0.1f,
				10.0f, 0.0f, rotation_X, rotation_Y);
		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
				scaleAtModifier, scaleAtModifier2);

		// Separate modifier objects are built for each wiggle instead of reusing the first pair.
		RotationAtModifier scale1 = new RotationAtModifier(0.1f, 0.0f, 10.0f,
				rotation_X, rotation_Y);
		RotationAtModifier scale2 = new RotationAtModifier(0.1f, 10.0f, 0.0f,
				rotation_X, rotation_Y);
		RotationAtModifier scale3 = new RotationAtModifier(0.1f, 0.0f, 10.0f,
				rotation_X, rotation_Y);
		RotationAtModifier scale4 = new RotationAtModifier(0.1f, 10.0f, 0.0f,
				rotation_X, rotation_Y);

		SequenceEntityModifier sequenceEntityModifier8 = new SequenceEntityModifier(
				scale1, scale2);
		SequenceEntityModifier sequenceEntityModifier9 = new SequenceEntityModifier(
				scale3, scale4);

		// The slow phase scales to 0.7 and back over 1 + 1 while rotating to 30 and back over 1 +
		// 1, so both end together.
		ScaleAtModifier scaleAtModifier4 = new ScaleAtModifier(1f, 1.0f, 0.7f,
				rotation_X, rotation_Y);
		ScaleAtModifier scaleAtModifier5 = new ScaleAtModifier(1f, 0.7f, 1.0f,
				rotation_X, rotation_Y);

		RotationAtModifier scaleAtModifier6 = new RotationAtModifier(1f, 0.0f,
				30.0f, rotation_X, rotation_Y);
		RotationAtModifier scaleAtModifier7 = new RotationAtModifier(1f, 30.0f,
				0.0f, rotation_X, rotation_Y);
		SequenceEntityModifier sequenceEntityModifier3 = new SequenceEntityModifier(
				scaleAtModifier6, scaleAtModifier7);

		SequenceEntityModifier sequenceEntityModifier2 = new SequenceEntityModifier(
				scaleAtModifier4, scaleAtModifier5);

		ParallelEntityModifier peModifier2 = new ParallelEntityModifier(
				sequenceEntityModifier2, sequenceEntityModifier3);

		// One loop lasts 0.2 + 0.2 + 0.2 + 2 = 2.6; the parallel phase lasts as long as its longer
		// child, which is 2 here.
		SequenceEntityModifier sequenceEntityModifier5 = new SequenceEntityModifier(
				sequenceEntityModifier, sequenceEntityModifier8,
				sequenceEntityModifier9, peModifier2);

		LoopEntityModifier loopEntityModifier = new LoopEntityModifier(
				sequenceEntityModifier5);
		entity.registerEntityModifier(loopEntityModifier);

	}

	/** Endless small up-and-down bobbing on the y axis. */
	public void onVehicleShakeUpDown(Entity entity) {
		// The y values are absolute positions 0 and 2, not offsets from the entity's current y;
		// each half lasts 0.05.
		MoveYModifier scaleAtModifier = new MoveYModifier(0.05f, 0.0f, 2.0f);
		MoveYModifier scaleAtModifier2 = new MoveYModifier(0.05f, 2.0f, 0.0f);
		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
				scaleAtModifier, scaleAtModifier2);

		LoopEntityModifier loopEntityModifier = new LoopEntityModifier(
				sequenceEntityModifier);
		entity.registerEntityModifier(loopEntityModifier);
	}

	/** Moves back and forth on both axes, repeated count times. */
	public void onDieAction(Entity entity, float time, float rotation_X,
			float rotation_Y, int count, float from_X, float to_X,
			float from_Y, float to_Y, IEntityModifierListener iListener) {
		// Each axis goes out and back over 2 * time; the listener is on the loop, so it belongs to
		// the whole count of repeats.
		MoveYModifier scaleAtModifier = new MoveYModifier(time, from_Y, to_Y);
		MoveYModifier scaleAtModifier2 = new MoveYModifier(time, to_Y, from_Y);
		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
				scaleAtModifier, scaleAtModifier2);

		MoveXModifier scaleAtModi = new MoveXModifier(time, from_X, to_X);
		MoveXModifier scaleAtModif = new MoveXModifier(time, to_X, from_X);
		SequenceEntityModifier sequenceEntityModifier2 = new SequenceEntityModifier(
				scaleAtModi, scaleAtModif);

		ParallelEntityModifier peModifier = new ParallelEntityModifier(
				sequenceEntityModifier, sequenceEntityModifier2);

		// With count = 3 and time = 0.1, the entity makes three round trips lasting 0.6 in total.
		LoopEntityModifier loopEntityModifier = new LoopEntityModifier(
				peModifier, count, iListener);
		entity.registerEntityModifier(loopEntityModifier);

	}

	/** Moves while fading out, rotating and growing around the centre. */
	public void onSmokeUp(Entity entity, float pDuration, float pFromX,
			float pToX, float pFromY, float pToY, float pRotation,
			IEntityModifierListener iEntityModifierListener) {

		// The listener rides on the move; every child lasts pDuration, so it marks the end of the
		// whole effect.
		MoveModifier moveModifier = new MoveModifier(pDuration, pFromX, pToX,
				pFromY, pToY, iEntityModifierListener);

		AlphaModifier alphaModifier = new AlphaModifier(pDuration, 1f, 0f);
		// Rotation and scale both pivot on the entity's centre as read now, and the scale grows
		// from 0.1 to 1.1.
		RotationAtModifier rotationAtModifier = new RotationAtModifier(
				pDuration, 0, pRotation, entity.getCentreX(),
				entity.getCentreY());
		ScaleAtModifier scaleAtModifier = new ScaleAtModifier(pDuration, 0.1f,
				1.1f, entity.getCentreX(), entity.getCentreY());

		ParallelEntityModifier peModifier = new ParallelEntityModifier(
				moveModifier, alphaModifier, rotationAtModifier,
				scaleAtModifier);
		entity.registerEntityModifier(peModifier);

	}

	/**
	 * Shrinks from 5 times size to normal around the centre while moving, both over pDuration.
	 */
	public void onMoveScale(Entity entity, float pDuration, float pFromX,
			float pToX, float pFromY, float pToY,
			IEntityModifierListener iEntityModifierListener) {
		MoveModifier moveModifier = new MoveModifier(pDuration, pFromX, pToX,
				pFromY, pToY, iEntityModifierListener);

		ScaleAtModifier scaleAtModifier = new ScaleAtModifier(pDuration, 5f,
				1.0f, entity.getCentreX(), entity.getCentreY());

		ParallelEntityModifier peModifier = new ParallelEntityModifier(
				moveModifier, scaleAtModifier);
		entity.registerEntityModifier(peModifier);

	}

	/** Fades and grows in, drifts by random and back, then moves away while fading out. */
	public void onBigSmoke(Entity entity, float pDuration, float pFromX,
			float pToX, float pFromY, float pToY, float random,
			IEntityModifierListener iEntityModifierListener1,
			IEntityModifierListener iEntityModifierListener2) {

		// Phase one fades from 0 to 0.5 while growing from 0 to 1; iEntityModifierListener1 is on
		// the alpha, so it reports the end of this phase.
		AlphaModifier alphaModifier = new AlphaModifier(pDuration, 0f, 0.5f,
				iEntityModifierListener1);
		ScaleModifier scaleModifier = new ScaleModifier(pDuration, 0.0f, 1.0f);

		// The drift target is random to the left and random down in y; with x = 100, y = 50 and
		// random = 10 it goes to (90, 60) and back.
		MoveModifier moveModifier3 = new MoveModifier(pDuration, entity.getX(),
				entity.getX() - random, entity.getY(), entity.getY() + random);

		MoveModifier moveModifier4 = new MoveModifier(pDuration, entity.getX()
				- random, entity.getX(), entity.getY() + random, entity.getY());

		AlphaModifier alphaModifier2 = new AlphaModifier(pDuration, 0.5f, 0f);
		ScaleModifier scaleModifier2 = new ScaleModifier(pDuration, 1f, 1.5f);

		// Phase three carries iEntityModifierListener2 on its move, which also fades 0.5 to 0 and
		// scales 1 to 1.5.
		MoveModifier moveModifier = new MoveModifier(pDuration, pFromX, pToX,
				pFromY, pToY, iEntityModifierListener2);

		ParallelEntityModifier peModifier = new ParallelEntityModifier(
				alphaModifier, scaleModifier);

		ParallelEntityModifier peModifier2 = new ParallelEntityModifier(
				moveModifier, alphaModifier2, scaleModifier2);

		SequenceEntityModifier sequenceMove = new SequenceEntityModifier(
				moveModifier3, moveModifier4);

		// Three phases of pDuration, with the drift taking two, so the effect lasts 4 * pDuration.
		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
				peModifier, sequenceMove, peModifier2);
		entity.registerEntityModifier(sequenceEntityModifier);
	}

	/**
	 * Breathes between scale 1.0 and 0.97 around (scale_X, scale_Y) forever; one cycle takes 0.2.
	 */
	public void onVehicleScale(Entity entity, float scale_X, float scale_Y) {
		ScaleAtModifier scaleAtModifier = new ScaleAtModifier(0.1f, 1.0f,
				0.97f, scale_X, scale_Y);
		ScaleAtModifier scaleAtModifier2 = new ScaleAtModifier(0.1f, 0.97f,
				1.0f, scale_X, scale_Y);
		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
				scaleAtModifier, scaleAtModifier2);
		LoopEntityModifier loopEntityModifier = new LoopEntityModifier(
				sequenceEntityModifier);

		entity.registerEntityModifier(loopEntityModifier);
	}

	/** Horizontal move followed by an oblique move. */
	public void horizonMoveAndObliqueMove(Entity entity, float time1,
			float time2, float fromX1, float toX2, float toX3, float fromY1,
			float toY2, IEntityModifierListener listener) {

		// toX2 ends the first stage and starts the second, so x is continuous; the whole sequence
		// lasts time1 + time2, and the listener is on the outer sequence.
		SequenceEntityModifier mSequenceEntityModifier = new SequenceEntityModifier(
				listener, new MoveXModifier(time1, fromX1, toX2),
				new ParallelEntityModifier(new MoveXModifier(time2, toX2, toX3),
						new MoveYModifier(time2, fromY1, toY2)));
		entity.registerEntityModifier(mSequenceEntityModifier);
	}

	/** Oblique move followed by a horizontal move. */
	public void obliqueMoveAndHorizonMove(Entity entity, float time1,
			float time2, float fromX1, float toX2, float toX3, float fromY1,
			float toY2, IEntityModifierListener listener) {
		// Mirror of horizonMoveAndObliqueMove: x and y move together for time1, then x alone
		// continues from toX2 to toX3 for time2.
		SequenceEntityModifier mSequenceEntityModifier = new SequenceEntityModifier(
				listener, new ParallelEntityModifier(new MoveXModifier(time1, fromX1,
						toX2), new MoveYModifier(time1, fromY1, toY2)),
				new MoveXModifier(time2, toX2, toX3));
		entity.registerEntityModifier(mSequenceEntityModifier);
	}

	/** Two stages of vertical movement combined with centred scaling. */
	public void verticalMoveAndScale(Entity entity, float time1, float time2,
			float fromY, float toY1, float toY2, float fromScale,
			float toScale1, float toScale2, IEntityModifierListener listener) {
		// Both scale stages pivot on half the width and height read now; toY1 and toScale1 join
		// the two stages so there is no jump between them.
		SequenceEntityModifier mSequenceEntityModifier = new SequenceEntityModifier(
				listener, new ParallelEntityModifier(
						new MoveYModifier(time1, fromY, toY1),
						new ScaleAtModifier(time1, fromScale, toScale1,
								entity.getWidth() / 2, entity.getHeight() / 2)),
				new ParallelEntityModifier(new MoveYModifier(time2, toY1, toY2),
						new ScaleAtModifier(time2, toScale1, toScale2, entity
								.getWidth() / 2, entity.getHeight() / 2)));
		entity.registerEntityModifier(mSequenceEntityModifier);
	}

	/** Bouncy rotation with centred scaling, then rotates back to fromR1. */
	public void doudong(Entity entity, float time1, float time2, float fromR1,
			float toR1, float toR2, float fromScale, float toScale1,
			float toScale2, IEntityModifierListener listener) {
		// Stage two's rotation runs time2 * 3 while its scale runs time2, so the parallel lasts 3
		// * time2.
		SequenceEntityModifier mSequenceEntityModifier = new SequenceEntityModifier(
				listener, new ParallelEntityModifier(new RotationModifier(time1, fromR1,
						toR1, EaseBounceInOut.getInstance()),
						new ScaleAtModifier(time1, fromScale, toScale1, entity
								.getWidth() / 2, entity.getHeight() / 2)),
				new ParallelEntityModifier(new RotationModifier(time2 * 3,
						toR1, toR2, EaseBounceInOut.getInstance()),
						new ScaleAtModifier(time2, toScale1, toScale2, entity
								.getWidth() / 2, entity.getHeight() / 2)),
				new RotationModifier(time2 * 3, toR2, fromR1,
						EaseBackInOut.getInstance()));

		entity.registerEntityModifier(mSequenceEntityModifier);

	}

	/** Rotates while scaling out and back within the same duration. */
	public void rotationAndScale(Entity entity, float time, float fromR,
			float toR, float pFromScale, float pToScale,
			IEntityModifierListener listener) {
		// The scale goes out and back in time / 2 each, so it finishes together with the rotation;
		// the listener is on the rotation.
		ParallelEntityModifier peModifier = new ParallelEntityModifier(
				new RotationModifier(time, fromR, toR, listener),
				new SequenceEntityModifier(new ScaleModifier(time / 2,
						pFromScale, pToScale), new ScaleModifier(time / 2,
						pToScale, pFromScale)));
		entity.registerEntityModifier(peModifier);
	}

	public void setLoopVerticalMove(Entity entity, float time, float fromY,
			float toY, int pLoopCount) {

		// One round trip lasts 2 * time, repeated pLoopCount times, with no listener.
		SequenceEntityModifier peModifier = new SequenceEntityModifier(
				new MoveYModifier(time, fromY, toY), new MoveYModifier(time,
						toY, fromY));
		LoopEntityModifier loopEntityModifier = new LoopEntityModifier(
				peModifier, pLoopCount);
		entity.registerEntityModifier(loopEntityModifier);
	}

	/**
	 * Accepts the IEntity interface rather than Entity, like setAlphaSart and moveTo.
	 */
	public void setAlphaChange(IEntity entity, float time, float fromAlpha,
			float toAlpha, IEntityModifierListener listener) {
		AlphaModifier mAlphaModifier = new AlphaModifier(time, fromAlpha,
				toAlpha, listener);
		entity.registerEntityModifier(mAlphaModifier);
	}

	/** Endlessly fades between fromA and toA. */
	public void setAlphaSart(IEntity entity, float time, float fromA, float toA) {
		// Fades from fromA to toA and back forever; one cycle lasts 2 * time.
		SequenceEntityModifier peModifier = new SequenceEntityModifier(
				new AlphaModifier(time, fromA, toA), new AlphaModifier(time,
						toA, fromA));
		LoopEntityModifier loopEntityModifier = new LoopEntityModifier(
				peModifier);
		entity.registerEntityModifier(loopEntityModifier);
	}

	public void setAlpha(Entity entity, float time, float fromA, float toA,
			IEntityModifierListener listener) {
		// Both halves carry the listener, so it hears from each half instead of once for the round
		// trip.
		SequenceEntityModifier peModifier = new SequenceEntityModifier(
				new AlphaModifier(time, fromA, toA, listener),
				new AlphaModifier(time, toA, fromA, listener));
		entity.registerEntityModifier(peModifier);
	}

	/**
	 * Returns the loop it registered so the caller keeps a reference to the running rotation.
	 */
	public LoopEntityModifier setLoopCircleMove(Entity circle, float time,
			float fromA, float toA) {
		LoopEntityModifier circleAction = new LoopEntityModifier(
				new RotationModifier(time, fromA, toA));
		circle.registerEntityModifier(circleAction);
		return circleAction;
	}

	public void setScaleAndAlpha(Entity entity, float time, float fromS,
			float toS, float fromA, float toA,
			IEntityModifierListener listener, IEaseFunction function) {
		// Scale and alpha run together with the same ease, so the effect lasts time; the listener
		// is on the alpha.
		ParallelEntityModifier peModifier = new ParallelEntityModifier(
				new ScaleModifier(time, fromS, toS, function), new AlphaModifier(time,
						fromA, toA, listener, function));
		entity.registerEntityModifier(peModifier);
	}

	/**
	 * Same name as the overload above, but here scale runs first and alpha after it, taking 2 *
	 * time with no ease.
	 */
	public void setScaleAndAlpha(Entity entity, float time, float fromS,
			float toS, float fromA, float toA, IEntityModifierListener listener) {
		SequenceEntityModifier peModifier = new SequenceEntityModifier(
				new ScaleModifier(time, fromS, toS), new AlphaModifier(time,
						fromA, toA, listener));
		entity.registerEntityModifier(peModifier);
	}

	public void setScaleAndAlpha(Entity entity, float time, float fromX,
			float toX, float fromY, float toY, float cX, float cY,
			float fromA, float toA, IEntityModifierListener listener,
			IEaseFunction function) {
		// Sequential like the overload above; the scale uses separate axis ranges around (cX, cY),
		// then the alpha runs, both with function.
		SequenceEntityModifier peModifier = new SequenceEntityModifier(
				new ScaleAtModifier(time, fromX, toX, fromY, toY, cX, cY,
						function), new AlphaModifier(time, fromA, toA, listener,
						function));
		entity.registerEntityModifier(peModifier);
	}

	public void setScaleAndAlphaAndRotation(Entity entity, float time,
			float fromX, float toX, float fromY, float toY, float cX, float cY,
			float fromA, float toA, float fromR, float toR,
			IEntityModifierListener listener, IEaseFunction function) {
		// Three stages of time each, so 3 * time in total; the listener is attached to both the
		// rotation and the alpha stages.
		SequenceEntityModifier peModifier = new SequenceEntityModifier(
				new ScaleAtModifier(time, fromX, toX, fromY, toY, cX, cY,
						function), new RotationModifier(time, fromR, toR,
						listener), new AlphaModifier(time, fromA, toA,
						listener, function));
		entity.registerEntityModifier(peModifier);
	}

	public void setMoveAndAlpha(Entity entity, float time, float fromY,
			float toY, float fromA, float toA, IEntityModifierListener listener) {
		// Moves on y while fading; the listener is on the alpha, which lasts as long as the move.
		ParallelEntityModifier peModifier = new ParallelEntityModifier(
				new MoveYModifier(time, fromY, toY), new AlphaModifier(time,
						fromA, toA, listener));
		entity.registerEntityModifier(peModifier);
	}

	/** Scales around the horizontal centre of the top edge. */
	public void scale(Entity entity, float time, float fromS, float toS,
			IEntityModifierListener listener, IEaseFunction function) {
		// The pivot x is half the width read now; the pivot y is 0.
		ScaleAtModifier peModifier = new ScaleAtModifier(time, fromS, toS,
				entity.getWidth() / 2, 0, listener, function);
		entity.registerEntityModifier(peModifier);
	}

	/** Clears running modifiers, then moves to the target with a circular ease-out. */
	public void move(Entity entity, float time, float fromX, float toX,
			float fromY, float toY, IEntityModifierListener listener) {
		// Removes every modifier already on the entity, loops included, so this move does not
		// compete with one still running.
		entity.clearEntityModifiers();
		// The listener is on the x child only; both children last time with circular ease-out.
		ParallelEntityModifier peModifier = new ParallelEntityModifier(
				new MoveYModifier(time, fromY, toY, EaseCircularOut
						.getInstance()), new MoveXModifier(time, fromX, toX,
						listener, EaseCircularOut.getInstance()));
		entity.registerEntityModifier(peModifier);
	}

	public void moveTreasure(Entity entity, float time, float fromX,
			float toX, float fromY, float toY, IEntityModifierListener listener) {
		// Moves with cubic-in while the scale grows from 0 to 1 over the same time; the listener
		// is on the move.
		MoveModifier modifier = new MoveModifier(time, fromX, toX, fromY, toY,
				listener, EaseCubicIn.getInstance());
		ScaleModifier scaleAtModifier = new ScaleModifier(time, 0, 1);
		ParallelEntityModifier peModifier2 = new ParallelEntityModifier(
				modifier, scaleAtModifier);
		entity.registerEntityModifier(peModifier2);
	}

	/** Lifts the entity slightly, then moves it to the target. */
	public void moveTo(IEntity entity, float time, float fromX, float toX,
			float fromY, float toY, IEntityModifierListener listener) {
		// The y target is 15 above the current y read now, over time / 2; the parallel wrapper
		// holds only this one child.
		ParallelEntityModifier peModifier1 = new ParallelEntityModifier(
				new MoveYModifier(time / 2, entity.getY(), entity.getY() - 15));
		// The second half starts at fromX and fromY, not at the lifted position, so the entity
		// lands there at once if they differ; the total is time.
		MoveModifier modifier = new MoveModifier(time / 2, fromX,
				toX, fromY, toY, listener);
		SequenceEntityModifier seModifier = new SequenceEntityModifier(
				peModifier1, modifier);
		entity.registerEntityModifier(seModifier);
	}

	public void moveAndScale(Entity entity, float time, float fromY1,
			float toY1, float fromY2, float toY2, float fromS, float toS,
			IEntityModifierListener listener) {
		// Each half lasts time / 2; the first scales fromS to toS and the second returns toS to
		// fromS, both around the centre read now.
		ParallelEntityModifier peModifier1 = new ParallelEntityModifier(
				new MoveYModifier(time / 2, fromY1, toY1), new ScaleAtModifier(
						time / 2, fromS, toS, entity.getWidth() / 2, entity
								.getHeight() / 2));
		ParallelEntityModifier peModifier2 = new ParallelEntityModifier(
				new MoveYModifier(time / 2, fromY2, toY2), new ScaleAtModifier(
						time / 2, toS, fromS, entity.getWidth() / 2, entity
								.getHeight() / 2, listener));
		SequenceEntityModifier peModifier = new SequenceEntityModifier(
				peModifier1, peModifier2);
		entity.registerEntityModifier(peModifier);
	}

	/** Pops in, waits, then flies to the target while scaling and fading out. */
	public void moveAtAndScale(Entity entity, float time, float toX1,
			float toY1, float toS, IEntityModifierListener listener) {
		// Stage one pops the scale from 0 to 1 with circular-in over time, then waits 1 unit.
		ScaleModifier scale = new ScaleModifier(time, 0, 1,
				EaseCircularIn.getInstance());
		DelayModifier delay = new DelayModifier(1);
		// The start position is read at call time, not after the pop and the delay; the total is
		// time + 1 + time.
		ParallelEntityModifier peModifier = new ParallelEntityModifier(
				new MoveModifier(time, entity.getX(), toX1, entity.getY(),
						toY1), new ScaleModifier(time, 1, toS),
				new AlphaModifier(time, 1, 0, listener,
						EaseCircularIn.getInstance()));
		SequenceEntityModifier seModifier = new SequenceEntityModifier(scale,
				delay, peModifier);
		entity.registerEntityModifier(seModifier);
	}

	public void setLoopAlpha(Entity entity, float time, float fromA, float toA) {
		// Each half lasts time / 2, so one full fade out and back takes time and repeats without
		// end.
		LoopEntityModifier circleAction = new LoopEntityModifier(
				new SequenceEntityModifier(new AlphaModifier(time / 2, fromA,
						toA), new AlphaModifier(time / 2, toA, fromA)));
		entity.registerEntityModifier(circleAction);
	}

	/** Pulses the colour tint count times; fromA and toA are not used. */
	public void setLoopAlpha(Entity entity, float time, float fromA, float toA,
			int count) {
		// Clears all running modifiers first, then pulses two colour stages of time each, so count
		// cycles take 2 * time * count.
		entity.clearEntityModifiers();
		LoopEntityModifier circleAction = new LoopEntityModifier(
				new SequenceEntityModifier(new ColorModifier(time, 1f, 0.75f,
						1f, 0.45f, 1f, 0.65f), new ColorModifier(time, 0.75f,
						1f, 0.45f, 1f, 0.65f, 1f)), count);
		entity.registerEntityModifier(circleAction);
	}

	/** Scales around the centre to toS and back. */
	public void scaleAtCenter(Entity entity, float time, float fromS,
			float toS, IEntityModifierListener listener) {
		// Both halves carry the listener, so callbacks arrive for the grow and for the return.
		ScaleAtModifier peModifier = new ScaleAtModifier(time, fromS, toS,
				entity.getWidth() / 2, entity.getHeight() / 2, listener);
		ScaleAtModifier peModifier2 = new ScaleAtModifier(time, toS, fromS,
				entity.getWidth() / 2, entity.getHeight() / 2, listener);
		SequenceEntityModifier seModifier = new SequenceEntityModifier(
				peModifier, peModifier2);
		entity.registerEntityModifier(seModifier);
	}

	public void jump(Entity entity) {
		// Squashes one axis to 0.9 while sinking 8 in y over 1.5 with back-in, then springs back
		// over 0.3 with back-out.
		ParallelEntityModifier peModifier1 = new ParallelEntityModifier(
				new ScaleModifier(1.5f, 1.0f, 1.0f, 1.0f, 0.9f, EaseBackIn
						.getInstance()),
				new MoveYModifier(1.5f, entity.getY(), entity.getY() + 8,
						EaseBackIn.getInstance()));

		ParallelEntityModifier peModifier2 = new ParallelEntityModifier(
				new ScaleModifier(0.3f, 1.0f, 1.0f, 0.9f, 1.0f, EaseBackOut
						.getInstance()),
				new MoveYModifier(0.3f, entity.getY() + 7, entity.getY(),
						EaseBackOut.getInstance()));
		SequenceEntityModifier seModifier = new SequenceEntityModifier(
				peModifier1, peModifier2);
		LoopEntityModifier circleAction = new LoopEntityModifier(seModifier);

		entity.registerEntityModifier(circleAction);
	}

	/** Scales in with a slight overshoot before settling at toS. */
	public void scaleDialog(Entity entity, float time, float fromS, float toS,
			IEntityModifierListener listener) {
		// Lasts time / 2 + 2 * time / 3 + time / 3 = 1.5 * time; with time = 0.6 that is 0.3 + 0.4
		// + 0.2 = 0.9.
		SequenceEntityModifier peModifier = new SequenceEntityModifier(
				listener, new ScaleModifier(time / 2, fromS, toS + 0.01f,
						EaseCubicOut.getInstance()), new ScaleModifier(
						time / 3 * 2, toS + 0.01f, toS - 0.01f,
						EaseCubicOut.getInstance()), new ScaleModifier(
						time / 3, toS - 0.01f, toS, EaseCubicOut.getInstance()));
		entity.registerEntityModifier(peModifier);
	}

	/** Grows slightly, then shrinks to toS while fading out. */
	public void closeDialog(Entity entity, float time, float fromS, float toS,
			IEntityModifierListener listener) {
		// The shrink and fade share time / 2; with fromS = 1 the dialog first grows to 1.2, then
		// goes down to toS as alpha drops from 1 to 0.
		ParallelEntityModifier peModifier = new ParallelEntityModifier(
				new ScaleModifier(time / 2, 0.2f + fromS, toS,
						EaseCubicOut.getInstance()), new AlphaModifier(
						time / 2, 1f, 0f));
		// The whole close takes time / 2 + time / 2 = time, and the listener is on the outer
		// sequence.
		SequenceEntityModifier seModifier = new SequenceEntityModifier(
				listener, new ScaleModifier(time / 2, fromS, 0.2f + fromS,
						EaseCubicOut.getInstance()), peModifier);
		entity.registerEntityModifier(seModifier);

	}

	/**
	 * Shrinks from 3.5 to 1.2 over 0.5 and then waits 3.5, so the listener's sequence lasts 4.0 in
	 * total.
	 */
	public void onPass_Effect(Entity loopSprite,
			IEntityModifierListener listener) {
		ScaleModifier scaleAtModifier1 = new ScaleModifier(0.5f, 3.5f, 1.2f);
		DelayModifier delay = new DelayModifier(3.5f);
		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
				listener, scaleAtModifier1, delay);
		loopSprite.registerEntityModifier(sequenceEntityModifier);
	}

	/** Shrinks in, waits, then shrinks, tilts and moves up off its position. */
	public void onGoingPass_Effect(Entity loopSprite,
			IEntityModifierListener listener) {
		// Stages take 0.2, then 0.5 waiting, then 0.5, so the sequence lasts 1.2.
		ScaleModifier scaleAtModifier1 = new ScaleModifier(0.2f, 3.5f, 1.3f);
		DelayModifier delay = new DelayModifier(0.5f);

		ScaleModifier scaleAtModifier2 = new ScaleModifier(0.5f, 1.3f, 0.4f);
		RotationModifier rotation = new RotationModifier(0.5f, 0f, -30);
		// Moves by -40 in x and by minus the y read now, so an entity still at that y ends at y =
		// 0.
		MoveByModifier move = new MoveByModifier(0.5f, -40,
				-loopSprite.getY());
		ParallelEntityModifier peModifier2 = new ParallelEntityModifier(
				scaleAtModifier2, rotation, move);

		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
				listener, scaleAtModifier1, delay, peModifier2);
		loopSprite.registerEntityModifier(sequenceEntityModifier);
	}

	public void onMyScale(Entity entity, float pTime1, float pTime2,
			float fromScale, float toScale, float scale_X, float scale_Y,
			IEntityModifierListener listener) {

		// Both axis pairs move together, unlike onBatteryScale, and the two stages loop forever
		// around (scale_X, scale_Y).
		ScaleAtModifier scaleAtModifier = new ScaleAtModifier(pTime1,
				fromScale, toScale, fromScale, toScale, scale_X, scale_Y,
				EaseCubicIn.getInstance());
		ScaleAtModifier scaleAtModifier2 = new ScaleAtModifier(pTime2,
				toScale, fromScale, toScale, fromScale, scale_X, scale_Y,
				listener, EaseCubicOut.getInstance());
		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
				scaleAtModifier, scaleAtModifier2);

		LoopEntityModifier circleAction = new LoopEntityModifier(
				sequenceEntityModifier);
		entity.registerEntityModifier(circleAction);

	}

	public void startMoveScores(Entity entity, float time, float start_X,
			float end_X, float start_Y, float end_Y,
			IEntityModifierListener iListener) {
		// Setting the scale centre to the half size makes the 0 to 1.1 growth expand from the
		// middle.
		entity.setScaleCenter(entity.getWidthHalf(), entity.getHeightHalf());
		MoveModifier moveModifier3 = new MoveModifier(time, start_X, end_X,
				start_Y, end_Y, iListener, EaseCubicIn.getInstance());
		ScaleModifier scaleAtModifier1 = new ScaleModifier(time, 0.0f, 1.1f);
		ParallelEntityModifier peModifier2 = new ParallelEntityModifier(
				moveModifier3, scaleAtModifier1);
		entity.registerEntityModifier(peModifier2);

	}

	public void startMoveEffect(Entity entity, float time, float start_X,
			float end_X, float start_Y, float end_Y,
			IEntityModifierListener iListener, IEaseFunction iEaseFunction) {
		entity.setScaleCenter(entity.getWidthHalf(), entity.getHeightHalf());
		// Like startMoveScores, but the scale starts at 0.1, ends at 1 and the ease comes from the
		// caller.
		MoveModifier moveModifier3 = new MoveModifier(time, start_X, end_X,
				start_Y, end_Y, iListener, iEaseFunction);
		ScaleModifier scaleAtModifier1 = new ScaleModifier(time, 0.1f, 1f);
		ParallelEntityModifier peModifier2 = new ParallelEntityModifier(
				moveModifier3, scaleAtModifier1);
		entity.registerEntityModifier(peModifier2);
	}

	public void onUpAlpha(Entity entity, float time, float start_Y,
			float end_Y, float pFroms, float pTos, float pFromAlpha,
			float pToAlpha, IEntityModifierListener iListener) {
		// The listener is on the move, which lasts the full time.
		MoveYModifier moveModifier = new MoveYModifier(time, start_Y, end_Y,
				iListener, EaseCubicOut.getInstance());
		// The scale lasts time - 0.3, so time must exceed 0.3 for it to have positive length; with
		// time 1 it scales over 0.7 while moving and fading over 1.
		ScaleModifier scale = new ScaleModifier(time - 0.3f, pFroms, pTos);
		AlphaModifier alphaModifier = new AlphaModifier(time, pFromAlpha,
				pToAlpha);
		ParallelEntityModifier peModifier2 = new ParallelEntityModifier(
				moveModifier, scale, alphaModifier);
		entity.registerEntityModifier(peModifier2);
	}

	public void onScaleUpAlpha(Entity entity, float time, float start_Y,
			float end_Y, float pFroms, float pTos, float pFromAlpha,
			float pToAlpha, IEntityModifierListener iListener) {

		// Scaling runs first, then move and fade run together, so the effect lasts 2 * time.
		ScaleModifier scale = new ScaleModifier(time, pFroms, pTos);
		MoveYModifier moveModifier = new MoveYModifier(time, start_Y, end_Y,
				iListener, EaseCubicOut.getInstance());
		AlphaModifier alphaModifier = new AlphaModifier(time, pFromAlpha,
				pToAlpha);
		ParallelEntityModifier peModifier2 = new ParallelEntityModifier(
				moveModifier, alphaModifier);

		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
				scale, peModifier2);
		entity.registerEntityModifier(sequenceEntityModifier);
	}

	/** Follows a cubic Bezier path, then grows and fades out. */
	public void onOvingHeart(Entity entity, float pDuration, float pX1,
			float pY1, float pX2, float pY2, float pX3, float pY3, float pX4,
			float pY4, IEntityModifierListener iListener,
			IEaseFunction pEaseFunction) {
		// Centres the scale so the final grow expands around the middle of the entity.
		entity.setScaleCenter(entity.getWidthHalf(), entity.getHeightHalf());
		CubicBezierCurveMoveModifier cBCMModifier = new CubicBezierCurveMoveModifier(
				pDuration, pX1, pY1, pX2, pY2, pX3, pY3, pX4, pY4,
				pEaseFunction);
		// After the path, the entity grows from 1 to 3 and fades over 0.3; the listener is on this
		// scale, so the total is pDuration + 0.3.
		ScaleModifier scaleAtModifier = new ScaleModifier(0.3f, 1.0f, 3f,
				iListener);
		AlphaModifier alphaModifier = new AlphaModifier(0.3f, 1.0f, 0.0f);
		ParallelEntityModifier peModifier2 = new ParallelEntityModifier(
				scaleAtModifier, alphaModifier);
		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
				cBCMModifier, peModifier2);
		entity.registerEntityModifier(sequenceEntityModifier);
	}

	/** Loops a Bezier path that uses the second point for both control points. */
	public void onSlideCloud(Entity entity, float pDuration, float pX1,
			float pY1, float pX2, float pY2, float pX4, float pY4) {
		// pX2 and pY2 are passed as both middle points; pX4 and pY4 are the end point.
		CubicBezierCurveMoveModifier cBCMModifier = new CubicBezierCurveMoveModifier(
				pDuration, pX1, pY1, pX2, pY2, pX2, pY2, pX4, pY4);

		DelayModifier delay = new DelayModifier(0.3f);

		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
				cBCMModifier, delay);
		// Each loop restarts the path at (pX1, pY1) after the 0.3 pause, so one cycle takes
		// pDuration + 0.3.
		LoopEntityModifier circleAction = new LoopEntityModifier(
				sequenceEntityModifier);
		entity.registerEntityModifier(circleAction);
	}

}
