/*
 * Combines three RoleInfo records, a role, a battery and a bomb, into the combat stats the game
 * reads: damage, shot length, explosion range, CD time and the gold and performance bonuses.
 * initData must run first, because it loads the three records and builds infoMap from every role
 * in the database. onUpdate reads infoMap entry 418, and refreshRoleData takes its records from
 * infoMap. Every method that changes a record ends in onUpdate, which sums the parts. onUpdate
 * then calls refresh, which turns the percentage bonuses into finalHurt and shootTime.
 */
package com.cat.CatSurname.entity.role;

import com.cat.CatSurname.MainActivity;
import com.cat.CatSurname.data.BlessData;
import com.cat.CatSurname.scene.gamedata.MosterSQL;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class RoleData {
	private RoleInfo roleInfo;
	private RoleInfo batteryInfo;
	private RoleInfo bombInfo;
	public int roleId;
	public int bombId;
	public float highTimes=0.3f;//处于高点上的时间
	public int hurt;
	public float addHurt;
	public int finalHurt;
	public int shootLength;
	public int finalShootLength;
	public float addGlod;
	public float shootCDTime=1.2f;//发射CD
	
	/**被祝福信息*/
	private BlessData blessData;
	/**额外加的金币数（因为祝福的原因）*/
	private float addGlodBless;
	/**额外加的业绩*/
	private float addPerformanceBless;
	public float addCDTime;
	public float addPerformance;
	public Map<Integer, RoleInfo> infoMap;
	/**怒气伤害(取自id为418的信息)*/
	public int angryHurt;
	public int hurtRange;
	public float shootTime; 
	/**
	 * 获取被祝福信息
	 * @return
	 */
	public BlessData getBlessData() {
		return blessData;
	}

	/**
	 * 设置祝福信息
	 * @param blessData
	 */
	public void setBlessData(BlessData blessData) {
		this.blessData = blessData;
		// getProp gives 100, 200 or 300 for a blessed role, battery or bomb, whose grade is set to
		// the value of getRandomId; otherwise getRandomId's kind 1 or 4 adds gold or performance.
		// A grade set here lasts only until refreshGrade reloads grades from the database.
		int propid = blessData.getProp() == 1 ? blessData.getRandomId()[0] : blessData.getProp();
		if(propid==100){
			roleInfo.setGrade(blessData.getRandomId()[1]);	
		}else if(propid==200){
			batteryInfo.setGrade(blessData.getRandomId()[1]);
		}else if(propid==300){
			bombInfo.setGrade(blessData.getRandomId()[1]);
		}else if(propid==1){
			addGlodBless=blessData.getRandomId()[1];
		}else if(propid==4){
			addPerformanceBless=blessData.getRandomId()[1];
		}
		onUpdate();
	}

	public void refresh(){
		// addHurt is a percentage on top of the summed damage. For example, hurt 200 with addHurt
		// 15 gives 200 + (int)30.0 = 230.
		finalHurt=hurt+(int)(hurt*addHurt/100f);//当前伤害值
		// addCDTime is a percentage cut from the base CD. For example, 1.2 - 1.2*25/100 gives a
		// shootTime of 0.9.
		shootTime=shootCDTime-shootCDTime*addCDTime/100f;
	}
	
	/**
	 * pIds must hold at least three ids: the role, the battery and the bomb, in that order.
	 * saveInfoData must fill infoMap before onUpdate reads entry 418. The database is closed only
	 * after both have finished.
	 */
	public RoleData initData(MainActivity pActivity,int[] pIds){
		MosterSQL mySql=new MosterSQL(pActivity);
		roleInfo=mySql.getRoleInfo(pIds[0]);
		batteryInfo=mySql.getRoleInfo(pIds[1]);
		bombInfo=mySql.getRoleInfo(pIds[2]);
		roleId=pIds[0];
		bombId=pIds[2];
		saveInfoData(mySql);
		onUpdate();
		mySql.close();
		return this;
	}
	
	public void refreshRoleData(int infoRoleId){
		//判断id,确认是否是角色
		if(infoRoleId>100&&infoRoleId<200){
			roleId=infoRoleId;
			roleInfo=infoMap.get(infoRoleId);
		}else if(infoRoleId<300){
			batteryInfo=infoMap.get(infoRoleId);
		}else if(infoRoleId>200&&infoRoleId<400){
			bombId=infoRoleId;
			bombInfo=infoMap.get(infoRoleId);
		}
		onUpdate();
	}
	
	/**
	 * The blessing extras are added only to gold and performance. A blessed grade reaches the
	 * other stats through the RoleInfo current-level getters.
	 */
	private void onUpdate(){
		shootLength=batteryInfo.getCurrentShootLength();
		hurtRange=bombInfo.getCurrentHurtRange();
		hurt=roleInfo.getCurrentHurt()+batteryInfo.getCurrentHurt()+bombInfo.getCurrentHurt();
		addGlod=roleInfo.getAddGold()+batteryInfo.getAddGold()+bombInfo.getAddGold()+addGlodBless;
		addPerformance=roleInfo.getPerformanceScore()+batteryInfo.getPerformanceScore()+bombInfo.getPerformanceScore()+addPerformanceBless;
		addCDTime=roleInfo.getAddCDtime()+batteryInfo.getAddCDtime()+bombInfo.getAddCDtime();
		addHurt=roleInfo.getAddHurt()+batteryInfo.getAddHurt()+bombInfo.getAddHurt();
		angryHurt=infoMap.get(418).getCurrentHurt();
		refresh();
	}
	
	/**
	 * Rereads every grade from the database, both for the three active records and for all entries
	 * in infoMap. This drops any grade a blessing set through setGrade, and then the stats are
	 * recomputed.
	 */
	public void refreshGrade(){
		roleInfo.refresh();
		batteryInfo.refresh();
		bombInfo.refresh();
		refreshMap();
		onUpdate();
	}
	
	
	public void refreshMap(){
		Set<Entry<Integer,RoleInfo>> s=infoMap.entrySet();
		Iterator<Entry<Integer,RoleInfo>> it=s.iterator();
		while(it.hasNext()) {
			 Entry<Integer,RoleInfo> entry=it.next();
			 int key=entry.getKey();
			 RoleInfo value=entry.getValue();
			 value.refresh();
		}
	}
	
	/**
	 * Replaces any earlier map with a fresh one, keyed by each roleId in the role table. The
	 * records come from their own getRoleInfo calls, separate from the three loaded in initData.
	 */
	public void saveInfoData(MosterSQL mySql){
		infoMap = new HashMap<Integer, RoleInfo>();
		int []roleIds=mySql.getInts("role", "roleId");
		for (int i = 0; i < roleIds.length; i++) {
			RoleInfo roleInfo=mySql.getRoleInfo(roleIds[i]);
			infoMap.put(roleIds[i], roleInfo);
		}
	}
}
