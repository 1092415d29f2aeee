/*
 * Drives the shop dialogs through a launched game and checks stored balances against what the
 * screen did. Every test starts a player past the guide with a chosen stock, taps HUD counters,
 * shop cards or menu buttons, then reads the SQLHelper store and the goods cache. A purchase that
 * is short of currency is expected to jump to the gem or coin tab with a toast and change nothing.
 * Money purchases are followed down each payment option and must leave gems and the daily buy
 * counter as they were.
 */
package com.cat.CatSurname;

import static com.cat.CatSurname.EquipmentJobsTest.CLOSE_X;
import static com.cat.CatSurname.EquipmentJobsTest.CLOSE_Y;
import static com.cat.CatSurname.EquipmentJobsTest.COIN_TAB;
import static com.cat.CatSurname.EquipmentJobsTest.GEM_TAB;
import static com.cat.CatSurname.EquipmentJobsTest.HEART_TAB;
import static com.cat.CatSurname.EquipmentJobsTest.cardX;
import static com.cat.CatSurname.EquipmentJobsTest.launchPastGuide;
import static com.cat.CatSurname.EquipmentJobsTest.payTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cat.CatSurname.entity.chests.ChestsView;
import com.cat.CatSurname.scene.MenuScene;
import com.cat.CatSurname.util.SQLHelper;

import device.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Jobs J39-J45: hearts, gold and gems in the shop, the prop shop, treasure chests, VIP and the
 * novice gift. Billing always answers unpaid: paid goods are only checked not to be granted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Driver.SCREEN)
public class ShopJobsTest
{
	/**
	 * Screen position of the HUD row; tapping a counter's x on it opens the shop on that counter's
	 * tab.
	 */
	private static final float HUD_Y = 32;
	private static final float HUD_HEARTS_X = 360;
	private static final float HUD_GOLD_X = 540;
	private static final float HUD_GEMS_X = 720;
	/**
	 * The y of every shop card's buy button; cardX gives the x.
	 */
	private static final float BUY_Y = 478;

	/** Buys the shop card i and confirms the purchase notice. */
	private static void buyCard(Driver pDriver, int pIndex)
	{
		pDriver.tap(cardX(pIndex), BUY_Y);
		// waitFor only proves the confirm button exists; the pause after it comes before the
		// confirm button is tapped.
		assertTrue(pDriver.waitFor(() -> pDriver.centreOf("comm_button_word_comfirm") != null, 2));
		pDriver.waitSeconds(0.6);
		pDriver.tapOn("comm_button_word_comfirm");
		pDriver.waitSeconds(0.5);
	}

	@Test
	public void heartsAreBoughtWithGemsAndRefusedWhenGemsAreShort()
	{
		Driver driver = launchPastGuide(0, 35);
		SQLHelper sql = SQLHelper.mySql;
		driver.tap(HUD_HEARTS_X, HUD_Y);
		assertEquals(HEART_TAB, payTab(driver), 5);
		buyCard(driver, 0); // 5 hearts for 10 gems
		// From 35 gems the two buys cost 10 + 20, leaving the 5 asserted below, which is under the
		// 10 that card 0 asks.
		buyCard(driver, 1); // 10 + 1 hearts for 20 gems
		assertEquals(26, sql.getIntData("lovingheart"));
		assertEquals(5, sql.getIntData("stone"));
		// The goods cache must agree with the stored count, so the buy updates both.
		assertEquals(26, driver.activity().getMyGoods().getLovingheart());
		assertEquals(2, sql.getInt("buyStone", "daily"));
		// With 5 gems, card 0 is refused: the dialog switches to the gem tab instead of buying.
		driver.tap(cardX(0), BUY_Y);
		assertEquals(GEM_TAB, payTab(driver), 5);
		assertTrue(driver.takeToasts().contains("主人,宝石不足,快购买吧！"));
		assertEquals(26, sql.getIntData("lovingheart"));
		assertEquals(5, sql.getIntData("stone"));
	}

