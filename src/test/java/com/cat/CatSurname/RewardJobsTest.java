package com.cat.CatSurname;

import static com.cat.CatSurname.EquipmentJobsTest.CLOSE_X;
import static com.cat.CatSurname.EquipmentJobsTest.CLOSE_Y;
import static com.cat.CatSurname.MenuJobsTest.claimDailyReward;
import static com.cat.CatSurname.MenuJobsTest.hud;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cat.CatSurname.scene.LevelScene;
import com.cat.CatSurname.scene.MenuScene;
import com.cat.CatSurname.util.SQLHelper;

import device.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Jobs J46-J48: the daily login reward, the missions and their shortcuts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Driver.SCREEN)
public class RewardJobsTest
{
	private static final int TODAY = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

	private static Driver menu(Driver pDriver)
	{
		assertTrue(pDriver.waitFor(() -> pDriver.topScene() instanceof MenuScene, 20));
		pDriver.waitSeconds(2);
		return pDriver;
	}

	/** The next day comes: the game is started again after the stored day. */
	private static Driver nextDay(Driver pDriver, boolean pPlayedSinceClaim)
	{
		SQLHelper.mySql.setData("key_date", TODAY - 1);
		SQLHelper.mySql.setBoolean("key_hasGame", pPlayedSinceClaim);
		return menu(pDriver.restart());
	}

	@Test
	public void dailyRewardPaysTheStreakDaysPrizeOnceADay()
	{
		Driver driver = menu(Driver.launch());
		claimDailyReward(driver);
		assertTrue(driver.takeToasts().contains("恭喜您获得金币: x1000"));
		assertEquals("6000", hud(driver, 403));
		SQLHelper.mySql.setBoolean("novice_gift", true); // the gift offered on later launches done with
		// No battle since the claim: no reward the next day, the guide comes up instead.
		Driver idle = nextDay(driver, false);
		assertTrue(idle.screen().contains("sprite guide_bg#"));
		assertFalse(idle.screen().contains("sprite daily_word#"));
		// Day 7 of the streak, after a battle: two lanterns, counted where the battle reads props.
		SQLHelper.mySql.setData("key_continuelogin", 6);
		SQLHelper.mySql.setData("key_haslogin", 6);
		Driver seventh = nextDay(idle, true);
		assertTrue(seventh.waitFor(() -> seventh.centreOf("treasure_button") != null, 10));
		seventh.tap(578, 215); // a day's cell is no button
		assertTrue(seventh.centreOf("treasure_button") != null);
		assertEquals(6000, SQLHelper.mySql.getIntData("gold"));
		claimDailyReward(seventh);
		assertEquals(7, SQLHelper.mySql.getInt("prop_count", "414"));
		assertTrue(seventh.takeToasts().contains("恭喜您获得大灯笼: x2"));
		// The streak starts over, and the same day gives nothing more.
		assertEquals(0, SQLHelper.mySql.getIntData("key_continuelogin"));
		Driver again = menu(seventh.restart());
		assertFalse(again.screen().contains("sprite daily_word#"));
		assertEquals(7, SQLHelper.mySql.getInt("prop_count", "414"));
	}

	/** A VIP's daily prop comes with the one more that its message announces. */
	@Test
	public void vipDailyPropComesWithOneMore()
	{
		Driver driver = menu(Driver.launch());
		claimDailyReward(driver);
		SQLHelper.mySql.setBoolean("novice_gift", true); // the gift offered on later launches done with
		SQLHelper.mySql.setBoolean("is_vip", true); // paid: set by the test, as the pay stand-in answers unpaid
		Driver second = nextDay(driver, true);
		claimDailyReward(second);
		assertTrue(second.takeToasts().contains("恭喜您获得地雷: x2 VIP额外加成：x1"));
		assertEquals(8, SQLHelper.mySql.getInt("prop_count", "419"));
	}

