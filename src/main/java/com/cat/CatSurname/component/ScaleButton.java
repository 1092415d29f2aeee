/*
 * Button that only turns on BaseButton's setActionScaler and setDisChange at construction and
 * inherits all other behaviour.
 */
package com.cat.CatSurname.component;

import com.kk.opengl.vbo.VertexBufferObjectManager;

/**
 * 带动画效果的按钮
 */
public class ScaleButton extends BaseButton {
	
	public ScaleButton(float pX, float pY, String pTextureRegionName, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegionName, pVertexBufferObjectManager);
		setActionScaler(true);
		setDisChange(true);
	}

}
