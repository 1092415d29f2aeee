/*
 * Builds a boss explosion from eight ExplodeBullet pieces laid out around a centre piece and
 * starts them all together. When a piece built with finally_id finishes, it removes the group and
 * asks the layer to makeBig with the stored moving data. Every piece shares one callback, so the
 * id is the only thing that tells them apart, and pieces with other ids finish without triggering
 * that step.
 */
package com.cat.CatSurname.entity.explosion;

import com.cat.CatSurname.entity.data.MovingData;
import com.cat.CatSurname.scene.gameLayout.BaseLayer;
import com.kk.entity.group.EntityGroup;

public class ExplosionBoss extends EntityGroup {
	
	private float margin = -65f;
	private int first_id = 1;
	private int twice_id = 2;
	private int other_id = 3;
	private int finally_id = 4;
	private BaseLayer mLayer;
	private MovingData mData;
	private ExplodeBullet boom_up1;
	private ExplodeBullet boom_up1_left;
	private ExplodeBullet boom_up1_right;
	private ExplodeBullet boom_right1;
	private ExplodeBullet boom_left1;
	private ExplodeBullet boom_right2;
	private ExplodeBullet boom_up1_right1;
	public ExplosionBoss(BaseLayer pLayer,MovingData pData) {
		super(pLayer.getScene());
		mLayer = pLayer;
		mData = pData;
		initView();
	}

	private void initView(){
		ExplodeBullet boom_Center = new ExplodeBullet(getScene(),
				"Pic_Piece_Effect_Mine_Circle_Explode", margin, onAn_boom_Center,other_id);
		attachChild(boom_Center);
		
		// The size is taken when only the centre piece is attached, so the group's size is that
		// piece's size. The other pieces are placed relative to it and can extend past it.
		setWrapSize();
		
		boom_left1 = new ExplodeBullet(getScene(),
				"Pic_Piece_Effect_Mine_Circle_Explode", margin, onAn_boom_Center,other_id);
		boom_left1.setCentrePositionY(boom_Center.getCentreY());
		// Its right edge sits at the centre's middle, so it overlaps half the centre piece. The
		// up, right and chained pieces follow the same half-overlap pattern.
		boom_left1.setRightPositionX(boom_Center.getCentreX());
		
		boom_right1 = new ExplodeBullet(getScene(),
				"Pic_Piece_Effect_Mine_Circle_Explode", margin, onAn_boom_Center,other_id);

		boom_right1.setCentrePositionY(boom_Center.getCentreY());
		boom_right1.setLeftPositionX(boom_Center.getCentreX());
		
		boom_up1 = new ExplodeBullet(getScene(),
				"Pic_Piece_Effect_Mine_Circle_Explode", margin, onAn_boom_Center,other_id);
		boom_up1.setBottomPositionY(boom_Center.getCentreY());
		boom_up1.setCentrePositionX(boom_Center.getCentreX());
		
		boom_up1_left = new ExplodeBullet(getScene(),
				"Pic_Piece_Effect_Mine_Circle_Explode", margin, onAn_boom_Center,other_id);
		
		boom_up1_left.setCentrePositionY(boom_up1.getCentreY());
		boom_up1_left.setRightPositionX(boom_up1.getCentreX());
		
		boom_up1_right = new ExplodeBullet(getScene(),
				"Pic_Piece_Effect_Mine_Circle_Explode", margin, onAn_boom_Center,finally_id);

		boom_up1_right.setCentrePositionY(boom_up1.getCentreY());
		boom_up1_right.setLeftPositionX(boom_up1.getCentreX());
		
		boom_up1_right1 = new ExplodeBullet(getScene(),
				"Pic_Piece_Effect_Mine_Circle_Explode", margin, onAn_boom_Center,finally_id);
		boom_up1_right1.setCentrePositionY(boom_up1_right.getCentreY());
		boom_up1_right1.setLeftPositionX(boom_up1_right.getCentreX());
		
		boom_right2 = new ExplodeBullet(getScene(),
				"Pic_Piece_Effect_Mine_Circle_Explode", margin, onAn_boom_Center,other_id);

		boom_right2.setCentrePositionY(boom_right1.getCentreY());
		boom_right2.setLeftPositionX(boom_right1.getCentreX());
		

		attachChild(boom_right1);
		attachChild(boom_up1_right);
		attachChild(boom_up1);
		// Raised one above the up piece before sortChildren so the centre is drawn over it.
		boom_Center.setZIndex(boom_up1.getZIndex()+1);
		attachChild(boom_left1);
		attachChild(boom_up1_left);
		attachChild(boom_up1_right1);
		attachChild(boom_right2);
		sortChildren();
		
		// Animations start only after every piece is attached and sorted.
		boom_right1.onStartAnimation();
		boom_up1_right.onStartAnimation();
		boom_up1.onStartAnimation();
		boom_Center.onStartAnimation();
		boom_left1.onStartAnimation();
		boom_up1_left.onStartAnimation();
		boom_up1_right1.onStartAnimation();
		boom_right2.onStartAnimation();
	}
	
	private ExplodeBullet.OnAnimateMiddle onAn_boom_Center = new ExplodeBullet.OnAnimateMiddle() {
		
		@Override
		public void runAnimateMiddle(int pId) {
		}

		@Override
		public void runAnimateFinished(int pId) {
			if(finally_id==pId){
				detachSelf();
				mLayer.makeBig(mData);
			}
		}
	};
}