	/** The region#tile of the button on the mission row named pName, null when the row is not shown. */
	private static String button(Driver pDriver, String pName)
	{
		float[] name = pDriver.centreOf(pName);
		Matcher button = Pattern.compile("sprite (mission_button_\\w+#\\d) \\d+,(\\d+) ").matcher(pDriver.screen());
		while (name != null && button.find())
		{
			if (Math.abs(Integer.parseInt(button.group(2)) - name[1] - 15) < 5)
			{
				return button.group(1);
			}
		}
		return null;
	}

	private static void openMissions(Driver pDriver)
	{
		pDriver.tapOn("main_button_mission");
		pDriver.waitSeconds(0.6);
	}

	private static void tapRow(Driver pDriver, String pName)
	{
		float[] name = pDriver.centreOf(pName);
		pDriver.tap(700, name[1] + 45);
		pDriver.waitSeconds(0.5);
	}

	/** A player past the tutorial battle, back at the menu after an upgrade today and level 70. */
	@Test
	public void missionsPayEachFinishedTaskOnceInItsTab()
	{
		Driver first = menu(Driver.launch());
		claimDailyReward(first);
		SQLHelper.mySql.setBoolean("key_guide_step", "1", true);
		SQLHelper.mySql.setInt("gradeUp", "daily", 1);
		SQLHelper.mySql.setIntList("taskFinish", "grow", Arrays.asList(904));
		SQLHelper.mySql.setBoolean("novice_gift", true); // the gift offered on later launches done with
		Driver driver = menu(first.restart());
		String badge = "sprite main_button_tips#0 180,550 ";
		assertTrue(driver.screen().contains(badge));
		openMissions(driver);
		assertEquals("mission_button_go#0", button(driver, "使用10颗爱心")); // not done: nothing to claim
		driver.drag(400, 500, 400, 250);
		assertEquals("mission_button_get#0", button(driver, "装备或技能升级1次"));
		tapRow(driver, "装备或技能升级1次");
		tapRow(driver, "装备或技能升级1次"); // a second claim
		assertEquals(1, Collections.frequency(driver.takeToasts(), "恭喜您获得金币：x1200"));
		assertEquals("7200", hud(driver, 403));
		assertEquals("mission_button_get#2", button(driver, "装备或技能升级1次"));
		driver.tapOn("mission_word_grow");
		assertEquals("mission_button_go#0", button(driver, "通过剧情模式第10关"));
		tapRow(driver, "通过剧情模式第70关");
		assertEquals("100", hud(driver, 583));
		driver.tap(CLOSE_X, CLOSE_Y);
		driver.waitSeconds(0.5);
		assertFalse(driver.screen().contains(badge));
		// Reopened, the claimed task stays claimed.
		openMissions(driver);
		driver.drag(400, 500, 400, 250);
		assertEquals("mission_button_get#2", button(driver, "装备或技能升级1次"));
		tapRow(driver, "装备或技能升级1次");
		assertEquals("7200", hud(driver, 403));
	}

	@Test
	public void missionShortcutsOpenWhereTheTaskIsDone()
	{
		Driver driver = MenuJobsTest.atMenu();
		openMissions(driver);
		tapRow(driver, "通关3次剧情模式游戏");
		assertTrue(driver.waitFor(() -> driver.topScene() instanceof LevelScene, 5));
		driver.tapOn("comm_button_back");
		assertTrue(driver.waitFor(() -> driver.topScene() instanceof MenuScene, 5));
		// Endless mode is still locked: a notice instead.
		tapRow(driver, "无尽模式得分10W");
		assertTrue(driver.screen().contains("text \"通过剧情模式第15关开启\""));
		driver.tapOn("comm_button_close");
		driver.waitSeconds(0.5);
		driver.drag(400, 500, 400, 250);
		tapRow(driver, "装备或技能升级1次");
		assertTrue(driver.screen().contains("text \"蓝盾炮台\""));
		driver.tap(CLOSE_X, CLOSE_Y);
		driver.waitSeconds(0.5);
		tapRow(driver, "购买宝石");
		assertTrue(driver.screen().contains("text \"宝石x60\""));
	}
}
