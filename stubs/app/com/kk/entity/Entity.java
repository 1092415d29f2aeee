// Part of the stand-in for the com.kk engine: the base scene-graph node (headless, draws nothing).
package com.kk.entity;

import java.util.ArrayList;

import com.kk.engine.camera.Camera;
import com.kk.engine.handler.IUpdateHandler;
import com.kk.entity.modifier.IEntityModifier;
import com.kk.input.touch.TouchEvent;
import com.kk.opengl.util.GLState;
import com.kk.opengl.vbo.VertexBufferObjectManager;
import com.kk.util.color.Color;

public class Entity implements IEntity
{
	protected float mX;
	protected float mY;
	protected float mWidth;
	protected float mHeight;
	protected float mRotation;
	protected float mRotationCenterX;
	protected float mRotationCenterY;
	private float mScaleX = 1;
	private float mScaleY = 1;
	private float mScaleCenterX;
	private float mScaleCenterY;
	private float mSkewX;
	private float mSkewY;
	private float mSkewCenterX;
	private float mSkewCenterY;
	private float mRed = 1;
	private float mGreen = 1;
	private float mBlue = 1;
	private float mAlpha = 1;
	private volatile boolean mVisible = true;
	private volatile boolean mIgnoreUpdate;
	protected volatile boolean mIgnoreTouch = true; // subclasses may assign it in constructors
	private int mZIndex;
	private volatile IEntity mParent;
	protected VertexBufferObjectManager mVertexBufferObjectManager;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity()
	{
	}

	public Entity(float pX, float pY, float pWidth, float pHeight)
	{
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
		mRotationCenterX = mScaleCenterX = mSkewCenterX = pWidth / 2;
		mRotationCenterY = mScaleCenterY = mSkewCenterY = pHeight / 2;
	}

	// ---- update ----

