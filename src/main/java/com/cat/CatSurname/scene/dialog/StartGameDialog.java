/*
 * Builds a dialog that lists four items and has a start button, and uses it to launch the game
 * scene. The list rows come from parallel arrays turned into RankingData entries, which are handed
 * to an adapter together with the iMyBuy callback. When the adapter reports success for id 1,
 * addEffect sends two clouds toward the start button. As each cloud's move finishes, its listener
 * attaches an explosion and removes the cloud, and the right cloud's listener also shows
 * blessData's text under the button. Pressing start puts that same blessData into the GameScene
 * bundle and closes the dialog.
 */
package com.cat.CatSurname.scene.dialog;

import android.util.Log;

import com.cat.CatSurname.component.BaseButton;
import com.cat.CatSurname.component.ScaleButton;
import com.cat.CatSurname.data.BlessData;
import com.cat.CatSurname.dialog.MyDialog;
import com.cat.CatSurname.entity.explosion.BoomCloud;
import com.cat.CatSurname.entity.explosion.ExplodeBullet;
import com.cat.CatSurname.entity.treasure.StartGameItem;
import com.cat.CatSurname.scene.GameScene;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.scene.gamedata.GameFactory;
import com.cat.CatSurname.util.ListEntity;
import com.cat.CatSurname.util.MyListAdapterStartGame;
import com.cat.CatSurname.util.MyModifiers;
import com.cat.CatSurname.util.RankingData;
import com.cat.CatSurname.util.TextManager;
import com.kk.content.SceneBundle;
import com.kk.entity.Entity;
import com.kk.entity.IEntity;
import com.kk.entity.modifier.IEntityModifier;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.text.Text;
import com.kk.util.modifier.IModifier;

import java.util.ArrayList;
import java.util.List;

