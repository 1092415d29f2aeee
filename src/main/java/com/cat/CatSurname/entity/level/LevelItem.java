/*
 * Draws one level node on the level map: a locked and an open checkpoint button, a 1-based level
 * number, three rank stars that start hidden and, when built with a click callback for levels 0, 2
 * or 5, a skill icon with an unlock effect. The constructor builds the children in initView and,
 * for the callback variant, onUnlock. Callers then switch the button state with onPass, isPass or
 * isMyPass. They reveal the stars either at once with setStarRank or as a chained drop animation
 * started by onStarRankAnimation. Every button shares one listener, which either shows the skill
 * tip or reports the 1-based level number to MyOnClick.
 */
package com.cat.CatSurname.entity.level;

import com.cat.CatSurname.component.BaseButton;
import com.cat.CatSurname.component.ScaleButton;
import com.cat.CatSurname.entity.treasure.NumbersEntity;
import com.cat.CatSurname.util.Lo;
import com.cat.CatSurname.util.MyAudio;
import com.cat.CatSurname.util.MyModifiers;
import com.kk.entity.IEntity;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.modifier.IEntityModifier;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.util.modifier.IModifier;

public class LevelItem extends EntityGroup {

	private ScaleButton bt_current_point, bt_unabled_point;
	private int checkpointNum;
	private float downY, upY;
	private String star;
	private AnimatedSprite star1, star2, star3, pic_unlock;
	private boolean isEnable, twoStar, threeStar, newestLevel;
	private int type;
	private ScaleButton iconBut;
	private MyOnClick myOnClick;
	/**
	 * Shown only when the skill icon is clicked, and onUnlock replaces it in each branch that
	 * creates that icon.
	 */
	private String tipsName = "通过第" + (checkpointNum + 1) + "关解锁该技能哦！";

	public boolean isNewestLevel() {
		return newestLevel;
	}

	public void setNewestLevel(boolean newestLevel) {
		this.newestLevel = newestLevel;
	}

	/**
	 * Map variant using the "checkpoint_star" art; onUnlock reads checkpointNum and
	 * bt_current_point, so it must run after both are set.
	 */
	public LevelItem(Scene pScene, int checkpointNum, final MyOnClick pClickListener) {
		super(pScene);
		this.myOnClick = pClickListener;
		this.checkpointNum = checkpointNum;
		this.star = "checkpoint_star";
		initView();
		setWrapSize();
		onUnlock();
		setIgnoreTouch(false);
	}

	/**
	 * Variant with no click callback and no skill icon: myOnClick and iconBut stay null, so clicks
	 * are ignored, and setStarRank skips the icon hiding.
	 */
	public LevelItem(Scene pScene, int checkpointNum, int pType) {
		super(pScene);
		this.checkpointNum = checkpointNum;
		this.star = "star";
		this.type = pType;
		initView();
		setWrapSize();
		setIgnoreTouch(false);
	}

	private void initView() {
		bt_current_point = new ScaleButton(0, 0, "Current_Point", getVertexBufferObjectManager());
		bt_current_point.setOnClickListener(listener);
		attachChild(bt_current_point);// 打开的当前态
		bt_current_point.setVisible(false);
		bt_unabled_point = new ScaleButton(0, 0, "Unabled_Point", getVertexBufferObjectManager());
		// The locked button is aligned to the open one's centre X, with its bottom 10 units below
		// the open button's bottom value, so the two states sit on the same spot.
		bt_unabled_point.setBottomPositionY(bt_current_point.getBottomY() - 10);
		bt_unabled_point.setCentrePositionX(bt_current_point.getCentreX());
		bt_unabled_point.setOnClickListener(listener);
		bt_unabled_point.setEnabled(false);
		attachChild(bt_unabled_point);// 没有打开的不可点击状态

		// 关卡数
		int mpointNum = (checkpointNum < 0 ? 0 : checkpointNum);
		NumbersEntity numbers = new NumbersEntity(getScene(), mpointNum + 1 + "", "number3");
		numbers.setCentrePosition(bt_unabled_point.getCentreX(), bt_unabled_point.getCentreY() - 8);
		attachChild(numbers);
		// 星星
		if (type == 1) {
			AnimatedSprite star_4 = new AnimatedSprite(0, 0, star, getVertexBufferObjectManager());
			star_4.setSize(star_4.getWidth() * 1.2f, star_4.getHeight() * 1.2f);
			star_4.setCentrePositionX(bt_unabled_point.getCentreX());
			star_4.setBottomPositionY(bt_unabled_point.getTopY() - 10);
			attachChild(star_4);
			AnimatedSprite star_5 = new AnimatedSprite(0, 0, star, getVertexBufferObjectManager());
			star_5.setSize(star_5.getWidth() * 1.2f, star_5.getHeight() * 1.2f);
			star_5.setRightPositionX(star_4.getLeftX());
			star_5.setTopPositionY(star_4.getCentreY());
			star_5.setRotation(45);
			attachChild(star_5);
			AnimatedSprite star_6 = new AnimatedSprite(0, 0, star, getVertexBufferObjectManager());
			star_6.setSize(star_6.getWidth() * 1.2f, star_6.getHeight() * 1.2f);
			star_6.setLeftPositionX(star_4.getRightX());
			star_6.setTopPositionY(star_4.getCentreY());
			star_6.setRotation(-45);
			attachChild(star_6);
		}
		// star2 is built first because star1 and star3 are placed against its left and right edges
		// and its centre Y; all three start hidden.
		star2 = new AnimatedSprite(0, 0, star, getVertexBufferObjectManager());
		star2.setSize(star2.getWidth() * 1.2f, star2.getHeight() * 1.2f);
		star2.setCentrePositionX(bt_unabled_point.getCentreX());
		star2.setBottomPositionY(bt_unabled_point.getTopY() - 10);
		star2.setVisible(false);
		attachChild(star2);
		star1 = new AnimatedSprite(0, 0, star, getVertexBufferObjectManager());
		star1.setSize(star1.getWidth() * 1.2f, star1.getHeight() * 1.2f);
		star1.setRightPositionX(star2.getLeftX());
		star1.setTopPositionY(star2.getCentreY());
		star1.setRotation(45);
		star1.setVisible(false);
		attachChild(star1);
		star3 = new AnimatedSprite(0, 0, star, getVertexBufferObjectManager());
		star3.setSize(star3.getWidth() * 1.2f, star3.getHeight() * 1.2f);
		star3.setLeftPositionX(star2.getRightX());
		star3.setTopPositionY(star2.getCentreY());
		star3.setRotation(-45);
		star3.setVisible(false);
		attachChild(star3);
	}

