// Part of the stand-in for the com.kk engine: the game Activity with the scene stack.
package com.kk.ui.activity;

import android.os.Bundle;

import com.kk.content.SceneBundle;
import com.kk.entity.scene.Scene;
import com.kk.entity.scene.group.SceneGroup;

/**
 * How a game starts (see also BaseGameActivity):
 * <pre>
 * public class MainActivity extends GameActivity {
 *     protected Camera onCreateCamera() { return new Camera(0, 0, 960, 640); }   // scene units
 *     protected void onCreate(Bundle b) {
 *         super.onCreate(b);              // full screen, RegionRes gets this context, engine and SceneGroup exist
 *         ...
 *         startScene(FirstScene.class);   // or getSceneGroup().startScene(FirstScene.class, bundle)
 *     }
 * }
 * </pre>
 * Frames run while the activity is resumed.
 */
public class GameActivity extends BaseGameActivity
{
	private SceneGroup mSceneGroup;

	public GameActivity()
	{
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState)
	{
		super.onCreate(pSavedInstanceState);
		mSceneGroup = new SceneGroup(this, getEngine());
		getEngine().setSceneGroup(mSceneGroup);
	}

	public SceneGroup getSceneGroup()
	{
		return mSceneGroup;
	}

	public Scene startScene(Class<? extends Scene> pSceneClass)
	{
		return mSceneGroup.startScene(pSceneClass, null);
	}

	public Scene startScene(Class<? extends Scene> pSceneClass, SceneBundle pBundle)
	{
		return mSceneGroup.startScene(pSceneClass, pBundle);
	}
}
