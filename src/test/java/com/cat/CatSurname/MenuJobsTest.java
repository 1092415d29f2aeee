package com.cat.CatSurname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cat.CatSurname.scene.LevelScene;
import com.cat.CatSurname.scene.MenuScene;
import com.cat.CatSurname.util.MyAudio;
import com.cat.CatSurname.util.SQLHelper;
import com.google.gson.JsonObject;

import device.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The menu's jobs: player card, HUD, rankings, settings, nickname, help and exit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Driver.SCREEN)
public class MenuJobsTest
{
	/**
	 * A new player who claimed the first daily reward and has played the tutorial battle (guide
	 * step 1 stored), back in the game at the menu with nothing over it.
	 */
	static Driver atMenu()
	{
		Driver first = Driver.launch();
		claimDailyReward(first);
		SQLHelper.mySql.setBoolean("key_guide_step", "1", true);
		SQLHelper.mySql.setBoolean("novice_gift", true); // the gift offered on later launches done with
		Driver driver = first.restart();
		assertTrue(driver.waitFor(() -> driver.topScene() instanceof MenuScene, 20));
		driver.waitSeconds(2);
		driver.takeToasts();
		return driver;
	}

	/** Waits for the daily reward to show and claims it. */
	static void claimDailyReward(Driver pDriver)
	{
		assertTrue(pDriver.waitFor(() -> pDriver.centreOf("treasure_button") != null, 25));
		pDriver.waitSeconds(1); // the menu's loading cover fades out
		pDriver.tapOn("treasure_button");
		pDriver.waitSeconds(0.6);
		assertEquals(SQLHelper.mySql.getIntData("key_continuelogin"), SQLHelper.mySql.getIntData("key_haslogin"));
	}

	/** Taps the dialog's X and lets it close. */
	private static void close(Driver pDriver)
	{
		pDriver.tapOn("comm_button_close");
		pDriver.waitSeconds(0.6);
	}

	/** The number in the HUD frame whose left edge is at pLeft (hearts 223, gold 403, gems 583). */
	static String hud(Driver pDriver, int pLeft)
	{
		Matcher m = Pattern.compile("sprite number2#(\\d) (\\d+),(\\d+) ").matcher(pDriver.screen());
		StringBuilder digits = new StringBuilder();
		while (m.find())
		{
			int x = Integer.parseInt(m.group(2));
			if (Integer.parseInt(m.group(3)) < 54 && x > pLeft && x < pLeft + 150)
			{
				digits.append(m.group(1));
			}
		}
		return digits.toString();
	}

	private static List<String> lines(String pScreen, String pRegex)
	{
		List<String> found = new ArrayList<String>();
		Matcher m = Pattern.compile(pRegex).matcher(pScreen);
		while (m.find())
		{
			found.add(m.group(1));
		}
		return found;
	}

	@Test
	public void playerCardShowsTheStatsOfTheEquippedItems()
	{
		Driver driver = atMenu();
		String card = driver.screen();
		for (String line : new String[] { "robolectric", "攻击力：44", "射程：90", "伤害范围：30", "金币加成：5.1 %", "表现加成：5.1 %" })
		{
			assertTrue(line, card.contains("text \"" + line + "\""));
		}
		// Another role, a battery of grade 10 and a bomb of grade 4, equipped as the shop stores them.
		SQLHelper sql = SQLHelper.mySql;
		sql.setInt("grade", "102", 1);
		sql.setInt("grade", "203", 10);
		sql.setInt("grade", "302", 4);
		sql.setString("currentEquip", "player", "102,203,302");
		driver.activity().getMyGoods().refreshMyGoods();
		driver.tapOn("main_entrance_story");
		assertTrue(driver.waitFor(() -> driver.topScene() instanceof LevelScene, 5));
		driver.tapOn("comm_button_back");
		assertTrue(driver.waitFor(() -> driver.topScene() instanceof MenuScene, 5));
		card = driver.screen();
		// Attack (14 + 1) + (18 + 14) + (24 + 8), range 100 + 1, blast 34 + 2, bonuses 6 + 0.1.
		for (String line : new String[] { "攻击力：79", "射程：101", "伤害范围：36", "金币加成：6.1 %", "表现加成：6.1 %" })
		{
			assertTrue(line, card.contains("text \"" + line + "\""));
		}
	}

