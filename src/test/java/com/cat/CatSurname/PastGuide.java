package com.cat.CatSurname;

import static org.junit.Assert.assertTrue;

import com.cat.CatSurname.scene.MenuScene;
import com.cat.CatSurname.util.SQLHelper;

import device.Driver;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** A player past the novice guide, and a later session of the game that player starts. */
final class PastGuide
{
	/**
	 * Stores a player past the novice guide who has cleared the first pLevels story levels (3
	 * stars each), as the first launch (LoadingScene.initData), the guide and the results screen
	 * (GameEndScene.onTips) store it.
	 */
	static SQLHelper store(int pLevels)
	{
		SQLHelper sql = new SQLHelper(RuntimeEnvironment.getApplication());
		sql.setBoolean("key_first", true);
		sql.setBoolean("key_guide", false);
		sql.setBoolean("novice_gift", true);
		sql.setData("gold", 5000);
		sql.setData("stone", 50);
		sql.setData("lovingheart", 10);
		sql.setData("challenge_count", 3);
		for (String id : new String[] { "101", "201", "301" })
		{
			sql.setBoolean("isbuy", id, true);
			sql.setInt("grade", id, 1);
		}
		for (String id : new String[] { "414", "415", "419" })
		{
			sql.setInt("prop_count", id, 5);
		}
		sql.setString("currentEquip", "player", "101,201,301");
		if (pLevels > 0)
		{
			sql.setIntList("passStar", "level", new ArrayList<Integer>(Collections.nCopies(pLevels, 3)));
		}
		sql.setBoolean("open_endless", pLevels >= 15);
		sql.setBoolean("is_challenge", "1000", pLevels >= 30);
		sql.setBoolean("is_challenge", "1003", pLevels >= 50);
		sql.setBoolean("is_challenge", "1006", pLevels >= 70);
		return sql;
	}

	/** Starts the game for the stored player and waits for the menu. */
	static Driver launch()
	{
		Driver driver = Driver.launch();
		assertTrue(driver.waitFor(() -> driver.topScene() instanceof MenuScene, 20));
		driver.waitSeconds(1);
		return driver;
	}
}