	private void onUnlock() {
		// Only levels 0, 2 and 5 get a skill icon; for any other level, iconBut and pic_unlock
		// stay null.
		if (checkpointNum == 0) {
			iconBut = new ScaleButton(0, 0, "icon_technical2", getVertexBufferObjectManager());
			// Shows the icon's last tile.
			iconBut.setCurrentTileIndex(iconBut.getTileCount()-1);
			iconBut.setCentrePositionX(bt_current_point.getCentreX());
			iconBut.setBottomPositionY(bt_current_point.getTopY() + 10);
			iconBut.setOnClickListener(listener);
			attachChild(iconBut);
			tipsName = "通过第" + (checkpointNum + 1) + "关解锁“冰弹”技能哦！";
			pic_unlock = new AnimatedSprite(0, 0, "Pic_Effect_Unlock", getVertexBufferObjectManager());
			pic_unlock.setBottomPositionY(iconBut.getBottomY());
			pic_unlock.setRightPositionX(iconBut.getRightX());
			attachChild(pic_unlock);
		} else if (checkpointNum == 2) {
			iconBut = new ScaleButton(0, 0, "icon_technical1", getVertexBufferObjectManager());
			iconBut.setCurrentTileIndex(iconBut.getTileCount()-1);
			iconBut.setCentrePositionX(bt_current_point.getCentreX());
			iconBut.setBottomPositionY(bt_current_point.getTopY() + 10);
			iconBut.setOnClickListener(listener);
			attachChild(iconBut);
			tipsName = "通过第" + (checkpointNum + 1) + "关解锁“滚球”技能哦！";
			pic_unlock = new AnimatedSprite(0, 0, "Pic_Effect_Unlock", getVertexBufferObjectManager());
			pic_unlock.setBottomPositionY(iconBut.getBottomY());
			pic_unlock.setRightPositionX(iconBut.getRightX());
			attachChild(pic_unlock);
		} else if (checkpointNum == 5) {
			iconBut = new ScaleButton(0, 0, "icon_technical3", getVertexBufferObjectManager());
			iconBut.setCurrentTileIndex(iconBut.getTileCount()-1);
			iconBut.setCentrePositionX(bt_current_point.getCentreX());
			iconBut.setBottomPositionY(bt_current_point.getTopY() + 10);
			iconBut.setOnClickListener(listener);
			attachChild(iconBut);
			tipsName = "通过第" + (checkpointNum + 1) + "关解锁“黑盒子”技能哦！";
			pic_unlock = new AnimatedSprite(0, 0, "Pic_Effect_Unlock", getVertexBufferObjectManager());
			pic_unlock.setBottomPositionY(iconBut.getBottomY());
			pic_unlock.setRightPositionX(iconBut.getRightX());
			attachChild(pic_unlock);
		}
	}

