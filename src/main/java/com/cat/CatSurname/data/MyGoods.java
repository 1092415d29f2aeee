/*
 * Holds the player's currencies, equipped item ids, level stars and cloud player record, mirroring
 * values kept in the local SQLHelper store. refreshMyGoods loads currencies, equipment and stars
 * from that store, and refreshRoleData must run after it, because the equipment setters and
 * getBuffer use roleData. The change* methods write through to the store, while the plain setters
 * only change memory. saveBomb copies this state into the GamePlayer and starts one cloud update
 * per instance, guarded by hasSave.
 */
package com.cat.CatSurname.data;

import android.util.Log;

import cn.bmob.v3.listener.UpdateListener;

import com.cat.CatSurname.MainActivity;
import com.cat.CatSurname.entity.level.LevelData;
import com.cat.CatSurname.entity.role.RoleData;
import com.cat.CatSurname.scene.gamedata.MosterSQL;
import com.cat.CatSurname.util.ConstantUtil;
import com.cat.CatSurname.util.Lo;
import com.cat.CatSurname.util.SQLHelper;

import java.util.ArrayList;
import java.util.List;

public class MyGoods {
	/**
	 * Replaced by initGamePlayer, so it is never null once the constructor has run.
	 */
	private GamePlayer gamePlayer; //从云端拷贝的数据
	private int[] hasRoleId;
	private int[] hasBatteryId;
	private int[] hasBombId;
	private int[] hasTechnicalId;
	private int gold;// 金币
	private int stone;// 钻石
	private int lovingheart;// 爱心
	private String nickName;// 昵称
	private int roleId;// 主角
	private int batteryId;// 炮台
	private int bombId;// 子弹
	private int roleGrade;// 全部 成长等级
	private int batteryGrade;
	private int bombGrade;
	/**
	 * Heart baseline that refresGoldStoneLoving compares against; it is set in the constructor, in
	 * refreshMyGoods and after each refresh.
	 */
	private int original; //备份原始爱心值判断是否增加
	private RoleData roleData;// 成长等级策略
	private List<Integer> passStar;// 关卡信息
	/**
	 * Set when saveBomb starts an upload; nothing in this class clears it again.
	 */
	private boolean hasSave;//是否保存到云端过
	
	// 成长任务对应的关卡
	private final int[][] eachLevel = { { 10, ConstantUtil.growId[0] }, { 30, ConstantUtil.growId[1] }, 
			{ 50, ConstantUtil.growId[2] },	{ 70, ConstantUtil.growId[3] },	{ 90, ConstantUtil.growId[4] }, 
			{ 100, ConstantUtil.growId[5] } };

	/**
	 * Reads the heart baseline before anything else; the other counters stay at their defaults
	 * until refreshMyGoods runs.
	 */
	public MyGoods() {
		original = SQLHelper.mySql.getIntData("lovingheart");
		initGamePlayer(null);
	}
	
	/**
	 * With null, it builds a new record that carries the local nickname and the object id stored
	 * under "passStar"/"player". Otherwise it adopts the given record, overwrites its name with
	 * the local nickname, and stores its object id locally when it differs, so a later null init
	 * reuses that id.
	 */
	public void initGamePlayer(GamePlayer mGamePlayer) {
		nickName = SQLHelper.mySql.getStringData("player");
		String userid = SQLHelper.mySql.getString("passStar", "player");
		if(mGamePlayer == null){
			gamePlayer = new GamePlayer();
			gamePlayer.setName(nickName);
			gamePlayer.setObjectId(userid);
		}else {
			if(!mGamePlayer.getName().equals(nickName)){
				mGamePlayer.setName(nickName);
			}
			if (mGamePlayer.getObjectId()!=null && !mGamePlayer.getObjectId().equals(userid)) {
				SQLHelper.mySql.setString("passStar", "player", mGamePlayer.getObjectId());
			}
			gamePlayer = mGamePlayer;
		}
	}
	public void setGamePlayer(GamePlayer gamePlayer) {
		initGamePlayer(gamePlayer);
	}
	// 云端的数据
	public GamePlayer getGamePlayer() {
		return gamePlayer;
	}

	public int getGold() {
		return gold;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}
	
	/**
	 * Unlike setGold, this persists the value under "gold", which refreshMyGoods and
	 * refresGoldStoneLoving read back.
	 */
	public void changeGold(int gold) {
		this.gold = gold;
		SQLHelper.mySql.setData("gold",this.gold);
	}

	public int getStone() {
		return stone;
	}

	public void setStone(int stone) {
		this.stone = stone;
	}
	
