package com.cat.CatSurname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cat.CatSurname.scene.ChallengeBossScene;
import com.cat.CatSurname.scene.GameScene;
import com.cat.CatSurname.scene.LevelScene;
import com.cat.CatSurname.scene.layout.GameEndScene;
import com.cat.CatSurname.util.SQLHelper;

import device.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Jobs J26-J34: endless mode, boss challenges and the shops after a run. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Driver.SCREEN)
public class EndlessBossJobsTest
{
	/** The tab of the PayDialog showing (the word under the tab highlight), or null. */
	static String payTab(Driver pDriver)
	{
		float[] tab = pDriver.centreOf("comm_button_title");
		for (String word : new String[] { "heart", "coin", "diamond" })
		{
			float[] at = pDriver.centreOf("button_title_word_" + word);
			if (tab != null && at != null && Math.abs(tab[0] - at[0]) < 20)
			{
				return word;
			}
		}
		return null;
	}

	/** Closes the top dialog with its X and lets it go. */
	static void close(Driver pDriver)
	{
		pDriver.tapOn("comm_button_close");
		pDriver.waitSeconds(1);
	}

	/** Refreshes the goods the game holds after a test stored them, as the loading scene does. */
	static void refresh(Driver pDriver)
	{
		pDriver.activity().getMyGoods().refreshMyGoods();
	}

	@Test
	public void endlessOpensAfterLevel15ForAHeartAndIsRefusedBeforeAndWithoutHearts()
	{
		SQLHelper sql = PastGuide.store(14);
		Driver driver = PastGuide.launch();
		sql = SQLHelper.mySql; // the game's own helper from now on
		driver.tapOn("main_entrance_endless");
		assertTrue(driver.screen().contains("text \"通过剧情模式第15关开启\""));
		assertEquals(10, sql.getIntData("lovingheart"));
		close(driver);

		sql.setBoolean("open_endless", true); // as the results screen stores it after level 15
		sql.setData("lovingheart", 0);
		refresh(driver);
		driver.tapOn("main_entrance_endless");
		assertEquals("[爱心不足]", driver.takeToasts().toString());
		assertEquals("heart", payTab(driver));
		assertNull(driver.centreOf("start_word"));
		close(driver);

		sql.setData("lovingheart", 3);
		refresh(driver);
		driver.tapOn("main_entrance_endless");
		assertTrue(driver.waitFor(() -> driver.centreOf("start_word") != null, 5));
		assertEquals(2, sql.getIntData("lovingheart"));
		assertEquals(2, driver.activity().getMyGoods().getLovingheart());
	}

	@Test
	public void thePreRunShopSellsTheBlessingAndPropsRefusesShortfallsAndStartsTheRun()
	{
		SQLHelper sql = PastGuide.store(15);
		sql.setData("stone", 30);
		Driver driver = PastGuide.launch();
		sql = SQLHelper.mySql; // the game's own helper from now on
		driver.tapOn("main_entrance_endless");
		assertTrue(driver.waitFor(() -> driver.centreOf("start_word") != null, 5));

		driver.tap(740, 210); // the blessing, 300 gold
		assertEquals(4700, sql.getIntData("gold"));
		assertTrue(driver.waitFor(() -> driver.centreOf("start_plus_bg") != null, 3));
		driver.tap(740, 320); // a big lantern, 20 gems
		assertEquals(10, sql.getIntData("stone"));
		assertEquals(6, sql.getInt("prop_count", "414"));
		driver.tap(740, 320);
		assertEquals("[主人,宝石不足,快购买吧！]", driver.takeToasts().toString());
		assertEquals("diamond", payTab(driver));
		assertEquals(10, sql.getIntData("stone"));
		assertEquals(6, sql.getInt("prop_count", "414"));
		close(driver);

		driver.drag(480, 420, 480, 250); // the mine row, 1200 gold
		driver.tap(740, 400);
		assertEquals(3500, sql.getIntData("gold"));
		assertEquals(6, sql.getInt("prop_count", "419"));
		sql.setData("gold", 1000);
		driver.tap(740, 400);
		assertEquals("[主人,金币不足,快购买吧！]", driver.takeToasts().toString());
		assertEquals("coin", payTab(driver));
		assertEquals(6, sql.getInt("prop_count", "419"));
		close(driver);

		driver.tapOn("comm_button_word_start");
		assertTrue(driver.waitFor(() -> driver.topScene() instanceof GameScene, 5));
		assertEquals(3, GameScene.LEVELTYPE);
		assertNotNull(((GameScene) driver.topScene()).getBless());
		assertEquals(1, driver.activity().getSceneGroup().getSceneCount());
	}

