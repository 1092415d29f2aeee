/*
 * Toggle button that shows tile 0 when off and tile 1 when on, and flips after each completed
 * click unless setEnableSwitch(false) was called.
 */
package com.cat.CatSurname.component;

import com.kk.input.touch.TouchEvent;
import com.kk.opengl.vbo.VertexBufferObjectManager;

/**
 * 开关类型按钮<br>
 * 注意：如果安装一组按钮，可以同步开关状态，使用{@link SwitchButton#setEnableSwitch(boolean)}，使其设置为false，<br>
 * 然后重写来同步状态
 */
public class SwitchButton extends BaseButton {
	
	protected boolean isOff = true;
	
	private boolean isEnableSwitch =true;
	
	public SwitchButton(float pX, float pY, String pTextureRegionName, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegionName, pVertexBufferObjectManager);
		setActionScaler(true);
		setScaleB(0.98f);
	}

	/**
	 * A click needs a press and then a release inside the bounds while the state is still PRESSED.
	 * A cancel or a move outside resets the state to NORMAL, so a later release does not click.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (!isEnabled()) {
			changeState(State.DISABLED);
		} else if (pSceneTouchEvent.isActionDown()) {
			changeState(State.PRESSED);
		} else if (!pSceneTouchEvent.isActionCancel()&& contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
			if (pSceneTouchEvent.isActionUp()) {
				if (mState == State.PRESSED) {
					changeState(State.NORMAL);
					onClick(pTouchAreaLocalX,pTouchAreaLocalY);
				}
			}
		} else {
			changeState(State.NORMAL);
		}
		return true;

	}
	
	@Override
	protected void changeState(State pState) {
		// Acting only on real state changes stops repeated moves from rerunning the state action.
		if (pState != mState) {
			mState = pState;
			action(pState);
		}
	}

	public void setEnableSwitch(boolean isEnalbe){
		this.isEnableSwitch = isEnalbe;
	}
	
	public boolean getIsOff(){
		return isOff;
	}
	
	public void setOff(boolean isOff) {
		this.isOff = isOff;
		if (isOff) {
			setCurrentTileIndex(0);
		} else {
			setCurrentTileIndex(1);
		}
	}

	/**
	 * The listener runs before the toggle, so getIsOff called inside it still returns the old
	 * value.
	 */
	private void onClick(float touchX,float touchY) {
		if(mOnClickListener!=null){
			mOnClickListener.onClick(this, touchX, touchY);
		}
		if(isEnableSwitch){
			setOff(!isOff);
		}
	}
	

}
