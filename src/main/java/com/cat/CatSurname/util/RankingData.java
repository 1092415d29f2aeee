package com.cat.CatSurname.util;

/**
 * One row of a list: a ranking entry (RankingDialog) or an item on offer (start-game, treasure,
 * prop, mystery and gift lists).
 */
public class RankingData
{
	private int id;// rank from 1, or the item id
	private int price;// cost, or the amount granted
	private int count;
	private int fighting;// ranking score
	private int type;// ranking tab: 0 fighting, else endless
	private String name;
	private String icon;// texture region name
	private String explain;
	private String tips;
	private String userId;// the player's cloud object id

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

	public int getFighting()
	{
		return fighting;
	}

	public void setFighting(int fighting)
	{
		this.fighting = fighting;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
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

	public String getTips()
	{
		return tips;
	}

	public void setTips(String tips)
	{
		this.tips = tips;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}
}
