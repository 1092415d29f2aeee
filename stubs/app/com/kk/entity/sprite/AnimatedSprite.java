// Part of the stand-in for the com.kk engine: a sprite showing one tile of its region, with tile animations timed from update time.
package com.kk.entity.sprite;

import java.util.Arrays;

import com.kk.entity.shape.RectangularShape;
import com.kk.opengl.texture.region.ITiledTextureRegion;
import com.kk.opengl.vbo.VertexBufferObjectManager;
import com.kk.res.RegionRes;

public class AnimatedSprite extends RectangularShape
{
	private static final int LOOP_FOREVER = -1;

	private final ITiledTextureRegion mTiledTextureRegion;
	private volatile int mCurrentTileIndex;
	private boolean mFlippedHorizontal;
	private boolean mFlippedVertical;

	// running animation (guarded by this)
	private boolean mAnimationRunning;
	private long[] mFrameDurations;
	private int[] mFrames;
	private int mInitialLoopCount;
	private int mRemainingLoopCount;
	private int mFrameIndex;
	private float mFrameElapsedMillis;
	private IAnimationListener mAnimationListener;

	/** The region is looked up by name in RegionRes; the sprite takes its tile size. */
	public AnimatedSprite(float pX, float pY, String pTextureRegionName, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		this(pX, pY, requireRegion(pTextureRegionName), pVertexBufferObjectManager);
	}

	public AnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pTiledTextureRegion.getWidth(), pTiledTextureRegion.getHeight(), pVertexBufferObjectManager);
		mTiledTextureRegion = pTiledTextureRegion;
	}

	private static ITiledTextureRegion requireRegion(String pName)
	{
		ITiledTextureRegion region = RegionRes.getRegion(pName);
		if (region == null)
		{
			throw new IllegalArgumentException("No texture region named '" + pName + "' is loaded.");
		}
		return region;
	}

	public ITiledTextureRegion getTiledTextureRegion()
	{
		return mTiledTextureRegion;
	}

	public int getTileCount()
	{
		return mTiledTextureRegion.getTileCount();
	}

	public int getCurrentTileIndex()
	{
		return mCurrentTileIndex;
	}

	/** An index outside the region is clamped to its tiles. */
	public void setCurrentTileIndex(int pCurrentTileIndex)
	{
		mCurrentTileIndex = Math.max(0, Math.min(pCurrentTileIndex, getTileCount() - 1));
	}

	public boolean isFlippedHorizontal()
	{
		return mFlippedHorizontal;
	}

	public void setFlippedHorizontal(boolean pFlippedHorizontal)
	{
		mFlippedHorizontal = pFlippedHorizontal;
	}

	public boolean isFlippedVertical()
	{
		return mFlippedVertical;
	}

	public void setFlippedVertical(boolean pFlippedVertical)
	{
		mFlippedVertical = pFlippedVertical;
	}

	// ---- animation ----

	/** All tiles, each for pFrameDurationEach ms, looping forever. */
	public void animate(long pFrameDurationEach)
	{
		animate(pFrameDurationEach, true, null);
	}

	public void animate(long pFrameDurationEach, boolean pLoop)
	{
		animate(pFrameDurationEach, pLoop, null);
	}

	public void animate(long pFrameDurationEach, IAnimationListener pAnimationListener)
	{
		animate(pFrameDurationEach, true, pAnimationListener);
	}

	public void animate(long pFrameDurationEach, boolean pLoop, IAnimationListener pAnimationListener)
	{
		long[] durations = new long[getTileCount()];
		Arrays.fill(durations, pFrameDurationEach);
		startAnimation(durations, null, pLoop ? LOOP_FOREVER : 0, pAnimationListener);
	}

	public void animate(IAnimationData pAnimationData)
	{
		animate(pAnimationData, null);
	}

	public void animate(IAnimationData pAnimationData, IAnimationListener pAnimationListener)
	{
		startAnimation(pAnimationData.getFrameDurations(), pAnimationData.getFrames(), pAnimationData.getLoopCount(), pAnimationListener);
	}

	public void stopAnimation()
	{
		synchronized (this)
		{
			mAnimationRunning = false;
		}
	}

	private void startAnimation(long[] pDurations, int[] pFrames, int pLoopCount, IAnimationListener pListener)
	{
		synchronized (this)
		{
			mFrameDurations = pDurations;
			mFrames = pFrames;
			mInitialLoopCount = pLoopCount;
			mRemainingLoopCount = pLoopCount;
			mFrameIndex = 0;
			mFrameElapsedMillis = 0;
			mAnimationListener = pListener;
			mAnimationRunning = pDurations.length > 0;
			if (mAnimationRunning)
			{
				setCurrentTileIndex(tileOf(0));
			}
		}
		if (pListener != null && pDurations.length > 0)
		{
			pListener.onAnimationStarted(this, pLoopCount);
		}
	}

	private int tileOf(int pFrameIndex)
	{
		return mFrames == null ? pFrameIndex : mFrames[pFrameIndex];
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		if (isIgnoreUpdate())
		{
			return;
		}
		super.onManagedUpdate(pSecondsElapsed);
		advanceAnimation(pSecondsElapsed * 1000);
	}

	/** Steps the animation; listeners are called outside the lock (they often detach this sprite or start another animation). */
	private void advanceAnimation(float pMillis)
	{
		IAnimationListener listener;
		synchronized (this)
		{
			if (!mAnimationRunning)
			{
				return;
			}
			mFrameElapsedMillis += pMillis;
			listener = mAnimationListener;
		}
		while (true)
		{
			int oldFrame;
			int newFrame;
			boolean loopFinished = false;
			boolean finished = false;
			int remaining;
			int initial;
			long[] durations;
			synchronized (this)
			{
				durations = mFrameDurations;
				if (!mAnimationRunning || listener != mAnimationListener || mFrameElapsedMillis < durations[mFrameIndex])
				{
					return;
				}
				if (totalMillis(durations) <= 0)
				{
					mAnimationRunning = false; // nothing to time
					return;
				}
				mFrameElapsedMillis -= durations[mFrameIndex];
				oldFrame = mFrameIndex;
				newFrame = mFrameIndex + 1;
				if (newFrame >= durations.length)
				{
					loopFinished = true;
					if (mRemainingLoopCount == LOOP_FOREVER || mRemainingLoopCount > 0)
					{
						if (mRemainingLoopCount > 0)
						{
							mRemainingLoopCount--;
						}
						newFrame = 0;
					}
					else
					{
						finished = true;
						mAnimationRunning = false;
						newFrame = oldFrame;
					}
				}
				mFrameIndex = newFrame;
				setCurrentTileIndex(tileOf(newFrame));
				remaining = mRemainingLoopCount;
				initial = mInitialLoopCount;
			}
			if (listener == null)
			{
				continue;
			}
			if (loopFinished)
			{
				listener.onAnimationLoopFinished(this, remaining, initial);
			}
			if (finished)
			{
				listener.onAnimationFinished(this);
				return;
			}
			if (newFrame != oldFrame)
			{
				listener.onAnimationFrameChanged(this, oldFrame, newFrame);
			}
		}
	}

	private static long totalMillis(long[] pDurations)
	{
		long total = 0;
		for (long duration : pDurations)
		{
			total += duration;
		}
		return total;
	}

	public interface IAnimationListener
	{
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