	@Test
	public void aBossIsChosenWithItsDifficultyForATicketLockedBossesAndNoTicketsAreRefused()
	{
		SQLHelper sql = PastGuide.store(30);
		sql.setData("stone", 150);
		Driver driver = PastGuide.launch();
		sql = SQLHelper.mySql; // the game's own helper from now on
		driver.tapOn("main_entrance_boss");
		assertTrue(driver.topScene() instanceof ChallengeBossScene);
		assertTrue(driver.screen().contains("text \"3/3\""));
		driver.tapOn("boss_entrance_pumkin");
		assertTrue(driver.screen().contains("text \"通关剧情模式第50关解锁\""));
		close(driver);
		driver.tapOn("boss_entrance_nian");
		assertTrue(driver.screen().contains("text \"通关剧情模式第70关解锁\""));
		close(driver);
		assertEquals(3, sql.getIntData("challenge_count"));

		sql.setData("challenge_count", 0); // spent earlier today
		driver.tapOn("boss_entrance_skull");
		assertEquals("[主人，挑战券不足，快购买吧。]", driver.takeToasts().toString());
		driver.tapOn("comm_button_word_comfirm"); // 100 gems for 3 tickets
		assertEquals("[恭喜主人！购买 挑战券 成功...]", driver.takeToasts().toString());
		assertEquals(50, sql.getIntData("stone"));
		assertTrue(driver.screen().contains("text \"3/3\""));
		driver.waitSeconds(1); // the dialog closes
		sql.setData("challenge_count", 0);
		driver.tapOn("boss_entrance_skull");
		driver.tapOn("comm_button_word_comfirm");
		assertEquals("[主人，挑战券不足，快购买吧。, 主人,宝石不足,快购买吧！]", driver.takeToasts().toString());
		assertEquals("diamond", payTab(driver));
		assertEquals(0, sql.getIntData("challenge_count"));
		close(driver);
		close(driver);
		sql.setData("challenge_count", 3);

		float[] skull = driver.centreOf("boss_entrance_skull");
		driver.tap(skull[0] + 105, skull[1] + 150); // its right arrow: easy
		driver.tap(skull[0] + 105, skull[1] + 150); // hard, the right end
		assertTrue(driver.screen().contains("sprite boss_frame_level_hard#"));
		driver.tap(skull[0], skull[1]);
		assertTrue(driver.waitFor(() -> driver.topScene() instanceof GameScene, 5));
		assertEquals(2, GameScene.LEVELTYPE);
		assertEquals(1002, ((GameScene) driver.topScene()).getGameLayout().getLevelInfo().getLevel());
		assertEquals(2, sql.getIntData("challenge_count"));
		assertEquals(10, sql.getIntData("lovingheart"));
		assertEquals(1, driver.activity().getSceneGroup().getSceneCount());
		assertFalse(driver.screen().contains("sprite game_progress_bg#"));
	}

	/** The digits of the battle's level label (region number1 on the top bar). */
	static String levelShown(Driver pDriver)
	{
		TreeMap<Integer, String> digits = new TreeMap<Integer, String>();
		Matcher m = Pattern.compile("sprite number1#(\\d) (\\d+),31 ").matcher(pDriver.screen());
		while (m.find())
		{
			digits.put(Integer.parseInt(m.group(2)), m.group(1));
		}
		return String.join("", digits.values());
	}

	/** The texts drawn at the given top y, left to right (the names on a row of cards). */
	static ArrayList<String> textsAt(Driver pDriver, int pY)
	{
		TreeMap<Integer, String> texts = new TreeMap<Integer, String>();
		Matcher m = Pattern.compile("text \"([^\"]*)\" (\\d+)," + pY + " ").matcher(pDriver.screen());
		while (m.find())
		{
			texts.put(Integer.parseInt(m.group(2)), m.group(1));
		}
		return new ArrayList<String>(texts.values());
	}

	/** What the stored goods hold of a merchant card's item: gold, a prop's count, or 1 for an owned bullet. */
	static int held(SQLHelper pSql, String pCard)
	{
		if (pCard.startsWith("金币X"))
		{
			return pSql.getIntData("gold");
		}
		String[] props = { "大灯笼X", "414", "荆棘之树X", "415", "地雷X", "419" };
		for (int i = 0; i < props.length; i += 2)
		{
			if (pCard.startsWith(props[i]))
			{
				return pSql.getInt("prop_count", props[i + 1]);
			}
		}
		int bullet = 302 + Arrays.asList("榴弹", "中子弹", "爆破弹", "核弹", "达姆弹").indexOf(pCard);
		return pSql.getBoolean("isbuy", bullet + "") && pSql.getInt("grade", bullet + "") == 1 ? 1 : 0;
	}

