// Part of the stand-in for the com.kk engine: the common scene-graph node API.
package com.kk.entity;

import com.kk.engine.camera.Camera;
import com.kk.engine.handler.IUpdateHandler;
import com.kk.entity.modifier.IEntityModifier;
import com.kk.opengl.util.GLState;
import com.kk.opengl.vbo.VertexBufferObjectManager;
import com.kk.util.color.Color;

public interface IEntity
{
	float getX();
	float getY();
	void setX(float pX);
	void setY(float pY);
	void setPosition(float pX, float pY);
	void setPositionX(float pX);
	void setPositionY(float pY);

	float getWidth();
	float getHeight();
	void setWidth(float pWidth);
	void setHeight(float pHeight);
	void setSize(float pWidth, float pHeight);
	float getWidthHalf();
	float getHeightHalf();
	float getWidthScaled();
	float getHeightScaled();

	float getLeftX();
	float getRightX();
	float getTopY();
	float getBottomY();
	float getBottomX();
	float getCentreX();
	float getCentreY();
	void setLeftPositionX(float pX);
	void setRightPositionX(float pX);
	void setTopPositionY(float pY);
	void setBottomPositionY(float pY);
	void setCentrePosition(float pCentreX, float pCentreY);
	void setCentrePositionX(float pCentreX);
	void setCentrePositionY(float pCentreY);

	float getRotation();
	void setRotation(float pRotation);
	boolean isRotated();
	float getRotationCenterX();
	float getRotationCenterY();
	void setRotationCenter(float pRotationCenterX, float pRotationCenterY);

	float getScaleX();
	float getScaleY();
	boolean isScaled();
	void setScale(float pScale);
	void setScale(float pScaleX, float pScaleY);
	void setScaleX(float pScaleX);
	void setScaleY(float pScaleY);
	float getScaleCenterX();
	float getScaleCenterY();
	void setScaleCenter(float pScaleCenterX, float pScaleCenterY);

	float getSkewX();
	float getSkewY();
	boolean isSkewed();
	void setSkew(float pSkewX, float pSkewY);
	float getSkewCenterX();
	float getSkewCenterY();
	void setSkewCenter(float pSkewCenterX, float pSkewCenterY);

	float getRed();
	float getGreen();
	float getBlue();
	float getAlpha();
	void setColor(float pRed, float pGreen, float pBlue);
	void setColor(float pRed, float pGreen, float pBlue, float pAlpha);
	void setColor(Color pColor);
	void setAlpha(float pAlpha);

	boolean isVisible();
	void setVisible(boolean pVisible);
	boolean isIgnoreUpdate();
	void setIgnoreUpdate(boolean pIgnoreUpdate);
	boolean isIgnoreTouch();
	void setIgnoreTouch(boolean pIgnoreTouch);
	int getZIndex();
	void setZIndex(int pZIndex);

	IEntity getParent();
	/** Engine-internal: set by attachChild/detachChild. */
	void setParent(IEntity pParent);
	boolean hasParent();
	boolean detachSelf();
	void onDetached();

	/** Returns a new {sceneX, sceneY}. */
	float[] convertLocalToSceneCoordinates(float pX, float pY);
	/** Returns a new {localX, localY}. */
	float[] convertSceneToLocalCoordinates(float pX, float pY);
	/** Scene coordinates. */
	boolean contains(float pX, float pY);

	void registerUpdateHandler(IUpdateHandler pUpdateHandler);
	boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);
	void clearUpdateHandlers();
	void registerEntityModifier(IEntityModifier pEntityModifier);
	boolean unregisterEntityModifier(IEntityModifier pEntityModifier);
	void clearEntityModifiers();

	void onDraw(GLState pGLState, Camera pCamera);
	void reset();
	VertexBufferObjectManager getVertexBufferObjectManager();
}
