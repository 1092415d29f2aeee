// Part of the stand-in for the com.kk engine: camera, engine-wide update handlers and the scene stack updated every frame.
package com.kk.engine;

import java.util.ArrayList;

import android.content.Context;

import com.kk.engine.camera.Camera;
import com.kk.engine.handler.IUpdateHandler;
import com.kk.entity.scene.Scene;
import com.kk.entity.scene.group.SceneGroup;
import com.kk.opengl.vbo.VertexBufferObjectManager;

/**
 * The engine object is also the lock that serialises frames, touches, keys and scene-stack changes
 * (SceneGroup synchronises on it), so those may come from any thread.
 */
public class Engine
{
	private final Camera mCamera;
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private volatile SceneGroup mSceneGroup;

	public Engine(Camera pCamera)
	{
		mCamera = pCamera;
	}

	public Camera getCamera()
	{
		return mCamera;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager()
	{
		return mVertexBufferObjectManager;
	}

	/** Whether the device has a vibrator service. */
	public boolean enableVibrator(Context pContext)
	{
		return pContext.getSystemService(Context.VIBRATOR_SERVICE) != null;
	}

	public SceneGroup getSceneGroup()
	{
		return mSceneGroup;
	}

	public void setSceneGroup(SceneGroup pSceneGroup)
	{
		mSceneGroup = pSceneGroup;
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler)
	{
		synchronized (mUpdateHandlers)
		{
			mUpdateHandlers.add(pUpdateHandler);
		}
	}

	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler)
	{
		synchronized (mUpdateHandlers)
		{
			return mUpdateHandlers.remove(pUpdateHandler);
		}
	}

	/** One frame: the engine's update handlers, then the top scene's onManagedUpdate (which walks its tree). */
	public synchronized void onUpdate(float pSecondsElapsed)
	{
		IUpdateHandler[] handlers;
		synchronized (mUpdateHandlers)
		{
			handlers = mUpdateHandlers.toArray(new IUpdateHandler[0]);
		}
		for (IUpdateHandler handler : handlers)
		{
			handler.onUpdate(pSecondsElapsed);
		}
		SceneGroup group = mSceneGroup;
		Scene top = group == null ? null : group.getTopScene();
		if (top != null)
		{
			top.onManagedUpdate(pSecondsElapsed);
		}
	}
}