	@Test
	public void goldIsBoughtWithGemsAndRefusedWhenGemsAreShort()
	{
		Driver driver = launchPastGuide(0, 65);
		SQLHelper sql = SQLHelper.mySql;
		driver.tap(HUD_GOLD_X, HUD_Y);
		assertEquals(COIN_TAB, payTab(driver), 5);
		buyCard(driver, 0); // 1000 gold for 10 gems
		// 10 + 50 of the 65 gems are spent, so 5 remain and the next card-0 tap is refused.
		buyCard(driver, 1); // 5000 + 500 gold for 50 gems
		assertEquals(6500, sql.getIntData("gold"));
		assertEquals(5, sql.getIntData("stone"));
		driver.tap(cardX(0), BUY_Y);
		assertEquals(GEM_TAB, payTab(driver), 5);
		assertTrue(driver.takeToasts().contains("主人,宝石不足,快购买吧！"));
		assertEquals(6500, sql.getIntData("gold"));
	}

	@Test
	public void gemsForMoneyEndUnpaidOnEveryPaymentPath()
	{
		Driver driver = launchPastGuide(0, 7);
		SQLHelper sql = SQLHelper.mySql;
		// The list is fetched once; the assertions below expect this same list to grow as payments
		// fail.
		List<String> failed = driver.activity().getMyGoods().getGamePlayer().getFailCostBody();
		driver.tap(HUD_GEMS_X, HUD_Y);
		assertEquals(GEM_TAB, payTab(driver), 5);
		driver.tap(cardX(0), BUY_Y); // 60 gems: WeChat or Alipay
		// The 60-gem card offers no SMS option, so only the WeChat and Alipay buttons are tapped.
		assertNull(driver.centreOf("payment_wword_dx"));
		driver.tapOn("payment_wword_wx");
		driver.waitSeconds(0.5);
		driver.tapOn("payment_wword_zfb");
		driver.waitSeconds(0.5);
		// The payment screen was started and answered as cancelled, and Mypay heard it.
		assertTrue(failed.toString(), failed.contains("511_6_用户取消支付") && failed.contains("511_4_用户取消支付"));
		driver.tap(CLOSE_X, CLOSE_Y);
		driver.waitSeconds(0.5);
		driver.tap(cardX(1), BUY_Y); // 100 gems: SMS, WeChat or Alipay
		// Drains toasts left from earlier taps so the SMS failure toast is checked alone.
		driver.takeToasts();
		driver.tapOn("payment_wword_dx");
		driver.waitSeconds(0.5);
		assertTrue(driver.takeToasts().contains("004 支付失败！ 失败原因:短信支付不可用"));
		driver.tapOn("payment_wword_wx");
		driver.waitSeconds(0.5);
		driver.tapOn("payment_wword_zfb");
		driver.waitSeconds(0.5);
		assertTrue(failed.toString(), failed.contains("512_6_用户取消支付") && failed.contains("512_4_用户取消支付"));
		assertNotNull(driver.centreOf("payment_title"));
		// After every path fails, the store, the cache and the daily buy counter all stay
		// unchanged.
		assertEquals(7, sql.getIntData("stone"));
		assertEquals(7, driver.activity().getMyGoods().getStone());
		assertEquals(0, sql.getInt("buyStone", "daily"));
	}

	@Test
	public void propShopBuysOneOfEachPropAndRefusesWhenShort()
	{
		Driver driver = launchPastGuide(1300, 30);
		SQLHelper sql = SQLHelper.mySql;
		driver.tapOn("comm_button_shop");
		driver.waitSeconds(1);
		// One tap per prop row buys a single unit; 20 + 10 gems use all 30, and the mine's 1200
		// gold leaves 100 of 1300.
		driver.tap(740, 230); // lantern, 20 gems
		driver.tap(740, 341); // thorn tree, 10 gems
		driver.tap(740, 452); // mine, 1200 gold
		assertEquals(6, sql.getInt("prop_count", "414"));
		assertEquals(6, sql.getInt("prop_count", "415"));
		assertEquals(6, sql.getInt("prop_count", "419"));
		assertEquals(0, sql.getIntData("stone"));
		assertEquals(100, sql.getIntData("gold"));
		// With 0 gems the thorn tree is refused toward the gem tab; the mine then fails toward the
		// coin tab with only 100 gold.
		driver.tap(740, 341);
		assertEquals(GEM_TAB, payTab(driver), 5);
		assertTrue(driver.takeToasts().contains("主人,宝石不足,快购买吧！"));
		driver.tap(CLOSE_X, CLOSE_Y);
		driver.waitSeconds(1);
		driver.tap(740, 452);
		assertEquals(COIN_TAB, payTab(driver), 5);
		assertTrue(driver.takeToasts().contains("主人,金币不足,快购买吧！"));
		assertEquals(6, sql.getInt("prop_count", "415"));
		assertEquals(6, sql.getInt("prop_count", "419"));
	}

