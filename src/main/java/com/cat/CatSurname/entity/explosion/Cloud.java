/*
 * A one-shot cloud sprite that plays a one-second effect on itself and detaches when it ends. Each
 * constructor centres rotation and scaling on the sprite and registers one of two parallel
 * effects. Type 1 grows to 1.3 while turning +40 degrees; anything else shrinks to 0.05 while
 * turning -40. Both fade to fully transparent. The texture name is "cloud" followed by the id,
 * except in the constructor that takes an icon.
 */
package com.cat.CatSurname.entity.explosion;

import com.kk.entity.IEntity;
import com.kk.entity.modifier.AlphaModifier;
import com.kk.entity.modifier.IEntityModifier;
import com.kk.entity.modifier.ParallelEntityModifier;
import com.kk.entity.modifier.RotationByModifier;
import com.kk.entity.modifier.ScaleModifier;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.opengl.vbo.VertexBufferObjectManager;
import com.kk.util.modifier.IModifier;
import com.kk.util.modifier.ease.EaseCubicInOut;
import com.kk.util.modifier.ease.EaseExponentialInOut;

import java.util.Random;

/**
 * 云
 * 
 */
public class Cloud extends AnimatedSprite {
	private static String cloudName="cloud";
	private int id;
	/**
	 * Holds the last effect registered; each constructor registers exactly one.
	 */
	private ParallelEntityModifier paralle;
	public Cloud(float pX, float pY,int id,int type,VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, cloudName+id ,pVertexBufferObjectManager);
		this.id=id;
		// Centring both pivots makes the turn and the scaling happen about the sprite's middle.
		setRotationCenter(getWidthHalf(), getHeightHalf());
		setScaleCenter(getWidthHalf(), getHeightHalf());
		if (type==1) {
			addModifier(this);
		}else
			addModifierMin(this);
	}
	public Cloud(int id,int type,VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, cloudName+id ,pVertexBufferObjectManager);
		this.id=id;
		setRotationCenter(getWidthHalf(), getHeightHalf());
		// Starts at a random angle; the later 40-degree turn is relative to it.
		setRotation(new Random().nextInt()*100);
		setScaleCenter(getWidthHalf(), getHeightHalf());
		if (type==1) {
			addModifier(this);
		}else
			addModifierMin(this);
	}
	/**
	 * Accepts any texture name. id keeps its default of 0, and the shrinking effect is always
	 * used.
	 */
	public Cloud(String icon,VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, icon ,pVertexBufferObjectManager);
		setRotationCenter(getWidthHalf(), getHeightHalf());
		setScaleCenter(getWidthHalf(), getHeightHalf());
		addModifierMin(this);
	}
	
	private void addModifier(Cloud sprite) 
	{
		// All three run together for 1 s: scale goes from 1 to 1.3 and alpha from 1 to 0, with the
		// given easing curves.
		ScaleModifier scaleStart = new ScaleModifier(1, 1, 1.3f,EaseCubicInOut.getInstance());
		AlphaModifier alphaStart = new AlphaModifier(1, 1, 0,EaseExponentialInOut.getInstance());
		RotationByModifier rotaTion =new RotationByModifier(1, 40);
		paralle = new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				// Because the cloud removes itself at the end, the code that adds it never has to
				// detach it.
				pItem.detachSelf();
			}
		},scaleStart, alphaStart,rotaTion);
		sprite.registerEntityModifier(paralle);
	}
	private void addModifierMin(Cloud sprite) 
	{
		// Same timing as addModifier, but the cloud shrinks to 5% and turns the other way.
		ScaleModifier scaleStart = new ScaleModifier(1, 1, 0.05f,EaseCubicInOut.getInstance());
		AlphaModifier alphaStart = new AlphaModifier(1, 1, 0,EaseExponentialInOut.getInstance());
		RotationByModifier rotaTion =new RotationByModifier(1, -40);
		paralle = new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				pItem.detachSelf();
			}
		},scaleStart, alphaStart,rotaTion);
		sprite.registerEntityModifier(paralle);
	}

	public int getId() {
		return id;
	}
}
