/*
 * Lays out one line from three texts side by side: a fixed prefix, a price number and a fixed
 * suffix. The number gets its own colour. A 1-based colour index picks one row from each colour
 * table.
 */
package com.cat.CatSurname.entity;

import javax.microedition.khronos.opengles.GL10;

import com.cat.CatSurname.util.TextManager;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.scene.Scene;
import com.kk.entity.text.Text;

public class TipsText extends EntityGroup{
	
	private Text text1;
	private Text text2;
	private Text textN;
	
	private String str1= "由运营商统一代收费用,信息费";
	private String str2 = "元(不含通信费)";
	
	/**
	 * Each row is an RGB triple in 0..1. Rows are picked by the colour index minus one, and
	 * textColor and priceColor rows that share an index go together.
	 */
	private float[][] textColor = {
			{1f		 ,	1f		,			1f},
			{185f/255,182f/255,180f/255},
			{115f/255,109f/255,107f/255},
			{115f/255,109f/255,107f/255},
			{70f/255,66f/255,65f/255}};

	private float[][] priceColor = {
			{1f		 	,	0	,				0},
			{185f/255	,	182f/255,		180f/255},
			{222f/255	,	45f/255	,	49f/255},
			{115f/255,109f/255,107f/255},
			{70f/255  ,66f/255   ,65f/255}};
	
	public TipsText(Scene pScene,String num,String phone,int color) {
		super(pScene);
		initSprite(num,phone,color);
	}
	
	private void initSprite(String num,String phone,int color){

		// Clamps the index into 0..4, so a colour of 0 or less uses the first row and any value
		// above 5 uses the last.
		int c = color-1;
		if(c<0)c=0;	
		else if(c>=textColor.length)c = textColor.length-1;
		
		text1 = new Text(0, 0, TextManager.getTextManager().getFont18(), str1, getScene().getVertexBufferObjectManager());
		this.attachChild(text1);
		text1.setColor(textColor[c][0], textColor[c][1], textColor[c][2]);
	
		// The number text is made with room for at most 5 characters.
		textN = new Text(0, 0, TextManager.getTextManager().getFont18(), num, 5, getScene().getVertexBufferObjectManager());
		textN.setColor(priceColor[c][0], priceColor[c][1], priceColor[c][2]);
		this.attachChild(textN);
		
		text2 = new Text(0, 0, TextManager.getTextManager().getFont18(), str2, getScene().getVertexBufferObjectManager());
		text2.setColor(textColor[c][0], textColor[c][1], textColor[c][2]);
		this.attachChild(text2);
		
		// Each piece starts at the right edge of the one before it, so the line reads prefix,
		// number, suffix. The group is wrapped to their size only after this layout.
		textN.setX(text1.getRightX());
		text2.setX(textN.getRightX());
		
		setWrapSize();
	}
	/**
	 * Sets standard alpha blending, with the source scaled by alpha and the destination by one
	 * minus alpha, on all three texts.
	 */
	public void setBlendFunction(){
		text1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		text2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		textN.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}
}