	@Test
	public void hudShowsTheBalancesAndEachFrameOpensItsShopTab()
	{
		Driver driver = atMenu();
		assertEquals("10", hud(driver, 223));
		assertEquals("6000", hud(driver, 403));
		assertEquals("50", hud(driver, 583));
		String[] icons = { "daily_ico_heart", "daily_ico_coin", "daily_ico_diamond" };
		for (int tab = 0; tab < 3; tab++)
		{
			driver.tap(298 + 180 * tab, 32);
			String shop = driver.screen();
			for (int other = 0; other < 3; other++)
			{
				assertEquals(icons[other], other == tab, shop.contains("sprite " + icons[other] + "#"));
			}
			close(driver);
			assertFalse(driver.screen().contains("sprite " + icons[tab] + "#"));
		}
		// The level map has the same HUD.
		driver.tapOn("main_entrance_story");
		assertTrue(driver.waitFor(() -> driver.topScene() instanceof LevelScene, 5));
		assertEquals("6000", hud(driver, 403));
		driver.tap(658, 32);
		assertTrue(driver.screen().contains("sprite daily_ico_diamond#"));
	}

	@Test
	public void rankingsShowTheCloudListsWithThePlayersOwnRow()
	{
		// Fetched by the next day's launch, after this player's cloud copy exists.
		Driver first = Driver.launch();
		claimDailyReward(first);
		assertTrue(first.waitFor(() -> first.activity().getMyGoods().getGamePlayer().getObjectId() != null, 10));
		SQLHelper.mySql.setBoolean("key_guide_step", "1", true);
		SQLHelper.mySql.setData("key_date", SQLHelper.mySql.getIntData("key_date") - 1);
		SQLHelper.mySql.setBoolean("key_hasGame", true); // the tutorial battle was played
		SQLHelper.mySql.setBoolean("novice_gift", true); // the gift offered on later launches done with
		Driver driver = first.restart();
		claimDailyReward(driver);
		assertTrue(driver.waitFor(() -> driver.activity().getMyGoods().getGamePlayer().getInstallationId() != null, 10));
		String id = driver.activity().getMyGoods().getGamePlayer().getObjectId();
		assertTrue(driver.waitFor(() -> SQLHelper.mySql.getStringData("key_fighting").contains(id), 5));
		driver.tapOn("main_button_ranking");
		String fight = driver.screen();
		assertTrue(fight.contains("text \"ID:" + id + "\""));
		List<String> scores = lines(fight, "text \"战斗力： (\\d+)\"");
		assertTrue(scores.size() >= 1 && scores.size() <= 10);
		for (int i = 1; i < scores.size(); i++)
		{
			assertTrue(Integer.parseInt(scores.get(i - 1)) >= Integer.parseInt(scores.get(i)));
		}
		driver.tapOn("ranking_word_endless");
		String endless = driver.screen();
		assertTrue(endless.contains("text \"ID:" + id + "\""));
		assertFalse(endless.contains("战斗力"));
		assertEquals(lines(endless, "text \"ID:(\\S+)\"").size(), lines(endless, "text \"表现分： (\\d+)\"").size());
		close(driver);
		assertFalse(driver.screen().contains("ranking_word_endless"));
	}

