package com.orange.engine.extention.animation;

import com.kk.entity.group.EntityGroup;
import com.kk.entity.scene.Scene;

/**
 * The entity that holds an animation's Slots; a Slot tests its collision areas inside it.
 */
public class Animation extends EntityGroup
{
	public Animation(Scene pScene)
	{
		super(pScene);
	}
}
