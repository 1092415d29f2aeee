/*
 * Plays a chest-opening scene that picks random rewards, stores them and shows them flying out of
 * the chest. onSceneCreate reads the chest type, then initView builds the reward list myList and
 * starts saveGold on its own thread. Next, openChests plays the chest animation, and when it ends
 * onTreasure releases one item from myList per timer step into a grid. After the last item the
 * chest becomes clickable, and a click closes the scene. myList is filled once in initView and is
 * only read afterwards, by saveGold and by the timer callback.
 */
package com.cat.CatSurname.entity.chests;

import com.cat.CatSurname.component.BaseButton;
import com.cat.CatSurname.component.ITimerEachCallback;
import com.cat.CatSurname.component.ScaleButton;
import com.cat.CatSurname.component.TimerEachHandler;
import com.cat.CatSurname.entity.treasure.TreasureGoodsItem;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.util.Lo;
import com.cat.CatSurname.util.MyAudio;
import com.cat.CatSurname.util.MyModifiers;
import com.cat.CatSurname.util.RankingData;
import com.cat.CatSurname.util.SQLHelper;
import com.kk.content.SceneBundle;
import com.kk.engine.handler.timer.TimerHandler;
import com.kk.entity.sprite.AnimatedSprite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 宝箱界面
 */
public class ChestsView extends MyBaseScene {
	private AnimatedSprite bg;
	private ScaleButton treasure_animate;
	private ArrayList<RankingData> myList;
	/**
	 * Chest type from the scene bundle: 1 yields a single reward, any other value yields eight.
	 */
	private int mType;
	@Override
	public void onSceneCreate(SceneBundle bundle) {
		super.onSceneCreate(bundle);
		// A missing extra counts as type 1.
		mType=bundle.getIntExtra("Treasure_type", 1);
		initView();
		// initView must run first, because openChests animates treasure_animate, which initView
		// creates.
		openChests();
	}
	private void initView() {
		//初始化背景
		bg = new AnimatedSprite(0, 0, "treasure_animate_bg", getVertexBufferObjectManager());
		bg.setBottomPositionY(getHeight());
		attachChild(bg);
		
		treasure_animate = new ScaleButton(0, 0, "treasure_animate", getVertexBufferObjectManager());
		treasure_animate.setCentrePositionX(getCentreX());
		treasure_animate.setBottomPositionY(bg.getBottomY()+10);//初始化宝箱
		// Stays disabled until onTreasure's timer finishes, so the closing click cannot happen
		// before every item has been shown.
		treasure_animate.setEnabled(false);
		attachChild(treasure_animate);
		treasure_animate.setOnClickListener(listener);
		
		// The three arrays are read by index and must keep the same length of 23. For id 1 the
		// price is a number of coins; for the other ids it is how many of that prop saveGold adds.
		int[] priceList = { 31000, 32000, 22000, 23000, 24000, 25000, 26000,27000, 28000, 29000, 30000,
				15, 17, 19, 20, 22, 25,25,30,35,30,35,40 };
		String[] iconList = {"daily_ico_coin", "daily_ico_coin", "daily_ico_coin", "daily_ico_coin", "daily_ico_coin", "daily_ico_coin", "daily_ico_coin",
				"daily_ico_coin", "daily_ico_coin", "daily_ico_coin", "daily_ico_coin","icon_technical4","icon_technical4","icon_technical4",
				"icon_technical4","icon_technical4","icon_technical4","icon_technical5","icon_technical5","icon_technical5","game_ico_mine","game_ico_mine","game_ico_mine" };
		int[] idList={1,1,1,1,1,1,1,1,1,1,1,414,414,414,414,414,414,415,415,415,419,419,419};
		List<RankingData> oneList = new ArrayList<RankingData>();
		for (int i = 0; i < priceList.length; i++) {
			RankingData rankingData = new RankingData();
			rankingData.setPrice(priceList[i]);
			rankingData.setIcon(iconList[i]);
			rankingData.setId(idList[i]);
			oneList.add(rankingData);
		}
		// Shuffling and then taking the first entries picks distinct random rewards from the pool.
		Collections.shuffle(oneList);
		
		String[] nameBullet={"榴弹","中子弹","爆破弹","核弹","达姆弹"};
		String[] iconBullet={"bomb2","bomb3","bomb4","bomb5","bomb6"};
		int[] idBullet={302,303,304,305,306};
		List<RankingData> bulletList = new ArrayList<RankingData>();
		for (int i = 0; i < nameBullet.length; i++) {
			RankingData rankingData = new RankingData();
			rankingData.setPrice(1);
			rankingData.setName(nameBullet[i]);
			rankingData.setIcon(iconBullet[i]);
			rankingData.setId(idBullet[i]);
			bulletList.add(rankingData);
		}
		Collections.shuffle(bulletList);
		myList = new ArrayList<RankingData>();
		// Type 1 copies the first shuffled pool entry. Any other type copies seven pool entries
		// plus one bullet, giving eight items.
		if (mType==1) {
			for (int i = 0; i < 1; i++) {
				RankingData mData = new RankingData();
				mData.setIcon(oneList.get(i).getIcon());
				mData.setId(oneList.get(i).getId());
				mData.setPrice(oneList.get(i).getPrice());
				myList.add(mData);
			}
		}else
		{
			for (int i = 0; i < 7; i++) {
				RankingData mData = new RankingData();
				mData.setIcon(oneList.get(i).getIcon());
				mData.setId(oneList.get(i).getId());
				mData.setPrice(oneList.get(i).getPrice());
				myList.add(mData);
			}
			// Bullet entries carry price 1 and a name. saveGold treats their ids, 302 to 306, as
			// unlocks rather than counts.
			for (int i = 0; i < 1; i++) {
				RankingData mData = new RankingData();
				mData.setIcon(bulletList.get(i).getIcon());
				mData.setId(bulletList.get(i).getId());
				mData.setPrice(bulletList.get(i).getPrice());
				mData.setName(bulletList.get(i).getName());
				myList.add(mData);
			}
		}
		// Mixes the bullet in among the pool items so that it is not always shown last.
		Collections.shuffle(myList);//随机排列
		
		// Rewards are stored on a separate thread, so storing runs independently of the opening
		// animation. It only reads myList, which is complete by this point.
		new Thread(){
			public void run() {
				saveGold();
			};
		}.start();
	}
	
