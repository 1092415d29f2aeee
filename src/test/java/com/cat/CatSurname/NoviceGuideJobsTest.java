package com.cat.CatSurname;

import static com.cat.CatSurname.MenuJobsTest.claimDailyReward;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.cat.CatSurname.scene.GameScene;
import com.cat.CatSurname.scene.LevelScene;
import com.cat.CatSurname.scene.MenuScene;
import com.cat.CatSurname.scene.gamedata.MosterSQL;
import com.cat.CatSurname.scene.layout.GameEndScene;
import com.cat.CatSurname.util.ConstantUtil;
import com.cat.CatSurname.util.SQLHelper;

import device.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

/** Jobs J54-J57: the novice guide, from the first launch to its end. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Driver.SCREEN)
public class NoviceGuideJobsTest
{
	private static final String SHADE = "rect rgba(0.00,0.00,0.00,0.60) ";

	/** The centre of the guide's hole: the clear rectangle after its four shades; null if none. */
	private static float[] hole(Driver pDriver)
	{
		String[] lines = pDriver.screen().split("\n");
		for (int i = 4; i < lines.length; i++)
		{
			if (lines[i].startsWith("rect rgba(1.00,1.00,1.00,0.00) ") && lines[i - 4].startsWith(SHADE) && lines[i - 1].startsWith(SHADE))
			{
				String[] w = lines[i].substring(lines[i].lastIndexOf(' ', lines[i].lastIndexOf(' ') - 1) + 1).split("[ ,x]");
				return new float[] { Float.parseFloat(w[0]) + Float.parseFloat(w[2]) / 2, Float.parseFloat(w[1]) + Float.parseFloat(w[3]) / 2 };
			}
		}
		return null;
	}

	/** Waits for the guide to show its text pText and taps its hole. */
	private static void follow(Driver pDriver, int pText)
	{
		assertTrue(pText + "", pDriver.waitFor(() -> says(pDriver, pText), 8));
		pDriver.waitSeconds(0.5);
		float[] hole = hole(pDriver);
		assertNotNull(hole);
		pDriver.tap(hole[0], hole[1]);
		pDriver.waitSeconds(0.5);
	}

	private static boolean says(Driver pDriver, int pText)
	{
		return pDriver.screen().contains("text \"" + ConstantUtil.STR_Guidens[pText] + "\"");
	}

	private static boolean stored(int... pSteps)
	{
		for (int step : pSteps)
		{
			if (!SQLHelper.mySql.getBoolean("key_guide_step", step + ""))
			{
				return false;
			}
		}
		return true;
	}

	private static Driver menu(Driver pDriver)
	{
		assertTrue(pDriver.waitFor(() -> pDriver.topScene() instanceof MenuScene, 20));
		pDriver.waitSeconds(1.5);
		return pDriver;
	}

	/**
	 * A new player back in the game on the day of their first reward, who played the guide up to
	 * pSteps and cleared pLevels.
	 */
	private static Driver resume(int pLevels, String[] pOwned, int... pSteps)
	{
		SQLHelper sql = EquipmentJobsTest.storePastGuide(6000, 50);
		sql.setBoolean("key_guide", true);
		sql.setData("key_date", Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
		sql.setData("key_continuelogin", 1);
		sql.setData("key_haslogin", 1);
		for (int step : pSteps)
		{
			sql.setBoolean("key_guide_step", step + "", true);
		}
		if (pLevels > 0)
		{
			sql.setIntList("passStar", "level", Collections.nCopies(pLevels, 3));
		}
		for (String id : pOwned)
		{
			sql.setBoolean("isbuy", id, true);
			sql.setInt("grade", id, 1);
		}
		return menu(Driver.launch());
	}

	/** Cuts a level of the copy of moster.db that the launch made down to one fast, tough monster. */
	private static void oneMonster(int pLevel)
	{
		SQLiteDatabase db = SQLiteDatabase.openDatabase(MosterSQL.path + "/" + MosterSQL.DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL("UPDATE level SET moster = '1' WHERE level = ?", new Object[] { pLevel });
		db.execSQL("UPDATE moster SET speed = ?, boold = ? WHERE moster = 1", new Object[] { 200, 1000 });
		db.close();
	}

	/** Menu → story → start: the newest level. */
	private static void playNewest(Driver pDriver)
	{
		pDriver.tapOn("main_entrance_story");
		assertTrue(pDriver.waitFor(() -> pDriver.topScene() instanceof LevelScene, 5));
		pDriver.tapOn("checkpoint_button_start");
		assertTrue(pDriver.waitFor(() -> pDriver.topScene() instanceof GameScene, 10));
		pDriver.waitSeconds(1.5); // the loading cover fades out
	}

	/** The battle started: the wave's banner, then the mark where its monsters come in. */
	private static boolean started(Driver pDriver)
	{
		return pDriver.waitFor(() -> pDriver.screen().contains("sprite put_moster#"), 3);
	}

	@Test
	public void firstLaunchLeadsThroughTheTutorialBattle()
	{
		Driver driver = menu(Driver.launch());
		claimDailyReward(driver);
		oneMonster(-1);
		assertTrue(driver.waitFor(() -> says(driver, 0), 5));
		driver.tapOn("main_button_mission"); // under the guide nothing else reacts
		assertFalse(driver.screen().contains("sprite mission_word_daily#"));
		follow(driver, 0);
		assertTrue(driver.waitFor(() -> driver.topScene() instanceof GameScene, 10));
		assertTrue(driver.waitFor(() -> says(driver, 6), 5));
		assertTrue(driver.waitFor(() -> driver.screen().contains("sprite guideUp#"), 7));
		// Turn the barrel down, up, down, up as the hand shows.
		for (int i = 0; i < 2; i++)
		{
			driver.drag(500, 500, 900, 500);
			driver.drag(900, 500, 500, 500);
		}
		follow(driver, 9);
		follow(driver, 10);
		assertTrue(stored(1, 9, 10) && started(driver));
		// The tutorial is always won, even when the monster reaches the role.
		assertTrue(driver.waitFor(() -> driver.topScene() instanceof GameEndScene, 30));
		// Its results offer the battery where a replay would be.
		assertTrue(driver.waitFor(() -> driver.centreOf("comm_button3_word_buterry") != null, 10));
		assertTrue(driver.screen().contains("sprite end_word_success#"));
		int gems = SQLHelper.mySql.getIntData("stone") - 50;
		assertTrue(gems + "", gems >= 10 && gems <= 19);
	}

	@Test
	public void firstLevelThenTheMenuLeadToTheBatteryUpgrade()
	{
		Driver driver = resume(0, new String[0], 1, 9, 10);
		assertFalse(driver.screen().contains("sprite guide_bg#"));
		playNewest(driver);
		assertTrue(driver.waitFor(() -> says(driver, 20), 5));
		driver.tapOn("game_button_pause"); // only the hole reacts
		assertFalse(driver.screen().contains("sprite pause_word#") || stored(2));
		follow(driver, 20);
		assertTrue(stored(2) && started(driver));
		driver.tapOn("game_button_pause");
		driver.tapOn("comm_button_word_back");
		menu(driver);
		follow(driver, 2);
		follow(driver, 3);
		follow(driver, 4);
		assertEquals(2, SQLHelper.mySql.getInt("grade", "201"));
		assertEquals(5900, SQLHelper.mySql.getIntData("gold"));
		follow(driver, 5);
		assertTrue(stored(3, 4, 5, 6));
		assertFalse(driver.screen().contains("sprite levelup_word#"));
		// Step 19 is still to come: the guide goes on.
		assertTrue(ConstantUtil.GUIDE && SQLHelper.mySql.getBoolean("key_guide"));
	}

	@Test
	public void newSkillsAreIntroducedBeforeTheirLevels()
	{
		Driver driver = resume(1, new String[] { "412" }, 1, 2, 3, 4, 5, 6, 9, 10);
		playNewest(driver);
		assertTrue(driver.waitFor(() -> says(driver, 11), 5));
		driver.tap(480, 300); // beside the hole
		assertFalse(stored(11));
		follow(driver, 11);
		assertTrue(stored(11) && started(driver));
		// Level 7, after the black box came with level 6: four introductions, then the battle.
		SQLHelper.mySql.setIntList("passStar", "level", Collections.nCopies(6, 3));
		SQLHelper.mySql.setBoolean("key_guide_step", "12", true);
		for (String id : new String[] { "411", "413" })
		{
			SQLHelper.mySql.setBoolean("isbuy", id, true);
		}
		driver.activity().getMyGoods().refreshMyGoods();
		driver.tapOn("game_button_pause");
		driver.tapOn("comm_button_word_back");
		playNewest(menu(driver));
		for (int text = 13; text <= 16; text++)
		{
			follow(driver, text);
		}
		assertTrue(stored(13, 14, 15, 16) && started(driver));
	}

	@Test
	public void aDefeatLeadsToTheSkillUpgradeAndTheGuideEndsForGood()
	{
		Driver driver = resume(6, new String[] { "411", "412", "413" }, 1, 2, 3, 4, 5, 6, 9, 10, 11, 12, 13, 14, 15, 16);
		oneMonster(7);
		playNewest(driver);
		assertTrue(driver.waitFor(() -> driver.screen().contains("sprite comm_bg4#"), 20));
		driver.tapOn("comm_button_close"); // no revival
		assertTrue(driver.waitFor(() -> driver.topScene() instanceof GameEndScene, 8));
		follow(driver, 17);
		follow(driver, 18);
		follow(driver, 19);
		assertEquals(2, SQLHelper.mySql.getInt("grade", "411"));
		assertTrue(stored(17, 18, 19));
		assertFalse(ConstantUtil.GUIDE);
		// After a restart the guide stays away, even before a level whose skill it would introduce.
		SQLHelper.mySql.setBoolean("key_guide_step", "11", false);
		SQLHelper.mySql.setIntList("passStar", "level", Arrays.asList(3));
		Driver again = menu(driver.restart());
		assertFalse(ConstantUtil.GUIDE);
		playNewest(again);
		assertTrue(started(again));
		assertFalse(again.screen().contains("sprite guide_bg#"));
	}
}