	/** Per frame: update handlers, entity modifiers (finished ones are removed); groups then update their children. */
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		if (mIgnoreUpdate)
		{
			return;
		}
		IUpdateHandler[] handlers;
		synchronized (mUpdateHandlers)
		{
			handlers = mUpdateHandlers.isEmpty() ? null : mUpdateHandlers.toArray(new IUpdateHandler[0]);
		}
		if (handlers != null)
		{
			for (IUpdateHandler handler : handlers)
			{
				handler.onUpdate(pSecondsElapsed);
			}
		}
		IEntityModifier[] modifiers;
		synchronized (mEntityModifiers)
		{
			modifiers = mEntityModifiers.isEmpty() ? null : mEntityModifiers.toArray(new IEntityModifier[0]);
		}
		if (modifiers != null)
		{
			for (IEntityModifier modifier : modifiers)
			{
				synchronized (mEntityModifiers)
				{
					if (!mEntityModifiers.contains(modifier))
					{
						continue; // unregistered by an earlier callback of this pass
					}
				}
				modifier.onUpdate(pSecondsElapsed, this);
				if (modifier.isFinished())
				{
					synchronized (mEntityModifiers)
					{
						mEntityModifiers.remove(modifier);
					}
				}
			}
		}
	}

	/** Runs another entity's (virtual) onManagedUpdate; used by groups for their children. */
	protected static void updateEntity(IEntity pEntity, float pSecondsElapsed)
	{
		if (pEntity instanceof Entity)
		{
			((Entity) pEntity).onManagedUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void registerUpdateHandler(IUpdateHandler pUpdateHandler)
	{
		synchronized (mUpdateHandlers)
		{
			mUpdateHandlers.add(pUpdateHandler);
		}
	}

	@Override
	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler)
	{
		synchronized (mUpdateHandlers)
		{
			return mUpdateHandlers.remove(pUpdateHandler);
		}
	}

	@Override
	public void clearUpdateHandlers()
	{
		synchronized (mUpdateHandlers)
		{
			mUpdateHandlers.clear();
		}
	}

	@Override
	public void registerEntityModifier(IEntityModifier pEntityModifier)
	{
		synchronized (mEntityModifiers)
		{
			mEntityModifiers.add(pEntityModifier);
		}
	}

	@Override
	public boolean unregisterEntityModifier(IEntityModifier pEntityModifier)
	{
		synchronized (mEntityModifiers)
		{
			return mEntityModifiers.remove(pEntityModifier);
		}
	}

	@Override
	public void clearEntityModifiers()
	{
		synchronized (mEntityModifiers)
		{
			mEntityModifiers.clear();
		}
	}

	/** Drops running modifiers and the scale; children stay. The engine never calls it by itself. */
	@Override
	public void reset()
	{
		clearEntityModifiers();
		mScaleX = mScaleY = 1;
	}

	// ---- drawing: headless, nothing is drawn; only the draw pass runs (onDraw) ----

	protected void onManagedDraw(GLState pGLState, Camera pCamera)
	{
	}

	protected void preDraw(GLState pGLState, Camera pCamera)
	{
	}

	protected void draw(GLState pGLState, Camera pCamera)
	{
	}

	protected void postDraw(GLState pGLState, Camera pCamera)
	{
	}

	protected void onApplyTransformations(GLState pGLState)
	{
	}

	protected void applyRotation(GLState pGLState)
	{
	}

	/** The draw pass: a visible entity runs its managed draw, so overrides that place their children when drawn run. */
	@Override
	public void onDraw(GLState pGLState, Camera pCamera)
	{
		if (isVisible())
		{
			onManagedDraw(pGLState, pCamera);
		}
	}

	// ---- touch ----

	/** Local coordinates are relative to this entity's top-left in its own untransformed space. */
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		return false;
	}

	public boolean onTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		return false;
	}

	// ---- position and size ----

	@Override
	public float getX()
	{
		return mX;
	}

	@Override
	public float getY()
	{
		return mY;
	}

	@Override
	public void setX(float pX)
	{
		mX = pX;
	}

	@Override
	public void setY(float pY)
	{
		mY = pY;
	}

	@Override
	public void setPosition(float pX, float pY)
	{
		mX = pX;
		mY = pY;
	}

	@Override
	public void setPositionX(float pX)
	{
		setX(pX);
	}

	@Override
	public void setPositionY(float pY)
	{
		setY(pY);
	}

	@Override
	public float getWidth()
	{
		return mWidth;
	}

	@Override
	public float getHeight()
	{
		return mHeight;
	}

	@Override
	public void setWidth(float pWidth)
	{
		applySize(pWidth, mHeight);
	}

	@Override
	public void setHeight(float pHeight)
	{
		applySize(mWidth, pHeight);
	}

	/** Engine-internal, not overridable: sets the size; a centred rotation/scale/skew centre stays centred. */
	protected final void applySize(float pWidth, float pHeight)
	{
		if (mRotationCenterX == mWidth / 2)
		{
			mRotationCenterX = pWidth / 2;
		}
		if (mScaleCenterX == mWidth / 2)
		{
			mScaleCenterX = pWidth / 2;
		}
		if (mSkewCenterX == mWidth / 2)
		{
			mSkewCenterX = pWidth / 2;
		}
		if (mRotationCenterY == mHeight / 2)
		{
			mRotationCenterY = pHeight / 2;
		}
		if (mScaleCenterY == mHeight / 2)
		{
			mScaleCenterY = pHeight / 2;
		}
		if (mSkewCenterY == mHeight / 2)
		{
			mSkewCenterY = pHeight / 2;
		}
		mWidth = pWidth;
		mHeight = pHeight;
	}

	@Override
	public void setSize(float pWidth, float pHeight)
	{
		setWidth(pWidth);
		setHeight(pHeight);
	}

	@Override
	public float getWidthHalf()
	{
		return getWidth() / 2;
	}

	@Override
	public float getHeightHalf()
	{
		return getHeight() / 2;
	}

	@Override
	public float getWidthScaled()
	{
		return getWidth() * mScaleX;
	}

	@Override
	public float getHeightScaled()
	{
		return getHeight() * mScaleY;
	}

	@Override
	public float getLeftX()
	{
		return getX();
	}

	@Override
	public float getRightX()
	{
		return getX() + getWidth();
	}

	@Override
	public float getTopY()
	{
		return getY();
	}

	@Override
	public float getBottomY()
	{
		return getY() + getHeight();
	}

	@Override
	public float getBottomX()
	{
		return getY() + getHeight();
	}

	@Override
	public float getCentreX()
	{
		return getX() + getWidth() / 2;
	}

	@Override
	public float getCentreY()
	{
		return getY() + getHeight() / 2;
	}

	@Override
	public void setLeftPositionX(float pX)
	{
		setX(pX);
	}

	@Override
	public void setRightPositionX(float pX)
	{
		setX(pX - getWidth());
	}

	@Override
	public void setTopPositionY(float pY)
	{
		setY(pY);
	}

	@Override
	public void setBottomPositionY(float pY)
	{
		setY(pY - getHeight());
	}

	@Override
	public void setCentrePosition(float pCentreX, float pCentreY)
	{
		setPosition(pCentreX - getWidth() / 2, pCentreY - getHeight() / 2);
	}

	@Override
	public void setCentrePositionX(float pCentreX)
	{
		setX(pCentreX - getWidth() / 2);
	}

	@Override
	public void setCentrePositionY(float pCentreY)
	{
		setY(pCentreY - getHeight() / 2);
	}

	// ---- rotation, scale, skew ----

	@Override
	public float getRotation()
	{
		return mRotation;
	}

	@Override
	public void setRotation(float pRotation)
	{
		mRotation = pRotation;
	}

	@Override
	public boolean isRotated()
	{
		return mRotation != 0;
	}

	@Override
	public float getRotationCenterX()
	{
		return mRotationCenterX;
	}

	@Override
	public float getRotationCenterY()
	{
		return mRotationCenterY;
	}

	@Override
	public void setRotationCenter(float pRotationCenterX, float pRotationCenterY)
	{
		mRotationCenterX = pRotationCenterX;
		mRotationCenterY = pRotationCenterY;
	}

	@Override
	public float getScaleX()
	{
		return mScaleX;
	}

	@Override
	public float getScaleY()
	{
		return mScaleY;
	}

	@Override
	public boolean isScaled()
	{
		return mScaleX != 1 || mScaleY != 1;
	}

	@Override
	public void setScale(float pScale)
	{
		mScaleX = mScaleY = pScale;
	}

	@Override
	public void setScale(float pScaleX, float pScaleY)
	{
		mScaleX = pScaleX;
		mScaleY = pScaleY;
	}

	@Override
	public void setScaleX(float pScaleX)
	{
		mScaleX = pScaleX;
	}

	@Override
	public void setScaleY(float pScaleY)
	{
		mScaleY = pScaleY;
	}

	@Override
	public float getScaleCenterX()
	{
		return mScaleCenterX;
	}

	@Override
	public float getScaleCenterY()
	{
		return mScaleCenterY;
	}

	@Override
	public void setScaleCenter(float pScaleCenterX, float pScaleCenterY)
	{
		mScaleCenterX = pScaleCenterX;
		mScaleCenterY = pScaleCenterY;
	}

	@Override
	public float getSkewX()
	{
		return mSkewX;
	}

	@Override
	public float getSkewY()
	{
		return mSkewY;
	}

	@Override
	public boolean isSkewed()
	{
		return mSkewX != 0 || mSkewY != 0;
	}

	@Override
	public void setSkew(float pSkewX, float pSkewY)
	{
		mSkewX = pSkewX;
		mSkewY = pSkewY;
	}

	@Override
	public float getSkewCenterX()
	{
		return mSkewCenterX;
	}

	@Override
	public float getSkewCenterY()
	{
		return mSkewCenterY;
	}

	@Override
	public void setSkewCenter(float pSkewCenterX, float pSkewCenterY)
	{
		mSkewCenterX = pSkewCenterX;
		mSkewCenterY = pSkewCenterY;
	}

	// ---- colour ----

	@Override
	public float getRed()
	{
		return mRed;
	}

	@Override
	public float getGreen()
	{
		return mGreen;
	}

	@Override
	public float getBlue()
	{
		return mBlue;
	}

	@Override
	public float getAlpha()
	{
		return mAlpha;
	}

	@Override
	public void setColor(float pRed, float pGreen, float pBlue)
	{
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	@Override
	public void setColor(float pRed, float pGreen, float pBlue, float pAlpha)
	{
		setColor(pRed, pGreen, pBlue);
		setAlpha(pAlpha);
	}

	@Override
	public void setColor(Color pColor)
	{
		setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
	}

	@Override
	public void setAlpha(float pAlpha)
	{
		mAlpha = pAlpha;
	}

	// ---- flags ----

	@Override
	public boolean isVisible()
	{
		return mVisible;
	}

	@Override
	public void setVisible(boolean pVisible)
	{
		mVisible = pVisible;
	}

	@Override
	public boolean isIgnoreUpdate()
	{
		return mIgnoreUpdate;
	}

	@Override
	public void setIgnoreUpdate(boolean pIgnoreUpdate)
	{
		mIgnoreUpdate = pIgnoreUpdate;
	}

	@Override
	public boolean isIgnoreTouch()
	{
		return mIgnoreTouch;
	}

	@Override
	public void setIgnoreTouch(boolean pIgnoreTouch)
	{
		mIgnoreTouch = pIgnoreTouch;
	}

	@Override
	public int getZIndex()
	{
		return mZIndex;
	}

	@Override
	public void setZIndex(int pZIndex)
	{
		mZIndex = pZIndex;
	}

	// ---- tree ----

	@Override
	public IEntity getParent()
	{
		return mParent;
	}

	@Override
	public void setParent(IEntity pParent)
	{
		mParent = pParent;
	}

	@Override
	public boolean hasParent()
	{
		return mParent != null;
	}

	@Override
	public boolean detachSelf()
	{
		IEntity parent = mParent;
		if (parent instanceof com.kk.entity.group.BaseEntityGroup)
		{
			return ((com.kk.entity.group.BaseEntityGroup) parent).detachChild(this);
		}
		return false;
	}

	@Override
	public void onDetached()
	{
	}

	@Override
	public VertexBufferObjectManager getVertexBufferObjectManager()
	{
		return mVertexBufferObjectManager;
	}

	// ---- transforms: a 2x3 affine {a, b, c, d, tx, ty}: x' = a*x + c*y + tx, y' = b*x + d*y + ty ----

	/** Local to parent: scale about the scale centre, skew about the skew centre, rotate about the rotation centre, translate. */
	public float[] getLocalToParentTransform()
	{
		float[] m = {1, 0, 0, 1, 0, 0};
		if (mScaleX != 1 || mScaleY != 1)
		{
			m = multiply(new float[] {mScaleX, 0, 0, mScaleY, mScaleCenterX * (1 - mScaleX), mScaleCenterY * (1 - mScaleY)}, m);
		}
		if (mSkewX != 0 || mSkewY != 0)
		{
			float tx = (float) Math.tan(Math.toRadians(mSkewX));
			float ty = (float) Math.tan(Math.toRadians(mSkewY));
			m = multiply(new float[] {1, ty, tx, 1, -tx * mSkewCenterY, -ty * mSkewCenterX}, m);
		}
		if (mRotation != 0)
		{
			double r = Math.toRadians(mRotation);
			float cos = (float) Math.cos(r);
			float sin = (float) Math.sin(r);
			float cx = mRotationCenterX;
			float cy = mRotationCenterY;
			m = multiply(new float[] {cos, sin, -sin, cos, cx - cos * cx + sin * cy, cy - sin * cx - cos * cy}, m);
		}
		m[4] += mX;
		m[5] += mY;
		return m;
	}

	/** Local to scene: this entity's transform followed by every parent's. */
	public float[] getLocalToSceneTransform()
	{
		float[] m = getLocalToParentTransform();
		IEntity parent = mParent;
		while (parent instanceof Entity)
		{
			Entity p = (Entity) parent;
			m = multiply(p.getLocalToParentTransform(), m);
			parent = p.mParent;
		}
		return m;
	}

	/** Returns outer o inner. */
	private static float[] multiply(float[] o, float[] i)
	{
		return new float[] {
			o[0] * i[0] + o[2] * i[1], o[1] * i[0] + o[3] * i[1],
			o[0] * i[2] + o[2] * i[3], o[1] * i[2] + o[3] * i[3],
			o[0] * i[4] + o[2] * i[5] + o[4], o[1] * i[4] + o[3] * i[5] + o[5]};
	}

	@Override
	public float[] convertLocalToSceneCoordinates(float pX, float pY)
	{
		float[] m = getLocalToSceneTransform();
		return new float[] {m[0] * pX + m[2] * pY + m[4], m[1] * pX + m[3] * pY + m[5]};
	}

	@Override
	public float[] convertSceneToLocalCoordinates(float pX, float pY)
	{
		float[] m = getLocalToSceneTransform();
		float det = m[0] * m[3] - m[1] * m[2];
		if (det == 0)
		{
			return new float[] {Float.NaN, Float.NaN};
		}
		float x = pX - m[4];
		float y = pY - m[5];
		return new float[] {(m[3] * x - m[2] * y) / det, (m[0] * y - m[1] * x) / det};
	}

	/** The four corners of the untransformed box in scene coordinates: {x0,y0, x1,y1, x2,y2, x3,y3} (top-left, top-right, bottom-right, bottom-left). */
	public float[] getSceneCorners()
	{
		float[] m = getLocalToSceneTransform();
		float w = getWidth();
		float h = getHeight();
		float[] local = {0, 0, w, 0, w, h, 0, h};
		float[] out = new float[8];
		for (int i = 0; i < 8; i += 2)
		{
			out[i] = m[0] * local[i] + m[2] * local[i + 1] + m[4];
			out[i + 1] = m[1] * local[i] + m[3] * local[i + 1] + m[5];
		}
		return out;
	}

	/** Scene coordinates, tested against the transformed box. */
	@Override
	public boolean contains(float pX, float pY)
	{
		float[] local = convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[1] >= 0 && local[0] <= getWidth() && local[1] <= getHeight();
	}
}
