/*
 * Shows a finger sprite and moves it with movement modifiers to point at guide targets. moveFinger
 * makes one timed move and clears itself when the move ends. loopFinger repeats a move out and
 * back, and loopFingerHua repeats a one-way slide with a pause. Each of these calls cleanMod
 * first, so only one animation runs on the sprite at a time.
 */
package com.cat.CatSurname.guide;

import com.kk.engine.handler.timer.ITimerCallback;
import com.kk.engine.handler.timer.TimerHandler;
import com.kk.entity.modifier.DelayModifier;
import com.kk.entity.modifier.IEntityModifier;
import com.kk.entity.modifier.LoopEntityModifier;
import com.kk.entity.modifier.MoveModifier;
import com.kk.entity.modifier.SequenceEntityModifier;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;

//初步手指
public class Finger {

	private AnimatedSprite finger;

	public Finger(float pX, float pY, Scene scene) {
		finger = new AnimatedSprite(pX, pY, "fresh_finger",
				scene.getVertexBufferObjectManager());
	}

	public AnimatedSprite getFinger() {
		return finger;
	}

	public void moveFinger(float targetX, float targetY, float time,IEntityModifier.IEntityModifierListener listener) {
		cleanMod();
		final MoveModifier mod;
		if(listener == null){
			mod = new MoveModifier(time, finger.getX(),
					targetX, finger.getY(), targetY);
		}else{
			mod = new MoveModifier(time, finger.getX(),
					targetX, finger.getY(), targetY, listener);
		}
		finger.registerEntityModifier(mod);
        // The timer does not reset, so it fires once after the move's duration; cleanMod then
        // removes the finished modifier and this timer handler as well.
        finger.registerUpdateHandler(new TimerHandler(time, false, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                cleanMod();
            }
        }));
	}
	
	/**
	 * Clears every modifier and update handler on the sprite, not only the ones added by this
	 * class.
	 */
	public void cleanMod(){
		finger.clearEntityModifiers();
		finger.clearUpdateHandlers();
	}

	//显示新手指引 循环动画
	public void loopFinger(float fromX, float toX, float fromY, float toY,
			float time) {
        cleanMod();
		// One cycle takes 2 × time; with time 0.4 the finger goes out in 0.4 s and returns in 0.4
		// s.
		LoopEntityModifier loop_mod = new LoopEntityModifier(
				new SequenceEntityModifier(new MoveModifier(time, fromX, toX, fromY, toY),
						new MoveModifier(time, toX, fromX, toY, fromY)));
		finger.registerEntityModifier(loop_mod);
	}
	
	public void loopFingerHua(float fromX, float toX, float fromY, float toY,
			float time) {
        cleanMod();
		// One cycle takes time + 0.4 s; each repeat starts the slide again from (fromX, fromY)
		// instead of moving back.
		LoopEntityModifier loop_mod = new LoopEntityModifier(
				new SequenceEntityModifier(new MoveModifier(time, fromX, toX, fromY, toY),
						new DelayModifier(0.4f)));
		finger.registerEntityModifier(loop_mod);
	}
}
