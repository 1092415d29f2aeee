// Part of the stand-in for the com.kk engine: a sprite button; tiles 0 normal, 1 pressed, 2 disabled (when present).
package com.kk.entity.sprite;

import com.kk.input.touch.TouchEvent;
import com.kk.opengl.vbo.VertexBufferObjectManager;

public class ButtonSprite extends AnimatedSprite
{
	private boolean mEnabled = true;
	private boolean mPressed;
	private OnClickListener mOnClickListener;

	public ButtonSprite(float pX, float pY, String pTextureRegionName, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pTextureRegionName, pVertexBufferObjectManager);
		mIgnoreTouch = false; // buttons take touches without being enabled
	}

	public void setOnClickListener(OnClickListener pOnClickListener)
	{
		mOnClickListener = pOnClickListener;
	}

	public void setEnabled(boolean pEnabled)
	{
		mEnabled = pEnabled;
		mPressed = false;
		showState();
	}

	private void showState()
	{
		int tile = !mEnabled ? 2 : mPressed ? 1 : 0;
		setCurrentTileIndex(tile < getTileCount() ? tile : 0);
	}

	/** DOWN presses; UP inside after a press clicks; MOVE outside, UP outside or CANCEL releases. Every event is consumed. */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		if (!mEnabled)
		{
			return true;
		}
		boolean inside = contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		boolean click = false;
		if (pSceneTouchEvent.isActionDown())
		{
			mPressed = true;
		}
		else if (pSceneTouchEvent.isActionUp())
		{
			click = mPressed && inside;
			mPressed = false;
		}
		else if (!pSceneTouchEvent.isActionMove() || !inside)
		{
			mPressed = false;
		}
		showState();
		if (click && mOnClickListener != null)
		{
			mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
		}
		return true;
	}

	public interface OnClickListener
	{
		void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}
}
