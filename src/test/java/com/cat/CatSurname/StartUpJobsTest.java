package com.cat.CatSurname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cat.CatSurname.scene.MenuScene;
import com.cat.CatSurname.util.ConstantUtil;
import com.cat.CatSurname.util.SQLHelper;
import com.google.gson.JsonObject;

import cn.bmob.v3.BmobInstallation;

import device.Driver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Start-up jobs: the daily rollover, hearts over time, the cloud copy, analytics, the menu's show. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Driver.SCREEN)
public class StartUpJobsTest
{
	private static final int TODAY = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

	@After
	public void stopTheHeartCountdown()
	{
		Driver.server().failWith(0);
		ConstantUtil.setCountDown(0);
	}

	private static Driver menu(Driver pDriver)
	{
		assertTrue(pDriver.waitFor(() -> pDriver.topScene() instanceof MenuScene, 20));
		return pDriver;
	}

	private static int stored(String pKey)
	{
		return SQLHelper.mySql.getIntData(pKey);
	}

	@Test
	public void dailyRolloverOnANewDayAndOnTheSameDay()
	{
		Driver driver = menu(Driver.launch());
		assertTrue(driver.waitFor(() -> stored("key_date") == TODAY, 10));
		MenuJobsTest.claimDailyReward(driver);
		// The next day: the streak goes on, tickets and daily tasks are reset, rankings fetched.
		SQLHelper.mySql.setData("key_date", TODAY - 1);
		SQLHelper.mySql.setData("challenge_count", 0);
		SQLHelper.mySql.setInt("passJuqing", "daily", 2);
		SQLHelper.mySql.setData("key_fighting", "old");
		SQLHelper.mySql.setBoolean("key_hasGame", true); // a battle was played since the claim
		SQLHelper.mySql.setBoolean("novice_gift", true); // the gift offered on later launches done with
		Driver next = menu(driver.restart());
		assertTrue(next.waitFor(() -> stored("key_date") == TODAY, 10));
		assertEquals(2, stored("key_continuelogin"));
		assertEquals(3, stored("challenge_count"));
		assertEquals(0, SQLHelper.mySql.getInt("passJuqing", "daily"));
		assertTrue(next.waitFor(() -> SQLHelper.mySql.getStringData("key_fighting").contains("\"results\""), 5));
		// The popups follow: the second day's reward is there to claim.
		MenuJobsTest.claimDailyReward(next);
		assertEquals(2, stored("key_haslogin"));
		// The same day again: nothing is reset or fetched; the guide comes up instead.
		SQLHelper.mySql.setData("challenge_count", 1);
		SQLHelper.mySql.setData("key_fighting", "kept");
		Driver same = menu(next.restart());
		assertTrue(same.waitFor(() -> same.screen().contains("sprite guide_bg#"), 10));
		assertFalse(same.screen().contains("sprite daily_word#"));
		assertEquals(2, stored("key_continuelogin"));
		assertEquals(1, stored("challenge_count"));
		assertEquals("kept", SQLHelper.mySql.getStringData("key_fighting"));
	}

	@Test
	public void rolloverWaitsForTheServerTimeThenRestartsTheStreakAfterAGap()
	{
		Driver driver = menu(Driver.launch());
		assertTrue(driver.waitFor(() -> stored("key_date") == TODAY, 10));
		SQLHelper.mySql.setData("key_date", TODAY - 3);
		SQLHelper.mySql.setData("key_continuelogin", 4);
		SQLHelper.mySql.setData("key_haslogin", 4);
		SQLHelper.mySql.setData("challenge_count", 0);
		// The server is down: no rollover and no popups.
		Driver.server().failWith(500);
		Driver down = menu(driver.restart());
		down.waitSeconds(3);
		String screen = down.screen();
		assertFalse(screen.contains("sprite daily_word#") || screen.contains("sprite guide_bg#"));
		assertEquals(TODAY - 3, stored("key_date"));
		assertEquals(0, stored("challenge_count"));
		// Back up, days later: the streak starts again at day 1, with its reward.
		Driver.server().failWith(0);
		Driver up = menu(down.restart());
		assertTrue(up.waitFor(() -> stored("key_date") == TODAY, 10));
		assertEquals(1, stored("key_continuelogin"));
		assertEquals(0, stored("key_haslogin"));
		assertEquals(3, stored("challenge_count"));
		assertTrue(up.waitFor(() -> up.centreOf("treasure_button") != null, 5));
	}

	/** The countdown under the heart frame (hearts frame 223..373, its number's bottom 44). */
	private static String countdown(Driver pDriver)
	{
		Matcher m = Pattern.compile("text \"(\\d:\\d\\d)\" (\\d+),(\\d+) ").matcher(pDriver.screen());
		while (m.find())
		{
			int x = Integer.parseInt(m.group(2));
			if (x > 223 && x < 373 && Integer.parseInt(m.group(3)) > 44 && Integer.parseInt(m.group(3)) < 60)
			{
				return m.group(1);
			}
		}
		return null;
	}

