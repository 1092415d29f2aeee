/*
 * Builds a skill button from a 96x96 background, a shaking glow, a ScaleButton icon, a circular
 * cooldown overlay and a hidden item count. startCD disables the icon, hides the glow and restarts
 * the overlay's timer. When the overlay reports that its sweep has run out, CDrefresh enables the
 * icon and shows the glow again. The other methods pass progress, duration and the click listener
 * on to the overlay or the icon.
 */
package com.cat.CatSurname.component;

import com.cat.CatSurname.util.MyModifiers;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.opengl.vbo.VertexBufferObjectManager;

/**
 * 技能按钮cd
 * 
 */
public class CDButton extends EntityGroup {
	private BaseButton.OnClickListener mOnClickListener;

	private ScaleButton mButton;

	private CDMesh mCDMesh;

	private AnimatedSprite skill_light;
	private NumberSprite prop_count;

	public CDButton(final Scene pScene, String name) {
		super(pScene);

		initSprite(name);
	}

	public CDButton(float pX, float pY, String name, final Scene pScene,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(pScene);
		initSprite(name);
		this.setPosition(pX, pY);

		setIgnoreTouch(false); // 此处为true的话，onAreaTouched事件就不再响应
	}

	private void initSprite(String name) {
		AnimatedSprite bg = new AnimatedSprite(0, 0, "technical_bg",
				this.getVertexBufferObjectManager());
		bg.setSize(96, 96);
		this.attachChild(bg);
		
		skill_light = new AnimatedSprite(0, 0, "technical_prompt",
				this.getVertexBufferObjectManager());
		skill_light.setCentrePosition(bg.getCentreX(), bg.getCentreY());
		skill_light.setRotationCenter(skill_light.getWidthHalf(), skill_light.getHeightHalf());
		this.attachChild(skill_light);
		MyModifiers.getInstance().onButShake(skill_light, skill_light.getWidthHalf(), skill_light.getHeightHalf());
		// 装配按钮图像
		mButton = new ScaleButton(0, 0, name, this.getVertexBufferObjectManager());
		this.attachChild(mButton);
		// Icon sizes: icon_technical3 becomes 75x85, icon_technical5 keeps its region size, and
		// any other icon becomes 90x90.
		if (name.equals("icon_technical3")) {// 这个需要重置大小
			mButton.setSize(75, 85);
		} else if (name.equals("icon_technical5")) {

		} else {
			mButton.setSize(90, 90);
		}

		mButton.setEnabled(true); // 初始化为可点击

		// Radius 45 gives a 90 px disc. Placed at (3, 3) below, it fits the 96 px background with
		// 3 px to spare on each side.
		mCDMesh = new CDMesh(45, this.getVertexBufferObjectManager());
		this.attachChild(mCDMesh);
		// The colour is a packed float, and CDMesh keeps it in static state shared by all meshes.
		mCDMesh.setColors(1.6777216E08f);
		mCDMesh.setCDListener(new CDMesh.CDListener() {
			@Override
			public void finish() {
				CDrefresh();
			}
		});

		// 初始化按钮组的大小
		this.setWrapSize();
		// 设置按钮位置
		mButton.setCentrePosition(this.getWidthHalf(), this.getHeightHalf());
		mCDMesh.setPosition(3, 3);

		// The count stays hidden until setPropCount is called; updatePropCount only changes its
		// digits.
		prop_count = new NumberSprite(getScene(), "number5", 0, -4);
		prop_count.setBottomPositionY(bg.getBottomY() - 5);
		prop_count.setLeftPositionX(bg.getCentreX());
		prop_count.setVisible(false);
		this.attachChild(prop_count);
	}
	//设置道具数量
	public void updatePropCount(int count) {
		prop_count.updateNum(String.valueOf(count));
	}
	
	public void setPropCount() {
		prop_count.setVisible(true);
	}
	protected void CDrefresh() {
		mButton.setEnabled(true);
		skill_light.setVisible(true);
	}

	@Override
	public void reset() {
		// The mesh reset moves its timer to the end, and the refresh is applied at once instead of
		// waiting for the overlay's finish call.
		mCDMesh.reset();
		CDrefresh();
	}

	public void update(int progress) { // 更新进度
		mCDMesh.update(progress);
	}

	public void setCdTimes(float time) { // 设置cd总时长
		mCDMesh.setCdTimes(time);
	}

	public void CurrentTime(float time) { // 设置当前时长
		mCDMesh.setCurrentTime(time);
	}

	public void startCD() { // 手动开始cd
		mButton.setEnabled(false); // 禁用按钮
		mCDMesh.startCD(); // 开始cd计时
		skill_light.setVisible(false);
	}

	public void setOnClickListener(BaseButton.OnClickListener pListener) {
		mOnClickListener = pListener;
		this.mButton.setOnClickListener(mOnClickListener);
	}
	public BaseButton getButton(){
		return mButton;
	}
	/**
	 * 切换到最后一帧
	 */
	public void setTileIndex() {
		// Shows the icon's last tile, which a later state change of the button can replace.
		mButton.setCurrentTileIndex(mButton.getTileCount() - 1);
	}

	
}
