/*
 * Holds one record's base stats and per-level increments, together with its current grade. The
 * grade is read through SQLHelper.mySql from the "grade" store, using roleId as a string key. Each
 * current-level getter returns the base value plus grade times its ratio. The integer stats
 * truncate the increment, while gold, performance and CD stay float. setGrade can override the
 * grade until refresh reads it again. The constructor queries the database, so SQLHelper.mySql
 * must be ready before any RoleInfo is created.
 */
package com.cat.CatSurname.entity.role;

import com.cat.CatSurname.util.Lo;
import com.cat.CatSurname.util.SQLHelper;

/**
 * 人物信息
 *
 */
public class RoleInfo {
	/**角色id*/
	private int roleId;
	/**基础伤害*/
	private int baseHurt;
	/**每级增加的伤害*/
	private float hurtUpRatio;
	/**弹射距离*/
	private int shootLength;
	/**每级增加的弹射距离*/
	private float shootLengthUpRatio;
	/**cd时间*/
	private float cdtimes;
	/**每级增加的cd*/
	private float cdtimesUpRatio;
	/**爆炸范围*/
	private int hurtRange;
	/**每级增加的爆炸范围*/
	private float hurtRangeUpRatio;
	/**最大等级*/
	private int maxGrade;
	/**星级*/
	private int starLevel;
	/**当前等级*/
	private int currentGrade;
	/**基本业绩*/
	private float PerformanceScore;
	/**每级增加的业绩*/
	private float PerformanceScoreUpRatio;
	/**基本增加的金币数*/
	private float addGold;
	/**每级增加的金币数*/
	private float addGoldUpRatio;
	/**cd时间加成(百分比)*/
	private float addCDtime;
	
	/**
	 * 获取人物ID
	 * @return
	 */
	public int getRoleId() {
		return roleId;
	}

	/**
	 * 设置人物ID
	 * @param roleId
	 */
	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	/**
	 * 获取伤害提升的比例
	 * @return
	 */
	public float getHurtUpRatio() {
		return hurtUpRatio;
	}

	/**
	 * 设置伤害提升的比例
	 * @param hurtUpRatio
	 */
	public void setHurtUpRatio(float hurtUpRatio) {
		this.hurtUpRatio = hurtUpRatio;
	}

	/**
	 * 获取电池弹射的距离
	 * @return
	 */
	public int getShootLength() {
		return shootLength;
	}

	/**
	 * 设置电池弹射的距离
	 * @param shootLength
	 */
	public void setShootLength(int shootLength) {
		this.shootLength = shootLength;
	}

	/**
	 * 获取弹射距离每级提升的比例
	 * @return
	 */
	public float getShootLengthUpRatio() {
		return shootLengthUpRatio;
	}

	/**
	 * 设置弹射距离每级提升的比例
	 * @param shootLengthUpRatio
	 */
	public void setShootLengthUpRatio(float shootLengthUpRatio) {
		this.shootLengthUpRatio = shootLengthUpRatio;
	}
	
	/**
	 * 获取增加的金币数
	 * @return
	 */
	public float getAddGold() {
		// Unlike getInitialAddGold, this includes the level increase. For example, addGold 5 with
		// ratio 0.5 at grade 4 gives 7.0.
		return addGold+currentGrade*addGoldUpRatio;
	}
	
	
	/**
	 * 获取基本增加的金币数(不包括提升的数值)
	 * @return
	 */
	public float getInitialAddGold(){
		return addGold;
	}

	/**
	 * 设置增加的金币数
	 * @param addGold
	 */
	public void setAddGold(float addGold) {
		this.addGold = addGold;
	}
	
	
	/**伤害加成(百分比)*/
	private float addHurt;
	/**获取伤害加成*/
	public float getAddHurt() {
		// The damage and CD percentages are flat values that do not grow with grade, unlike gold,
		// performance and the integer stats.
		return addHurt;
	}

	public void setAddHurt(float addHurt) {
		this.addHurt = addHurt;
	}

	/**获取cd时间加成*/
	public float getAddCDtime() {
		return addCDtime;
	}

	public void setAddCDtime(float addCDtime) {
		this.addCDtime = addCDtime;
	}
	/**获取最大等级*/
	public int getMaxGrade() {
		return maxGrade;
	}

	/**设置最大等级*/
	public void setMaxGrade(int maxGrade) {
		this.maxGrade = maxGrade;
	}

	/**获取星级*/
	public int getStarLevel() {
		return starLevel;
	}

	/**设置星级*/
	public void setStarLevel(int starLevel) {
		this.starLevel = starLevel;
	}
	
	/**构造函数*/
	public RoleInfo(int pRoleId) {
		roleId=pRoleId;
		// The grade is read at construction, so the getters reflect the stored level from the
		// start.
		currentGrade=SQLHelper.mySql.getInt("grade", roleId+"");
	}
	
	public void refresh(){
		// Overwrites any grade set through setGrade with the stored value.
		currentGrade=SQLHelper.mySql.getInt("grade", roleId+"");
	}
	
	
	/**
	 * 设置默认等级(当因为被祝福而发生变化时需要设定默认等级)
	 * @param grade
	 */
	public void setGrade(int grade){
		// The grade is not checked against maxGrade, so any value flows straight into the
		// current-level getters.
		currentGrade=grade;
	}

