/*
 * Builds a boss-challenge panel: a background frame, three overlapping difficulty badges of which
 * one is shown, left and right arrow buttons that step through them, and an award text below the
 * frame. Clicks on either arrow go through one shared listener to updateLevel. updateLevel moves
 * the visible badge one step and then shows or hides the arrows so that neither arrow can step
 * past the ends. The index of the visible badge is what getBossDifficulty reports.
 */
package com.cat.CatSurname.entity.Challeng;

import android.util.Log;

import com.cat.CatSurname.component.BaseButton;
import com.cat.CatSurname.component.ScaleButton;
import com.cat.CatSurname.util.TextManager;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.text.Text;

import java.util.ArrayList;
import java.util.List;

public class ChallengBottonView extends EntityGroup{
	
	public interface MyOnClick {
		void onClick(ChallengBottonView view,int flag);
	}
	
	private ScaleButton boss_arrow_left;
	private ScaleButton boss_arrow_right;
	
	/**
	 * Holds the badges in order normal, easy, hard, so list index 0, 1 and 2 is the difficulty
	 * value. Exactly one badge is visible at a time once initView has run.
	 */
	List<AnimatedSprite> levelList = new ArrayList<AnimatedSprite>(3);
	
	private String mAward;
	
	public ChallengBottonView(Scene pScene,String award) {
		super(pScene);
		mAward = award;
		initView();
		// Lets this group take part in touch handling so that the arrow buttons can receive
		// clicks.
		setIgnoreTouch(false);
	}
	
	private void initView(){
		
		AnimatedSprite bg = new AnimatedSprite(0, 0, "boss_frame", getVertexBufferObjectManager());
		attachChild(bg);
		
		// Sizing the group to the background before anything else is attached keeps the group's
		// size equal to the frame, and the badge, arrow and text positions below are all worked
		// out from it.
		setWrapSize();
		
		
		AnimatedSprite level_normal = new AnimatedSprite(0, 0, "boss_frame_level_normal", getVertexBufferObjectManager());
		level_normal.setCentrePosition(bg.getCentreX(), bg.getCentreY());
		attachChild(level_normal);
		
		AnimatedSprite level_easy = new AnimatedSprite(0, 0, "boss_frame_level_easy", getVertexBufferObjectManager());
		//没有这一步直接赋值会被挤到0,0
		level_easy.setCentrePosition(bg.getCentreX(), bg.getCentreY());
		level_easy.setVisible(false);
		attachChild(level_easy);
		
		AnimatedSprite level_hard = new AnimatedSprite(0, 0, "boss_frame_level_hard", getVertexBufferObjectManager());
		//没有这一步直接赋值会被挤到0,0
		level_hard.setCentrePosition(bg.getCentreX(), bg.getCentreY());
		level_hard.setVisible(false);
		attachChild(level_hard);
		
		levelList.add(level_normal);
		levelList.add(level_easy);
		levelList.add(level_hard);
		
		
		
		// The arrows sit outside the frame, with the right edge of the left arrow touching the
		// frame's left edge, and the right arrow mirrored on the other side.
		boss_arrow_left = new ScaleButton(0, 0, "boss_arrow_left", getVertexBufferObjectManager());
		boss_arrow_left.setCentrePositionY(bg.getCentreY());
		boss_arrow_left.setRightPositionX(bg.getLeftX());
		attachChild(boss_arrow_left);
		boss_arrow_left.setOnClickListener(listener);
		//默认处于第一个难度，隐藏左箭头
		boss_arrow_left.setVisible(false);
		
		boss_arrow_right = new ScaleButton(0, 0, "boss_arrow_right", getVertexBufferObjectManager());
		boss_arrow_right.setCentrePositionY(bg.getCentreY());
		boss_arrow_right.setLeftPositionX(bg.getRightX());
		attachChild(boss_arrow_right);
		boss_arrow_right.setOnClickListener(listener);
		

		Text bossAwardText = new Text(0, 0, TextManager.getTextManager().getFont24(), mAward, getVertexBufferObjectManager());
		bossAwardText.setCentrePositionX(bg.getCentreX());
		// The award text is placed 10 units below the bottom edge of the frame and centred
		// horizontally.
		bossAwardText.setTopPositionY(bg.getBottomY()+10);
		bossAwardText.setColor(254f/255, 208f/255, 35f/255);
		attachChild(bossAwardText);
	
	}
	/**
	 * Tells the two arrows apart by identity and passes the pressed one to updateLevel.
	 */
	private BaseButton.OnClickListener listener = new BaseButton.OnClickListener() {

		@Override
		public void onClick(BaseButton pButtonSprite, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			if(pButtonSprite==boss_arrow_left){
				ChallengBottonView.this.updateLevel(boss_arrow_left);
			}else if(pButtonSprite==boss_arrow_right){
				ChallengBottonView.this.updateLevel(boss_arrow_right);
			}
		}
		
	};
	
	/**
	 * Moves the visible badge one step toward the arrow that was pressed and then fixes the
	 * arrows' visibility. For example, with hard (index 2) showing, a left press hides index 2 and
	 * shows index 1, and both arrows become visible. The left branch ignores index 0, and the
	 * right loop ignores index 2, so the ends never wrap.
	 */
	private void updateLevel(ScaleButton button){
		if(button ==boss_arrow_left){
			for (int i = 0; i < levelList.size(); i++) {
				if(levelList.get(i).isVisible()&&i>0){
					levelList.get(i).setVisible(false);
					levelList.get(i-1).setVisible(true);
					break;
				}
			}
			if(levelList.get(0).isVisible()){
				boss_arrow_left.setVisible(false);
			}else if(levelList.get(1).isVisible()){
				boss_arrow_left.setVisible(true);
				boss_arrow_right.setVisible(true);
			}
		}else{
			for (int i = 0; i < levelList.size(); i++) {
				if(levelList.get(i).isVisible()&&i<2){
					Log.v("", "I:"+i+"levelList.get(i):"+levelList.get(i));
					levelList.get(i).setVisible(false);
					levelList.get(i+1).setVisible(true);
					break;
				}
			}
		}
		
		// This check runs after either arrow and hides the right arrow once hard (index 2) is
		// reached.
		if(levelList.get(2).isVisible()){
			boss_arrow_right.setVisible(false);
		}else if(levelList.get(1).isVisible()){
			boss_arrow_left.setVisible(true);
			boss_arrow_right.setVisible(true);
		}
	}
	
	/**
	 * Returns the index of the first visible badge, or 0 if none is visible.
	 */
	public int getBossDifficulty(){
		int t = 0;
		for (int i = 0; i < levelList.size(); i++) {
			if(levelList.get(i).isVisible()){
				return i;
			}
		}
		return t;
	}

}
