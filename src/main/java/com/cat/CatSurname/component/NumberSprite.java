/*
 * Draws a string of digits and a few symbols as tiles of one tiled texture region, with an
 * optional unit image on the left or right. updateNum reuses the existing digit sprites, adds
 * sprites when the string grows and removes them when it shrinks. changeNumPosition then lays out
 * the unit and digits and, if setAddLeft was called, pins the right edge at a fixed x. setUnit
 * also aligns the unit and the digits vertically.
 */
package com.cat.CatSurname.component;

import com.cat.CatSurname.util.MyModifiers;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.opengl.texture.region.ITiledTextureRegion;
import com.kk.opengl.vbo.VertexBufferObjectManager;
import com.kk.res.RegionRes;

public class NumberSprite extends EntityGroup{

	private VertexBufferObjectManager pVertexBufferObjectManager;
	private ITiledTextureRegion textureR;
	private EntityGroup numberGroup;
	private int gap;
	/**
	 * 单个纹理宽高
	 */
	private float width;
	private float hight;
	
	private AnimatedSprite unit;
	boolean enableAll;
	
	private float unit_offset;
	private boolean unitIsleft;
	private boolean isScale = true;
	
	private boolean addLeft;
	private float canPx;
	
	public NumberSprite(Scene pScene,String texture,String number,int gap) {
		super(pScene);
		pVertexBufferObjectManager = pScene.getVertexBufferObjectManager();
		textureR = RegionRes.getRegion(texture);
		this.gap = gap;
		width = textureR.getWidth()+gap;
		hight = textureR.getHeight();
		
		setSize(width, hight);
		
		numberGroup = new EntityGroup(pScene);
		numberGroup.setSize(width, hight);
		attachChild(numberGroup);
		
		updateNum(number);
		setRotationCenter(getWidthHalf(), getHeightHalf());
	}

	public NumberSprite(Scene pScene, String texture, int number, int gap) {
		super(pScene);
		pVertexBufferObjectManager = pScene.getVertexBufferObjectManager();
		textureR = RegionRes.getRegion(texture);
		this.gap = gap;
		width = textureR.getWidth()+gap;
		hight = textureR.getHeight();
		
		setSize(width, hight);
		
		numberGroup = new EntityGroup(pScene);
		numberGroup.setSize(width, hight);
		attachChild(numberGroup);
		updateNum(number+"");
		setRotationCenter(getWidthHalf(), getHeightHalf());
	}
	
	public void setAddLeft(boolean addLeft,float canPx){
		this.addLeft = addLeft;
		this.canPx = canPx;
	}
	
	public void setScale(boolean isScale){
		this.isScale = isScale;
	}
	
	public void updateNum(String numbers){
		numberGroup.reset();
		if(isScale){
		MyModifiers.getInstance().scaleAtCenter(numberGroup, 0.05f, 1.0f, 0.9f, null);
		}
		
		char[] num = numbers.toCharArray();

		// A string longer than the current sprite count needs new sprites; otherwise existing
		// sprites are updated and the extras are removed.
		if (num.length > numberGroup.getChildCount()) {
			addList(num);
		} else {
			enable(num);
		}
		changeNumPosition();
	}

	private void addList(char[] numCh){
		for (int i = 0; i < numCh.length; i++) {
			int inx = getInx(numCh[i]);

			// A character with no tile stops the loop, so neither it nor any later character is
			// shown.
			if (inx >= textureR.getTileCount()) {
				// 结束
				numberGroup.setWrapSize();
				System.out.println("此纹理没有特定符号：" + numCh[i]);
				return;
			}
			if (i > numberGroup.getChildCount() - 1) {
				// 超出数量重新添加
				AnimatedSprite numberS = new AnimatedSprite(0, 0, textureR.deepCopy(), pVertexBufferObjectManager);
				numberGroup.attachChild(numberS);
				// Digit i goes to width*i+gap: a 20-wide tile with gap -2 gives a step of 18, so
				// digits sit at x -2, 16 and 34.
				numberS.setPosition(width * i+gap, 0);
				numberS.setCurrentTileIndex(inx);
			} else {
				((AnimatedSprite) numberGroup.getChildByIndex(i)).setCurrentTileIndex(inx);
			}

		}
		numberGroup.setWrapSize();
	}
	
	private void enable(char[] numCh) {
		// Walks from the last child down, so removing a child never shifts an index that is still
		// to be visited.
		for (int i = numberGroup.getChildCount() - 1; i >= 0; i--) {
			if (i > numCh.length - 1) {
				// 删除
				numberGroup.getChildren().remove(i);
			} else {
				int inx = getInx(numCh[i]);
				if (inx >= textureR.getTileCount()) {
					// 结束
					numberGroup.detachChild(i);
					
					System.out.println("此纹理没有特定符号：" + numCh[i]);
				} else {
					((AnimatedSprite) numberGroup.getChildByIndex(i))
							.setCurrentTileIndex(inx);
				}
			}

		}
		numberGroup.setWrapSize();
	}
	
	/**
	 * Tiles 0 to 9 are the digits and 10 to 14 are '-', '+', '/', ':' and '.'. Any other non-digit
	 * character makes Integer.valueOf throw NumberFormatException.
	 */
	private int getInx(char ch) {
		int inx = ch == '-' ? 10 : ch == '+' ? 11 : ch == '/' ? 12
				: ch == ':' ? 13 : ch == '.' ? 14 : Integer.valueOf(String.valueOf(ch));

		return inx;
	}
	
	public void setUnit(AnimatedSprite unit, boolean isLeft,float offset) {
		unit_offset = offset;
		setUnit(unit, isLeft);
	}
	
	public void setUnit(AnimatedSprite unit, boolean isLeft) {
		detachChild(this.unit);
		this.unit = unit;
		unitIsleft = isLeft;
		attachChild(this.unit);
		
		changeNumPosition();
		
		// Whichever of the unit and the digit group is shorter is centred vertically on the taller
		// one.
		if(numberGroup.getHeight()>this.unit.getHeight()){
			unit.setCentrePositionY(numberGroup.getHeightHalf());
		}else{
			numberGroup.setCentrePositionY(unit.getHeightHalf());
		}
	}
	
	private void changeNumPosition(){
		if(unit !=null){
			if(unitIsleft){
				unit.setPositionX(0);
				numberGroup.setPositionX(unit.getRightX() + unit_offset);
			}else{
				numberGroup.setPositionX(0);
				unit.setPositionX(numberGroup.getRightX() + unit_offset);
			}
		}else{
			numberGroup.setPositionX(0);
		}
		setWrapSize();
		
		// With addLeft set, the right edge stays at canPx, so a longer number grows to the left.
		if(addLeft){
			setRightPositionX(canPx);
		}
	}
}
