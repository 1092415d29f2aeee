/*
 * Shows the loading screen while game data is prepared, then hands control to MenuScene. Scene
 * creation builds the background, logo and spinner. loadData then seeds or reads local settings
 * through SQLHelper, syncs the player record with the Bmob backend, and starts a worker thread
 * that loads textures and fonts, opens the menu and loads sounds. Network callbacks that finish
 * before the menu exists queue their SceneBundle in actionList, and startMenu replays that queue.
 * Both sides lock on this scene, so each bundle either joins the queue or goes straight to the
 * menu.
 */
package com.cat.CatSurname.scene;

import android.os.Build;
import android.view.KeyEvent;

import cn.bmob.v3.AsyncCustomEndpoints;
import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobInstallation;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.CloudCodeListener;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.GetServerTimeListener;
import cn.bmob.v3.listener.InsertListener;
import cn.bmob.v3.listener.UpdateListener;

import com.cat.CatSurname.data.GamePlayer;
import com.cat.CatSurname.data.MyGoods;
import com.cat.CatSurname.scene.gamedata.SQLdm;
import com.cat.CatSurname.util.ConstantUtil;
import com.cat.CatSurname.util.Lo;
import com.cat.CatSurname.util.MyAudio;
import com.cat.CatSurname.util.SQLHelper;
import com.cat.CatSurname.util.TextManager;
import com.kk.content.SceneBundle;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.text.AutoWrap;
import com.kk.entity.text.Text;
import com.kk.entity.text.TextOptions;
import com.kk.res.RegionRes;
import com.kk.util.HorizontalAlign;
import com.klw.pay.util.InfoUtil;
import com.umeng.analytics.game.UMGameAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadingScene extends MyBaseScene
{
	/**
	 * aniText shows the animated loading label; tosText shows the rotating tip and also marks that
	 * initText has run.
	 */
	private Text aniText, tosText; 
	/**
	 * nterval is the number of seconds between dot steps of the loading label; mTime accumulates
	 * frame time up to that threshold.
	 */
	private float nterval = 0.2f, mTime = 0;
    /**
     * dot counts 0 to 3 and picks how many dots follow the label.
     */
    private int dot; 
    private String dotText;
    
	private AnimatedSprite icon,loading_ani;
	/**
	 * Assigned only inside the synchronized block of startMenu, and read under the same lock by
	 * notification.
	 */
	private MenuScene menuScene;
	
	@Override
	protected void createSceneRes(SceneBundle bundle)
	{
	}

	@Override
	public void onSceneCreate(SceneBundle bundle)
	{
		super.onSceneCreate(bundle);
		// initSprite ends by calling loadData, so all loading starts from here.
		initSprite();
		
		// Reports a scene-entry event to Umeng analytics.
		UMGameAgent.onEvent(getActivity(), "LoadingScene");
	}

	@Override
	protected void initLoad()
	{
		
	}
	
    protected void initSprite()
    {
		AnimatedSprite bg = new AnimatedSprite(0, 0, "loading_bg", pVertexBufferObjectManager);
		// Pins the background to the bottom edge, so taller screens crop it at the top rather than
		// leaving a gap below.
		bg.setBottomPositionY(getBottomY());
		this.attachChild(bg);
		
    	icon = new AnimatedSprite(0, 0, "logo", pVertexBufferObjectManager);
    	icon.setSize(icon.getWidth() * 1.3f, icon.getHeight() * 1.3f);
    	icon.setCentrePosition(getWidthHalf(), getHeightHalf() - 50);
    	attachChild(icon);
    	
    	loading_ani = new AnimatedSprite(0, 0,"loading_ani", pVertexBufferObjectManager);
        // The spinner sits 70 px in from the right edge and 60 px up from the bottom; initText
        // places the label relative to it, so it must exist before initText runs.
        loading_ani.setRightPositionX(getRightX() - 70);
        loading_ani.setBottomPositionY(getBottomY() - 60);
        loading_ani.animate(90, true);
        attachChild(loading_ani);
    	
    	loadData();
    }
    
    private void initText() {
    	aniText = new Text(0, 0, TextManager.getTextManager().getFont30(), "玩命加载中...", 10, getVertexBufferObjectManager());
		aniText.setTopPositionY(loading_ani.getBottomY() + 10);   
		aniText.setLeftPositionX(loading_ani.getLeftX() - 50);
		aniText.setColor(0.09803922f, 0.42352942f, 0.6509804f);
		attachChild(aniText);
		
		// Shows one tip per launch in round-robin order, storing the next index for the following
		// launch; with five tips and a stored index of 4, tip 4 is shown and 0 is saved.
		int tostIndex = SQLHelper.mySql.getIntData("key_tost");
    	String text = ConstantUtil.TOST_STRINGS[tostIndex];
    	
    	tostIndex ++;
    	if (tostIndex >= ConstantUtil.TOST_STRINGS.length) {
    		tostIndex = 0;
    	}
    	SQLHelper.mySql.setData("key_tost", tostIndex);
    	// Capacity is 50 characters, wrapping by letter at 600 px wide.
    	tosText = new Text(0, 0, TextManager.getTextManager().getFont30(), text, 50, new TextOptions(AutoWrap.LETTERS, 600, HorizontalAlign.LEFT, 0), getVertexBufferObjectManager());
		tosText.setBottomPositionY(getBottomY() - 20);
		tosText.setLeftPositionX(80);
    	tosText.setColor(0.09803922f, 0.42352942f, 0.6509804f);
		attachChild(tosText);

		Text tipsext = new Text(0, 0, TextManager.getTextManager().getFont30(), "Tips:", getVertexBufferObjectManager());
		tipsext.setTopPositionY(tosText.getTopY());  
		// The "Tips:" label is right-aligned against the tip's left edge at x=80, so it sits just
		// left of the tip text.
		tipsext.setRightPositionX(tosText.getLeftX());
		tipsext.setColor(0.09803922f, 0.42352942f, 0.6509804f);
		attachChild(tipsext);
	}
    
	@Override
	public void onManagedUpdate(float pSecondsElapsed)
	{
		super.onManagedUpdate(pSecondsElapsed);
		mTime = mTime + pSecondsElapsed;  
		// The tosText check waits until initText has built both labels, because aniText is created
		// just before it. One full cycle is ".", "..", "...", "" and takes four ticks of just over
		// 0.2 s.
		if (mTime > nterval && tosText != null) {  
			mTime = 0;  
            dot ++;  
            if(dot == 1)  
                dotText = ".";  
            else if(dot == 2)  
                dotText = "..";  
            else if(dot == 3)  
                dotText = "...";  
            else {  
                dot = 0;  
                dotText = "";  
            }  
            aniText.setText("玩命加载中" + dotText);  
        }  
	}

	private void loadData() {
		// initData and initLoadingRes run on the calling thread before the worker starts, because
		// initText needs the loading font and the stored tip index.
		initData();
		TextManager.getTextManager().initLoadingRes();
		initText();
		initAudio();
	
		// The worker loads menu textures and fonts, then starts the menu before sounds and role
		// animations, so the menu can appear without waiting for audio.
		Thread loadThread = new Thread() {
			@Override
			public void run()
			{
				loadRes();
				TextManager.getTextManager().initRes();
				startMenu();
				MyAudio.getInstance().loadSound();
				refreshRoleData();
			}
		};
		loadThread.start();
	}
	
	private void refreshRoleData() {
		// Role animation data and MyGoods refresh are posted to the UI thread, not run on the
		// worker.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				loadRoleData();
				getActivity().getMyGoods().refreshRoleData(getActivity());
			}
		});
	}
	
	private void startMenu() {
    	SceneBundle menuBundle = new SceneBundle();
		// menuBundle is filled but not passed; the menu is started with levelBundle, which carries
		// level 1.
		menuBundle.putBooleanExtra("isLoadin", true);
		SceneBundle levelBundle = new SceneBundle();
		levelBundle.putIntExtra("level", 1);
		MenuScene scene = (MenuScene) startScene(MenuScene.class, levelBundle);
		// finish() closes this scene right after the menu starts, so onSceneDestroy frees the
		// loading background.
		finish();
		// Under the lock, menuScene is published and every bundle that notification queued before
		// now is delivered in arrival order. Later bundles then go straight to the menu.
		synchronized (this) {
			menuScene = scene;
			for (int i = 0; i < actionList.size(); i++) {
				menuScene.refreshScene(actionList.get(i));
			}
		}
	}
	
	private void loadRes() {
		for(int i = 0; i < ConstantUtil.menuRes.length; i++)
    	{  
    		RegionRes.loadTexturesFromAssets(ConstantUtil.menuRes[i]);
    		// Each texture file is followed by a 50 ms pause on the worker thread; an interrupt
    		// only cuts that pause short and the loop continues.
    		try
			{
				Thread.sleep(50);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
    	} 
		
		for(int i = 0; i < ConstantUtil.commonRes.length; i++)
    	{  
    		RegionRes.loadTexturesFromAssets(ConstantUtil.commonRes[i]);
    		try
			{
				Thread.sleep(50);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
    	} 
		
		RegionRes.loadTexturesFromAssets("gfx/guide.xml");
	}
	
	private void loadRoleData() {
		ConstantUtil.getDataAnim(getActivity(), ConstantUtil.getAnimPath("role1"));
		ConstantUtil.getDataAnim(getActivity(), ConstantUtil.getAnimPath("role2"));
		ConstantUtil.getDataAnim(getActivity(), ConstantUtil.getAnimPath("role3"));
		ConstantUtil.getDataAnim(getActivity(), ConstantUtil.getAnimPath("role4"));
	}

	
    private void initAudio() {
		MyAudio.getInstance().setContext(getActivity());
		Lo.init(getActivity(),false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return false;
	}
	
	private void initData() {
		// The bundled database is moved into place before any SQLHelper read below.
		SQLdm sqLdm = new SQLdm();
		sqLdm.moveDatabase(getActivity());

    	getActivity().setMyGoods(new MyGoods());
    	ConstantUtil.GUIDE = SQLHelper.mySql.getBoolean("key_guide");
    	// A missing "key_first" flag means a first launch. That branch seeds guide mode, login
    	// counters, audio settings at volume 5, 5000 gold, 50 stone, 10 hearts, the starter items
    	// 101/201/301 at grade 1, five of props 414, 415 and 419, and three challenges.
    	boolean launchedBefore = SQLHelper.mySql.getBoolean("key_first");
    	ConstantUtil.GamesFirst = !launchedBefore;
    	if (!launchedBefore) {
			SQLHelper.mySql.setBoolean("key_guide", true);
			ConstantUtil.GUIDE = true;
			int zero = 0;
			SQLHelper.mySql.setData("key_continuelogin", zero);
			SQLHelper.mySql.setData("key_haslogin", zero);
			SQLHelper.mySql.setBoolean("key_continuelogin", false);
			SQLHelper.mySql.setBoolean("key_hasGame", true);
			SQLHelper.mySql.setData("player", android.os.Build.MODEL);
			
			MyAudio.getInstance().saveShake(true);
	        MyAudio.getInstance().onSound(true);
	        MyAudio.getInstance().setMusicVolume(5);
	        MyAudio.getInstance().setSoundVolume(5);
	        MyAudio.getInstance().saveAudioData();
	        
			SQLHelper.mySql.setData("gold", 5000);
			SQLHelper.mySql.setData("stone", 50);
			SQLHelper.mySql.setData("lovingheart", 10);
			
			// The first-launch flag is written before the network sync, so a failed sync does not
			// repeat the seeding on the next launch.
			SQLHelper.mySql.setBoolean("key_first", true);
			SQLHelper.mySql.setBoolean("isbuy", "101", true);
			SQLHelper.mySql.setBoolean("isbuy", "201", true);
			SQLHelper.mySql.setBoolean("isbuy", "301", true);
			SQLHelper.mySql.setInt("grade", "101", 1);
			ConstantUtil.saveBuy(101);
			SQLHelper.mySql.setInt("grade", "201", 1);
			ConstantUtil.saveBuy(201);
			SQLHelper.mySql.setInt("grade", "301", 1);
			ConstantUtil.saveBuy(301);
			
			SQLHelper.mySql.setInt("prop_count", "414", 5);
			SQLHelper.mySql.setInt("prop_count", "415", 5);
			SQLHelper.mySql.setInt("prop_count", "419", 5);
			SQLHelper.mySql.setString("currentEquip", "player", "101,201,301");
			SQLHelper.mySql.setData("challenge_count", 3);
			saveBomb();
		}
    	// Runs on every launch; its callback updates the daily login counters once server time
    	// arrives.
    	getServicerTime();
    	getActivity().getMyGoods().refreshMyGoods();
    	// On the first run saveBomb already looks up or inserts the player.
    	if (launchedBefore) {
    		saveGamePlayer();
    	}
    }
	
	/**
	 * Acts only when the current GamePlayer has no installation id. It looks up the backend record
	 * for this device and adopts it if found; otherwise it inserts a new one. When the error text
	 * contains UnknownHostException (no network), nothing is inserted.
	 */
	private void saveGamePlayer() {
		Lo.d("saveGamePlayer", "installationId:" + getActivity().getMyGoods().getGamePlayer().getInstallationId());
		if (getActivity().getMyGoods().getGamePlayer().getInstallationId() == null) {
			BmobInstallation ins = BmobInstallation.getCurrentInstallation(getActivity());
			final String installationId = ins.getInstallationId();
			
			BmobQuery<GamePlayer> querper= new BmobQuery<GamePlayer>();
			querper.addWhereEqualTo("installationId", installationId);
			querper.findObjects(getActivity(), new FindListener<GamePlayer>() {
				
				@Override
				public void onSuccess(List<GamePlayer> arg0) {
					if (arg0.size() > 0) {
						getActivity().getMyGoods().setGamePlayer(arg0.get(0));
					}else {
						saveGamePlayer(installationId);
					}
					Lo.d("saveGamePlayer", "onSuccess:" + arg0);
				}
				
				@Override
				public void onError(String arg1) {
					Lo.d("saveGamePlayer", "onError失败:" + arg1);
					if (!arg1.contains("java.net.UnknownHostException")) {
						saveGamePlayer(installationId);
					}
				}
			});
		}
	}
	
	/**
	 * Delivers a bundle to the menu if it already exists, otherwise queues it for startMenu; the
	 * lock keeps this check consistent with the assignment there.
	 */
	private void notification(SceneBundle bundle) {
		synchronized (this) {
			if (menuScene != null) {
				menuScene.refreshScene(bundle);
			}else {
				actionList.add(bundle);
			}
		}
	}
	
	/**
	 * First-launch sync. It finds the player row by installation id and refreshes its device
	 * fields if one exists. If none exists, or the query fails, it inserts a new row.
	 */
	private void saveBomb() {
		BmobInstallation ins = BmobInstallation.getCurrentInstallation(getActivity());
		final String installationId = ins.getInstallationId();
		
		BmobQuery<GamePlayer> querper= new BmobQuery<GamePlayer>();
		querper.addWhereEqualTo("installationId", installationId);
		querper.findObjects(getActivity(), new FindListener<GamePlayer>() {
			
			@Override
			public void onSuccess(List<GamePlayer> arg0) {
				Lo.d("saveBomb", "onSuccess:" + arg0);
				if (arg0.size() > 0) {
					updateGamePlayer(arg0.get(0));
				}else {
					saveGamePlayer(installationId);
				}
			}
			
			@Override
			public void onError(String arg1) {
				Lo.d("saveBomb", "onError失败:" + arg1);
				saveGamePlayer(installationId);
			}
		});
	}
	
	private void saveGamePlayer(String installationId) {
		GamePlayer player = new GamePlayer();
		putData(player, installationId);
		// Success and failure are only logged; nothing is retried here.
		player.insertObject(getActivity(), new InsertListener() {
			
			@Override
			public void onSuccess() {
				Lo.d("save Player", "Success");
			}
			
			@Override
			public void onFailure(String arg0) {
				Lo.d("save Player", "onError失败:" + arg0);
			}
		});
	}
	
	private void updateGamePlayer(GamePlayer player) {
		// A null id leaves the record's stored installationId unchanged, so the update changes
		// only the device fields.
		putData(player,null);
		player.updateObject(getActivity(), new UpdateListener() {
			
			@Override
			public void onSuccess() {
				Lo.d("update Player", "onSuccess:" );
			}
			
			@Override
			public void onFailure(String arg0) {
				Lo.d("update Player", "onFailure:" + arg0);
			}
		});
	}
	
	private void putData(GamePlayer player, String installationId) {
		String channel = InfoUtil.getChannel(getActivity());
		String version = InfoUtil.getVersionName(getActivity());
		String phoneType = InfoUtil.getPhoneType(getActivity()) + "";
		String deviceType = android.os.Build.MODEL + "_" + android.os.Build.VERSION.RELEASE;
		
		player.setName(android.os.Build.MODEL);
		player.setChannel(channel);
		player.setVersion(version);
		player.setPhoneType(phoneType);
		player.setDeviceType(deviceType);
		
		// The same one-element list holding an empty string is set as both the cost list and the
		// failed-cost list.
		List<String> body = new ArrayList<String>();
		body.add("");
		player.setCostBody(body);
		player.setFailCostBody(body);
		if (installationId != null) {
			player.setInstallationId(installationId);
		}
		
		// The filled player also becomes the current one in MyGoods, even before the insert or
		// update completes.
		getActivity().getMyGoods().setGamePlayer(player);
	}
	
	private void getServicerTime() {
	    final Calendar cal = Calendar.getInstance();
	    // Hearts are first regenerated against the local clock; server time is fetched afterwards
	    // only for the daily-login logic.
	    makeLove(cal);
		Bmob.getServerTime(getActivity(), new GetServerTimeListener() {
			
			@Override
			public void onSuccess(long time) {
				Lo.d("loading", "当前时间:" + time);
				// The server reports seconds, so it is scaled to milliseconds before reusing the
				// same Calendar.
				cal.setTimeInMillis(time * 1000);
				refersh(cal);
			}
			
			@Override
			public void onFailure(String msg) {
				Lo.d("loading", "获取时间失败:" + msg);
			}
		});
	}
	
	private void refersh(Calendar cal) {
		// Compares today's day-of-year with the stored one. Stored 100 and today 101 gives off=1,
		// which adds a day to the login streak. A gap of 2 or more resets the streak to 1. Both
		// cases restore three challenges and clear the daily tasks, while off=0 leaves everything
		// as it was.
		int date = cal.get(Calendar.DAY_OF_YEAR);
		int d = SQLHelper.mySql.getIntData("key_date");
		Lo.d("TAG", "data:" + date);
		int off = date - d;
		if (off == 1) {
			int days = SQLHelper.mySql.getIntData("key_continuelogin");
			days += 1;
			
			SQLHelper.mySql.setData("key_continuelogin", days);
			SQLHelper.mySql.setData("key_date", date);
			SQLHelper.mySql.setData("challenge_count", 3);
			clearDailyTask();
		}else if (off > 1) {
			SQLHelper.mySql.setData("key_date", date);
			SQLHelper.mySql.setData("key_continuelogin", 1);
			SQLHelper.mySql.setData("key_haslogin", 0);
			SQLHelper.mySql.setBoolean("key_continuelogin", false);
			SQLHelper.mySql.setData("challenge_count", 3);
			clearDailyTask();
		}
		
		// Rankings are fetched whenever the day differs, including a negative off such as a new
		// year (1 minus 365).
		if (off != 0) {
			getNeverScore();
			getFightRanking();
		}
		
		// Always notifies the menu, or queues the bundle, with MenuScene=2, even when the day is
		// unchanged.
		SceneBundle bundle = new SceneBundle();
		bundle.putIntExtra("MenuScene", 2); 
		notification(bundle);
	}
	
	/**获取无尽模式排行榜**/
	private void getNeverScore() {
		AsyncCustomEndpoints ace = new AsyncCustomEndpoints();  
		ace.callEndpoint(getActivity(), "getNever", new CloudCodeListener() {  
			
			@Override  
			public void onSuccess(Object object) {  
				saveRanking("key_neverScore", object.toString());
			}
			
			@Override  
			public void onFailure(String msg) {  
				// The failure message is passed along too; saveRanking keeps the stored value
				// unless the text parses as JSON with results.
				saveRanking("key_neverScore", msg);
			}  
		});
	}
	
	/**获取战功榜排行**/
	private void getFightRanking() {
		AsyncCustomEndpoints ace = new AsyncCustomEndpoints();  
		ace.callEndpoint(getActivity(), "getFight", new CloudCodeListener() {  
			
			@Override  
			public void onSuccess(Object object) {  
				saveRanking("key_fighting", object.toString());
			}
			
			@Override  
			public void onFailure(String msg) {  
				saveRanking("key_fighting", msg);
			}  
		});
	}
	
	private void saveRanking(String key, String data) {
		Lo.d("获取排行榜","key:" + key + "data: " + data);
		// Only JSON holding a non-empty "results" array replaces the stored ranking; parse errors
		// are caught and logged, leaving the previous value in place.
		if (data != null) {
			try {
				JSONObject json = new JSONObject(data.toString());
				JSONArray array  = json.getJSONArray("results");
				if (array.length() >= 1) {
					SQLHelper.mySql.setData(key, data.toString());
				}
				Lo.d("获取排行榜成功", data.toString());
			}catch(Exception e) {
				e.printStackTrace();
				Lo.d("获取排行榜失败", e.toString());
			}
		}else {
			Lo.d("获取排行榜", "失败: 数据为空");
		}
	}
	
	//每5分钟加1点久
	private void makeLove(Calendar cal) {
		// The stored value is taken as a millisecond timestamp, or 0 when it reads as the text
		// "null".
		String time = SQLHelper.mySql.getStringData("key_date");
		long oldTime = 0;
		if (!time.equals("null")) {
			oldTime = Long.parseLong(time);
		}
		
		int hasLove = SQLHelper.mySql.getIntData("lovingheart");
		// Refills hearts at one per 300 s, but only while fewer than 5 are held, and never above
		// 5. For example, 1,000,000 ms elapsed gives 3 hearts; with 1 held the total becomes 4,
		// and the countdown starts at 300 − (1000 % 300) = 200 s.
		if (hasLove < 5) {
			long loveInterval = 300;
			long loveNum = (cal.getTimeInMillis() - oldTime) / 1000 / loveInterval;
			Lo.d("hasLove+loveNum", "hasLove:" + hasLove + " loveNum:" + loveNum);
			if (loveNum >= 5 || (hasLove + loveNum >= 5)) {
				SQLHelper.mySql.setData("lovingheart", 5);
			}else {
				if (hasLove + loveNum > 0) {
					SQLHelper.mySql.setData("lovingheart", hasLove + (int)loveNum);
					
					long count = (cal.getTimeInMillis() - oldTime) / 1000 % loveInterval;
					Lo.d("倒计时", "count:" + count);
					ConstantUtil.startCountDown((int) (loveInterval - count));
				}
			}
		}
	}
	
	private void clearDailyTask() {
		// Resets each daily task counter under the "daily" key to 0.
		SQLHelper.mySql.setInt("passJuqing", "daily", 0);
		SQLHelper.mySql.setInt("neverScore", "daily", 0);
		SQLHelper.mySql.setInt("passBoss", "daily", 0);
		SQLHelper.mySql.setInt("userHeart", "daily", 0);
		SQLHelper.mySql.setInt("gradeUp", "daily", 0);
		SQLHelper.mySql.setInt("buyStone", "daily", 0);
		SQLHelper.mySql.setInt("hasGet", "daily", 0);
	}
	
	/***测试关卡***/
	private void testLevel() {
		// Builds a string of 100 entries of "2#", one per level, and stores it as passStar
		// progress.
		StringBuffer level = new StringBuffer();
		for (int i = 0; i < 100; i++) {
			int res = 2;
			level.append(res).append("#");
		}
		SQLHelper.mySql.setString("passStar", "level", level.toString());
	}
	
	@Override
	public void onSceneDestroy()
	{
		super.onSceneDestroy();
		// Releases the loading-background texture atlas once this scene is destroyed.
		RegionRes.deleteTexture("gfx/loadbg.xml");
	}
}