	@Test
	public void rankingPlacesThePlayerAtTheRankTheirScoreEarns()
	{
		Driver driver = atMenu();
		String me = driver.activity().getMyGoods().getGamePlayer().getObjectId();
		// The cloud list has an old score of this player's (10); the current attack is 44.
		SQLHelper.mySql.setData("key_fighting", "{\"results\":[{\"name\":\"A\",\"objectId\":\"a\",\"fighting\":500},"
				+ "{\"name\":\"C\",\"objectId\":\"c\",\"fighting\":40},{\"name\":\"me\",\"objectId\":\"" + me + "\",\"fighting\":10},"
				+ "{\"name\":\"D\",\"objectId\":\"d\",\"fighting\":5}]}");
		// Not on the endless list yet: the best run (300) is put in at its rank.
		SQLHelper.mySql.setData("history_endless_score", 300);
		SQLHelper.mySql.setData("key_neverScore", "{\"results\":[{\"name\":\"E\",\"objectId\":\"e\",\"neverScore\":900},"
				+ "{\"name\":\"F\",\"objectId\":\"f\",\"neverScore\":100}]}");
		driver.tapOn("main_button_ranking");
		assertEquals(List.of("a", me, "c", "d"), lines(driver.screen(), "text \"ID:(\\S+)\""));
		assertEquals(List.of("500", "44", "40", "5"), lines(driver.screen(), "text \"战斗力： (\\d+)\""));
		driver.tapOn("ranking_word_endless");
		assertEquals(List.of("e", me, "f"), lines(driver.screen(), "text \"ID:(\\S+)\""));
		assertEquals(List.of("900", "300", "100"), lines(driver.screen(), "text \"表现分： (\\d+)\""));
		close(driver);
		// Already at its rank with the old score, and a best run that beats the whole endless list.
		SQLHelper.mySql.setData("key_fighting", "{\"results\":[{\"name\":\"me\",\"objectId\":\"" + me + "\",\"fighting\":10},"
				+ "{\"name\":\"D\",\"objectId\":\"d\",\"fighting\":5}]}");
		SQLHelper.mySql.setData("history_endless_score", 1000);
		driver.tapOn("main_button_ranking");
		assertEquals(List.of("44", "5"), lines(driver.screen(), "text \"战斗力： (\\d+)\""));
		driver.tapOn("ranking_word_endless");
		assertEquals(List.of(me, "e", "f"), lines(driver.screen(), "text \"ID:(\\S+)\""));
	}

	@Test
	public void rankingsAreEmptyWhenNothingWasFetched()
	{
		Driver.server().failWith(500);
		try
		{
			Driver driver = Driver.launch();
			assertTrue(driver.waitFor(() -> driver.topScene() instanceof MenuScene, 20));
			driver.waitSeconds(2);
			driver.tapOn("main_button_ranking");
			assertTrue(driver.screen().contains("sprite ranking_word_fight#"));
			assertFalse(driver.screen().contains("ID:"));
			driver.tapOn("ranking_word_endless");
			assertFalse(driver.screen().contains("ID:"));
		}
		finally
		{
			Driver.server().failWith(0);
		}
	}

	@Test
	public void volumesAndSwitchesAreKeptAfterARestart()
	{
		Driver driver = atMenu();
		driver.tapOn("comm_button_setting");
		// The music switch (315, 435) turns music off, its slider to 0; the sound slider's knob
		// (470, 397) is dragged to about 2 of 10.
		driver.tap(315, 435);
		driver.drag(470, 397, 390, 397);
		assertEquals(0, MyAudio.getInstance().getMusicVolume(), 0);
		float sound = MyAudio.getInstance().getSoundVolume();
		assertTrue(sound > 1 && sound < 3);
		close(driver);
		assertEquals(0, SQLHelper.mySql.getFloat("key_musicV", "key_music"), 0);
		assertEquals(sound, SQLHelper.mySql.getFloat("key_soundV", "key_sound"), 0.01);
		Driver again = driver.restart();
		assertTrue(again.waitFor(() -> again.topScene() instanceof MenuScene, 20));
		again.waitSeconds(2);
		assertEquals(0, MyAudio.getInstance().getMusicVolume(), 0);
		assertEquals(sound, MyAudio.getInstance().getSoundVolume(), 0.01);
		again.tapOn("comm_button_setting");
		// Music off, sound on; switching music back on gives it half volume.
		assertEquals(List.of("0", "1"), lines(again.screen(), "sprite setting_click#(\\d)"));
		again.tap(315, 435);
		assertEquals(5, MyAudio.getInstance().getMusicVolume(), 0);
	}