	/** Opens the chest bought in the treasure dialog and returns to the menu with its rewards. */
	private static void openChest(Driver pDriver, float pBuyY)
	{
		pDriver.tapOn("main_button_treasure");
		pDriver.waitSeconds(1);
		// pBuyY picks the chest row; the chest view must open, announce its reward, and return to
		// the menu once its animation is tapped.
		pDriver.tap(740, pBuyY);
		assertTrue(pDriver.waitFor(() -> pDriver.topScene() instanceof ChestsView, 2));
		assertTrue(pDriver.waitFor(() -> pDriver.takeToasts().contains("恭喜你！得到丰盛奖励,请点击宝箱领取吧！"), 10));
		pDriver.tapOn("treasure_animate");
		assertTrue(pDriver.waitFor(() -> pDriver.topScene() instanceof MenuScene, 2));
	}

	/** Gold plus every prop counted the way the chest stores its rewards. */
	private static int rewardSum(SQLHelper pSql)
	{
		// Chest rewards are either gold or props, so summing both shows any mix of them as a rise.
		return pSql.getIntData("gold") + pSql.getInt("prop_count", "414") + pSql.getInt("prop_count", "415")
				+ pSql.getInt("prop_count", "419");
	}

	@Test
	public void treasureChestsSpendGemsAndStoreTheirRewards()
	{
		Driver driver = launchPastGuide(0, 2279);
		SQLHelper sql = SQLHelper.mySql;
		int before = rewardSum(sql);
		openChest(driver, 255); // 240 gems, one reward
		assertEquals(2039, sql.getIntData("stone"));
		int one = rewardSum(sql) - before;
		// From 2279 gems the small chest's 240 leaves 2039; its one reward is expected to add
		// between 15 and 32000.
		assertTrue("" + one, one >= 15 && one <= 32000);
		openChest(driver, 421); // 1800 gems, seven rewards and a bullet
		assertEquals(239, sql.getIntData("stone"));
		// The 1800-gem chest leaves 239, and each of its seven rewards adds at least 15.
		assertTrue(rewardSum(sql) - before - one >= 7 * 15);
		int bullets = 0;
		// Counts owned bullets among ids 302 to 306; exactly one must be granted by the large
		// chest.
		for (int id = 302; id <= 306; id++)
		{
			bullets += sql.getBoolean("isbuy", id + "") ? 1 : 0;
		}
		assertEquals(1, bullets);
		driver.tapOn("main_button_treasure");
		driver.waitSeconds(1);
		int after = rewardSum(sql);
		// 239 gems is below the 240 the small chest costs, so the tap is refused and no reward is
		// stored.
		driver.tap(740, 255);
		assertEquals(GEM_TAB, payTab(driver), 5);
		assertTrue(driver.takeToasts().contains("主人,宝石不足,快购买吧！"));
		assertTrue(driver.topScene() instanceof MenuScene);
		assertEquals(239, sql.getIntData("stone"));
		assertEquals(after, rewardSum(sql));
	}

