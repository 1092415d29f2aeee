/*
 * Plays a boss explosion as a chain of ExplodeBullet bursts that initView builds once. Every burst
 * shares the callback onAn_boom_Center, which tells them apart by the id each was given. Only the
 * centre burst starts at once, and its middle frame starts the four arms. The middle frame of
 * boom_down1, the one arm with twice_id, reveals and starts the other fifteen bursts and calls
 * mLayer.makeBig(mData). The group detaches itself when a burst with finally_id finishes, while
 * bursts with other_id only end themselves.
 */
package com.cat.CatSurname.entity.explosion;

import com.cat.CatSurname.entity.data.MovingData;
import com.cat.CatSurname.scene.gameLayout.BaseLayer;
import com.kk.entity.group.EntityGroup;

/**
 * boss的爆炸
 */
public class ExplodeBoss extends EntityGroup {

	/**
	 * 根据小爆炸的逻辑来进行重复
	 */
	// 需要使用的爆炸对象
	private ExplodeBullet boom_left1, boom_right1, boom_up1, boom_down1, boom_up1_left, boom_up1_right,
			boom_down1_left, boom_down1_rihgt;
	/**
	 * Second-wave bursts: the _repeat ones reuse the centre and first-arm spots, and the rest
	 * extend the pattern one step further left or right.
	 */
	private ExplodeBullet boom_left1_repeat, boom_right1_repeat, boom_up1_repeat, boom_down1_repeat, boom_Center_repeat,
			boom_down1_rihgt1, boom_up1_rihgt1, boom_Center_rihgt1;
	private ExplodeBullet boom_up1_lfet1, boom_down1_lfet1, boom_Center_lfet1;

	/**
	 * Corner offset handed to every burst; ExplodeBullet.initView shows how it spaces the four
	 * corner sprites.
	 */
	private float margin = -65;
	/**
	 * Kept only so the second wave can call mLayer.makeBig(mData).
	 */
	private BaseLayer mLayer;
	private MovingData mData;

	/**
	 * boss的爆炸
	 * 
	 * @param pLayer
	 * @param pData
	 */
	public ExplodeBoss(BaseLayer pLayer, MovingData pData) {
		super(pLayer.getScene());
		mLayer = pLayer;
		mData = pData;
		// Java runs field initializers before this body, so first_id to finally_id (1 to 4) and
		// onAn_boom_Center are already set when initView hands them to the bursts, even though
		// they are declared further down.
		initView();
	}

	// -------------第一次爆炸
	private int first_id = 1;
	// ---------------第二次爆炸
	private int twice_id = 2;
	// -------------------其他爆炸
	private int other_id = 3;

	// -----最后一下爆炸
	private int finally_id = 4;

