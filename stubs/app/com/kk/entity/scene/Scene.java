// Part of the stand-in for the com.kk engine: a camera-sized root group with a lifecycle and touch dispatch.
package com.kk.entity.scene;

import android.view.KeyEvent;

import com.kk.content.SceneBundle;
import com.kk.engine.Engine;
import com.kk.engine.camera.Camera;
import com.kk.entity.Entity;
import com.kk.entity.IEntity;
import com.kk.entity.group.BaseEntityGroup;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.scene.group.SceneGroup;
import com.kk.input.touch.TouchEvent;
import com.kk.opengl.util.GLState;
import com.kk.ui.activity.GameActivity;

public class Scene extends EntityGroup
{
	private final SceneGroup mSceneGroup;
	private volatile boolean mScenePause;
	/** The entity that consumed the last DOWN: it gets the following MOVE/UP/CANCEL. */
	private Entity mTouchCapture;

	/** Scenes are created by startScene, which binds them to its activity and camera before this runs. */
	public Scene()
	{
		super(null);
		setScene(this);
		mSceneGroup = SceneGroup.getCreatingGroup();
		if (mSceneGroup != null)
		{
			Engine engine = mSceneGroup.getEngine();
			mVertexBufferObjectManager = engine.getVertexBufferObjectManager();
			applySize(engine.getCamera().getWidth(), engine.getCamera().getHeight());
		}
	}

	public void onSceneCreate(SceneBundle pBundle)
	{
	}

	public void onSceneResume()
	{
	}

	public void onScenePause()
	{
	}

	public void onSceneDestroy()
	{
	}

	public boolean isScenePause()
	{
		return mScenePause;
	}

	/** Engine-internal (SceneGroup). */
	public void setScenePause(boolean pScenePause)
	{
		mScenePause = pScenePause;
	}

	public void finish()
	{
		mSceneGroup.finishScene(this);
	}

	public Scene startScene(Class<? extends Scene> pSceneClass)
	{
		return startScene(pSceneClass, null);
	}

	public Scene startScene(Class<? extends Scene> pSceneClass, SceneBundle pBundle)
	{
		return mSceneGroup.startScene(pSceneClass, pBundle);
	}

	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent)
	{
		return false;
	}

	/** Entry of a touch in scene coordinates: the scene's own onAreaTouched runs first and (by default) dispatches into the tree. */
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent)
	{
		if (isIgnoreTouch())
		{
			return false;
		}
		return onAreaTouched(pSceneTouchEvent, pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
	}

	/**
	 * Dispatch into the tree: MOVE/UP/CANCEL go to the consumer of the DOWN; otherwise the visible,
	 * touch-enabled entities are asked topmost first, children before their parent, hit-tested with
	 * their contains(sceneX, sceneY), until one returns true.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		Entity capture = mTouchCapture;
		if (!pSceneTouchEvent.isActionDown() && capture != null)
		{
			if (!pSceneTouchEvent.isActionMove())
			{
				mTouchCapture = null;
			}
			float[] local = capture.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
			return capture.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
		}
		mTouchCapture = null;
		Entity consumer = dispatchTouch(this, pSceneTouchEvent);
		if (consumer != null && pSceneTouchEvent.isActionDown())
		{
			mTouchCapture = consumer;
		}
		return consumer != null;
	}

	private static Entity dispatchTouch(BaseEntityGroup pGroup, TouchEvent pEvent)
	{
		IEntity[] children = pGroup.getChildrenSnapshot();
		for (int i = children.length - 1; i >= 0; i--)
		{
			IEntity child = children[i];
			if (!(child instanceof Entity) || !child.isVisible() || child.isIgnoreTouch() || child.getParent() != pGroup)
			{
				continue;
			}
			if (child instanceof BaseEntityGroup)
			{
				Entity consumer = dispatchTouch((BaseEntityGroup) child, pEvent);
				if (consumer != null)
				{
					return consumer;
				}
			}
			if (child.contains(pEvent.getX(), pEvent.getY()))
			{
				float[] local = child.convertSceneToLocalCoordinates(pEvent.getX(), pEvent.getY());
				if (((Entity) child).onAreaTouched(pEvent, local[0], local[1]))
				{
					return (Entity) child;
				}
			}
		}
		return null;
	}

	public float getCameraWidth()
	{
		return mSceneGroup.getEngine().getCamera().getWidth();
	}

	public Engine getEngine()
	{
		return mSceneGroup == null ? null : mSceneGroup.getEngine();
	}

	@Override
	public GameActivity getActivity()
	{
		return mSceneGroup == null ? null : mSceneGroup.getActivity();
	}

	protected void onApplyMatrix(GLState pGLState, Camera pCamera)
	{
	}
}