	@Test
	public void vipEndsUnpaidFromTheMenuAndFromAVipItem()
	{
		Driver driver = launchPastGuide(0, 40);
		SQLHelper sql = SQLHelper.mySql;
		driver.tapOn("main_button_vip");
		driver.waitSeconds(1);
		driver.tapOn("comm_button_word_vip");
		driver.waitSeconds(0.5);
		// The VIP offer ends unpaid with an SMS failure and stays on screen with its button still
		// shown.
		assertTrue(driver.takeToasts().contains("002 支付失败！ 失败原因:短信支付不可用"));
		assertNotNull(driver.centreOf("comm_button_word_vip"));
		driver.tap(CLOSE_X, CLOSE_Y);
		driver.waitSeconds(1);
		driver.tapOn("comm_button3_word_skill");
		driver.waitSeconds(1);
		driver.drag(700, 300, 200, 300);
		// After the drag the card of item 418 sits at card slot 3; its buy leads to the same VIP
		// offer.
		driver.tap(cardX(3) - 3, BUY_Y); // 418
		driver.tapOn("comm_button_word_vip");
		driver.waitSeconds(0.5);
		assertTrue(driver.takeToasts().contains("002 支付失败！ 失败原因:短信支付不可用"));
		driver.tap(CLOSE_X, CLOSE_Y);
		driver.waitSeconds(1);
		assertTrue(driver.screen().contains("sprite vip_unlock#"));
		// Neither unpaid route may grant VIP, the item, or touch the 40 gems.
		assertFalse(sql.getBoolean("is_vip"));
		assertFalse(sql.getBoolean("isbuy", "418"));
		assertEquals(40, sql.getIntData("stone"));
	}

	@Test
	public void noviceGiftIsOfferedOnLaterLaunchesEndsUnpaidAndGrantsNothing()
	{
		// A new player: the first launch offers no gift, the guide follows the daily reward.
		Driver first = Driver.launch();
		MenuJobsTest.claimDailyReward(first);
		assertTrue(first.waitFor(() -> first.screen().contains("sprite guide_bg#"), 10));
		assertNull(first.centreOf("gift_word_fresh"));
		// The next launch offers it before the guide; closing it leads to the guide.
		Driver second = first.restart();
		assertTrue(second.waitFor(() -> second.centreOf("gift_word_fresh") != null, 20));
		// The "888" counter records how many times the gift was offered: one on the second launch,
		// two on the third.
		assertEquals(1, SQLHelper.mySql.getInt("novice_gift", "888"));
		second.waitSeconds(1); // the menu's loading cover fades out
		second.tapOn("comm_button_close");
		assertTrue(second.waitFor(() -> second.centreOf("gift_word_fresh") == null, 3));
		assertTrue(second.waitFor(() -> second.screen().contains("sprite guide_bg#"), 5));
		// The launch after offers it again; buying it ends unpaid and grants nothing.
		Driver third = second.restart();
		assertTrue(third.waitFor(() -> third.centreOf("gift_word_fresh") != null, 20));
		SQLHelper sql = SQLHelper.mySql;
		assertEquals(2, sql.getInt("novice_gift", "888"));
		int lanterns = sql.getInt("prop_count", "414");
		int gems = sql.getIntData("stone");
		third.waitSeconds(1);
		third.tapOn("comm_button_word_comfirm");
		third.waitSeconds(0.5);
		assertTrue(third.takeToasts().contains("001 支付失败！ 失败原因:短信支付不可用"));
		assertEquals(lanterns, sql.getInt("prop_count", "414"));
		assertEquals(gems, sql.getIntData("stone"));
		// A failed payment still clears the offer flag while granting neither lanterns nor gems.
		assertFalse(sql.getBoolean("novice_gift"));
	}

	@Test
	public void noviceGiftIsNoLongerOfferedAfterFourOffers()
	{
		SQLHelper sql = EquipmentJobsTest.storePastGuide(0, 40);
		// Stores four past offers with the flag cleared, then expects the launch to set the flag
		// without showing the gift.
		sql.setBoolean("novice_gift", false);
		sql.setInt("novice_gift", "888", 4);
		Driver driver = EquipmentJobsTest.launch();
		assertTrue(driver.waitFor(() -> SQLHelper.mySql.getBoolean("novice_gift"), 10));
		assertNull(driver.centreOf("gift_word_fresh"));
	}
}
