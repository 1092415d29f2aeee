// Part of the stand-in for the com.kk engine: the Activity that runs the engine (frame loop, touches, keys). Headless: draws nothing.
package com.kk.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.kk.audio.music.MusicManager;
import com.kk.audio.sound.SoundManager;
import com.kk.engine.Engine;
import com.kk.engine.camera.Camera;
import com.kk.entity.scene.Scene;
import com.kk.entity.scene.group.SceneGroup;
import com.kk.input.touch.TouchEvent;
import com.kk.res.RegionRes;

/**
 * onCreate: full screen without title, RegionRes reads this activity's assets, the camera comes from
 * {@link #onCreateCamera()}, the engine is built on it.
 * While resumed, a frame is posted to the main looper every {@link #FRAME_MILLIS} ms; a frame runs
 * {@link Engine#onUpdate(float)} with the uptime elapsed since the previous frame.
 * Touches reaching {@link #onTouchEvent(MotionEvent)} are mapped from the pixels of the content view
 * (android.R.id.content) to camera coordinates (identity while that view has no size) and go to the
 * top scene's onSceneTouchEvent; keys go to the top scene's onKeyDown, and an unconsumed BACK does nothing.
 */
public class BaseGameActivity extends Activity
{
	public static final long FRAME_MILLIS = 16;

	private Engine mEngine;
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mFramesRunning;
	private long mLastFrameTime;
	private final Runnable mFrame = new Runnable()
	{
		@Override
		public void run()
		{
			if (!mFramesRunning)
			{
				return;
			}
			mHandler.postDelayed(this, FRAME_MILLIS); // first, so an exception in the frame does not stop the loop
			long now = SystemClock.uptimeMillis();
			float seconds = (now - mLastFrameTime) / 1000f;
			mLastFrameTime = now;
			View content = findViewById(android.R.id.content);
			if (content != null && content.getWidth() > 0 && content.getHeight() > 0)
			{
				mEngine.getCamera().setSurfaceSize(content.getWidth(), content.getHeight());
			}
			mEngine.onUpdate(seconds);
		}
	};

	@Override
	protected void onCreate(Bundle pSavedInstanceState)
	{
		super.onCreate(pSavedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		RegionRes.setContext(this);
		mEngine = new Engine(onCreateCamera());
	}

	/** Hook for the camera (scene units); by default the display's size in pixels. */
	protected Camera onCreateCamera()
	{
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		return new Camera(0, 0, metrics.widthPixels, metrics.heightPixels);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mFramesRunning = true;
		mLastFrameTime = SystemClock.uptimeMillis();
		mHandler.removeCallbacks(mFrame);
		mHandler.postDelayed(mFrame, FRAME_MILLIS);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mFramesRunning = false;
		mHandler.removeCallbacks(mFrame);
	}

	public Engine getEngine()
	{
		return mEngine;
	}

	public SoundManager getSoundManager()
	{
		return mSoundManager;
	}

	public MusicManager getMusicManager()
	{
		return mMusicManager;
	}

	private Scene getTopScene()
	{
		SceneGroup group = mEngine.getSceneGroup();
		return group == null ? null : group.getTopScene();
	}

	@Override
	public boolean onTouchEvent(MotionEvent pEvent)
	{
		return onEngineTouchEvent(pEvent) || super.onTouchEvent(pEvent);
	}

	private boolean onEngineTouchEvent(MotionEvent pEvent)
	{
		Camera camera = mEngine.getCamera();
		float scaleX = 1;
		float scaleY = 1;
		int[] origin = new int[2];
		View content = findViewById(android.R.id.content);
		if (content != null && content.getWidth() > 0 && content.getHeight() > 0)
		{
			content.getLocationInWindow(origin);
			scaleX = camera.getWidth() / content.getWidth();
			scaleY = camera.getHeight() / content.getHeight();
		}
		int index = pEvent.getActionIndex();
		float x = camera.getXMin() + (pEvent.getX(index) - origin[0]) * scaleX;
		float y = camera.getYMin() + (pEvent.getY(index) - origin[1]) * scaleY;
		int action;
		switch (pEvent.getActionMasked())
		{
			case MotionEvent.ACTION_POINTER_DOWN:
				action = TouchEvent.ACTION_DOWN;
				break;
			case MotionEvent.ACTION_POINTER_UP:
				action = TouchEvent.ACTION_UP;
				break;
			default:
				action = pEvent.getActionMasked();
		}
		MotionEvent sceneEvent = MotionEvent.obtain(pEvent); // in scene units, for velocity tracking
		sceneEvent.setLocation(x, y);
		TouchEvent event = new TouchEvent(x, y, action, pEvent.getPointerId(index), sceneEvent);
		synchronized (mEngine)
		{
			Scene top = getTopScene();
			return top != null && top.onSceneTouchEvent(event);
		}
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent)
	{
		synchronized (mEngine)
		{
			Scene top = getTopScene();
			if (top != null && top.onKeyDown(pKeyCode, pEvent))
			{
				return true;
			}
		}
		if (pKeyCode == KeyEvent.KEYCODE_BACK)
		{
			return true; // an unconsumed BACK does nothing further (the activity stays)
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}
}
