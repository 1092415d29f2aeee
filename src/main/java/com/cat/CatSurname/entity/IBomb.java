/*
 * Describes a bomb that can be collided with: its motion data, sprite and entity, its hit extents,
 * the collision call with a monster, and the die state.
 */
package com.cat.CatSurname.entity;

import com.cat.CatSurname.entity.data.MovingData;
import com.cat.CatSurname.entity.moster.Moster;
import com.kk.entity.Entity;
import com.kk.entity.sprite.AnimatedSprite;

public interface IBomb {

	public MovingData getMovingData();

	public AnimatedSprite getBody();

	public boolean isDie();

	public Entity getEntity();

	public float getHeightRange();

	public float getWidthRange();

	public void makeCollides(Moster topMoster);
	
	public void setDie();

}
