/*
 * Holds one player's account, inventory and purchase record as a Bmob cloud object, so the
 * inherited BmobObject machinery can store and fetch it. All members are plain accessors over
 * private fields, except that failCostBody is created on first read and that two setters share the
 * VIP flag. toString gives a one-line dump of most fields for logging.
 */
package com.cat.CatSurname.data;

import cn.bmob.v3.BmobObject;

import java.util.ArrayList;
import java.util.List;

public class GamePlayer extends BmobObject {
	/**
	 * Text fields are only stored and returned here; nothing in this class parses or checks their
	 * contents.
	 */
	private String msg,name, role, battery, bomb, technical, installationId,
			version, Channel, phoneType, payType, deviceType;
	/**
	 * Counters default to 0 until set; no setter checks for negative values or overflow.
	 */
	private int Stone, gold, love, neverScore, fighting, maxLevel,addStone,addGold;
	private boolean isVip;
	private float cost,failCost;
	/**
	 * costBody stays null until setCostBody is called, while failCostBody is filled in lazily by
	 * its getter.
	 */
	private List<String> costBody,failCostBody;
	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getAddStone() {
		return addStone;
	}

	public void setAddStone(int addStone) {
		this.addStone = addStone;
	}

	public int getAddGold() {
		return addGold;
	}

	public void setAddGold(int addGold) {
		this.addGold = addGold;
	}

	/**
	 * Writes the same flag as setIsVip, so either name may be used.
	 */
	public void setVip(boolean isVip) {
		this.isVip = isVip;
	}


	public int getStone() {
		return Stone;
	}

	/**
	 * The field is capitalised, so the assignment needs no this prefix to tell it from the
	 * lower-case parameter.
	 */
	public void setStone(int stone) {
		Stone = stone;
	}

	public int getGold() {
		return gold;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public int getLove() {
		return love;
	}

	public void setLove(int love) {
		this.love = love;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getBattery() {
		return battery;
	}

	public void setBattery(String battery) {
		this.battery = battery;
	}

	public String getBomb() {
		return bomb;
	}

	public void setBomb(String bomb) {
		this.bomb = bomb;
	}

	public String getTechnical() {
		return technical;
	}

	public void setTechnical(String technical) {
		this.technical = technical;
	}

	public int getNeverScore() {
		return neverScore;
	}

	public void setNeverScore(int neverScore) {
		this.neverScore = neverScore;
	}

	public int getFighting() {
		return fighting;
	}

	public void setFighting(int fighting) {
		this.fighting = fighting;
	}

	/**
	 * Read side of the flag set by both setVip and setIsVip.
	 */
	public boolean getIsVip() {
		return isVip;
	}

	public void setIsVip(boolean isVip) {
		this.isVip = isVip;
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	public void setMaxLevel(int maxLevel) {
		this.maxLevel = maxLevel;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getInstallationId() {
		return installationId;
	}

	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getChannel() {
		return Channel;
	}

	public void setChannel(String channel) {
		// Same pattern as setStone: the capitalised field Channel differs from the parameter name.
		Channel = channel;
	}

	public String getPhoneType() {
		return phoneType;
	}

	public void setPhoneType(String phoneType) {
		this.phoneType = phoneType;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public float getCost() {
		return cost;
	}

	public void setCost(float cost) {
		this.cost = cost;
	}

	public float getFailCost() {
		return failCost;
	}

	public void setFailCost(float failCost) {
		this.failCost = failCost;
	}

	/**
	 * May return null if no list was ever set, unlike getFailCostBody.
	 */
	public List<String> getCostBody() {
		return costBody;
	}

	public void setCostBody(List<String> costBody) {
		this.costBody = costBody;
	}

	public List<String> getFailCostBody() {
		// Creates and keeps an empty list on first read, so callers can add to the returned list
		// directly and the entries stay on this object.
		if(failCostBody==null){
			failCostBody=new ArrayList<String>();
		}
		return failCostBody;
	}

	public void setFailCostBody(List<String> failCostBody) {
		this.failCostBody = failCostBody;
	}

	@Override
	public String toString() {
		return "GamePlayer [name=" + name + ", role=" + role + ", battery="
				+ battery + ", bomb=" + bomb + ", technical=" + technical
				+ ", msg=" + msg + ", installationId=" + installationId
				+ ", version=" + version + ", Channel=" + Channel
				+ ", phoneType=" + phoneType + ", payType=" + payType
				+ ", deviceType=" + deviceType + ", Stone=" + Stone + ", gold="
				+ gold + ", love=" + love + ", neverScore=" + neverScore
				+ ", fighting=" + fighting + ", isVip=" + isVip + ", maxLevel="
				+ maxLevel + ", addStone=" + addStone + ", addGold=" + addGold
				+ ", cost=" + cost + "]";
	}

	
}
