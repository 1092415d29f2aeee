/*
 * Robolectric tests that drive the menu's equipment catalogue by tapping fixed screen coordinates,
 * then check both the stored goods in SQLHelper.mySql and the drawn screen. Each test seeds a
 * player with storePastGuide before any launch, starts the session with launch, opens a catalogue
 * tab from a menu button, and taps cards placed by cardX and the Y constants. Refusals are
 * detected by the marker x that payTab reads, compared within 5 pixels to the tab constants,
 * together with the toasts. The SQLHelper used for asserts is taken from SQLHelper.mySql only
 * after the launch.
 */
package com.cat.CatSurname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cat.CatSurname.util.SQLHelper;

import device.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs J35-J38: the equipment catalogue, buying, equipping and upgrading, driven from the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Driver.SCREEN)
public class EquipmentJobsTest
{
	/** Card i of a catalogue tab: its price/upgrade button and its body. */
	static float cardX(int pIndex)
	{
		// Cards sit 191 pixels apart from 195, so index 0 is at x 195, index 1 at 386 and index 3
		// at 768.
		return 195 + 191 * pIndex;
	}

	/**
	 * Screen rows used with cardX: the price or upgrade button row, and the card body row that
	 * equips or opens the upgrade view.
	 */
	static final float CARD_BUTTON_Y = 478;
	static final float CARD_BODY_Y = 300;
	/**
	 * Position of the X that closes the dialog on top.
	 */
	static final float CLOSE_X = 840;
	static final float CLOSE_Y = 100;
	/**
	 * In the upgrade dialog, one column holds two buttons: raise one level at y 520, raise to the
	 * cap at y 440.
	 */
	static final float UPGRADE_X = 762;
	static final float UPGRADE_ONE_Y = 520;
	static final float UPGRADE_MAX_Y = 440;

	/**
	 * Stores a player past the novice guide, the way the first launch and the guide store it,
	 * with the given gold and gems and the novice gift done with.
	 */
	static SQLHelper storePastGuide(int pGold, int pGems)
	{
		// Gold and gems are overwritten after the stored past-guide state and before any launch,
		// so the session starts with them.
		SQLHelper sql = PastGuide.store(0);
		sql.setData("gold", pGold);
		sql.setData("stone", pGems);
		return sql;
	}

	/** Starts a later session of the stored player and returns on the menu. */
	static Driver launch()
	{
		Driver driver = PastGuide.launch();
		// Drops the toasts the launch left, so a later takeToasts returns only what the test's own
		// taps raised.
		driver.takeToasts();
		return driver;
	}

	/**
	 * Stores first, then launches; the reverse order would start the session with the default
	 * balances.
	 */
	static Driver launchPastGuide(int pGold, int pGems)
	{
		storePastGuide(pGold, pGems);
		return launch();
	}

	/** The x of the marker under the selected tab of the shop (PayDialog) on top. */
	static float payTab(Driver pDriver)
	{
		float[] marker = pDriver.centreOf("comm_button_title");
		// Fails here with a message instead of a NullPointerException when no shop opened.
		assertNotNull("no shop tab shows", marker);
		return marker[0];
	}

	/**
	 * Expected marker x for the heart, coin and gem tabs, compared with a tolerance of 5.
	 */
	static final float HEART_TAB = 310;
	static final float COIN_TAB = 480;
	static final float GEM_TAB = 650;

	@Test
	public void catalogueShowsOwnedPricedAndLockedItemsOnEachTab()
	{
		Driver driver = launchPastGuide(5000, 50);
		driver.tapOn("comm_button3_word_buterry");
		driver.waitSeconds(1);
		String batteries = driver.screen();
		assertTrue(batteries.contains("text \"蓝盾炮台\"") && batteries.contains("text \"LV.1\""));
		assertTrue(batteries.contains("text \"金龙炮台\"") && batteries.contains("text \"最高100级\""));
		// The equipped battery carries the tick, and with grade <= 10 and gold >= 1000 a red dot.
		assertTrue(batteries.contains("sprite install_icon#") && batteries.contains("sprite main_button_tips#0 245,446"));
		driver.tapOn("button_title_word_character");
		assertTrue(driver.screen().contains("text \"东方战神\""));
		driver.tapOn("button_title_word_bullet");
		assertTrue(driver.screen().contains("text \"榴弹\""));
		driver.tapOn("button_title_word_skill");
		driver.drag(700, 300, 200, 300);
		String skills = driver.screen();
		assertTrue(skills.contains("sprite level_unlock#") && skills.contains("sprite vip_unlock#"));
		assertTrue(skills.contains("text \"暴走\""));
	}

