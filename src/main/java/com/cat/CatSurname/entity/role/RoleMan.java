/*
 * Drives the character entity built from Spriter data. It switches animations, shows a face
 * overlay whose tile index matches a state, and swaps the battery cavern sprite. One TimerHandler,
 * created on the first timed call and reused afterwards, reverts the face to the normal state once
 * its time is up. Sprites are looked up by the names they have in the Spriter data.
 */
package com.cat.CatSurname.entity.role;

import com.syverix.spriter.Data;
import com.syverix.spriter.LinPlayerEntity;
import com.cat.CatSurname.scene.MyBaseScene;
import com.kk.engine.handler.timer.ITimerCallback;
import com.kk.engine.handler.timer.TimerHandler;
import com.kk.entity.IEntity;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.util.adt.list.SmartList;

/**人物*/
public class RoleMan extends LinPlayerEntity{
	private static final String roleManName="role";
	private TimerHandler handler;
	private String keyCavern="batteryCavern1";
	private String cavernName="batteryCavern";
	/**普通*/
	public static final String ACTION_NORMAL="normal";
	/**射击*/
	public static final String ACTION_SHOOT="shoot";
	/**胜利*/
	public static final String ACTION_WIN1="win1";
	public static final String ACTION_WIN2="win2";
	/**愤怒*/
	public static final String ACTION_ANGRY="angry";
	/**失败*/
	public static final String ACTION_LOSE="lose";
	/**正常*/
	public static final int STATE_NORMAL=0;
	/**惊喜*/
	public static final int STATE_AMAZING=1;
	/**爆炸*/
	public static final int STATE_BOGBOOM=2;
	/**地雷*/
	public static final int STATE_MINE=3;
	/**金币*/
	public static final int STATE_MONEY=4;
	/**惊吓*/
	public static final int STATE_SCARE=5;
	/**愤怒*/
	public static final int STATE_ANGRY=6;
	/**死亡*/
	public static final int STATE_DIE=7;
	
	/**
	 * 设置表情状态
	 * @param pState 0 隐藏表情，1~7 显示对应表情
	 * @param pTime 大于0时，到时后恢复为正常状态
	 */
	public void setState(int pState,float pTime){
		// State 0 hides the face. States 1–7 select tiles 0–6, and any other value is ignored.
		if(pState==0){
			getSprite("game_character_face").setVisible(false);
		}else if(0<pState&&pState<=STATE_DIE){
			AnimatedSprite sprite=this.getSprite("game_character_face");
			sprite.setVisible(true);
			sprite.setCurrentTileIndex(pState-1);
			// The first timed call creates and registers the handler. Later timed calls restart
			// that same handler with the new time. When it fires it calls setState(0,0), which
			// hides the face. A call whose pTime is 0 or less does not cancel a timer that is
			// already pending.
			if(handler==null&& pTime>0){
				handler=new TimerHandler(pTime, new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						RoleMan.this.setState(STATE_NORMAL,0);
					}
	           });
				this.registerUpdateHandler(handler);
			}else if(pTime>0){
				handler.setTimerSeconds(pTime);
				handler.reset();
			}
		}
	}
	
	public RoleMan(MyBaseScene pScene,Data pData,String entityName) {
		super(pScene,pData,entityName);
		this.setState(0, 0);
	}
	
	public RoleMan(MyBaseScene pScene,int pRoleManId,String entityName) {
		// Only the last two digits of the id pick the Spriter entity. For example, id 103 gives
		// "role3".
		super(pScene,roleManName+pRoleManId%100,entityName);
		this.setState(0, 0);
	}
	
	/**
	 * 商店中隐藏电池槽和摇杆
	 */
	public void changeInShop(){
		AnimatedSprite cavern=sprites.get(keyCavern);
		cavern.setVisible(false);
		AnimatedSprite rocker=sprites.get("batteryRocker");
		rocker.setVisible(false);
	}
	
	/**
	 * 设置动作
	 */
	public void setAnimation(String pAction){
		this.getPlayer().setAnimation(pAction);
		if(pAction.equals(ACTION_ANGRY)){
			// The angry overlay plays at 150 ms per frame. Its face is set with no timer, so it
			// stays until another state call changes it.
			this.getSprite("game_ani_angery").animate(150);
			this.setState(STATE_ANGRY,-1);
		}else if(pAction.equals(ACTION_LOSE)){
			this.setState(STATE_SCARE, -1);
		}
	}
	/**
	 * 更换电池槽
	 */
	public void changeBatteryCavern(int pBatteryId){
		// The new sprite goes into the child list at the same index as the old one, so the draw
		// order is kept. The sprites map is updated too, so later lookups such as changeInShop
		// find it. For example, battery id 2 loads "batteryCavern2" at (0,0).
		AnimatedSprite cavern=sprites.get(keyCavern);
		SmartList<IEntity> children=this.mChildren;
		int size=children.size();
		for(int i=0;i<size;i++){
			IEntity e=children.get(i);
			if(cavern==e){
				children.remove(e);
				cavern=new AnimatedSprite(0, 0, cavernName+pBatteryId, getVertexBufferObjectManager());
				children.add(i, cavern);
				sprites.put(keyCavern, cavern);
			}
		}
	}
}
