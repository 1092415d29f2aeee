/*
 * Holds the game's shared constants: storage keys, screen sizes, item ID ranges, and the parallel
 * arrays that describe daily and growth tasks. It also keeps static state used across screens. A
 * one-second countdown thread decrements currentTime under the class lock and calls
 * MainActivity.refreshHud() when the count runs out. Parsed animation data and prop names are
 * cached in static maps. saveBuy and getTaskState read and write player records through
 * SQLHelper.mySql. Because every member is static, all callers share the timer, the caches and the
 * loaded-resource list.
 */
package com.cat.CatSurname.util;

import android.app.Activity;

import com.syverix.spriter.Data;
import com.syverix.spriter.SCMLReader;
import com.cat.CatSurname.MainActivity;
import com.kk.res.RegionRes;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class ConstantUtil {
	
	public static final String Bmob_APPID    = "YOUR_BMOB_APP_ID";
	public static final String KEY_PLAYER    = "player";
	public static final String KEY_LOVINGHEART    = "lovingheart"; // 体力
	public static final String KEY_OVER    = "overdata";
	public static final String KEY_LEVELTYPE    = "levelType"; // 关卡
	public static final String KEY_LEVEL    = "level"; // 关卡
	public static final String KEY_GOLD      = "gold";   // 金币
	public static final String KEY_STONE     = "stone";  // 宝石
	public static final String KEY_FIGHTING  = "key_fighting"; // 战力
	public static final String KEY_GROW      = "grow"; // 成长
	public static final String KEY_DAILY     = "daily";
	public static final int KEY_TOTALLEVEL   = 100;
	public static final float DESIRED_WIDTH_SIZE  = 960;  // 预设宽
	public static final float DESIRED_HEIGHT_SIZE = 640;   // 预设高
	public static final float GAMELAYOUT_HEIGHT   = 300;   // 游戏区高度
	/**
	 * Matches the design size: 960 / 640 = 1.5, which equals 3f/2.
	 */
	public static final float ASPECT_RATIO        = 3f/2;
	/**
	 * A single shared Random, so callers draw from one sequence instead of each seeding its own.
	 */
	public static final Random random = new Random();
	public static int WEIGHT = 0;
	public static int HEIGHT = 0;
	public static float SHOOTFLAG   = 0;
	
	/**
	 * These are ID lists checked by membership. Every ID in AUTODIE also appears in HORIZONDIE.
	 */
	public static final int[] NOCHECK      = {413, 414, 415}; //不用检测的
	public static final int[] AUTODIE      = {411, 425}; //自动消失
	public static final int[] HORIZONDIE   = {411, 425, 426, 436, 446}; //水平线检测
	
	public static boolean isMenu    = true;
	public static boolean GUIDE     = false; //是否是新手引导
	public static boolean GamesFirst= false;
	
	public static final String KEY_GUIDE            = "key_guide";
	public static final String KEY_GUIDE_STEP       = "key_guide_step"; // 新手引导步骤
	public static final String KEY_MUSIC = "key_music"; // 音乐选项
	public static final String KEY_SOUND = "key_sound"; // 音效选项
	
	public static final String KEY_SHAKE = "key_shake"; //震动
	public static final String KEY_TOST = "key_tost"; //提示选项
	public static final String KEY_MUSICV = "key_musicV"; // 音乐选项
	public static final String KEY_SOUNDV = "key_soundV"; // 音效选项
	public static final String KEY_CONTINUELOGIN= "key_continuelogin"; //连续登陆
	public static final String KEY_FIRST         = "key_first"; //是否首次登陆
	
	public static final String KEY_HASLOGIN         = "key_haslogin";
	public static final String KEY_WEEK          = "key_week";
	public static final String KEY_HASROLE          = "key_hasRole"; //玩家 已经拥有的角色
	public static final String KEY_HASBATTARY          = "key_hasBettary"; //玩家 已经拥有的炮台
	public static final String KEY_HASBOMB          = "key_hasBomb"; //玩家 已经拥有的炮弹
	public static final String KEY_HASTECHNICAL	        = "key_hasTechnical"; //玩家 已经拥有的技能
	public static final String KEY_HASGAME          = "key_hasGame"; //玩家 是否玩过游戏
	public static final String KEY_NEVERSCORE          = "key_neverScore"; //无尽模式记录
	
	public static final String KEY_DATE = "key_date";  
	public static final String KEY_COUNTDOWN = "key_countDown";  
	
	//描述 START
			public static final String[] TOST_STRINGS   = {"炮台、角色、炮弹、技能可以升级哦！",
		"首领挑战可快速获得大量金币、宝石还有极品装备。",
		"首领挑战可以解锁Boss技能哦",
		"VIP可以拥有专属技能，“角色暴走”。",
		"在超级模式飞行中的宝石，打中通关后就可以拥有它哦！"};
	
			/**
			 * Texture region names, looked up by their position in the array.
			 */
			public static final String[] BT_TEXTURE   = {"comm_button3_word_strenghen", 
		"comm_button3_word_replay",
		"comm_button3_word_next",
		"comm_button3_word_treasure",
		"comm_button3_word_buterry",
		"comm_button3_word_character",
		"comm_button3_word_bomb",
		"comm_button3_word_skill",
		};
		
			public static final String PROP_COUNT = "prop_count"; //道具使用次数  统计
		
			public static final String NOVICE_GIFT = "novice_gift"; //新手礼包
			    /**
			     * The bases 100, 200, 300 and 400 mark the ID ranges that saveBuy uses. IDs
			     * strictly between two bases belong to one category, so a base value itself, such
			     * as 200, falls into none.
			     */
			    public static final int KEY_ROLRID = 100; //角色判断
			    public static final int KEY_BATTERYID = 200; //炮台判断
			    public static final int KEY_BOMBID = 300; //投掷武器判断
			    public static final int KEY_TECHNICALID = 400; //技能判断
			    public static final int MINE_LINE             = 300; // 死亡线
			    public static final int RED_LINE             = 320; // 边界警戒线
			    public static final int NOVICE_GIFT_ID    = 888; //新手礼包
			    
			    
			    public static final String HISTORY_ENDLESS_SCORE = "history_endless_score"; //无尽模式历史最高分数

			    public static final String TREASURE_TYPE    = "Treasure_type"; // 记录打开宝箱次数
			    public static final String IS_CHALLENGE     = "is_challenge"; // 记录是否是挑战首领模式
			    public static final String IS_VIP           = "is_vip"; // 是否为VIP
			    public static final String OPEN_ENDLESS     = "open_endless";  // 是否开启无尽模式
			    public static final String KEY_END_ENDLESS  = "end_word_endless";  // 无尽模式结束的话
			    public static final String KEY_END_SUCCESS  = "end_word_success";  // 胜利结束的话
			    public static final String KEY_END_FAIL     = "end_word_fail";  // 失败结束的话

			    public static final String KEY_BLESS  = "bless";  // 祝福    
			    public static final String CHALLENGE_COUNT  = "challenge_count";  //首领挑战次数统计
			    
			    public static final String COL_GRADE  = "grade"; // 道具升级记录（全数据）
			      
			    public static final String COL_PASSSTAR  = "passStar"; //关卡通关记录
			    public static final String COL_PASSJUQING  = "passJuqing"; //今天通过剧情模式的次数
			    public static final String COL_USERHEART  = "userHeart"; //今天使用爱心的次数
			    public static final String COL_GRADEUP  = "gradeUp"; //今天道具升级的次数
			    public static final String COL_BUYSTONE  = "buyStone"; //今天购买宝石的次数
			    public static final String COL_PASSBOSS  = "passBoss"; //今天挑战boss模式的次数
			    public static final String COL_NEVERSCORE  = "neverScore"; //今天无尽模式的最高分数
			    public static final String COL_HASGET  = "hasGet"; //已经领取了的礼物 number类型
			    public static final String COL_TASKFINISH  = "taskFinish"; //已经完成了的任务 number类型
			    public static final String COL_ISBUY  = "isbuy"; //是否购买过某道具
			    public static final String COL_PASSLEVEL  = "passLevel"; //挑战模式通关到了第几关
			    public static final String COL_CURRENTEquip  = "currentEquip"; //当前装备的技能，炮，角色 number
			    //end

			    private static final String ico_diamond 	 = "daily_ico_diamond"; //icon 钻石
			    private static final String ico_coin 	 = "daily_ico_coin"; //icon 金币
			    /**
			     * dailyName, dailyPrice, dailyIcon and dailyId are parallel arrays of six entries,
			     * so index i in each describes the same task. The IDs 801 to 806 are the cases
			     * handled in getTaskState.
			     */
			    public static final String[] dailyName   = {"通关3次剧情模式游戏", 
		"无尽模式得分10W", 
		"通关首领挑战2次", 
		"使用10颗爱心", 
		"装备或技能升级1次", 
		"购买宝石"
		}; // 日常任务描述
		
				/**
				 * Each price is read together with the icon at the same index. For example, index
				 * 3 pays 5 with the diamond icon, while index 0 pays 800 with the coin icon.
				 */
				public static final int[] dailyPrice   = {800, 1200, 2200, 5, 1200, 20};
				//价格
				public static final String[] dailyIcon   = {ico_coin, 
				ico_coin, 
				ico_coin,
				ico_diamond, 
				ico_coin, 
				ico_diamond}; // 奖励图标
		
				public static final int[] dailyId   = {801, 802, 803, 804, 805, 806}; // 任务ID
		
				
				/**
				 * growName, growPrice, growIcon and growId each hold 11 entries, matched by index.
				 * The IDs 901 to 911 fall under the type > 900 branch of getTaskState.
				 */
				public static final String[] growName    = { "通过剧情模式第10关",
				  "通过剧情模式第30关",
				  "通过剧情模式第50关",
				  "通过剧情模式第70关",
				  "通过剧情模式第90关",
				  "通过剧情模式第100关",
				  "拥有1000个宝石",
				  "拥有10000个宝石",
				  "无尽模式得分10W",
				  "无尽模式得分30W",
				  "无尽模式得分50W"}; // 成长描述
				
				public static final int[] growPrice   = {2000, 5000, 10000, 50, 100, 200,
				  10000,
				  50000,
				  8000,
				  15000,
				  50000
		}; // 价格
				public static final String[] growIcon   = {ico_coin, ico_coin, ico_coin, ico_diamond, ico_diamond, ico_diamond, ico_coin, ico_coin, ico_coin, ico_coin, ico_coin}; // 成长图标
		
				public static final int[] growId   = {901, 902, 903, 904, 905, 906, 907, 908, 909, 910, 911}; // 任务ID
				
				//描述 END
		    
				public static final int KEY_FLAG         = 400;
				/**
				 * Lists the texture paths currently loaded. unloadEntRes empties it, except for
				 * gfx/scenebg1.xml.
				 */
				public static List<String> hasLoadRes = new ArrayList<String>(); //当前已加载的资源
		    
				/**
				 * Synchronizes on ConstantUtil.class, the same monitor the countdown thread holds
				 * while it decrements, so reads never see a half-finished update.
				 */
				public static synchronized int getCountDown() {
					return currentTime;
				}
				
				public static synchronized void setCountDown(int count) {
					currentTime = count;
				}
				
				/**
				 * Acts only when the timer has run out (currentTime <= 0). An isSave of 0 restarts
				 * at 300 seconds and stores the start time in milliseconds under KEY_DATE. A
				 * positive isSave is used directly as the seconds left; for example, 120 resumes a
				 * two-minute count. A negative isSave changes nothing. The call passes the
				 * activity stored by an earlier resetCountDown, so that method must have run
				 * first.
				 */
				public static synchronized void startCountDown(int isSave){
					if ((currentTime <= 0 && isSave == 0) || 
							(currentTime <= 0 && isSave > 0)) {
						if (isSave == 0) {
							currentTime = 300; //五分钟
							SQLHelper.mySql.setData(KEY_DATE, System.currentTimeMillis() + ""); 
						} else {
							currentTime = isSave;
						}
						resetCountDown(mActivity);
					}
				}
				
				/**
				 * Seconds remaining. It is guarded by the ConstantUtil.class monitor for every
				 * read and write shown.
				 */
				private static int currentTime; // 当前记时
				
				/**
				 * Starts a thread that ticks once per second, unless one is already running. When the count reaches
				 * 0 and refreshHud() returns true, it restarts at 300 and keeps running. If
				 * refreshHud() returns false, the thread ends. If currentTime is already <= 0 when
				 * called, the thread exits at once.
				 */
				public static synchronized void resetCountDown(MainActivity pActivity) {
					// The activity is replaced even when a thread is already running, so the
					// running thread calls refreshHud on the most recently passed activity.
					mActivity = pActivity;
					// Keeps at most one ticking thread. A second call only updates mActivity.
					if (countDownThread != null) {
						return;
					}
					countDownThread = new Thread(new Runnable() {

						@Override
						public void run() {
							while (true) {
								int left;
								// The decrement happens under the class lock so it cannot
								// interleave with setCountDown or startCountDown. refreshHud is
								// called outside the lock.
								synchronized (ConstantUtil.class) {
									if (currentTime <= 0) {
										// Clearing the reference lets the next resetCountDown
										// start a fresh thread.
										countDownThread = null;
										return;
									}
									left = --currentTime;
								}
								try {
									// Trace: with currentTime 1, left becomes 0. If refreshHud
									// returns true the count resets to 300. If it returns false,
									// the next pass sees 0, clears the thread and exits.
									if(left <= 0) {
										if(mActivity.refreshHud()) {
											synchronized (ConstantUtil.class) {
												currentTime = 300;
											}
										}
									}
									// An interrupt is only printed. The loop keeps ticking, so
									// interrupting does not stop the thread.
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}
					});
					countDownThread.start();
				}
				
			    /**
			     * volatile so the countdown thread sees the latest activity written by
			     * resetCountDown.
			     */
			    private static volatile MainActivity mActivity;
			    private static Thread countDownThread;
			    
			    /**
			     * Caches parsed animation data by the string passed to getDataAnim. Each asset is
			     * parsed at most once per key.
			     */
			    private static HashMap<String, Data> datas = new HashMap<String, Data>();
			    
			    /**
			     * The name is handed to getData unchanged as the asset path, so it must be a full
			     * path such as one built by getAnimPath.
			     */
			    public static Data getDataAnim(Activity pActivity, String name) {
			    	Data data = datas.get(name);
			    	if(data == null) {
			    		data = ConstantUtil.getData(pActivity, name);
			    		datas.put(name, data);
			    	}
			    	return data;
			    }
			    
			    /**
			     * For example, "cat" becomes "anim/cat.scml".
			     */
			    public static String getAnimPath(String name) {
			    	String path = String.format("anim/%s.scml", name);
			    	return path;
			    }
			    
			    /**
			     * Reads the whole asset into memory and decodes it with the platform default
			     * charset. It then parses the text with SCMLReader.
			     */
			    public static Data getData(Activity pActivity, String path) {
					String xmlSCML = null;
					try {
						byte[] bytes = ConstantUtil.getBytes(pActivity.getAssets().open(path));
						// getBytes returns null instead of throwing when reading fails. That case
						// is turned into an IOException here, so both failure paths surface as one
						// RuntimeException naming the path.
						if (bytes == null) {
							throw new IOException("Cannot read asset " + path);
						}
						xmlSCML = new String(bytes);
					} catch (IOException e) {
						throw new RuntimeException("Cannot load animation " + path, e);
					}
					return new SCMLReader(xmlSCML).getData();
				}
				
				/**
				 * Copies the stream in chunks of 1000 bytes until read returns -1, then closes the
				 * stream. Any IOException is printed and the method returns null, which callers
				 * must check.
				 */
				public static byte[] getBytes(InputStream inputStream) {
					byte[] buffer = null;
					try {
						ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
						byte[] b = new byte[1000];
						int n;
						while ((n = inputStream.read(b)) != -1) {
							bos.write(b, 0, n);
						}
						inputStream.close();
						bos.close();
						buffer = bos.toByteArray();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					return buffer;
				}

				/**
				 * Filled lazily by getPropName, so each ID's name is computed once.
				 */
				public static final HashMap<Integer, String> propName = new HashMap<Integer,String>();
				
				public static final String[] menuRes = {"gfx/menu.xml", "gfx/menuCom.xml", "gfx/menuCom2.xml", 
					"gfx/level.xml", "gfx/boss_bg.xml", "gfx/bossLevel.xml", 
					"gfx/gameEnd.xml", "gfx/scenebg1.xml"};
				
				public static final String[] commonRes = {"gfx/bg.xml", "gfx/common.xml", "gfx/common2.xml", "gfx/common3.xml", 
					"gfx/role.xml", "gfx/explosionRole.xml", 
					"gfx/explosionCom.xml"
					};
				
				/**
				 * Looks in the cache first, then falls back to the switch. Unknown IDs get "xx",
				 * and that placeholder is cached as well. For example, getPropName(2) returns "宝石"
				 * and stores it under key 2.
				 */
				public static String getPropName(int id) {
					String name = propName.get(id);
					if(name == null) {
							switch(id) {
								case 1:
									name = "金币";
									break;
								case 2:
									name = "宝石";
									break;
									
								case 3:
									name = "爱心";
									break;
									
								case 101:
									name = "猫小萌";
									break;
								case 419:
									name = "地雷";
									break;
								case 414:
									name = "大灯笼";
									break;
								case 415:
									name = "荆棘之树";
									break;
								case 102:
									name = "东方战神";
									break;
									
								case 103:
									name = "仙女可可";
									break;
									
								case 104:
									name = "审判者月";
									break;
									
									default:
										name = "xx";
										break;
									
							}
							propName.put(id, name);
					}
					return name;
					
				}
				
				/**
				 * 按ID范围记录已拥有的角色、炮台、炮弹或技能
				 * @param id
				 */
				public static void saveBuy(int id) {
					
					// The ranges are exclusive at both ends. For example, ID 205 appends "#205" to
					// the KEY_HASBATTARY record. IDs 100, 200, 300 and 400, and anything at or
					// above 500, are not saved.
					String dateSave = id + "";
					if (id > 100 && id < 200) {
						String old = SQLHelper.mySql.getStringData(KEY_HASROLE);
						SQLHelper.mySql.setData(KEY_HASROLE, getDateSave(dateSave, old));
					} else if (id > 200 && id < 300) {
						String old = SQLHelper.mySql.getStringData(KEY_HASBATTARY);
						SQLHelper.mySql.setData(KEY_HASBATTARY, getDateSave(dateSave, old));
					} else if (id > 300 && id < 400) {
						String old = SQLHelper.mySql.getStringData(KEY_HASBOMB);
						SQLHelper.mySql.setData(KEY_HASBOMB, getDateSave(dateSave, old));
					} else if (id > 400 && id < 500) { // 技能
						String old = SQLHelper.mySql.getStringData(KEY_HASTECHNICAL);
						SQLHelper.mySql.setData(KEY_HASTECHNICAL, getDateSave(dateSave, old));
					}
				}
				
				/**
				 * Walks from the end so that removing entries does not shift the indexes still to
				 * be visited. gfx/scenebg1.xml stays loaded and stays in the list.
				 */
				public static void unloadEntRes() {
					String path;
					for (int i = hasLoadRes.size() - 1; i >= 0; i --) {
						path = hasLoadRes.get(i);
						if (path != null && !path.equals("gfx/scenebg1.xml")) {
							RegionRes.deleteTexture(path);
							// remove(Object) drops the first entry equal to path, so a duplicated
							// path leaves its later copies for later iterations.
							hasLoadRes.remove(path);
						}
					}
					
				}
				
				
				/**
				 * Builds a '#'-separated record. A stored "null" string counts as empty, so "null"
				 * plus "101" gives "#101", and adding "102" then gives "#101#102". Duplicates are
				 * appended again.
				 */
				private static String getDateSave(String toSave, String old) {
					
					if (old.equals("null")) {
						old = "";
					}
					
					old = old + "#" + toSave;
					return old;
				}
				
				
				/**
				 * 任务状态类别
				 * @return 1 不满足条件 
				 * 2 满足条件 未完成
				 * 3 满足条件 已领取
				 */
				public static int getTaskState(List<Integer> list, int type) {
					// Any ID already in list returns 3 straight away. Otherwise each daily ID
					// compares today's counter under KEY_DAILY with its threshold. For example,
					// with 804, a COL_USERHEART count of 9 gives 1 and a count of 10 gives 2.
					int result = 1; //默认为1
					if (list.contains(type)) {
						return 3;
					}
					
					switch (type) {
					case 801: { // 通关三次剧情模式，
						int juqingNum = SQLHelper.mySql.getInt(COL_PASSJUQING, KEY_DAILY);
						if (juqingNum >= 3) {
							result = 2;
						}
					}break;
						
					case 802: { // 无尽模式得分10W
						int neverNum = SQLHelper.mySql.getInt(COL_NEVERSCORE, KEY_DAILY);
						if (neverNum >= 100000) {
							result = 2;
						}
					}break;
						
					case 803: { // 通关首领挑战2次 
						int bossNum = SQLHelper.mySql.getInt(COL_PASSBOSS, KEY_DAILY);
						if (bossNum >= 2) {
							result = 2;
						}
					}break;
						
					case 804: { // 使用10颗爱心
						int useHeartNum = SQLHelper.mySql.getInt(COL_USERHEART, KEY_DAILY);
						if (useHeartNum >= 10) {
							result = 2;
						}
					}break;
						
					case 805: { // 装备或技能升级1
						int gradeNum = SQLHelper.mySql.getInt(COL_GRADEUP, KEY_DAILY);
						if (gradeNum >= 1) {
							result = 2;
						}
					}break;
						
					case 806: { // 购买宝石
						int buyNum = SQLHelper.mySql.getInt(COL_BUYSTONE, KEY_DAILY);
						if (buyNum >= 1) {
							result = 2;
						}
					}break;

					default:
						break;
					}
					
					// Growth IDs fall through the switch to default. They count as ready only when
					// they appear in the COL_TASKFINISH list under KEY_GROW; otherwise the result
					// stays 1.
					if (type > 900) { // 成长任务
						List<Integer> taskList = SQLHelper.mySql.getIntList(COL_TASKFINISH, KEY_GROW);
						if (taskList.contains(type)) {
							result = 2;
						}
					}
					
					return result;
				}

				
				/**
				 * Tutorial lines, looked up by their position in the array.
				 */
				public static final String[] STR_Guidens = {"欢迎来到《英雄守卫》游戏世界！。猫小萌带你体检游戏全新的乐趣！GO…GO…GO…", 
					"主人，请选关卡吧！", 
					"主人，请点击炮台，提升战斗力吧！", 
					"点击“升级”按钮，把炮台强化一下吧.", 
					"主人，快升级吧！可以提升战斗力和金币加成等属性哦。", 
					"亲~ 你真棒！!升级成功，如果还不明白，请回到主界面点击帮助按钮。我会再次为你解答，O(∩_∩)O~", 
					"跟着我的手势滑动，调节炮口的方向……", 
					"跟着我的手势滑动，可调节炮口的方向，先往下调节一下吧", 
					"好像炮口大低了，请往上调节一下吧！O(∩_∩)O~", 
					"完成的非常好，悄悄的告诉你，这是我帮你埋的地雷，敌人踩中了，会受到极大的伤害哦。嘻嘻……", 
					"怪兽要出现了，火力全开。哈哈……", 
					"这是刚解锁的“冰弹”技能，CD很短，可以有效减速敌人，这技能非常棒。记得去升级这个技能哦", 
					"这是刚解锁的“滚球”技能，输出惊人，可以有效的打击敌人，穿透伤害。升级后更可怕。", 
					"这是刚解锁的“黑盒子”技能，可以飞的更远，有效的打击空中敌人哦。升级后可射穿敌人。", 
					"这是刚解锁的“暴走”技能，让角色进入狂暴态度。射击速度翻倍提升，伤害加成，很黄，很暴力的哦！哈哈……", 
					"完成的非常好，介绍一下道具吧。这是“大灯笼”,对全屏的怪进行攻击,最好用的技能。", 
					"这是“荆棘之树”,在怪物经过的路上伤害怪物,持续输出效果很好，配合“冰弹”技能，让输出最大化哦。", 
					"失败了不要着急，猫小萌带你去强化技能，一会再重回沙场。(*^_^*)……", 
					"先升级“滚球”吧，AOE输出很好哦！马上可以血染沙场了。嘻嘻……", 
					"主人，升级技能，更能有效的打击敌人哦！", 
					"真正开始游戏之旅。技能要通关后才能解锁哦，准备开始殴打小怪。嘻嘻……"};
					
	
}