	// ----------------------------第一次爆炸
	private void initView() {
		// 爆炸中心
		final ExplodeBullet boom_Center = new ExplodeBullet(getScene(), "Pic_Piece_Effect_Mine_Circle_Explode", margin,
				onAn_boom_Center, first_id);
		// The centre is the anchor: each burst below is placed from its centre coordinates, or
		// from a burst already placed that way, so it is created first.
		attachChild(boom_Center);
		setWrapSize();

		// 左边朝左
		boom_left1 = new ExplodeBullet(getScene(), "Pic_Piece_Effect_Mine_Circle_Explode", margin, onAn_boom_Center,
				other_id);
		// Right edge on the centre X and same centre Y puts this arm just left of the centre; the
		// right, up and down arms mirror this with left, bottom and top edges.
		boom_left1.setCentrePositionY(boom_Center.getCentreY());
		boom_left1.setRightPositionX(boom_Center.getCentreX());

		// 右边
		boom_right1 = new ExplodeBullet(getScene(), "Pic_Piece_Effect_Mine_Circle_Explode", margin, onAn_boom_Center,
				other_id);
		boom_right1.setCentrePositionY(boom_Center.getCentreY());
		boom_right1.setLeftPositionX(boom_Center.getCentreX());

		// 上
		boom_up1 = new ExplodeBullet(getScene(), "Pic_Piece_Effect_Mine_Circle_Explode", margin, onAn_boom_Center,
				other_id);
		boom_up1.setBottomPositionY(boom_Center.getCentreY());
		boom_up1.setCentrePositionX(boom_Center.getCentreX());

		// 下
		boom_down1 = new ExplodeBullet(getScene(),
				"Pic_Piece_Effect_Mine_Circle_Explode", margin, onAn_boom_Center, twice_id);
		// The only burst with twice_id, so reaching its middle frame is what starts the second
		// wave.
		boom_down1.setTopPositionY(boom_Center.getCentreY());
		boom_down1.setCentrePositionX(boom_Center.getCentreX());

		// 爆炸中心
		boom_Center_repeat = new ExplodeBullet(getScene(), "Pic_Piece_Effect_Mine_Circle_Explode", margin,
				onAn_boom_Center, other_id);

		// 左边朝左
		boom_left1_repeat = new ExplodeBullet(getScene(), "Pic_Piece_Effect_Mine_Circle_Explode", margin,
				onAn_boom_Center, other_id);
		// The _repeat bursts take the same spots as the first four arms; boom_Center_repeat gets
		// no position, like boom_Center itself, so both sit at the same default place.
		boom_left1_repeat.setCentrePositionY(boom_Center.getCentreY());
		boom_left1_repeat.setRightPositionX(boom_Center.getCentreX());

		// 右边
		boom_right1_repeat = new ExplodeBullet(getScene(), "Pic_Piece_Effect_Mine_Circle_Explode", margin,
				onAn_boom_Center, other_id);
		boom_right1_repeat.setCentrePositionY(boom_Center.getCentreY());
		boom_right1_repeat.setLeftPositionX(boom_Center.getCentreX());

		// 上
		boom_up1_repeat = new ExplodeBullet(getScene(), "Pic_Piece_Effect_Mine_Circle_Explode", margin,
				onAn_boom_Center, other_id);
		boom_up1_repeat.setBottomPositionY(boom_Center.getCentreY());
		boom_up1_repeat.setCentrePositionX(boom_Center.getCentreX());

		// 下
		boom_down1_repeat = new ExplodeBullet(getScene(), "Pic_Piece_Effect_Mine_Circle_Explode", margin,
				onAn_boom_Center, other_id);
		boom_down1_repeat.setTopPositionY(boom_Center.getCentreY());
		boom_down1_repeat.setCentrePositionX(boom_Center.getCentreX());

		// --------------------------------结束

		// 看爆炸中心
		// ---//上=左---//上--右--
		boom_up1_left = new ExplodeBullet(getScene(), "Pic_Piece_Effect_Mine_Circle_Explode", margin, onAn_boom_Center,
				other_id);
		// Diagonals are placed from boom_up1 and boom_down1, so those arms must already have their
		// positions; moving an arm moves everything built from it.
		boom_up1_left.setCentrePositionY(boom_up1.getCentreY());
		boom_up1_left.setRightPositionX(boom_up1.getCentreX());

		boom_up1_right = new ExplodeBullet(getScene(), "Pic_Piece_Effect_Mine_Circle_Explode", margin, onAn_boom_Center,
				other_id);
		boom_up1_right.setCentrePositionY(boom_up1.getCentreY());
		boom_up1_right.setLeftPositionX(boom_up1.getCentreX());

		// -----//下=左---//下--右--
		boom_down1_left = new ExplodeBullet(getScene(), "Pic_Piece_Effect_Mine_Circle_Explode", margin,
				onAn_boom_Center, other_id);
		boom_down1_left.setRightPositionX(boom_down1.getCentreX());
		boom_down1_left.setCentrePositionY(boom_down1.getCentreY());

		boom_down1_rihgt = new ExplodeBullet(getScene(), "Pic_Piece_Effect_Mine_Circle_Explode", margin,
				onAn_boom_Center, other_id);
		boom_down1_rihgt.setCentrePositionY(boom_down1.getCentreY());
		boom_down1_rihgt.setLeftPositionX(boom_down1.getCentreX());

		// -------------------第三次爆炸
		boom_up1_rihgt1 = new ExplodeBullet(getScene(), "Pic_Piece_Effect_Mine_Circle_Explode", margin,
				onAn_boom_Center, other_id);
		// Outer bursts are each placed from one of the previous step: this one from
		// boom_up1_right, the next from boom_right1.
		boom_up1_rihgt1.setCentrePositionY(boom_up1_right.getCentreY());
		boom_up1_rihgt1.setLeftPositionX(boom_up1_right.getCentreX());

		boom_Center_rihgt1 = new ExplodeBullet(getScene(), "Pic_Piece_Effect_Mine_Circle_Explode", margin,
				onAn_boom_Center, other_id);
		boom_Center_rihgt1.setCentrePositionY(boom_right1.getCentreY());
		boom_Center_rihgt1.setLeftPositionX(boom_right1.getCentreX());

		// -----------------------------------第四次爆炸
		boom_down1_rihgt1 = new ExplodeBullet(getScene(), "Pic_Piece_Effect_Mine_Circle_Explode", margin,
				onAn_boom_Center, finally_id);
		// Two bursts carry finally_id, this one and boom_down1_lfet1; whichever finishes first
		// detaches the whole group along with any burst still attached to it.
		boom_down1_rihgt1.setCentrePositionY(boom_down1_rihgt.getCentreY());
		boom_down1_rihgt1.setLeftPositionX(boom_down1_rihgt.getCentreX());

		boom_up1_lfet1 = new ExplodeBullet(getScene(), "Pic_Piece_Effect_Mine_Circle_Explode", margin,
				onAn_boom_Center, other_id);
		boom_up1_lfet1.setCentrePositionY(boom_up1_left.getCentreY());
		boom_up1_lfet1.setRightPositionX(boom_up1_left.getCentreX());

		boom_Center_lfet1 = new ExplodeBullet(getScene(), "Pic_Piece_Effect_Mine_Circle_Explode", margin,
				onAn_boom_Center, other_id);
		boom_Center_lfet1.setCentrePositionY(boom_left1.getCentreY());
		boom_Center_lfet1.setRightPositionX(boom_left1.getCentreX());

		boom_down1_lfet1 = new ExplodeBullet(getScene(), "Pic_Piece_Effect_Mine_Circle_Explode", margin,
				onAn_boom_Center, finally_id);
		boom_down1_lfet1.setCentrePositionY(boom_down1_left.getCentreY());
		boom_down1_lfet1.setRightPositionX(boom_down1_left.getCentreX());

		// -----------------------------------结束

		boom_left1.setVisible(false);
		boom_right1.setVisible(false);
		boom_up1.setVisible(false);
		boom_down1.setVisible(false);
		boom_up1_left.setVisible(false);
		boom_up1_right.setVisible(false);
		boom_down1_left.setVisible(false);
		boom_down1_rihgt.setVisible(false);

		boom_left1_repeat.setVisible(false);
		boom_right1_repeat.setVisible(false);
		boom_up1_repeat.setVisible(false);
		boom_down1_repeat.setVisible(false);
		boom_Center_repeat.setVisible(false);

		boom_down1_rihgt1.setVisible(false);
		boom_up1_rihgt1.setVisible(false);
		boom_Center_rihgt1.setVisible(false);

		boom_up1_lfet1.setVisible(false);
		boom_down1_lfet1.setVisible(false);
		boom_Center_lfet1.setVisible(false);

		attachChild(boom_up1_lfet1);
		attachChild(boom_down1_lfet1);
		attachChild(boom_Center_lfet1);

		attachChild(boom_down1_rihgt1);
		attachChild(boom_up1_rihgt1);
		attachChild(boom_Center_rihgt1);

		attachChild(boom_left1_repeat);
		attachChild(boom_right1_repeat);
		attachChild(boom_up1_repeat);
		attachChild(boom_down1_repeat);
		attachChild(boom_Center_repeat);

		attachChild(boom_down1_rihgt);
		attachChild(boom_down1_left);
		attachChild(boom_up1_right);
		attachChild(boom_up1_left);
		attachChild(boom_left1);
		attachChild(boom_right1);
		attachChild(boom_up1);
		attachChild(boom_down1);

		// boom_down1 is attached last; the centre gets a z-index one above boom_down1's and
		// sortChildren then applies it, so the centre draws over the arms.
		boom_Center.setZIndex(boom_down1.getZIndex() + 1);

		sortChildren();
		// Only this call starts anything directly; every later burst is started from the callback.
		boom_Center.onStartAnimation();

	}