	/**
	 * Persists the value under "stone", unlike setStone.
	 */
	public void changeStone(int stone) {
		this.stone = stone;
		SQLHelper.mySql.setData("stone",this.stone);
	}

	public int getLovingheart() {
		return lovingheart;
	}

	public void setLovingheart(int lovingheart) {
		this.lovingheart = lovingheart;
	}
	
	/**
	 * Persists the value under "lovingheart", unlike setLovingheart.
	 */
	public void changeLovingheart(int lovingheart) {
		this.lovingheart = lovingheart;
		SQLHelper.mySql.setData("lovingheart",this.lovingheart);
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getRoleId() {
		return roleId;
	}

	/**
	 * refreshRoleData must have been called first, since this calls refreshRoleData on roleData
	 * with the new id.
	 */
	public void setRoleId(int roleId) {
		this.roleId = roleId;
		roleData.refreshRoleData(roleId);
	}

	public int getBatteryId() {
		return batteryId;
	}

	public void setBatteryId(int batteryId) {
		this.batteryId = batteryId;
		roleData.refreshRoleData(batteryId);
	}

	public int getBombId() {
		return bombId;
	}

	public void setBombId(int bombId) {
		this.bombId = bombId;
		roleData.refreshRoleData(bombId);
	}

	public int[] getHasRoleId() {
		return hasRoleId;
	}

	public void setHasRoleId(int[] hasRoleId) {
		this.hasRoleId = hasRoleId;
	}

	public int[] getHasBatteryId() {
		return hasBatteryId;
	}

	public void setHasBatteryId(int[] hasBatteryId) {
		this.hasBatteryId = hasBatteryId;
	}

	public int[] getHasBombId() {
		return hasBombId;
	}

	public void setHasBombId(int[] hasBombId) {
		this.hasBombId = hasBombId;
	}

	public int[] getHasTechnicalId() {
		return hasTechnicalId;
	}

	public void setHasTechnicalId(int[] hasTechnicalId) {
		this.hasTechnicalId = hasTechnicalId;
	}

	public int getRoleGrade() {
		return roleGrade;
	}

	public int getBatteryGrade() {
		return batteryGrade;
	}

	public int getBombGrade() {
		return bombGrade;
	}

	public RoleData getRoleData() {
		return roleData;
	}
	
	/**
	 * Builds 100 entries numbered 0 to 99. Entries below the passStar size get the stored star,
	 * the entry equal to the size is marked newest, and the rest stay blank. For example, with 3
	 * stored stars, entries 0 to 2 have stars, entry 3 is newest and 4 to 99 are empty.
	 */
	public List<LevelData> getLevelData(){
		List<LevelData> list = new ArrayList<LevelData>(100);
		int size = passStar.size();
		for (int i = 0; i < 100; i++) {
			LevelData level = new LevelData();
			level.setCheckpointNum(i);
			if (i < size) {
				level.setStar(passStar.get(i));
			} else if (i == size) {
				level.setNewestLevel(true);
			}
			list.add(level);
		}
		return list;
	}

	public List<Integer> getPassStar() {
		return passStar;
	}
	
    
	/**
	 * currentLevel is 1-based. A first clear appends the star, which lands at index currentLevel-1
	 * only when currentLevel equals size+1. A repeat clear keeps the higher star: with [3,2] and
	 * level 2 at 3 stars, the list becomes [3,3].
	 */
	public void saveLevel(int currentLevel,int star) {

		Lo.d("saveLevel", "currentLevel:" + currentLevel + " size:" + passStar.size() + " pass:" + passStar);
        if (passStar.size() < currentLevel) { //首次过关
        	passStar.add(star);
			SQLHelper.mySql.setIntList("passStar", "level", passStar); // 存储关卡信息
			//存储成长任务
			saveTask(currentLevel);
			
		} else if (passStar.get(currentLevel - 1) < star) { // 多次过关取最高分数星级
			passStar.set(currentLevel - 1, star);
			SQLHelper.mySql.setIntList("passStar", "level", passStar);
		}
	}
	
	/**
	 * Only levels 10, 30, 50, 70, 90 and 100 map to a growth task id through eachLevel; any other
	 * level leaves taskId at 0 and stores nothing. The id is added to the "taskFinish"/"grow" list
	 * only if it is not already there.
	 */
	private void saveTask(int currentLevel){
		int taskId = 0;
		for (int i = 0; i < eachLevel.length; i++) {// 找到对应的taskID
			if (currentLevel == eachLevel[i][0]) {
				taskId = eachLevel[i][1];
			}
		}
		if (taskId > 0) {// 存储任务信息
			List<Integer> finishList = SQLHelper.mySql.getIntList("taskFinish", "grow");
			if (!finishList.contains(taskId)) {
				finishList.add(taskId);
				SQLHelper.mySql.setIntList("taskFinish", "grow", finishList);
			}
			Lo.d("成长任务","currentLevel:" + currentLevel + " finishList:" + finishList);
		}
	}

	public void setPassStar(List<Integer> passStar) {
		this.passStar = passStar;
	}

	public void refresRoleData(	) {
		roleData.refreshGrade();
	}
    /**
     * 从本地sqLite重新导入数据
     */
	public void refreshMyGoods() {
		// Resetting original to the freshly loaded hearts makes the next refresGoldStoneLoving
		// compare against this value.
		SQLHelper sql = SQLHelper.mySql;
		lovingheart = sql.getIntData("lovingheart");
		original = lovingheart;
		gold = sql.getIntData("gold");
		stone = sql.getIntData("stone");
		// Parses the "role,battery,bomb" string written by saveCurrentEquip, with whitespace
		// stripped before the split.
		String[] Equips = sql.getString("currentEquip", "player").replaceAll("\\s", "").split(",");
		int[] currentEquip = MosterSQL.strArray2intArray(Equips);
		if (currentEquip != null) {
			for (int i = 0; i < currentEquip.length; i++) {
				// Ids are classified by range: above 300 is a bomb, 201 to 300 a battery, 101 to
				// 200 a role. For example, "105,203,302" gives role 105, battery 203 and bomb 302.
				// Ids of 100 or less are ignored, and a later id in the same range overwrites an
				// earlier one.
				if (currentEquip[i] > 300) {// 子弹数据
					bombId = currentEquip[i];
				} else if (currentEquip[i] > 200) {// 炮台数据
					batteryId = currentEquip[i];
				} else if (currentEquip[i] > 100) {// 主角信息
					roleId = currentEquip[i];
				}
			}
		}
		passStar = sql.getIntList("passStar", "level");
	}
	
	public void refreshRoleData(MainActivity pActivity){
		// Builds RoleData from the three currently equipped ids, so this belongs after
		// refreshMyGoods.
		roleData = new RoleData().initData(pActivity, new int[] { roleId,batteryId, bombId });
	}
	//刷新金币石子爱心，成长任务
	public void refresGoldStoneLoving() {
		
		// Reloads the currencies from the store, then awards the growth tasks for stone counts.
		lovingheart = SQLHelper.mySql.getIntData("lovingheart");
		gold = SQLHelper.mySql.getIntData("gold");
		stone = SQLHelper.mySql.getIntData("stone");
		int taskId; List<Integer> finishList;
		// The two thresholds are checked independently, so 10000 or more stones completes both
		// tasks, each added only if absent.
		if (stone >= 1000) {// 拥有1000石子
			taskId = ConstantUtil.growId[6];
			finishList = SQLHelper.mySql.getIntList("taskFinish",
					"grow");
			if (!finishList.contains(taskId)) {
				finishList.add(taskId);
				SQLHelper.mySql.setIntList("taskFinish",
						"grow", finishList);
			}
		}
		if (stone >= 10000) {// 拥有10000石子
			taskId = ConstantUtil.growId[7];
			finishList = SQLHelper.mySql.getIntList("taskFinish",
					"grow");
			if (!finishList.contains(taskId)) {
				finishList.add(taskId);
				SQLHelper.mySql.setIntList("taskFinish",
						"grow", finishList);
			}
		}
		
		// The daily heart task counts only when exactly one heart was spent since the last
		// baseline, for example 5 to 4. Every change, a refill too, becomes the next baseline.
		if((original - lovingheart) == 1){
			SQLHelper.mySql.addData("userHeart","daily",1); //每日爱心任务
		}
		original = lovingheart;
		
	}

	public void saveCurrentEquip() {
		// Writes the comma form that refreshMyGoods parses back.
		String currentEquip = roleId + "," + batteryId + "," + bombId;
		SQLHelper.mySql.setString("currentEquip", "player", currentEquip);
	}
	
    public int getMinsuMineNum(){
    	// Acts as a flag rather than a count: it returns 1 when any "419" prop count remains and 0
    	// otherwise.
    	int mineNum = SQLHelper.mySql.getInt("prop_count","419");
    	if (mineNum>0) return 1; else return 0;
    }

	public boolean checkGoods(int type, int num) {
		// Type 1 checks gold, 2 stone and 3 hearts, returning true when the amount is at least num
		// (gold 50, num 50 gives true). Any other type is logged and returns false.
		boolean z = true;
		switch (type) {
		case 1:
			z = gold < num ? false : true;
			break;
		case 2:
			z = stone < num ? false : true;
			break;
		case 3:
			z = lovingheart < num ? false : true;
			break;
		default:
			Lo.s("未知的物品");
			z = false;
			break;
		}

		return z;
	}
    
	public synchronized void saveBomb(MainActivity activity){ //保存到云端
		// The synchronized check-and-set of hasSave means only the first call uploads; later calls
		// do nothing, even if values have changed. VIP is only raised to true, and the result is
		// only logged.
		if(gamePlayer!=null && !hasSave){
			hasSave = true;
			gamePlayer.setGold(gold);
			gamePlayer.setStone(stone);
			gamePlayer.setLove(lovingheart);
			gamePlayer.setRole(getIdGrade(101));
			gamePlayer.setBattery(getIdGrade(201));
			gamePlayer.setBomb(getIdGrade(301));
			gamePlayer.setTechnical(getIdGrade(411));
			gamePlayer.setMaxLevel(passStar.size());
			gamePlayer.setNeverScore(SQLHelper.mySql.getIntData("history_endless_score"));
			if (!gamePlayer.getIsVip()) {
				boolean isVip = SQLHelper.mySql.getBoolean("is_vip");
				if (isVip) { //如果本地永久VIP，上传到云端
					gamePlayer.setVip(isVip);
				}
			}
			String name = SQLHelper.mySql.getStringData("player");
			// The local name is pushed only when it is neither "null" nor empty and differs from
			// the record's name.
			if(!name.equals("null") && !name.equals("") && !gamePlayer.getName().equals(name)){
				gamePlayer.setName(name);
			}
			gamePlayer.updateObject(activity, new UpdateListener() {
				
				@Override
				public void onSuccess() {
					Lo.d("update Player", "onSuccess:");
				}
				
				@Override
				public void onFailure(String arg0) {
					Lo.d("update Player", "onFailure:"+arg0);
				}
			});
		}
	}
	// id：成长类型 101：主角，201：炮台，301：子弹，411：技能
	private String getIdGrade(int id) {
		
		// Picks the stored owned-id list by the hundreds range of id: 101 to 199 role, 201 to 299
		// battery, 301 to 399 bomb, 401 to 499 technical. Anything else gives "NULL".
		String result = "";
		if(id>100 && id <200){ //人物
			String hasRole = SQLHelper.mySql.getStringData("key_hasRole");
			result = getBuffer(hasRole);
		}else if(id>200 && id<300){//炮台
			String hasBettery = SQLHelper.mySql.getStringData("key_hasBettary");
			result = getBuffer(hasBettery);
		}else if(id>300 && id<400){ //子弹
			String hasBomb = SQLHelper.mySql.getStringData("key_hasBomb");
			result = getBuffer(hasBomb);
		}else if(id>400 && id<500){//技能
			String hasTechnical = SQLHelper.mySql.getStringData("key_hasTechnical");
			result = getBuffer(hasTechnical);
		}else {
			result = "NULL";
		}
		return result;
	}
	
	/**获取拥有的id_grade*/
	private String getBuffer(String hasData) {
		// Splits the "#"-separated owned ids and emits "id_grade," for each one, taking the grade
		// from roleData.infoMap. For example, "101#102" with grades 3 and 1 gives "101_3,102_1,".
		// Empty or "null" tokens are skipped, and it returns "null" when roleData is unset or
		// nothing remains.
		Log.d("getBuffer", "msg:"+hasData);
		String[] roleId = hasData.split("#");
		if(roleId==null || roleData ==null){
			return "null";
		}else {
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < roleId.length; i++) {
				Log.d("roleId", "msg:"+roleId[i]);
				if(!roleId[i].equals("null") && !roleId[i].equals("")){
					int propId = Integer.parseInt(roleId[i]);
					int grade = roleData.infoMap.get(propId).getCurrentGrade();
					// For these three ids, the stored prop count replaces the grade.
					if(propId == 414 || propId == 415 || propId == 419){ //存到数据库
						grade = SQLHelper.mySql.getInt("prop_count", propId+"");
					}
					buffer.append(roleId[i]).append("_").append(grade).append(",");
				}
			}
			if(buffer.length()>0){
				Log.d("Buffer.toString", "msg:"+buffer.toString());
				return buffer.toString();
			}else {
				return "null";
			}
		}
	}
}