	/**
	 * 设置角色初始伤害值
	 * @param pBaseHurt
	 */
	public void setBaseHurt(int pBaseHurt) {
		baseHurt = pBaseHurt;
	}
	
	/**
	 *获取角色基础伤害
	 * @return
	 */
	public int getBaseHurt() {
		return baseHurt;
	}
	
	
	
/**获取电池爆炸的范围*/
	public int getHurtRange() {
		return hurtRange;
	}
/**设置电池爆炸的范围*/
	public void setHurtRange(int hurtRange) {
		this.hurtRange = hurtRange;
	}
/**获取电池爆炸范围比例提升*/
	public float getHurtRangeUpRatio() {
		return hurtRangeUpRatio;
	}
/**设置电池爆炸范围比例提升*/
	public void setHurtRangeUpRatio(float hurtRangeUpRatio) {
		this.hurtRangeUpRatio = hurtRangeUpRatio;
	}
	
/**
 * 获取电池爆炸当前等级范围
 * @return
 */
	public int getCurrentHurtRange(){
		// The increment is truncated to an int. For example, range 50 with ratio 2.5 at grade 3
		// gives 50 + (int)7.5 = 57.
		return hurtRange+(int)(currentGrade*hurtRangeUpRatio);
	}
	

	/**
	 * 获取当前等级
	 * @return
	 */
	public int getCurrentGrade() {
		return currentGrade;
	}

	/**
	 * 返回当前等级伤害
	 * @return
	 */
	public int getCurrentHurt() {
		// For example, baseHurt 100 with ratio 12.5 at grade 3 gives 100 + (int)37.5 = 137.
		// RoleData adds this value for each of its three records.
		return baseHurt+(int)(currentGrade*hurtUpRatio);
	}
	/**
	 * 返回当前等级时炮弹的弹射距离
	 * @return
	 */
	public int getCurrentShootLength(){
		// Logs on every call, and RoleData calls this each time its stats are recomputed.
		Lo.d("getCurrentShootLength", "shootLength:"+shootLength+" currentGrade:"+currentGrade+" shootLengthUpRatio:"+shootLengthUpRatio);
		return shootLength+(int)(currentGrade*shootLengthUpRatio);
	}

	/**输出 RoleInfo 信息*/
	@Override
	public String toString() {
		// Prints the raw base values and ratios, not the current-level totals.
		return "RoleInfo [roleId=" + roleId + ", baseHurt=" + baseHurt
				+ ", hurtUpRatio=" + hurtUpRatio + ", shootLength="
				+ shootLength + ", shootLengthUpRatio=" + shootLengthUpRatio
				+ ", hurtRange=" + hurtRange + ", hurtRangeUpRatio="
				+ hurtRangeUpRatio + ", cdtimes=" + cdtimes + ", cdtimesUpRatio="
				+ cdtimesUpRatio + ", addGold=" + addGold + ", addGoldUpRatio="
				+ addGoldUpRatio + ", PerformanceScore=" + PerformanceScore
				+ ", PerformanceScoreUpRatio="	+ PerformanceScoreUpRatio + ", addHurt=" + addHurt
				+ ", addCDtime=" + addCDtime + ", currentGrade=" + currentGrade
				+ ", maxGrade=" + maxGrade + ", starLevel=" + starLevel + "]";
	}

	/**获取cd*/
	public float getCdtimes() {
		// The CD grows linearly with grade. RoleData uses getAddCDtime rather than this value.
		return cdtimes+currentGrade*cdtimesUpRatio;
	}

	/**设置cd*/
	public void setCdtimes(float cdtimes) {
		this.cdtimes = cdtimes;
	}

	/**
	 * 获取cd提升比例
	 * @return
	 */
	public float getCdtimesUpRatio() {
		return cdtimesUpRatio;
	}

	/**
	 * 设置cd提升比例
	 * @param cdtimesUpRatio
	 */
	public void setCdtimesUpRatio(float cdtimesUpRatio) {
		this.cdtimesUpRatio = cdtimesUpRatio;
	}

	/**
	 * 获取增加的金币提升比例
	 * @return
	 */
	public float getAddGoldUpRatio() {
		return addGoldUpRatio;
	}

	/**
	 *设置增加的金币提升比例
	 * @param addGoldUpRatio
	 */
	public void setAddGoldUpRatio(float addGoldUpRatio) {
		this.addGoldUpRatio = addGoldUpRatio;
	}

	/**
	 * 获取当前等级的业绩
	 * @return
	 */
	public float getPerformanceScore() {
		// Grows with grade just as gold does. RoleData sums this value across its three records.
		return PerformanceScore+currentGrade*PerformanceScoreUpRatio;
	}
	/**
	 * 获取基本业绩(不包括提升的部分)
	 * @return
	 */
	public float getInitialPerformanceScore() {
		return PerformanceScore;
	}

	/**
	 * 设置业绩比例
	 * @param performanceScore
	 */
	public void setPerformanceScore(float performanceScore) {
		PerformanceScore = performanceScore;
	}

	/**
	 * 获取业绩提升比例
	 * @return
	 */
	public float getPerformanceScoreUpRatio() {
		return PerformanceScoreUpRatio;
	}

	/**
	 * 设置业绩的提升比例
	 * @param performanceScoreUpRatio
	 */
	public void setPerformanceScoreUpRatio(float performanceScoreUpRatio) {
		PerformanceScoreUpRatio = performanceScoreUpRatio;
	}
}
