/*
 * Shows a countdown as minutes and seconds in black text. While the text is visible it redraws
 * once for each second of frame time that builds up, reading the current value from ConstantUtil.
 */
package com.cat.CatSurname.entity;

import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.util.ConstantUtil;
import com.kk.entity.text.Text;
import com.kk.opengl.font.IFont;
import com.kk.opengl.vbo.VertexBufferObjectManager;

public class LoveTime extends Text{

	private float passTime;
	
	private MyBaseScene scene;
	
	public LoveTime(MyBaseScene scene, float pX, float pY, IFont pFont, CharSequence pText,
			int pCharactersMaximum, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont, pText, pCharactersMaximum, pVertexBufferObjectManager);
		this.scene = scene;
		this.setColor(0, 0, 0);
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if(isVisible()){
			passTime+=pSecondsElapsed;
			if(passTime>=1.0f){
				// The counter is reset to zero rather than reduced by one second, so any time
				// beyond one second is lost. Time is not counted while the text is hidden.
				passTime = 0;
				upData(ConstantUtil.getCountDown());
			}
		}
		
	}
	
	/**
	 * Formats the count of seconds as m:ss, with minutes taken within the hour. For example, 3725
	 * gives 2:05.
	 */
	public void upData(int countDown){
		
		long minute = countDown % 3600 / 60;
		
		long second = countDown % 60;
		
		String minuteS = minute + "";
		
		String secondS = second + "";
		
		if(secondS.length()==1d){
			secondS = 0 + secondS;
		}
		setText(minuteS+":"+secondS);
		
	}

}
