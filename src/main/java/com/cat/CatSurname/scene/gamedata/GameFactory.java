/*
 * Builds game entities for the layer given to init, choosing each entity's class and texture name
 * from numeric ids. These entities are monsters, bombs, explosions, clouds and effects. A shared
 * instance comes from getInstance, and init must be called with a layer before any factory method,
 * because each method reads mLayer. The factory also holds the current MyMosters for other code to
 * read.
 */
package com.cat.CatSurname.scene.gamedata;

import com.cat.CatSurname.data.MyMosters;
import com.cat.CatSurname.entity.Bomb;
import com.cat.CatSurname.entity.BombTree;
import com.cat.CatSurname.entity.GroupBomb;
import com.cat.CatSurname.entity.data.MovingData;
import com.cat.CatSurname.entity.explosion.Cloud;
import com.cat.CatSurname.entity.explosion.ExplodeBullet;
import com.cat.CatSurname.entity.explosion.ExplodePellet;
import com.cat.CatSurname.entity.explosion.Explosion;
import com.cat.CatSurname.entity.moster.Moster;
import com.cat.CatSurname.entity.moster.MosterBallon;
import com.cat.CatSurname.entity.moster.MosterBoss;
import com.cat.CatSurname.entity.moster.MosterCar;
import com.cat.CatSurname.entity.moster.MosterHouse;
import com.cat.CatSurname.entity.moster.MosterSpriter;
import com.cat.CatSurname.entity.moster.component.NumberEffect;
import com.cat.CatSurname.scene.gameLayout.BaseLayer;
import com.cat.CatSurname.scene.gameLayout.MenuLayer;
import com.cat.CatSurname.util.Lo;

public class GameFactory {
	private BaseLayer mLayer;
	private static GameFactory mGameFactory;
	private MyMosters mMyMosters;
	private final String mosterName = "moster";
	private String n_EffectTexut = "Numbermain1";
	private String bombName = "bomb";
	
	public GameFactory(){
	}

	public GameFactory init(BaseLayer pLayer){
		mLayer = pLayer;
		return this;
	}
	
	/**
	 * Created lazily on the first call; the public constructor still allows separate instances.
	 */
	public static GameFactory getInstance(){
		if(mGameFactory == null){
			mGameFactory = new GameFactory();
		}
		return mGameFactory;
	}
	
	public void setMyMosters(MyMosters myMoster){
		mMyMosters = myMoster;
	}
	
	public MyMosters getMyMosters(){
		return mMyMosters;
	}
	
	/**
	 * Returns null on the menu layer, so callers there get no monster.
	 */
	public Moster getMoster(float id){
		Moster moster;
		if(mLayer instanceof MenuLayer){
			moster = null;
		}else{
			int mosterId = (int)id;
			// Ids from 301 to 399 drop their last digit for the texture number, so 315 gives
			// moster31; the switch below still tests the full id.
			if(mosterId>300 && id <=399){ mosterId = mosterId/10;}
			switch ((int)id) {
			case 1:
				moster = new Moster(mLayer,mosterName+mosterId,id);
				break;
			case 12:
			case 13:
				moster = new MosterCar(mLayer,mosterName+mosterId,id);
				break;
			case 1002:
			case 1003:
				moster = new MosterCar(mLayer,mosterName+mosterId,id);
				break;
			case 1004:
			case 1005:
			case 1006:
				moster = new MosterBoss(mLayer,mosterName+mosterId,id);
				break;
			default:
				// For example, id 315 matches no case, falls in 301 to 399 and becomes a balloon
				// named moster31; id 33 becomes a balloon named moster33.
				if((id > 300 && id <=399) || id>=30 && id < 36){
					moster = new MosterBallon(mLayer,mosterName+mosterId,id);
				}else if(id > 50 && id <=59){
					moster = new MosterHouse(mLayer,mosterName+mosterId,id);
				}else if(id >= 41 && id <= 50){
					moster = new MosterSpriter(mLayer,mosterName+mosterId,id);
				}else if( id == 1006){
					moster = new MosterSpriter(mLayer,mosterName+mosterId,id);
				}else if(id>= 625 && id <= 647){
					mosterId = (int)id%600;
					moster = new Moster(mLayer,bombName+mosterId,id);
					moster.setFlippedHorizontal();
				}else if(id == 10000){
					moster = new Moster(mLayer,"comm_ico_coin_little",id);
				}else if(id == 10001){
					moster = new Moster(mLayer,"comm_ico_diamond_little",id);
				}else{
					// Any other id gets a plain monster named from its own number.
					moster = new Moster(mLayer,mosterName+mosterId,id);
				}
				break;
			}
			Lo.d("getMoster", "mosterId:"+mosterId+" mid:"+id);
		}
		return moster;
	}
	