	@Test
	public void nicknameIsTypedKeptAndShownOnTheCard()
	{
		Driver driver = atMenu();
		String id = SQLHelper.mySql.getString("passStar", "player");
		driver.tapOn("comm_button_setting");
		String settings = driver.screen();
		assertTrue(settings.contains("text \"robolectric\" 4"));
		assertTrue(settings.contains("text \"用户ID:" + id + "\""));
		driver.tapOn("end_frame1");
		driver.type("小猫Cat");
		close(driver);
		assertEquals("小猫Cat", SQLHelper.mySql.getStringData("player"));
		assertEquals("小猫Cat", driver.activity().getMyGoods().getGamePlayer().getName());
		assertTrue(driver.screen().contains("text \"小猫Cat\""));
		// Past the 8-character limit the rest is cut off; a blank name is not taken.
		driver.tapOn("comm_button_setting");
		driver.tapOn("end_frame1");
		driver.type("ABCDEFGHIJKL");
		close(driver);
		assertEquals("ABCDEFGH", SQLHelper.mySql.getStringData("player"));
		driver.tapOn("comm_button_setting");
		driver.tapOn("end_frame1");
		driver.type("   ");
		close(driver);
		assertEquals("ABCDEFGH", SQLHelper.mySql.getStringData("player"));
		assertTrue(driver.screen().contains("text \"ABCDEFGH\""));
	}

	@Test
	public void helpShowsTheContactsAndSendsFeedback()
	{
		Driver driver = atMenu();
		driver.tapOn("main_button_help");
		String help = driver.screen();
		assertTrue(help.contains("客户QQ"));
		assertTrue(help.contains("text \"手机IMEI码:"));
		driver.tapOn("comm_button_word_feedback");
		List<String> feedback = new ArrayList<String>();
		ShadowLog.getLogsForTag("FeedbackAgent").forEach(log -> feedback.add(log.msg));
		assertTrue(feedback.toString(), feedback.containsAll(List.of("sync", "startFeedbackActivity")));
		close(driver);
		assertFalse(driver.screen().contains("help_word"));
	}

	@Test
	public void exitSavesTheCloudCopyAndFinishesTheGame()
	{
		Driver driver = atMenu();
		String id = driver.activity().getMyGoods().getGamePlayer().getObjectId();
		driver.back();
		assertTrue(driver.screen().contains("sprite exit_word#"));
		// With the exit dialog open the back key changes nothing; "continue" closes it.
		driver.back();
		assertTrue(driver.screen().contains("sprite exit_word#"));
		driver.tapOn("comm_button_word_continue");
		driver.waitSeconds(0.6);
		assertFalse(driver.screen().contains("sprite exit_word#"));
		driver.back();
		driver.tapOn("comm_button_word_exit");
		assertTrue(driver.activity().isFinishing());
		assertTrue(driver.waitFor(() -> saved(id).get("gold").getAsInt() == 6000, 5));
		JsonObject copy = saved(id);
		assertEquals(6000, copy.get("gold").getAsInt());
		assertEquals(50, copy.get("Stone").getAsInt());
		assertEquals(10, copy.get("love").getAsInt());
		assertEquals("101_1,", copy.get("role").getAsString());
		assertEquals("201_1,", copy.get("battery").getAsString());
		assertEquals(44, copy.get("fighting").getAsInt());
	}

	private static JsonObject saved(String pObjectId)
	{
		for (JsonObject player : Driver.server().objects("GamePlayer"))
		{
			if (player.get("objectId").getAsString().equals(pObjectId))
			{
				return player;
			}
		}
		return null;
	}
}
