// Part of the stand-in for the com.kk engine: a group bound to a scene.
package com.kk.entity.group;

import com.kk.engine.camera.Camera;
import com.kk.entity.IEntity;
import com.kk.entity.scene.Scene;
import com.kk.opengl.util.GLState;
import com.kk.ui.activity.GameActivity;

public class EntityGroup extends BaseEntityGroup
{
	protected boolean mClippingEnabled;
	private Scene mScene;

	public EntityGroup(Scene pScene)
	{
		this(0, 0, 0, 0, pScene);
	}

	public EntityGroup(float pWidth, float pHeight, Scene pScene)
	{
		this(0, 0, pWidth, pHeight, pScene);
	}

	public EntityGroup(float pX, float pY, float pWidth, float pHeight, Scene pScene)
	{
		super(pX, pY, pWidth, pHeight);
		mScene = pScene;
		if (pScene != null)
		{
			mVertexBufferObjectManager = pScene.mVertexBufferObjectManager;
		}
	}

	/** Sets the size to cover the current children's boxes (from this group's origin); children are not moved. */
	public void setWrapSize()
	{
		float right = 0;
		float bottom = 0;
		for (IEntity child : getChildrenSnapshot())
		{
			float[] m = ((com.kk.entity.Entity) child).getLocalToParentTransform();
			float w = child.getWidth();
			float h = child.getHeight();
			float[] corners = {0, 0, w, 0, w, h, 0, h};
			for (int i = 0; i < 8; i += 2)
			{
				right = Math.max(right, m[0] * corners[i] + m[2] * corners[i + 1] + m[4]);
				bottom = Math.max(bottom, m[1] * corners[i] + m[3] * corners[i + 1] + m[5]);
			}
		}
		applySize(right, bottom); // not setSize: overrides of setSize call setWrapSize
	}

	public void setClippingEnabled(boolean pClippingEnabled)
	{
		mClippingEnabled = pClippingEnabled;
	}

	public GameActivity getActivity()
	{
		return mScene == null ? null : mScene.getActivity();
	}

	public Scene getScene()
	{
		return mScene;
	}

	/** Engine-internal: a scene is its own scene. */
	protected final void setScene(Scene pScene)
	{
		mScene = pScene;
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed)
	{
		super.onManagedUpdate(pSecondsElapsed);
	}

	@Override
	public void onManagedDraw(GLState pGLState, Camera pCamera)
	{
		drawEntity(pGLState, pCamera);
	}

	/** Draws the children in order. */
	protected void drawEntity(GLState pGLState, Camera pCamera)
	{
		for (IEntity child : getChildrenSnapshot())
		{
			child.onDraw(pGLState, pCamera);
		}
	}
}
