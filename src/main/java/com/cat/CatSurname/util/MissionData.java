package com.cat.CatSurname.util;

/**
 * One row of a list: a task (MissionDialog), a shop pack (hearts, gold, gems) or an article.
 */
public class MissionData
{
	private int id;
	private int price;// reward, or cost
	private int count;
	private int present;// bonus quantity
	private int state;// task: 1 not met, 2 claimable, 3 claimed
	private int buyType;// article: 3 gold, 4 level unlock, 5 VIP unlock, else stones
	private int allGrade;// article max grade
	private String name;
	private String icon;// texture region name
	private String explain;

	public MissionData()
	{
	}

	public MissionData(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public int getPrice()
	{
		return price;
	}

	public void setPrice(int price)
	{
		this.price = price;
	}

	public int getCount()
	{
		return count;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	public int getPresent()
	{
		return present;
	}

	public void setPresent(int present)
	{
		this.present = present;
	}

	public int getState()
	{
		return state;
	}

	public void setState(int state)
	{
		this.state = state;
	}

	public int getBuyType()
	{
		return buyType;
	}

	public void setBuyType(int buyType)
	{
		this.buyType = buyType;
	}

	public int getAllGrade()
	{
		return allGrade;
	}

	public void setAllGrade(int allGrade)
	{
		this.allGrade = allGrade;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getIcon()
	{
		return icon;
	}

	public void setIcon(String icon)
	{
		this.icon = icon;
	}

	public String getExplain()
	{
		return explain;
	}

	public void setExplain(String explain)
	{
		this.explain = explain;
	}
}
