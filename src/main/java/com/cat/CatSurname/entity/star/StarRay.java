/*
 * Scatters nine rotated star sprites at random points inside a box of the size passed to the
 * constructor. onStarRay later moves them to new random points using the same offset rule, so the
 * stars stay within the group's box.
 */
package com.cat.CatSurname.entity.star;

import com.cat.CatSurname.util.MyModifiers;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.primitive.Rectangle;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 *
 * @category 背景星群
 */
public class StarRay extends EntityGroup {
	private List<AnimatedSprite> starrayList=new ArrayList<AnimatedSprite>();
	private Random random = new Random();
	private int halfRandom_W;
	private int halfRandom_H;
	private int mWidth;
	private int mHeight;

	public StarRay(Scene pScene, float pWidth, float pHeight) {
		super(pScene);
		initView(pWidth,pHeight);
	}

	private void initView(float pWidth, float pHeight) {

		// The invisible rectangle is attached before setWrapSize so that the group has the
		// requested width and height to scatter the stars within.
		Rectangle rectangle_right = new Rectangle(0, 0, pWidth, pHeight,
				getVertexBufferObjectManager());
		rectangle_right.setAlpha(0);// 设置透明度
		attachChild(rectangle_right);

		setWrapSize();//设置老父亲大小。
		// Random.nextInt needs a positive bound, so both sizes must be at least 1 after truncation
		// to int or construction throws.
		mWidth=(int)getWidth();
		mHeight=(int)getHeight();
		
		halfRandom_W=(int)getWidthHalf();
		halfRandom_H=(int)getHeightHalf();
		
		for (int i = 0; i < 9; i++) {
			AnimatedSprite star_ray = new AnimatedSprite(0, 0,"star_ray",
					getVertexBufferObjectManager());
			star_ray.setRotationCenter(star_ray.getWidthHalf(),
					star_ray.getHeightHalf());
			star_ray.setRotation(random.nextInt(45));
			// Each centre is the group centre plus an offset in [-half, half). For a width of 200,
			// nextInt gives 0..199, and subtracting 100 gives -100..99.
			star_ray.setCentrePosition(
				getCentreX()+random.nextInt(mWidth)-halfRandom_W,
				getCentreY()+random.nextInt(mHeight)-halfRandom_H
			);
			attachChild(star_ray);
			MyModifiers.getInstance().setAlphaSart(star_ray, 1.0f, 0.7f, 0);
			starrayList.add(star_ray);
		}
		
		
		
	}
	
	/**
	 * Only positions change; the rotation and alpha set in initView are kept.
	 */
	public void onStarRay() {
		for(int i=0;i<starrayList.size();i++){
			starrayList.get(i).setCentrePosition(
					getCentreX()+random.nextInt(mWidth)-halfRandom_W,
					getCentreY()+random.nextInt(mHeight)-halfRandom_H
					);
		}
	}
}