	public Explosion getExplosion(int mTypeId){
		Explosion explosion;
		// Ids below 10, negatives included, use the disappear effect, and 10 to 19 use the first
		// bomb effect. Id 99999 uses the bullet effect, and every other id uses the Bomb0 effect.
		if(mTypeId<10){
			explosion = new Explosion(mTypeId,"Effect_Live_Disappear", mLayer.getVertexBufferObjectManager());
		}else if(mTypeId<20&&mTypeId>=10){
			explosion = new Explosion(mTypeId,"Effect_Live_Bomb1", mLayer.getVertexBufferObjectManager());
		}else if(mTypeId == 99999){
			explosion = new Explosion(mTypeId,"Effect_Bullet_Disappear", mLayer.getVertexBufferObjectManager());
		}
		else{
			explosion = new Explosion(mTypeId,"Effect_Live_Bomb0", mLayer.getVertexBufferObjectManager());
		}
		return explosion;
	}
	
	public ExplodeBullet getExplodeBullet(String pTexture,int pTpye){
		// Margin passed to ExplodeBullet: 34 for most textures and -60 for the circle mine.
		float margin = 34f;
		if(pTexture.equals("Pic_Piece_Effect_Mine_Circle_Explode")){
			margin = -60f;
		}
		ExplodeBullet explodeBullet = new ExplodeBullet(mLayer.getScene(),pTexture,margin,pTpye);
		return explodeBullet;
	}
	
	public NumberEffect getNumberEffect(int number,int type,MovingData pData){
		NumberEffect effect;
		// Every type, listed or not, gets the same texture and the same -2 argument.
		switch (type) {
		case 0:
		case 1:
		default:
			effect = new NumberEffect(mLayer.getScene(),n_EffectTexut,number,-2,pData);
			break;
		}
		return effect;
	}
	
	public Bomb getBomb(MovingData data){
		Bomb bomb = null;
		// Ids above 400 keep the remainder after 400 and all others the remainder after 300. For
		// example, 305 gives 5, and 419 gives 19, which is the mine texture.
		int bombIndex = data.bombId%300;
		if(data.bombId>400){
			bombIndex = data.bombId%400;
		}
		
		switch (bombIndex) {
		case 0:
			bomb = new Bomb(0,0,"bomb1",data,mLayer);
			break;
		case 19:
			bomb = new Bomb(0,0,"game_ico_mine",data,mLayer);
			break;

		default:
			if(bombIndex>=1&&bombIndex<=55){
				bomb = new Bomb(0,0,bombName+bombIndex,data,mLayer);
			}
			break;
		}
		// Indices outside 0 to 55 fall back to bomb1; examples are 460, which gives 60, and 400,
		// which gives 100.
		if(bomb==null){
			bomb = new Bomb(0,0,bombName+1,data,mLayer);
		}
		return bomb;
	}
	
	/**
	 * Uses the same index rule as getBomb but with no range check or fallback, so 460 gives
	 * bomb60; it also calls the Bomb constructor with the extra 0.
	 */
	public Bomb getMyBomb(MovingData data){
		int bombIndex = data.bombId%300;
		if(data.bombId>400){
			bombIndex = data.bombId%400;
		}
		Bomb bomb = new Bomb(0,0, bombName+bombIndex, data,mLayer,0);
		
		return bomb;
	}

	public GroupBomb getGroupBomb(MovingData data){
		GroupBomb groupBomb = new GroupBomb(mLayer.getScene(),data,mLayer);
		return groupBomb;
	}
	
	public ExplodePellet getExplodePellet(MovingData data){
		ExplodePellet explodePellet = new ExplodePellet(mLayer.getScene(),data,mLayer);
		return explodePellet;
	}
	
	
	public Cloud getClound(int cloudId,int type){
		Cloud cloud;
		// Ids 1 to 5 and any id of 0 or below keep their own number, while ids above 5 fall back
		// to cloud 1, so 7 gives cloud 1.
		switch (cloudId) {
		case 1:
		case 2:
		case 3:
		case 5:
			cloud = new Cloud(0, 0, cloudId, type,mLayer.getVertexBufferObjectManager());
			break;
		default:
			if(cloudId<=4){
				cloud = new Cloud(0, 0, cloudId, type,mLayer.getVertexBufferObjectManager());
			}else{
				cloud = new Cloud(0, 0, 1, type,mLayer.getVertexBufferObjectManager());
			}
			break;
		}
		return cloud;
	}

	public BombTree getBombTree(MovingData pData){
		BombTree bombTree = new BombTree(0,0,pData,mLayer);
		return bombTree;
	}
}