	/**
	 * 发放奖品
	 */
	private void saveGold()
	{
		// Gold is summed first and written once at the end. For example, items priced 31000 and
		// 22000 raise the stored gold by 53000.
		int totalGold=0;
		for (int i = 0; i < myList.size(); i++) {
			if (myList.get(i).getId()==1) {
				totalGold+=myList.get(i).getPrice();
			}else 
			if (myList.get(i).getId()>=302&&myList.get(i).getId()<=306) {
				// A bullet that is already owned is left unchanged. A new one is marked bought at
				// grade 1, so winning it again does not reset its grade.
				boolean isBuy=SQLHelper.mySql.getBoolean("isbuy", myList.get(i).getId()+"");
				if (!isBuy) {
					SQLHelper.mySql.setBoolean("isbuy",myList.get(i).getId()+"", true);
					SQLHelper.mySql.setInt("grade",myList.get(i).getId()+"" ,1);
				}
			}
			else
			{
				// Any other id adds its price to that prop's stored count; for example, 5 held
				// plus a reward of 25 stores 30.
				int myPropCoutn=SQLHelper.mySql.getInt("prop_count",myList.get(i).getId()+"" );
				SQLHelper.mySql.setInt("prop_count",myList.get(i).getId()+"" ,(myPropCoutn+myList.get(i).getPrice()));
			}
		}
		int mGold=SQLHelper.mySql.getIntData("gold");
		SQLHelper.mySql.setData("gold", mGold+totalGold);
		getActivity().getMyGoods().refresGoldStoneLoving();
		updateHud();
	}
	/**
	 * 打开宝箱
	 */
	public void openChests()
	{
		// Each frame lasts 150 ms and the animation does not loop. iListener plays the sound when
		// it starts and calls onTreasure when it ends.
		treasure_animate.animate(150, false,iListener);
	}
	private BaseButton.OnClickListener listener=new BaseButton.OnClickListener() {

		@Override
		public void onClick(BaseButton pButtonSprite, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			// Reachable only after onTreasure's timer has enabled the chest.
			finish();
		}
	};
	private AnimatedSprite.IAnimationListener iListener=new AnimatedSprite.IAnimationListener() {
		
		@Override
		public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
				int pInitialLoopCount) {
			MyAudio.getInstance().playSound("u_open_treasure.ogg");
		}
		
		@Override
		public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
				int pRemainingLoopCount, int pInitialLoopCount) {
			
		}
		
		@Override
		public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
				int pOldFrameIndex, int pNewFrameIndex) {
			
		}
		
		@Override
		public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
			onTreasure();
		}
	};
	private void onTreasure() {
		final int count=myList.size();
		float m_Width=getWidth()-200;
		final float finalItemWidth;
		// Five or more items use four columns of width m_Width / 4. Fewer items use one column per
		// item, so a single item gets the whole of m_Width.
		if (count/5>0) {
			finalItemWidth=m_Width/4;
		}
		else
		{
			finalItemWidth=m_Width/(count%5);
		}
		// One item every 300 ms on the update thread, so that the items leave the chest one at a time.
		registerUpdateHandler(new TimerEachHandler(0.3f * count, count, new ITimerEachCallback() {
			@Override
			public void onTimeEachPassed(TimerHandler pTimerHandler, float pSecondsElapsed, int passCount) {
				{
					// The steps report 2 to count + 1.
					int i = passCount - 2;
					treasure_animate.animate(100, false);
					TreasureGoodsItem tItem=new TreasureGoodsItem(ChestsView.this, myList.get(i));
					tItem.setScaleCenter(tItem.getWidthHalf(), tItem.getHeightHalf());
					tItem.setCentrePosition(treasure_animate.getCentreX(),treasure_animate.getCentreY() );
					attachChild(tItem);
					// Rows are 190 px apart. Items 0 to 3 rise 140 and items 4 to 7 rise 330,
					// while a lone item rises 240.
					float m_Y=i/4*(185+5)+140;
					if (count==1) {
						m_Y+=100;
					}
					// The item slides from the chest's centre to column i % 4, whose centre lies
					// at 100 + (i%4 + 0.5) * finalItemWidth. Subtracting half the item's width
					// lines the item's centre up with it.
					MyModifiers.getInstance().moveTreasure(tItem, 0.5f, tItem.getX(), 100+(i%4+1)*finalItemWidth-(finalItemWidth+tItem.getWidth())/2, tItem.getY(), tItem.getY()-m_Y,null);
				}
			}
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				MyModifiers.getInstance().onMyScale(treasure_animate, 1, 1, 1, 0.9f, treasure_animate.getWidthHalf(), treasure_animate.getHeightHalf(), null);
				// Enabling the chest here lets the click listener close the scene.
				treasure_animate.setEnabled(true);
				Lo.s("恭喜你！得到丰盛奖励,请点击宝箱领取吧！", true);
			}
		}));
	}
}