public class StartGameDialog extends MyDialog
{
	private AnimatedSprite bg;
	private ScaleButton startGame;
	private ScaleButton word_auto;
	private AnimatedSprite but_word;
	private ListEntity mListEntity;
	private MyListAdapterStartGame fightAdapter;
	private int mType;
	private AnimatedSprite start_plus_bg;
	private Text tipsText;
	private MyBaseScene mScene;
	/**
	 * One BlessData per dialog. setAddition and actionBegin both read this same object, so the
	 * bonus text shown under the button and the "bless" extra sent to GameScene come from one
	 * instance.
	 */
	private BlessData blessData;
	/**
	 * Passed to the list adapter. Only a success report for id 1, the first row's id, starts the
	 * cloud effect. Other ids and failures do nothing here.
	 */
	private StartGameItem.IMyBuy iMyBuy=new StartGameItem.IMyBuy()
	{
		@Override
		public void onBuySucceed(int id)
		{
			if(id==1)
			{
				addEffect();
			}
		}
		@Override
		public void onBuyFail(int id)
		{
			
		}
	};
	public StartGameDialog(MyBaseScene pScene,int pType)
	{
		super(pScene);
		mScene=pScene;
		// mType must be set before initView runs, because initView reads it to decide the button
		// layout.
		mType=pType;
		blessData=new BlessData();
		initView();
	}
	private void initView()
	{
		bg=new AnimatedSprite(0, 0, "comm_bg1", pVertexBufferObjectManager);
		attachChild(bg);
		
		setWrapSize();
		
		AnimatedSprite comm_title_flag=new AnimatedSprite(0, 0, "comm_title_flag", pVertexBufferObjectManager);
		comm_title_flag.setCentrePositionX(bg.getCentreX());
		comm_title_flag.setTopPositionY(bg.getTopY()+10);
		attachChild(comm_title_flag);
		
		AnimatedSprite word_start=new AnimatedSprite(0, 0, "start_word", pVertexBufferObjectManager);
		word_start.setTopPositionY(bg.getTopY()+15);
		word_start.setCentrePositionX(bg.getCentreX());
		attachChild(word_start);
		
		// The list is inset 30 px from each side and 80 px from the top of the background, and is
		// 200 px shorter than it. For example, a 600x500 background gives a 540x300 list starting
		// at (30, 80) from its corner.
		mListEntity=new ListEntity(bg.getLeftX()+30,bg.getTopY()+80,bg.getWidth()-60,bg.getHeight()-200, getScene());
		attachChild(mListEntity);
		
		word_auto = new ScaleButton(0,0, "comm_button1", pVertexBufferObjectManager);
		// The two buttons are placed 60 px to either side of the background's centre: the auto
		// button's right edge and the start button's left edge. Both share one click listener.
		word_auto.setRightPositionX(bg.getCentreX()-60);
		word_auto.setBottomPositionY(bg.getBottomY()-50);
		word_auto.setSize(word_auto.getWidth()*1.2f, word_auto.getHeight()*1.2f);
		attachChild(word_auto);
		word_auto.setOnClickListener(listener);
		
		but_word=new AnimatedSprite(0, 0, "comm_button_word_auto", pVertexBufferObjectManager);
		but_word.setSize(but_word.getWidth()*1.2f, but_word.getHeight()*1.2f);
		but_word.setCentrePosition(word_auto.getCentreX(), word_auto.getCentreY());
		attachChild(but_word);
		
		startGame=new ScaleButton(0,0, "comm_button1", pVertexBufferObjectManager);
		startGame.setSize(startGame.getWidth()*1.2f, startGame.getHeight()*1.2f);
		startGame.setLeftPositionX(bg.getCentreX()+60);
		startGame.setBottomPositionY(word_auto.getBottomY());
		attachChild(startGame);
		startGame.setOnClickListener(listener);
		
		// Type 3 hides the auto button and its label and recentres startGame. This has to happen
		// before but_word2 and start_plus_bg are placed, because both take their position from
		// startGame.
		if(mType==3)
		{
			word_auto.setVisible(false);
			but_word.setVisible(false);
			startGame.setCentrePositionX(bg.getCentreX());
		}
		
		AnimatedSprite but_word2=new AnimatedSprite(0, 0, "comm_button_word_start", pVertexBufferObjectManager);
		but_word2.setSize(but_word2.getWidth()*1.2f, but_word2.getHeight()*1.2f);
		but_word2.setCentrePosition(startGame.getCentreX(), startGame.getCentreY());
		attachChild(but_word2);
		
		// The bonus strip and its text start hidden and appear only through setAddition. The strip
		// sits under the start button and overlaps it by 17 px.
		start_plus_bg=new AnimatedSprite(0, 0, "start_plus_bg", pVertexBufferObjectManager);
		start_plus_bg.setLeftPositionX(startGame.getLeftX());
		start_plus_bg.setTopPositionY(startGame.getBottomY()-17);
		start_plus_bg.setVisible(false);
		attachChild(start_plus_bg);
		
		// This text is only a placeholder. setAddition replaces it with the bless text and
		// recentres it.
		tipsText = new Text(0,0,TextManager.getTextManager().getFont20(),"90级加农炮弹",15, getVertexBufferObjectManager());
		tipsText.setCentrePositionY(start_plus_bg.getCentreY());
		tipsText.setCentrePositionX(start_plus_bg.getCentreX());
		tipsText.setVisible(false);
		attachChild(tipsText);
		
		
		// These are parallel arrays read at the same index. The loop runs to icon.length, so the
		// other arrays must be at least that long. Array order becomes row order, and the first
		// row carries id 1, the only id iMyBuy reacts to.
		String[] icon={"game_item_prayer","icon_technical4","icon_technical5","game_ico_mine"};
		String[] name={"神圣的祝福","大灯笼","荆棘之树","地雷"};
		String[] explain={"属性提升或好装备试用.","全屏杀伤，最暴力技能","招唤荆棘之树帮忙打怪，持续输出很好","保护主角，敌人踩中会受到大量伤害"};
		int[] price={300,20,10,1200};
		int[] id={1,414,415,419};
		
		List<RankingData> fightList=new ArrayList<RankingData>();
		for (int i = 0; i < icon.length; i++)
		{
			RankingData missionData=new RankingData();
			missionData.setPrice(price[i]);
			missionData.setName(name[i]);
			missionData.setIcon(icon[i]);
			missionData.setExplain(explain[i]);
			missionData.setId(id[i]);
			
			fightList.add(missionData);
		}
		fightAdapter=new MyListAdapterStartGame(getScene(),fightList,iMyBuy);
		mListEntity.setAdapter(fightAdapter);
		
		// Tapping a row only logs. Buying is reported through the iMyBuy callback instead.
		mListEntity.setOnItemClickListener(new ListEntity.OnItemClickListener()
		{
			@Override
			public void onItemClick(Entity clickItem)
			{
				Log.v("clickItem", "===============");				
			}
		});
	}
	//加云效果
	private void addEffect()
	{
		// The left cloud starts at the background's top-left corner. The right cloud's left edge
		// is twice startGame's centre X minus its own width; for example, centre 400 and width 100
		// give 700.
		final BoomCloud boomCloud=new BoomCloud(this, getScene());
		boomCloud.setLeftPositionX(bg.getLeftX());
		boomCloud.setTopPositionY(bg.getTopY());
		attachChild(boomCloud);
		
		BoomCloud boomCloudRight=new BoomCloud(this, getScene());
		boomCloudRight.setLeftPositionX(startGame.getCentreX()*2-boomCloudRight.getWidth());
		boomCloudRight.setTopPositionY(bg.getTopY());
		attachChild(boomCloudRight);
		
		// Both clouds move over a duration argument of 1 until they are horizontally centred on
		// the start button with their top at the button's top. Each cloud gets its own listener,
		// so only one of them triggers the bonus text.
		MyModifiers.getInstance().startMoveScores(boomCloud, 1, boomCloud.getLeftX(),startGame.getCentreX()-boomCloud.getWidth()/2, boomCloud.getTopY(),startGame.getTopY(),iListener);
		MyModifiers.getInstance().startMoveScores(boomCloudRight, 1, boomCloudRight.getLeftX(),startGame.getCentreX()-boomCloudRight.getWidth()/2, boomCloudRight.getTopY(),startGame.getTopY(),iListener2);
	}
	private IEntityModifier.IEntityModifierListener iListener=new IEntityModifier.IEntityModifierListener()
	{
		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem)
		{
			
		}
		