	/** Buys the merchant card in the given column (0-3) and checks that its item was stored for its gems. */
	static void buyCard(Driver pDriver, SQLHelper pSql, int pColumn)
	{
		String card = textsAt(pDriver, 282).get(pColumn);
		int before = held(pSql, card);
		int stone = pSql.getIntData("stone");
		pDriver.tap(191 + 192.5f * pColumn, 382);
		int x = card.indexOf('X');
		assertEquals(card, before + (x < 0 ? 1 : Integer.parseInt(card.substring(x + 1))), held(pSql, card));
		assertTrue(pSql.getIntData("stone") < stone);
		assertEquals("[恭喜你！ " + card + " 购买成功...]", pDriver.takeToasts().toString());
	}

	/** Turns the barrel down into the ground: the cannon hits nothing and the monsters come through. */
	static void aimAway(Driver pDriver)
	{
		pDriver.drag(300, 100, 900, 100);
	}

	/** Lets the monsters reach the role and declines the revive: the run is lost. */
	static void loseTheRun(Driver pDriver)
	{
		assertTrue(pDriver.waitFor(() -> pDriver.centreOf("comm_button_word_survive") != null, 90));
		close(pDriver);
		assertTrue(pDriver.waitFor(() -> pDriver.topScene() instanceof GameEndScene, 10));
		assertTrue(pDriver.waitFor(() -> pDriver.centreOf("comm_button3_word_strenghen") != null, 10));
		pDriver.waitSeconds(1); // a total of 0 shows at once, while the loading cover still takes the touches
	}

	@Test
	public void anEndlessRunGoesLevelAfterLevelWithABonusRoundBetweenThenKeepsItsRecordSellsAndReplays()
	{
		SQLHelper sql = PastGuide.store(15);
		Driver driver = PastGuide.launch();
		sql = SQLHelper.mySql; // the game's own helper from now on
		driver.tapOn("main_entrance_endless");
		assertTrue(driver.waitFor(() -> driver.centreOf("start_word") != null, 5));
		driver.tapOn("comm_button_word_start");
		assertTrue(driver.waitFor(() -> driver.topScene() instanceof GameScene, 5));
		GameScene game = (GameScene) driver.topScene();
		assertTrue(driver.waitFor(() -> "1".equals(levelShown(driver)), 5)); // the wave number flies in
		driver.drag(600, 500, 550, 500); // aims low, at the monsters coming in

		// Level 1's queue ends in the bonus round, and level 2 follows it.
		assertTrue(driver.waitFor(() -> game.getGameLayout().getSuperMode().isVisible(), 90));
		assertTrue(driver.waitFor(() -> driver.screen().contains("sprite comm_ico_coin_little#"), 10));
		assertTrue(driver.waitFor(() -> "2".equals(levelShown(driver)), 60));
		assertFalse(game.getGameLayout().getSuperMode().isVisible());
		int score = game.getButtonLayout().getScore();
		assertTrue(score > 0);

		aimAway(driver);
		loseTheRun(driver);
		String screen = driver.screen();
		assertTrue(screen.contains("sprite end_word_endless#"));
		assertTrue(screen.contains("sprite end_ico_best#"));
		int best = sql.getIntData("history_endless_score");
		assertTrue(best >= score);
		assertTrue(screen.contains("text \"历史最高分：" + best + "\""));
		assertEquals(best, sql.getInt("neverScore", "daily"));
		// gold += the run's gold m (5..14 below 3000 points) and the record bonus m * 0.4 + 50
		int gold = sql.getIntData("gold") - 5000;
		boolean withBonus = false;
		for (int m = 5; m <= 2099; m++)
		{
			withBonus |= gold == m + (int) (m * 0.4) + 50;
		}
		assertTrue("gold " + gold, withBonus);

		// The merchant: the 1-in-3 chance that the results screen draws is made to land.
		if (driver.centreOf("comm_button_word_startmerchant") == null)
		{
			((GameEndScene) driver.topScene()).onMysteryBut(true);
		}
		driver.tapOn("comm_button_word_startmerchant");
		assertNull(driver.centreOf("comm_button_word_startmerchant"));
		assertEquals(4, textsAt(driver, 282).size());
		sql.setData("stone", 2000);
		buyCard(driver, sql, 0);
		buyCard(driver, sql, 3);
		sql.setData("stone", 20);
		String card = textsAt(driver, 282).get(1);
		int before = held(sql, card);
		driver.tap(384, 382);
		assertEquals("[主人,宝石不足,快购买吧！]", driver.takeToasts().toString());
		assertEquals("diamond", payTab(driver));
		assertEquals(before, held(sql, card));
		assertEquals(20, sql.getIntData("stone"));
		close(driver);
		close(driver);

		int hearts = sql.getIntData("lovingheart");
		driver.tapOn("comm_button3_word_replay");
		assertTrue(driver.waitFor(() -> driver.topScene() instanceof GameScene, 5));
		assertEquals(hearts - 1, sql.getIntData("lovingheart"));
		assertEquals(3, GameScene.LEVELTYPE);
		assertNull(((GameScene) driver.topScene()).getBless());
		assertTrue(driver.waitFor(() -> "1".equals(levelShown(driver)), 5));
	}