	@Test
	public void heartsComeBackOneEveryFiveMinutesUpToFive()
	{
		Driver driver = menu(Driver.launch());
		driver.waitSeconds(1);
		assertEquals(null, countdown(driver));
		// Two hearts left, the last one taken 400 s ago: one is back at launch, the next due in 200 s.
		SQLHelper.mySql.setData("lovingheart", 2);
		SQLHelper.mySql.setData("key_date", (System.currentTimeMillis() - 400000) + "");
		Driver next = menu(driver.restart());
		assertEquals(3, stored("lovingheart"));
		assertEquals("3", MenuJobsTest.hud(next, 223));
		assertTrue(next.waitFor(() -> countdown(next) != null, 3));
		assertTrue(countdown(next), countdown(next).matches("3:(1\\d|20)"));
		// Its time runs out: a heart more, its time kept, and another 5 minutes.
		ConstantUtil.setCountDown(2);
		assertTrue(next.waitFor(() -> stored("lovingheart") == 4 && ConstantUtil.getCountDown() > 290, 4));
		assertTrue(System.currentTimeMillis() - Long.parseLong(SQLHelper.mySql.getStringData("key_date")) < 3000);
		next.waitSeconds(1.2);
		assertEquals("4", MenuJobsTest.hud(next, 223));
		assertTrue(countdown(next), countdown(next).matches("4:5\\d|5:00"));
		// A relaunch while it runs: it goes on, once a second.
		Driver again = menu(next.restart());
		int count = ConstantUtil.getCountDown();
		long start = System.currentTimeMillis();
		again.waitSeconds(5);
		float ticks = count - ConstantUtil.getCountDown();
		float seconds = (System.currentTimeMillis() - start) / 1000f;
		assertTrue(ticks + " ticks in " + seconds + " s", Math.abs(ticks - seconds) <= 1.5f);
		// The fifth, on the activity that shows, ends the countdown and hides it.
		ConstantUtil.setCountDown(2);
		assertTrue(again.waitFor(() -> stored("lovingheart") == 5, 4));
		again.waitSeconds(1.5);
		assertEquals(0, ConstantUtil.getCountDown());
		assertEquals("5", MenuJobsTest.hud(again, 223));
		assertEquals(null, countdown(again));
		// Long away with one heart: filled to 5, not past it.
		SQLHelper.mySql.setData("lovingheart", 1);
		SQLHelper.mySql.setData("key_date", (System.currentTimeMillis() - 2000000) + "");
		Driver later = menu(again.restart());
		assertEquals(5, stored("lovingheart"));
		later.waitSeconds(1);
		assertEquals(null, countdown(later));
	}

	private static List<JsonObject> copies(String pInstallation)
	{
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject player : Driver.server().objects("GamePlayer"))
		{
			if (player.has("installationId") && player.get("installationId").getAsString().equals(pInstallation))
			{
				found.add(player);
			}
		}
		return found;
	}

	@Test
	public void cloudCopyIsInsertedThenFoundAtTheNextLaunch()
	{
		Driver driver = menu(Driver.launch());
		String installation = BmobInstallation.getCurrentInstallation(driver.activity()).getInstallationId();
		assertTrue(driver.waitFor(() -> !copies(installation).isEmpty(), 10));
		driver.waitSeconds(1);
		assertEquals(1, copies(installation).size()); // inserted once
		JsonObject inserted = copies(installation).get(0);
		assertEquals("robolectric", inserted.get("name").getAsString());
		Driver next = menu(driver.restart());
		// Found by the installation: the first match is taken and its id kept.
		assertTrue(next.waitFor(() -> !"null".equals(SQLHelper.mySql.getString("passStar", "player")), 10));
		assertEquals(inserted.get("objectId").getAsString(), SQLHelper.mySql.getString("passStar", "player"));
		assertEquals(inserted.get("objectId").getAsString(), next.activity().getMyGoods().getGamePlayer().getObjectId());
	}

	@Test
	public void analyticsEventsReachTheStandIn()
	{
		menu(Driver.launch()).waitSeconds(1);
		List<String> events = new ArrayList<String>();
		ShadowLog.getLogsForTag("UMGameAgent").forEach(log -> events.add(log.msg));
		assertTrue(events.toString(), events.containsAll(List.of("event LoadingScene", "event MenuScene")));
	}

	@Test
	public void menuRoleLoopsItsShow()
	{
		Driver driver = menu(Driver.launch());
		Pattern bomb = Pattern.compile("sprite bomb1#\\d+ (-?\\d+),(-?\\d+) (\\d+)x(\\d+)");
		Pattern barrel = Pattern.compile("sprite batteryKou1#\\d+ (\\S+) ");
		String firstBarrel = null;
		boolean swung = false;
		boolean shot = false;
		for (int i = 0; i < 24; i++)
		{
			driver.waitSeconds(0.5);
			String screen = driver.screen();
			Matcher b = barrel.matcher(screen);
			assertTrue(b.find());
			firstBarrel = firstBarrel == null ? b.group(1) : firstBarrel;
			swung |= !b.group(1).equals(firstBarrel);
			Matcher m = bomb.matcher(screen);
			while (m.find())
			{
				shot = true;
				// Bombs go once past the right edge (+20) or down at the role's feet.
				assertTrue(screen, Integer.parseInt(m.group(1)) <= 980 + 30);
				assertTrue(screen, Integer.parseInt(m.group(2)) + Integer.parseInt(m.group(4)) <= 420 + 30);
			}
		}
		assertTrue(swung);
		assertTrue(shot);
	}
}