	@Test
	public void buyingPaysGoldOrGemsOwnsAndEquipsTheItem()
	{
		Driver driver = launchPastGuide(6000, 350);
		SQLHelper sql = SQLHelper.mySql;
		driver.tapOn("comm_button3_word_bomb");
		driver.waitSeconds(1);
		// 6000 gold minus 5000 leaves the 1000 checked next; the bought bullet is stored at grade
		// 1 and equipped at once.
		driver.tap(cardX(1), CARD_BUTTON_Y); // 302, 5000 gold
		assertEquals(1000, sql.getIntData("gold"));
		assertTrue(sql.getBoolean("isbuy", "302"));
		assertEquals(1, sql.getInt("grade", "302"));
		assertEquals(302, driver.activity().getMyGoods().getBombId());
		// The confirm dialog that follows a purchase must be dismissed before the tab titles take
		// taps.
		assertTrue(driver.waitFor(() -> driver.centreOf("comm_button_word_comfirm") != null, 2));
		driver.tapOn("comm_button_word_comfirm");
		driver.tapOn("button_title_word_battery");
		// Gems pay here: 350 minus 300 leaves 50, and gold stays at 1000.
		driver.tap(cardX(2), CARD_BUTTON_Y); // 203, 300 gems
		assertEquals(50, sql.getIntData("stone"));
		assertEquals(1000, sql.getIntData("gold"));
		assertTrue(sql.getBoolean("isbuy", "203"));
		assertEquals(203, driver.activity().getMyGoods().getBatteryId());
		assertTrue(sql.getStringData("key_hasBettary").contains("203"));
	}

	@Test
	public void buyingIsRefusedWhenShortOrLocked()
	{
		Driver driver = launchPastGuide(100, 10);
		SQLHelper sql = SQLHelper.mySql;
		driver.tapOn("comm_button3_word_buterry");
		driver.waitSeconds(1);
		// 100 gold is short of 10000, so the coin tab opens; below, 10 gems are short of 300 and
		// the gem tab opens.
		driver.tap(cardX(1), CARD_BUTTON_Y); // 202, 10000 gold
		assertEquals(COIN_TAB, payTab(driver), 5);
		assertTrue(driver.takeToasts().contains("主人,金币不足,快购买吧！"));
		driver.tap(CLOSE_X, CLOSE_Y);
		driver.waitSeconds(1);
		driver.tap(cardX(2), CARD_BUTTON_Y); // 203, 300 gems
		assertEquals(GEM_TAB, payTab(driver), 5);
		assertTrue(driver.takeToasts().contains("主人,宝石不足,快购买吧！"));
		driver.tap(CLOSE_X, CLOSE_Y);
		driver.waitSeconds(1);
		driver.tapOn("button_title_word_skill");
		driver.tap(cardX(0), CARD_BUTTON_Y); // 412, unlocked by story level 1
		assertEquals("[通关剧情模式第1关解锁]", driver.takeToasts().toString());
		driver.drag(700, 300, 200, 300);
		driver.tap(cardX(3) - 3, CARD_BUTTON_Y); // 418, unlocked by VIP
		assertNotNull(driver.centreOf("buyvip_word"));
		assertTrue(driver.takeToasts().contains("成为尊贵VIP解锁"));
		assertEquals(100, sql.getIntData("gold"));
		assertEquals(10, sql.getIntData("stone"));
		// No refused tap stored ownership, and the balances above are untouched.
		for (String id : new String[] { "202", "203", "412", "418" })
		{
			assertFalse(id, sql.getBoolean("isbuy", id));
		}
	}

	/** The player card's lines (attack, range, blast range, bonuses) on the menu. */
	static String playerCard(Driver pDriver)
	{
		StringBuilder card = new StringBuilder();
		for (String line : pDriver.screen().split("\n"))
		{
			if (line.matches("text \"(攻击力|射程|伤害范围|金币加成|表现加成)：.*"))
			{
				// Cuts the line at its closing quote, dropping the trailing coordinates, so cards
				// compare by text alone.
				card.append(line, 0, line.lastIndexOf('"') + 1).append('\n');
			}
		}
		return card.toString();
	}

	@Test
	public void equippingAnOwnedCardMovesTheTickAndTheMenuRoleFollows()
	{
		SQLHelper sql = storePastGuide(5000, 50);
		for (String id : new String[] { "102", "202", "302" })
		{
			// Owned at grade 1 before launch, so a body tap equips instead of opening a purchase.
			sql.setBoolean("isbuy", id, true);
			sql.setInt("grade", id, 1);
		}
		Driver driver = launch();
		String before = playerCard(driver);
		driver.tapOn("comm_button3_word_buterry");
		driver.waitSeconds(1);
		driver.tap(cardX(1), CARD_BODY_Y);
		// The tick is drawn 65 pixels right of the selected card's centre, at about 451.
		assertEquals(cardX(1) + 65, driver.centreOf("install_icon")[0], 5);
		driver.tapOn("button_title_word_bullet");
		driver.tap(cardX(1), CARD_BODY_Y);
		driver.tapOn("button_title_word_character");
		driver.tap(cardX(1), CARD_BODY_Y);
		driver.tap(CLOSE_X, CLOSE_Y);
		driver.waitSeconds(1);
		// Stored in the order role, battery, bullet.
		assertEquals("102,202,302", SQLHelper.mySql.getString("currentEquip", "player"));
		String menu = driver.screen();
		assertTrue(menu.contains("sprite battery2#") && menu.contains("sprite game_character2#"));
		String after = playerCard(driver);
		assertFalse(before + after, before.equals(after));
	}

