/*
 * Provides a touchable sprite button whose tiles show the normal, pressed and disabled looks,
 * using as many of those as the texture supplies. Every constructor leads into the tiled-region
 * one. Single regions are wrapped in a tiled region built on the normal region's texture, and
 * named regions are fetched from RegionRes. Touch events drive a small state machine through
 * changeState, which records the state, optionally scales the sprite and picks the matching tile.
 * A click is reported, with a sound, only when a press that started on the button is released
 * inside it.
 */
package com.cat.CatSurname.component;

import com.cat.CatSurname.util.MyAudio;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.input.touch.TouchEvent;
import com.kk.opengl.texture.region.ITextureRegion;
import com.kk.opengl.texture.region.ITiledTextureRegion;
import com.kk.opengl.texture.region.TiledTextureRegion;
import com.kk.opengl.vbo.VertexBufferObjectManager;
import com.kk.res.RegionRes;

/**
 * 带一状态图片支持，二状态图片支持（普通、按下） 三状态图片支持（普通、按下、禁止 ）
 */
public class BaseButton extends AnimatedSprite {
	// ===========================================================
	// 字段
	// ===========================================================

	private boolean mEnabled = true;

	/**
	 * Current look. It is null until the constructor's first changeState, which is why that call
	 * always takes effect. setState writes it directly without touching the tile or the scale.
	 */
	protected State mState;

	protected OnClickListener mOnClickListener;

	/**
	 * Number of tiles supplied: 1 for normal only, 2 with pressed, 3 with disabled. A state whose
	 * tile index is at or beyond this count falls back to tile 0.
	 */
	private final int mStateCount;
	
	// 按钮点击后不换纹理区域
	private boolean disChange;
	
	// 按钮缩放动作
	private boolean isScaler;
	/**
	 * Scale used while pressed when scaling is switched on; any other state restores 1.0.
	 */
	private float scaleB = .9f;
	
	// ===========================================================
	// 构造器
	// ===========================================================