	/**
	 * boss爆炸
	 */
	private ExplodeBullet.OnAnimateMiddle onAn_boom_Center = new ExplodeBullet.OnAnimateMiddle() {

		// Every burst reports here when it finishes and detaches itself right after, but only
		// finally_id removes the whole group.
		@Override
		public void runAnimateFinished(int pId) {
			// 执行不一样的爆炸效果
			if (finally_id == pId) {
				detachSelf();
			}
		}

		@Override
		public void runAnimateMiddle(int pId) {
			// 执行不一样的爆炸效果
			if (pId == first_id) {
				// First wave, at the centre's middle frame: the four arms start and are shown
				// together.
				boom_left1.onStartAnimation();
				boom_right1.onStartAnimation();
				boom_up1.onStartAnimation();
				boom_down1.onStartAnimation();

				boom_left1.setVisible(true);
				boom_right1.setVisible(true);
				boom_up1.setVisible(true);
				boom_down1.setVisible(true);
			} else if (pId == twice_id) {
				// Second wave, at boom_down1's middle frame: the five _repeat bursts, four
				// diagonals and six outer bursts are shown and started at once, so the outer ones
				// do not wait for the diagonals they were placed from.
				boom_left1_repeat.setVisible(true);
				boom_right1_repeat.setVisible(true);
				boom_up1_repeat.setVisible(true);
				boom_down1_repeat.setVisible(true);
				boom_Center_repeat.setVisible(true);

				boom_Center_repeat.onStartAnimation();
				boom_left1_repeat.onStartAnimation();
				boom_right1_repeat.onStartAnimation();
				boom_up1_repeat.onStartAnimation();
				boom_down1_repeat.onStartAnimation();

				boom_up1_left.onStartAnimation();
				boom_up1_right.onStartAnimation();
				boom_down1_left.onStartAnimation();
				boom_down1_rihgt.onStartAnimation();

				boom_up1_left.setVisible(true);
				boom_up1_right.setVisible(true);
				boom_down1_left.setVisible(true);
				boom_down1_rihgt.setVisible(true);

				boom_down1_rihgt1.setVisible(true);
				boom_up1_rihgt1.setVisible(true);
				boom_Center_rihgt1.setVisible(true);

				boom_up1_lfet1.setVisible(true);
				boom_down1_lfet1.setVisible(true);
				boom_Center_lfet1.setVisible(true);

				boom_up1_rihgt1.onStartAnimation();
				boom_Center_rihgt1.onStartAnimation();
				boom_down1_rihgt1.onStartAnimation();
				boom_up1_lfet1.onStartAnimation();
				boom_Center_lfet1.onStartAnimation();
				boom_down1_lfet1.onStartAnimation();

				// Reached once per boss explosion only through boom_down1, the single burst with
				// twice_id.
				mLayer.makeBig(mData);
			}

		}
	};

}
