package com.cat.CatSurname.data;

import com.cat.CatSurname.entity.role.Role;
import com.cat.CatSurname.scene.gamedata.GroundInfo;

/**
 * The result of a battle, built by Gamelogic.inOverDialog and handed to GameEndScene in a
 * SceneBundle under "overdata".
 */
public class GameOverData
{
	private int star;// at least 1
	private int level;// -1 is the tutorial level
	private int score;
	private int stone;
	private int type;// 1 story, 2 boss challenge, 3 endless
	private GroundInfo groundInfo;
	private Role role;
	private boolean win;

	public int getStar()
	{
		return star;
	}

	public void setStar(int star)
	{
		this.star = star;
	}

	public int getLevel()
	{
		return level;
	}

	public void setLevel(int level)
	{
		this.level = level;
	}

	public int getScore()
	{
		return score;
	}

	public void setScore(int score)
	{
		this.score = score;
	}

	public int getStone()
	{
		return stone;
	}

	public void setStone(int stone)
	{
		this.stone = stone;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public GroundInfo getGroundInfo()
	{
		return groundInfo;
	}

	public void setGroundInfo(GroundInfo groundInfo)
	{
		this.groundInfo = groundInfo;
	}

	public void setRole(Role role)
	{
		this.role = role;
	}

	public boolean isWin()
	{
		return win;
	}

	public void setWin(boolean win)
	{
		this.win = win;
	}
}