	@Test
	public void upgradeRaisesOneLevelOrToTheCapAndPaysForEachStep()
	{
		Driver driver = launchPastGuide(100000, 1100);
		SQLHelper sql = SQLHelper.mySql;
		String before = playerCard(driver);
		driver.tapOn("comm_button3_word_buterry");
		driver.waitSeconds(1);
		driver.tap(cardX(0), CARD_BUTTON_Y);
		driver.waitSeconds(1);
		assertTrue(driver.screen().contains("text \"LV.1\""));
		driver.tap(UPGRADE_X, UPGRADE_ONE_Y);
		assertEquals(2, sql.getInt("grade", "201"));
		assertEquals(100000 - 100, sql.getIntData("gold"));
		// 2..24 cost level x 100 gold each, 25..49 cost 2500 each, 50..99 cost 20 gems each.
		driver.tap(UPGRADE_X, UPGRADE_MAX_Y);
		assertEquals(100, sql.getInt("grade", "201"));
		// Worked out: 100 times the sum 2..24 is 29900 gold, 25 levels at 2500 are 62500 gold, and
		// 50 levels at 20 gems are 1000 gems, leaving 100 of 1100.
		assertEquals(100000 - 100 - 29900 - 62500, sql.getIntData("gold"));
		assertEquals(100, sql.getIntData("stone"));
		// Counts upgrade taps, not levels: one single step plus one jump to the cap make 2.
		assertEquals(2, sql.getInt("gradeUp", "daily"));
		String maxed = driver.screen();
		assertTrue(maxed.contains("text \"LV.100\"") && maxed.contains("text \"等级已升至最高\""));
		// At the cap a further one-level tap takes nothing.
		driver.tap(UPGRADE_X, UPGRADE_ONE_Y);
		assertEquals(100, sql.getIntData("stone"));
		driver.tap(CLOSE_X, CLOSE_Y);
		driver.waitSeconds(1);
		assertTrue(driver.screen().contains("text \"LV.100\""));
		assertNotNull(driver.centreOf("all_upgrade"));
		driver.tap(CLOSE_X, CLOSE_Y);
		driver.waitSeconds(1);
		assertFalse(before.equals(playerCard(driver)));
	}

	@Test
	public void upgradeIsRefusedWhenShortAndHiddenForUnownedItems()
	{
		Driver driver = launchPastGuide(150, 19);
		SQLHelper sql = SQLHelper.mySql;
		sql.setInt("grade", "201", 2);
		driver.tapOn("comm_button3_word_buterry");
		driver.waitSeconds(1);
		driver.tap(cardX(0), CARD_BUTTON_Y);
		// 150 gold is short of the 200 this step costs.
		driver.tap(UPGRADE_X, UPGRADE_ONE_Y); // 2 -> 3 costs 200 gold
		assertEquals(COIN_TAB, payTab(driver), 5);
		assertTrue(driver.takeToasts().contains("主人,金币不足,快购买吧！"));
		driver.tap(CLOSE_X, CLOSE_Y);
		driver.waitSeconds(1);
		driver.tap(CLOSE_X, CLOSE_Y);
		driver.waitSeconds(1);
		sql.setInt("grade", "201", 49);
		sql.setData("gold", 2500);
		driver.tap(cardX(0), CARD_BUTTON_Y);
		driver.tap(UPGRADE_X, UPGRADE_MAX_Y); // 49 -> 100 costs 2500 gold and 1000 gems
		assertEquals(GEM_TAB, payTab(driver), 5);
		assertTrue(driver.takeToasts().contains("主人,宝石不足,快购买吧！"));
		// Enough gold but too few gems: nothing is charged and the grade stays.
		assertEquals(49, sql.getInt("grade", "201"));
		assertEquals(2500, sql.getIntData("gold"));
		assertEquals(19, sql.getIntData("stone"));
		driver.tap(CLOSE_X, CLOSE_Y);
		driver.waitSeconds(1);
		driver.tap(CLOSE_X, CLOSE_Y);
		driver.waitSeconds(1);
		// An unowned card opens the upgrade view without its buttons.
		driver.tap(cardX(1), CARD_BODY_Y);
		driver.waitSeconds(1);
		assertNotNull(driver.centreOf("levelup_word"));
		// The view opens, but the upgrade button is not drawn for an unowned item.
		assertNull(driver.centreOf("capacity_upgrade"));
	}
}
