/*
 * Holds the launch values of a fired projectile: initial speed and angle, damage, blast radius,
 * bullet id and gravity, plus the sprite that shows it.
 */
package com.cat.CatSurname.entity.data;

import com.kk.entity.sprite.AnimatedSprite;

public class MovingData {
	private AnimatedSprite sprite;
	public  double G=9.8;//重力
	public  double friction=25;//阻力
	public double V0,Sita;//初速度,角度
	public int bombId,hurt;//子弹id,攻击伤害
	public float hurtRange;//爆炸范围
	
	/**
	 * 构造方法：
	 * @param V0	初速度
	 * @param Sita	角度
	 */
	public MovingData( double V0, double Sita,int hurt,float hurtRange,int bombId) 
	{
		this.V0 = V0;
		this.Sita = Sita;
		this.bombId=bombId;
		this.hurtRange=hurtRange;
		this.hurt=hurt;
	}
	public MovingData( double V0, double Sita,int hurt,float hurtRange,int bombId,double pG) 
	{
		this.V0 = V0;
		this.Sita = Sita;
		this.bombId=bombId;
		this.hurtRange=hurtRange;
		this.hurt=hurt;
		// Replaces the default gravity of 9.8 for this projectile only.
		G=pG;
	}
	
	/**
	 * 施加阻力
	 * @param m_Time
	 */
	public void actionFriction(float m_Time)
	{
		// Speed drops by friction × m_Time while it is positive and can go below zero; the next
		// call then clamps it to 0. With V0 = 10 and m_Time = 0.5 it becomes -2.5, then 0.
		if(V0>0){
			V0-=friction*m_Time;
		}else
			V0=0;
	}
	
	/**
	 * 重新装载数据
	 * @param V0
	 */
	public void reset(double V0) 
	{
		this.V0=V0;
	}
	
	public void setSprite(AnimatedSprite sprite){
		this.sprite=sprite;
	}
	public AnimatedSprite getSprite(){
		return sprite;
	}

}