	public BaseButton(final float pX, final float pY,
			final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager,
			final OnClickListener pOnClickListener) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.mOnClickListener = pOnClickListener;
		this.mStateCount = pTiledTextureRegion.getTileCount();
		setIgnoreTouch(false);
		// The switch has only a default branch, so every tile count starts in NORMAL. Because
		// mState is still null, this call also applies tile 0.
		switch (this.mStateCount) {
		default:
			this.changeState(State.NORMAL);
			break;
		}
	}

	public BaseButton(final float pX, final float pY,
			final ITextureRegion pNormalTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pNormalTextureRegion, pVertexBufferObjectManager, null);
	}

	public BaseButton(final float pX, final float pY,
			final ITextureRegion pNormalTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager,
			final OnClickListener pOnClickListener) {
		// Wraps the single region as a one-tile region on the same texture, so only NORMAL has its
		// own image.
		this(pX, pY, new TiledTextureRegion(pNormalTextureRegion.getTexture(),
				new ITextureRegion[] { pNormalTextureRegion }), pVertexBufferObjectManager,
				pOnClickListener);
	}

	public BaseButton(final float pX, final float pY,
			final ITextureRegion pNormalTextureRegion,
			final ITextureRegion pPressedTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pNormalTextureRegion, pPressedTextureRegion,
				pVertexBufferObjectManager, null);
	}

	public BaseButton(final float pX, final float pY,
			final ITextureRegion pNormalTextureRegion,
			final ITextureRegion pPressedTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager,
			final OnClickListener pOnClickListener) {
		this(pX, pY,
				new TiledTextureRegion(pNormalTextureRegion.getTexture(),
						new ITextureRegion[] { pNormalTextureRegion, pPressedTextureRegion }),
				pVertexBufferObjectManager, pOnClickListener);
	}

	public BaseButton(final float pX, final float pY,
			final ITextureRegion pNormalTextureRegion,
			final ITextureRegion pPressedTextureRegion,
			final ITextureRegion pDisabledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pNormalTextureRegion, pPressedTextureRegion,
				pDisabledTextureRegion, pVertexBufferObjectManager, null);
	}

	public BaseButton(final float pX, final float pY,
			final ITextureRegion pNormalTextureRegion,
			final ITextureRegion pPressedTextureRegion,
			final ITextureRegion pDisabledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager,
			final OnClickListener pOnClickListener) {
		// Tile order follows the State indexes: normal 0, pressed 1, disabled 2.
		this(pX, pY, new TiledTextureRegion(pNormalTextureRegion.getTexture(),
				new ITextureRegion[] { pNormalTextureRegion, pPressedTextureRegion,
				pDisabledTextureRegion }), pVertexBufferObjectManager,
				pOnClickListener);
	}

	/**
	 * 按图片区域名构造
	 * @param pX
	 * @param pY
	 * @param pTextureRegionName
	 * @param pVertexBufferObjectManager
	 */
	public BaseButton(final float pX, final float pY,
			final String pTextureRegionName,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		// Resolves the region by name through RegionRes and hands it to the matching region
		// constructor.
		this(pX, pY, RegionRes.getRegion(pTextureRegionName), pVertexBufferObjectManager);
	}

	/**
	 * 图集构造
	 * @param pX
	 * @param pY
	 * @param pTiledTextureRegion
	 * @param pVertexBufferObjectManager
	 */
	public BaseButton(final float pX, final float pY,
			final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, null);
	}

	/**
	 * 按图片区域名构造，带点击监听
	 * @param pX
	 * @param pY
	 * @param pTextureRegionName
	 * @param pVertexBufferObjectManager
	 * @param pOnClickListener
	 */
	public BaseButton(final float pX, final float pY,
			final String pTextureRegionName,
			final VertexBufferObjectManager pVertexBufferObjectManager,
			final OnClickListener pOnClickListener) {
		this(pX, pY, RegionRes.getRegion(pTextureRegionName), pVertexBufferObjectManager, pOnClickListener);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public boolean isEnabled() {
		return this.mEnabled;
	}

	/**
	 * Enabling only moves DISABLED to NORMAL, so a PRESSED state is kept. Disabling always moves
	 * to DISABLED.
	 */
	public void setEnabled(final boolean pEnabled) {
		this.mEnabled = pEnabled;
		if (this.mEnabled && this.mState == State.DISABLED) {
			this.changeState(State.NORMAL);
		} else if (!this.mEnabled) {
			this.changeState(State.DISABLED);
		}
	}

	public boolean isPressed() {
		return (this.mState == State.PRESSED);
	}

	public State getState() {
		return this.mState;
	}

	/**
	 * Sets the state without changing the tile or the scale, unlike changeState.
	 */
	protected void setState(final State pState) {
		this.mState = pState;
	}

	public void setOnClickListener(final OnClickListener pOnClickListener) {
		this.mOnClickListener = pOnClickListener;
	}

	// ===========================================================
	// Methoden
	// ===========================================================

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// A disabled button takes every touch and just reasserts DISABLED, so no click can fire.
		if (!this.isEnabled()) {
			this.changeState(State.DISABLED);
		} else if (pSceneTouchEvent.isActionDown()) {
			this.changeState(State.PRESSED);
		} else if (!pSceneTouchEvent.isActionCancel() && this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
			// A click needs the press to have started here. A drag outside or a cancel has already
			// reset the state to NORMAL, so the later release is ignored.
			if (pSceneTouchEvent.isActionUp() && this.mState == State.PRESSED) {
				this.changeState(State.NORMAL);
				if (this.mOnClickListener != null) {
					// The click sound plays only when a listener is set, right before that
					// listener is called.
					MyAudio.getInstance().playSound("UI_Item_Click.mp3");
					this.mOnClickListener.onClick(this, pTouchAreaLocalX,
							pTouchAreaLocalY);
				}
			}
		} else {
			// A cancel, or any non-down event outside the bounds (which includes every point while
			// hidden, per contains), drops back to NORMAL.
			this.changeState(State.NORMAL);
		}
		// Returns true for every event, so the button always consumes the touches that reach it.
		return true;
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		// A hidden button reports no hit, so a release over an invisible button never counts as
		// inside.
		return (!this.isVisible()) ? false : super.contains(pX, pY);
	}

	protected void changeState(final State pState) {
		// A request for the current state is ignored, so action and the tile update run only on
		// transitions.
		if (pState != this.mState) {
			// Scaling runs even when disChange freezes the tile.
			action(pState);
			this.mState = pState;
			if( !disChange ){
				final int stateTiledTextureRegionIndex = this.mState.getTiledTextureRegionIndex();
				// Example: a two-tile button set to DISABLED (index 2) shows tile 0, the normal
				// image.
				if (stateTiledTextureRegionIndex >= this.mStateCount) {
					setCurrentTileIndex(0);
				} else {
					setCurrentTileIndex(stateTiledTextureRegionIndex);
				}
			}
		}
	}
	
	/**
	 * When true, state changes are still recorded, but the displayed tile stays as it was last
	 * set.
	 */
	public void setDisChange(boolean disChange){
		this.disChange = disChange;
	}
	
	public void setActionScaler( boolean flag ){
		isScaler = flag;
	}
	
	public void setScaleB( float b ){
		scaleB = b;
	}
	
	/**
	 * Has an effect only when isScaler is on. It is public, so calling it directly scales the
	 * sprite without changing the state.
	 */
	public void action(final State pState){
		if( isScaler ){
			if( State.PRESSED == pState ){
				setScale( scaleB );
			}else{
				setScale( 1.0f );
			}
		}
	}

	// ===========================================================
	// 内部类
	// ===========================================================

	public static interface OnClickListener {
		public void onClick(final BaseButton pButton,
				final float pTouchAreaLocalX, final float pTouchAreaLocalY);
	}

	// 枚举类
	public static enum State {
		/**
		 * Each value's number is a tile index, in the order the regions are passed to the
		 * constructors.
		 */
		NORMAL(0), PRESSED(1), DISABLED(2);

		private final int mTiledTextureRegionIndex;

		private State(final int pTiledTextureRegionIndex) {
			this.mTiledTextureRegionIndex = pTiledTextureRegionIndex;
		}

		public int getTiledTextureRegionIndex() {
			return this.mTiledTextureRegionIndex;
		}
	}
}