	/**
	 * Shows all three stars and switches the first rank of them to tile 1, e.g. rank 2 changes
	 * star1 and star2 and leaves star3 untouched; a rank outside 1 to 3 only makes them visible.
	 */
	public void setStarRank(int rank) {
		star1.setVisible(true);
		star2.setVisible(true);
		star3.setVisible(true);
		if (rank == 1) {
			star1.setCurrentTileIndex(1);
		} else if (rank == 2) {
			star1.setCurrentTileIndex(1);
			star2.setCurrentTileIndex(1);
		} else if (rank == 3) {
			star1.setCurrentTileIndex(1);
			star2.setCurrentTileIndex(1);
			star3.setCurrentTileIndex(1);
		}
		// 解锁技能的关卡隐藏技能图标
		if ((checkpointNum == 0||checkpointNum == 2||checkpointNum == 5) && iconBut != null) {
			iconBut.setVisible(false);
			pic_unlock.setVisible(false);
		}
	}

	/**
	 * Sets the same tiles as setStarRank but leaves visibility alone; each star becomes visible
	 * when its drop modifier starts.
	 */
	public void setStarRankAnimation(int rank) {
		if (rank == 1) {
			star1.setCurrentTileIndex(1);
		} else if (rank == 2) {
			star1.setCurrentTileIndex(1);
			star2.setCurrentTileIndex(1);
		} else if (rank == 3) {
			star1.setCurrentTileIndex(1);
			star2.setCurrentTileIndex(1);
			star3.setCurrentTileIndex(1);
		}
	}

	/**
	 * Only star1 is animated directly, over 0.5 s; the flags decide how far its listener chain
	 * goes, e.g. count 3 drops star1, then star2, then star3, and count 1 stops after star1.
	 */
	public void onStarRankAnimation(int count) {
		if (count == 2) {
			twoStar = true;
		} else if (count == 3) {
			twoStar = true;
			threeStar = true;
		}
		MyModifiers.getInstance().onMoveScale(star1, 0.5f, star1.getX() - 50, star1.getX(), star1.getY() - 50,
				star1.getY(), star1_Listener);
	}

	/**
	 * Each star's listener makes it visible when its move starts and plays a landing sound when it
	 * ends; star1's and star2's listeners then start the next star's 0.3 s move, from a larger X
	 * offset, if its flag is set.
	 */
	private IEntityModifier.IEntityModifierListener star1_Listener = new IEntityModifier.IEntityModifierListener() {

		@Override
		public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
			arg1.setVisible(true);
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
			MyAudio.getInstance().playSound("Effect_Ammo_IronBall_TouchGround.mp3");
			if (twoStar) {
				MyModifiers.getInstance().onMoveScale(star2, 0.3f, star2.getX() + 150, star2.getX(), star2.getY() - 50,
						star2.getY(), star2_Listener);
			}
		}
	};

	private IEntityModifier.IEntityModifierListener star2_Listener = new IEntityModifier.IEntityModifierListener() {

		@Override
		public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
			arg1.setVisible(true);
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
			MyAudio.getInstance().playSound("Effect_Ammo_IronBall_TouchGround.mp3");
			if (threeStar) {
				MyModifiers.getInstance().onMoveScale(star3, 0.3f, star3.getX() + 250, star3.getX(), star3.getY() - 50,
						star3.getY(), star3_Listener);
			}
		}
	};

	private IEntityModifier.IEntityModifierListener star3_Listener = new IEntityModifier.IEntityModifierListener() {

		@Override
		public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
			arg1.setVisible(true);
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
			MyAudio.getInstance().playSound("Effect_Ammo_IronBall_TouchGround.mp3");
		}
	};

	public void onPass() {
		bt_unabled_point.setVisible(false);
		bt_current_point.setVisible(true);
	}

	/**
	 * Shows the locked-state button on tile 1 and enabled, so it forwards clicks; isMyPass below
	 * is identical except that it keeps the button disabled.
	 */
	public void isPass() {
		bt_unabled_point.setVisible(true);
		bt_unabled_point.setEnabled(true);
		bt_unabled_point.setCurrentTileIndex(1);
		bt_current_point.setVisible(false);
	}

	public void isMyPass() {
		bt_unabled_point.setVisible(true);
		bt_unabled_point.setEnabled(false);
		bt_unabled_point.setCurrentTileIndex(1);
		bt_current_point.setVisible(false);
	}

	public interface MyOnClick {
		public void onClick(LevelItem pEntity, int checkpoint);
	}

	/**
	 * Instance field initializers run before the constructor body, so this listener already exists
	 * when initView and onUnlock attach it.
	 */
	private BaseButton.OnClickListener listener = new BaseButton.OnClickListener() {

		@Override
		public void onClick(BaseButton pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			// The skill icon only shows its tip text; every other button reports checkpointNum +
			// 1, e.g. checkpointNum 2 reports 3.
			if (pButtonSprite == iconBut) {
				Lo.s(tipsName);
			} else if (myOnClick != null)
				myOnClick.onClick(LevelItem.this, checkpointNum + 1);
		}
	};
}