	@Test
	public void aBossWinPaysItsRewardAndUnlocksTheSummonAndARetryCostsATicketOrBuysTickets()
	{
		SQLHelper sql = PastGuide.store(30);
		for (String id : new String[] { "101", "201", "301" })
		{
			sql.setInt("grade", id, 100); // upgraded to the top, as the upgrade dialog stores it
		}
		Driver driver = PastGuide.launch();
		sql = SQLHelper.mySql; // the game's own helper from now on
		driver.tapOn("main_entrance_boss");
		driver.tapOn("boss_entrance_skull");
		assertTrue(driver.waitFor(() -> driver.topScene() instanceof GameScene, 5));
		driver.waitSeconds(1);
		driver.drag(600, 500, 550, 500);
		assertTrue(driver.waitFor(() -> driver.topScene() instanceof GameEndScene, 120));
		assertTrue(driver.waitFor(() -> driver.screen().contains("亡灵招唤"), 10));
		assertTrue(driver.screen().contains("sprite end_word_challenge_success#"));
		int gold = sql.getIntData("gold") - 5000;
		assertTrue("gold " + gold, gold >= 1500 && gold < 1700);
		assertEquals(50, sql.getIntData("stone"));
		assertEquals(1, sql.getInt("passBoss", "daily"));
		assertTrue(sql.getBoolean("isbuy", "416"));
		assertEquals(1, sql.getInt("grade", "416"));
		close(driver);

		sql.setData("challenge_count", 0);
		sql.setData("stone", 100);
		driver.tapOn("comm_button3_word_replay");
		assertEquals("[主人，挑战券不足，快购买吧。]", driver.takeToasts().toString());
		assertTrue(driver.topScene() instanceof GameEndScene);
		driver.tapOn("comm_button_word_comfirm");
		assertEquals("[恭喜主人！购买 挑战券 成功...]", driver.takeToasts().toString());
		assertEquals(3, sql.getIntData("challenge_count"));
		assertEquals(0, sql.getIntData("stone"));
		driver.waitSeconds(1);
		driver.tapOn("comm_button3_word_replay");
		assertTrue(driver.waitFor(() -> driver.topScene() instanceof GameScene, 5));
		assertEquals(2, sql.getIntData("challenge_count"));
		assertEquals(2, GameScene.LEVELTYPE);
		assertEquals(1000, ((GameScene) driver.topScene()).getGameLayout().getLevelInfo().getLevel());
	}

	@Test
	public void theValuePackAfterALossEndsUnpaidAndGrantsNothing()
	{
		SQLHelper sql = PastGuide.store(1);
		sql.setInt("prop_count", "419", 0); // no mine to hold the first monster back
		Driver driver = PastGuide.launch();
		sql = SQLHelper.mySql; // the game's own helper from now on
		driver.tapOn("main_entrance_story");
		assertTrue(driver.waitFor(() -> driver.topScene() instanceof LevelScene, 5));
		driver.tapOn("checkpoint_button_start");
		assertTrue(driver.waitFor(() -> driver.topScene() instanceof GameScene, 5));
		driver.waitSeconds(1);
		aimAway(driver);
		loseTheRun(driver);
		assertTrue(driver.screen().contains("sprite end_word_fail#"));
		String held = sql.getIntData("gold") + " " + sql.getInt("prop_count", "414") + " " + sql.getInt("prop_count", "415") + " "
				+ sql.getInt("prop_count", "419");
		driver.tapOn("iconGift3");
		assertNull(driver.centreOf("iconGift3"));
		assertEquals(4, textsAt(driver, 292).size());
		driver.tapOn("comm_button_word_gift");
		driver.waitSeconds(1);
		assertEquals("[005 支付失败！ 失败原因:短信支付不可用]", driver.takeToasts().toString());
		assertEquals(held, sql.getIntData("gold") + " " + sql.getInt("prop_count", "414") + " " + sql.getInt("prop_count", "415") + " "
				+ sql.getInt("prop_count", "419"));
		assertNotNull(driver.centreOf("comm_button_word_gift"));
	}
}
