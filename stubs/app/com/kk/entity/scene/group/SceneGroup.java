// Part of the stand-in for the com.kk engine: the activity's scene stack.
package com.kk.entity.scene.group;

import java.util.ArrayList;

import com.kk.content.SceneBundle;
import com.kk.engine.Engine;
import com.kk.entity.scene.Scene;
import com.kk.ui.activity.GameActivity;

/**
 * Live scenes, the last is on top. Every change holds the engine's lock (the one the frame, touches
 * and keys hold), so it may come from any thread.
 */
public class SceneGroup
{
	private static final ThreadLocal<SceneGroup> sCreating = new ThreadLocal<SceneGroup>();
	private final GameActivity mActivity;
	private final Engine mEngine;
	private final ArrayList<Scene> mScenes = new ArrayList<Scene>();

	public SceneGroup(GameActivity pActivity, Engine pEngine)
	{
		mActivity = pActivity;
		mEngine = pEngine;
	}

	/** Engine-internal: the group whose startScene is constructing a scene on this thread (read by Scene's constructor). */
	public static SceneGroup getCreatingGroup()
	{
		return sCreating.get();
	}

	public GameActivity getActivity()
	{
		return mActivity;
	}

	public Engine getEngine()
	{
		return mEngine;
	}

	public int getSceneCount()
	{
		synchronized (mEngine)
		{
			return mScenes.size();
		}
	}

	public Scene getSceneByIndex(int pIndex)
	{
		synchronized (mEngine)
		{
			return mScenes.get(pIndex);
		}
	}

	/** The top scene, or null when none is live. */
	public Scene getTopScene()
	{
		synchronized (mEngine)
		{
			return mScenes.isEmpty() ? null : mScenes.get(mScenes.size() - 1);
		}
	}

	/** Creates the scene (public no-arg constructor), pushes it, pauses the previous top, calls onSceneCreate(bundle) and returns it. */
	public Scene startScene(Class<? extends Scene> pSceneClass, SceneBundle pBundle)
	{
		synchronized (mEngine)
		{
			Scene scene;
			sCreating.set(this);
			try
			{
				scene = pSceneClass.getConstructor().newInstance();
			}
			catch (java.lang.reflect.InvocationTargetException e)
			{
				Throwable cause = e.getCause();
				if (cause instanceof RuntimeException)
				{
					throw (RuntimeException) cause;
				}
				if (cause instanceof Error)
				{
					throw (Error) cause;
				}
				throw new IllegalStateException(cause);
			}
			catch (ReflectiveOperationException e)
			{
				throw new IllegalArgumentException("Cannot create " + pSceneClass, e);
			}
			finally
			{
				sCreating.remove();
			}
			Scene previous = mScenes.isEmpty() ? null : mScenes.get(mScenes.size() - 1);
			mScenes.add(scene);
			if (previous != null)
			{
				previous.setScenePause(true);
				previous.onScenePause();
			}
			scene.onSceneCreate(pBundle);
			return scene;
		}
	}

	/** Removes the scene and calls onSceneDestroy; a scene that was on top hands over to the new top (onSceneResume). */
	public void finishScene(Scene pScene)
	{
		synchronized (mEngine)
		{
			int index = mScenes.indexOf(pScene);
			if (index < 0)
			{
				return;
			}
			boolean wasTop = index == mScenes.size() - 1;
			mScenes.remove(index);
			pScene.onSceneDestroy();
			if (wasTop && !mScenes.isEmpty())
			{
				Scene top = mScenes.get(mScenes.size() - 1);
				top.setScenePause(false);
				top.onSceneResume();
			}
		}
	}
}