		// pItem is the cloud that just finished moving. It is detached after the explosion is
		// attached 40 px inside the button's left edge, at the button's vertical centre.
		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem)
		{
			//爆破
			ExplodeBullet explodeBullet=GameFactory.getInstance().getExplodeBullet("Pic_Piece_Effect_Freeze_Bomb",1);
			explodeBullet.setCentrePositionY(startGame.getCentreY());
			explodeBullet.setLeftPositionX(startGame.getLeftX()+40);
			attachChild(explodeBullet);
			detachChild(pItem);
		}
	};
	private IEntityModifier.IEntityModifierListener iListener2=new IEntityModifier.IEntityModifierListener()
	{
		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem)
		{
			
		}
		
		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem)
		{
			//爆破
			ExplodeBullet explodeBullet=GameFactory.getInstance().getExplodeBullet("Pic_Piece_Effect_Freeze_Bomb",0);
			explodeBullet.setCentrePositionY(startGame.getCentreY());
			explodeBullet.setLeftPositionX(startGame.getLeftX()+40);
			attachChild(explodeBullet);
			detachChild(pItem);
			// Only the right cloud's listener calls this, so the bonus text is set once per
			// addEffect call.
			setAddition(blessData.getBless());
		}
	};
	
	private void setAddition(String text)
	{
		start_plus_bg.setVisible(true);
		tipsText.setVisible(true);
		tipsText.setText(text);
		// Recentring is repeated after setText because the text's width changes with its content.
		tipsText.setCentrePositionX(start_plus_bg.getCentreX());
	}
	private BaseButton.OnClickListener listener=new BaseButton.OnClickListener()
	{
		@Override
		public void onClick(BaseButton pButtonSprite,float pTouchAreaLocalX,float pTouchAreaLocalY)
		{
			// Only startGame is handled. word_auto uses the same listener, but its clicks fall
			// through and do nothing.
			if(pButtonSprite==startGame)
			{
				actionBegin(1);
				closeDialog(0);
			}
		}
	};
	
	/**
	 * Starts GameScene with the shared blessData, the given level and a fixed levelType of 3, then
	 * finishes the current scene. The only caller passes level 1 and then calls closeDialog(0).
	 */
	private void actionBegin(int level)
	{
		SceneBundle bundle=new SceneBundle();
		bundle.putObjectExtra("bless", blessData);
		bundle.putIntExtra("level",level);
		bundle.putIntExtra("levelType", 3);
		mScene.startScene(GameScene.class, bundle);
		getScene().finish();
	}
	
}
