/*
 * Shows a skeletal animation by turning each image file in the animation data into an attached
 * sprite, then re-posing and drawing those sprites every frame from the player's current objects.
 * Construction needs a fixed order. The Player is built from the first entity. The loader then
 * calls attachChild once per file and records each sprite's child index. Only after that does
 * setWrapSize size the group from the bounds gathered during attachment. Each update advances the
 * player, and drawEntity replaces normal child drawing with drawSprite, which finds each object's
 * sprite through the loader's name-to-index map.
 */
package com.syverix.spriter;

import android.annotation.SuppressLint;

import com.cat.CatSurname.component.OrientationEntityGroup;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.util.ConstantUtil;
import com.kk.engine.camera.Camera;
import com.kk.entity.IEntity;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.opengl.util.GLState;
import com.kk.util.adt.list.SmartList;

import java.util.HashMap;
import java.util.Iterator;

public class LinPlayerEntity extends OrientationEntityGroup {
	private LinPlayerLoader mPlayerLoader;
	/**
	 * Keyed by the name passed to attachChild; a repeated name replaces the map entry, while both
	 * sprites stay attached as children.
	 */
	protected HashMap<String, AnimatedSprite> sprites = new HashMap<String, AnimatedSprite>();
	private Player mPlayer;
	/**
	 * Bounding box of the attached sprites, widened by setOffsetPosition; the fields start at
	 * zero, so the box always includes the origin.
	 */
	private float offsetX;
	private float offsetY;
	private float offsetW;
	private float offsetH;

	public LinPlayerEntity(MyBaseScene pScene, Data pData, String name) {
		super(pScene);
		mPlayer = new Player(pData.getEntity(0));
		mPlayerLoader = new LinPlayerLoader(pData, this);
		mPlayerLoader.load();
		setWrapSize();
	}

	public LinPlayerEntity(MyBaseScene pScene, String animName, String name) {
		super(pScene);
		Data pData = ConstantUtil.getDataAnim(this.getActivity(),
				ConstantUtil.getAnimPath(animName));
		mPlayer = new Player(pData.getEntity(0));
		mPlayerLoader = new LinPlayerLoader(pData, this);
		mPlayerLoader.load();
		setWrapSize();
	}

	public int attachChild(String resName, String beforName) {
		AnimatedSprite sprite = new AnimatedSprite(0, 0, resName,
				this.getVertexBufferObjectManager());
		this.attachChild(sprite);
		sprites.put(resName, sprite);

		// Poses the sprite at the named object. The y and rotation are negated because the
		// object's y runs opposite to the sprite's, and the pivot's y is measured from the bottom.
		// Example: a 40x20 sprite with pivot (0.5, 0.5) at (10, 30) gets offsets 20 and 10 and
		// lands at (-10, -40).
		Timeline.Key.Object object = mPlayer.getObject(beforName);
		if (object != null) {
			float offsetX = sprite.getWidth() * object.pivot.x;
			float x = object.position.x - offsetX;
			float offsetY = sprite.getHeight() * (1 - object.pivot.y);
			float y = -offsetY - object.position.y;
			sprite.setPosition(x, y);
			sprite.setRotationCenter(offsetX, offsetY);
			sprite.setScaleCenter(offsetX, offsetY);
			sprite.setRotation(-object.angle);
			sprite.setScale(object.scale.x, object.scale.y);
			setOffsetPosition(x, y, sprite.getRightX(), sprite.getBottomY());
		}

		// The loader stores this index so drawSprite can find the sprite in mChildren.
		return mChildren.indexOf(sprite);
	}

	public AnimatedSprite getSprite(String resName) {
		return sprites.get(resName);
	}

	public Player getPlayer() {
		return mPlayer;
	}
    public void setPlayerListener(Player.PlayerListener pListener){
    	mPlayer.addListener(pListener);
    }

	private void setOffsetPosition(float x, float y, float w, float h) {
		if (offsetX > x) {
			offsetX = x;
		}
		if (offsetY > y) {
			offsetY = y;
		}
		if (offsetW < w) {
			offsetW = w;
		}
		if (offsetH < h) {
			offsetH = h;
		}
	}

	@Override
	public void setWrapSize() {
		// Size spans from the smallest to the largest corner seen, and the player is shifted by
		// the minimums.
		setSize(offsetW - offsetX, offsetH - offsetY);
		mPlayer.setPosition(-offsetX, offsetY);
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		mPlayer.update();
	}

	@Override
	protected void drawEntity(GLState pGLState, Camera pCamera) {
		// Children skip the usual draw pass; only drawSprite draws them, and only those the player
		// currently references, all inside the transform pushed here and popped at the end.
		pGLState.pushModelViewGLMatrix();
		this.onApplyTransformations(pGLState);

		SmartList<IEntity> children = this.mChildren;
		if (children == null) {
			this.preDraw(pGLState, pCamera);
			this.draw(pGLState, pCamera);
			this.postDraw(pGLState, pCamera);
		} else {
			this.preDraw(pGLState, pCamera);
			this.draw(pGLState, pCamera);
			this.postDraw(pGLState, pCamera);
			this.drawSprite(pGLState, pCamera, children);
		}

		pGLState.popModelViewGLMatrix();
	}

	@SuppressLint("WrongCall")
	private void drawSprite(GLState pGLState, Camera pCamera,
			SmartList<IEntity> children) {
		Iterator<Timeline.Key.Object> it = mPlayer.objectIterator();
		Entity.CharacterMap[] maps = mPlayer.characterMaps;

		int index = 0;
		while (it.hasNext()) {
			index++;
			Timeline.Key.Object object = it.next();
			// Every non-null character map is applied in array order, each remapping the result of
			// the one before.
			if (object.ref.hasFile()) {
				if (maps != null) {
					for (Entity.CharacterMap map : maps) {
						if (map != null) {
							object.ref.set(map.get(object.ref));
						}
					}
				}
				// Objects with no loaded index are skipped. Children are drawn in the player's
				// object order, so that order decides the overlap, and each pose is rebuilt as in
				// attachChild, plus alpha.
				if (mPlayerLoader.resources.get(object.name) != null) {
					index = mPlayerLoader.resources.get(object.name);
					IEntity child = children.get(index);
					if (child != null) {
						float offsetX = child.getWidth() * object.pivot.x;
						float x = object.position.x - offsetX;
						float offsetY = child.getHeight()
								* (1 - object.pivot.y);
						float y = -offsetY - object.position.y;
						child.setPosition(x, y);
						child.setRotationCenter(offsetX, offsetY);
						child.setScaleCenter(offsetX, offsetY);
						child.setRotation(-object.angle);
						child.setAlpha(object.alpha);
						child.setScale(object.scale.x, object.scale.y);
						child.onDraw(pGLState, pCamera);
					}
				}
			}
		}
	}
}
