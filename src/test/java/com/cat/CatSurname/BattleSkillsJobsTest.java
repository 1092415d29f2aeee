package com.cat.CatSurname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cat.CatSurname.entity.moster.Moster;
import com.cat.CatSurname.scene.GameScene;
import com.cat.CatSurname.scene.LevelScene;
import com.cat.CatSurname.scene.gameLayout.GameLayout;
import com.cat.CatSurname.scene.layout.GameEndScene;
import com.cat.CatSurname.util.SQLHelper;
import com.kk.entity.IEntity;
import com.kk.entity.group.EntityGroup;

import device.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Battle skill jobs: J15 (mine), J16 (active skills 411, 412, 413, 416 and their cooldowns),
 * J17 (props 414, 415 and their refill), J18 (VIP rage skill), J21 (death and revive).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Driver.SCREEN)
public class BattleSkillsJobsTest
{
	/** Stores a player past the guide who cleared pLevels story levels, owns pSkills and has pGems gems. */
	private static SQLHelper store(int pLevels, int pGems, String... pSkills)
	{
		SQLHelper sql = PastGuide.store(pLevels);
		sql.setData("stone", pGems);
		for (String id : pSkills)
		{
			sql.setBoolean("isbuy", id, true);
			sql.setInt("grade", id, 1);
		}
		return sql;
	}

	/** Starts the game and the newest level from the level map; returns once the battle's logic runs. */
	private static Driver start()
	{
		Driver driver = PastGuide.launch();
		driver.tapOn("main_entrance_story");
		assertTrue(driver.waitFor(() -> driver.topScene() instanceof LevelScene, 10));
		driver.waitSeconds(1);
		driver.tapOn("checkpoint_button_start");
		assertTrue(driver.waitFor(() -> layout(driver) != null && layout(driver).getGamelogic().isRuning(), 20));
		return driver;
	}

	private static Driver battle(int pLevels, int pGems, String... pSkills)
	{
		store(pLevels, pGems, pSkills);
		return start();
	}

	private static GameLayout layout(Driver pDriver)
	{
		return pDriver.topScene() instanceof GameScene ? ((GameScene) pDriver.topScene()).getGameLayout() : null;
	}

	private static List<Moster> monsters(Driver pDriver)
	{
		List<Moster> monsters = new ArrayList<Moster>();
		for (IEntity child : ((EntityGroup) layout(pDriver).getMosterGroup()).getChildrenSnapshot())
		{
			if (child instanceof Moster && ((Moster) child).getMosterId() < 10000)
			{
				monsters.add((Moster) child);
			}
		}
		return monsters;
	}

	/** How many sprites of the region pRegion show. */
	private static int count(Driver pDriver, String pRegion)
	{
		return pDriver.screen().split("\nsprite " + pRegion + "#", -1).length - 1;
	}

	/** Whether the skill button pIcon shows its ready glow (hidden while it cools down). */
	private static boolean ready(Driver pDriver, String pIcon)
	{
		float[] icon = pDriver.centreOf(pIcon);
		for (String line : pDriver.screen().split("\n"))
		{
			if (line.startsWith("sprite technical_prompt#"))
			{
				String[] w = line.split("[ ,x]");
				float x = Float.parseFloat(w[2]) + Float.parseFloat(w[4]) / 2;
				float y = Float.parseFloat(w[3]) + Float.parseFloat(w[5]) / 2;
				if (Math.abs(x - icon[0]) < 10 && Math.abs(y - icon[1]) < 10)
				{
					return true;
				}
			}
		}
		return false;
	}

	/** The count shown on the prop button pIcon. */
	private static String shownCount(Driver pDriver, String pIcon)
	{
		float[] icon = pDriver.centreOf(pIcon);
		StringBuilder digits = new StringBuilder();
		Matcher m = Pattern.compile("sprite number5#(\\d+) (-?\\d+),(-?\\d+) ").matcher(pDriver.screen());
		while (m.find())
		{
			if (Math.abs(Integer.parseInt(m.group(2)) - icon[0]) < 50 && Math.abs(Integer.parseInt(m.group(3)) - icon[1]) < 50)
			{
				digits.append(m.group(1));
			}
		}
		return digits.toString();
	}

	/** Brings a live monster on the field to the role, as if it had walked there. */
	private static void reachRole(Driver pDriver)
	{
		assertTrue(pDriver.waitFor(() -> monsters(pDriver).stream().anyMatch(m -> m.getDataInfo().getBlood() > 0), 15));
		monsters(pDriver).stream().filter(m -> m.getDataInfo().getBlood() > 0).findFirst().get()
				.setX(layout(pDriver).getRole().getCentreX() - 1);
	}

	/** J16: each active skill fires once a tap, then its button cools down for the skill's time. */
	@Test
	public void activeSkillsFireAndCoolDown()
	{
		Driver driver = battle(6, 50, "411", "412", "413", "416");
		driver.tapOn("icon_technical2");
		driver.tapOn("icon_technical2");
		assertEquals(1, count(driver, "bomb12"));
		assertFalse(ready(driver, "icon_technical2"));
		driver.tapOn("icon_technical1");
		assertEquals(1, count(driver, "bomb11"));
		driver.tapOn("icon_technical3");
		assertEquals(1, count(driver, "bomb13"));
		driver.tapOn("icon_technical6");
		driver.waitSeconds(1.2);
		assertTrue(count(driver, "bomb23") > 0);
		assertEquals(1, count(driver, "bomb36"));
		assertTrue(driver.waitFor(() -> ready(driver, "icon_technical2"), 7));
		assertFalse(ready(driver, "icon_technical1"));
		driver.tapOn("icon_technical2");
		assertEquals(1, count(driver, "bomb12"));
	}

	/** J17: a stocked prop fires and is counted down; an empty one pauses the battle and is refilled with 5 for gems. */
	@Test
	public void propsAreSpentAndRefilledForGems()
	{
		SQLHelper sql = store(6, 50, "413");
		sql.setInt("prop_count", "414", 1);
		sql.setInt("prop_count", "415", 0);
		Driver driver = start();
		assertTrue(driver.waitFor(() -> !monsters(driver).isEmpty(), 5));
		driver.tapOn("icon_technical4");
		assertEquals(0, SQLHelper.mySql.getInt("prop_count", "414"));
		driver.waitSeconds(1); // the lantern bursts over the middle and hurts every monster on the field
		assertTrue(monsters(driver).stream().allMatch(m -> m.getDataInfo().getBlood() < m.getDataInfo().getOriginalBlood()));
		driver.tapOn("icon_technical5");
		assertTrue(driver.screen().contains("text \"您的 '荆棘之树' 已用完！花50宝石"));
		assertFalse(layout(driver).getGamelogic().isRuning());
		driver.tapOn("comm_button_word_comfirm");
		driver.waitSeconds(0.5);
		assertEquals(0, SQLHelper.mySql.getIntData("stone"));
		assertEquals(5, SQLHelper.mySql.getInt("prop_count", "415"));
		assertTrue(driver.takeToasts().contains("恭喜你！购买成功..."));
		assertFalse(driver.screen().contains("荆棘之树"));
		assertTrue(layout(driver).getGamelogic().isRuning());
		assertEquals("5", shownCount(driver, "icon_technical5"));
		driver.tapOn("icon_technical5");
		assertEquals(4, SQLHelper.mySql.getInt("prop_count", "415"));
		assertEquals("4", shownCount(driver, "icon_technical5"));
		assertEquals(1, count(driver, "bomb15"));
		assertTrue(driver.waitFor(() -> count(driver, "bombTree") == 1, 5)); // the shell lands and leaves its thorn tree
	}

	/** J17: with too few gems the refill is refused and the gem shop offered; closing both resumes the battle. */
	@Test
	public void propRefillIsRefusedWithTooFewGems()
	{
		store(6, 50, "413").setInt("prop_count", "414", 0);
		Driver driver = start();
		driver.tapOn("icon_technical4");
		driver.tapOn("comm_button_word_comfirm");
		assertTrue(driver.takeToasts().contains("主人,宝石不足,快购买吧！"));
		assertNotNull(driver.centreOf("comm_button_title"));
		driver.tapOn("comm_button_close");
		driver.waitSeconds(0.5);
		assertEquals(50, SQLHelper.mySql.getIntData("stone"));
		assertEquals(0, SQLHelper.mySql.getInt("prop_count", "414"));
		assertTrue(driver.screen().contains("大灯笼"));
		driver.tapOn("comm_button_close");
		driver.waitSeconds(0.5);
		assertFalse(driver.screen().contains("大灯笼"));
		assertTrue(layout(driver).getGamelogic().isRuning());
	}

	/** J18: a VIP's rage shortens the shot interval to 0.3 s for 3 s, then the button cools down. */
	@Test
	public void vipRageFiresRapidlyForThreeSeconds()
	{
		store(6, 50, "413").setBoolean("is_vip", true);
		Driver driver = start();
		driver.tapOn("icon_technical8");
		assertEquals(0.3f, layout(driver).getRole().getRoledData().shootTime, 0);
		driver.waitSeconds(2);
		assertTrue(count(driver, "bomb1") >= 4);
		assertFalse(ready(driver, "icon_technical8"));
		driver.waitSeconds(1.5);
		assertEquals(1.2f, layout(driver).getRole().getRoledData().shootTime, 0.01);
	}

	/** J18: rage is refused to a player who is not VIP: the battle pauses under the VIP offer. */
	@Test
	public void vipRageIsRefusedToNonVip()
	{
		Driver driver = battle(6, 50, "413");
		driver.tapOn("icon_technical8");
		assertTrue(driver.takeToasts().contains("这是VIP专属技能，快开通VIP吧！"));
		assertNotNull(driver.centreOf("buyvip_word"));
		assertFalse(layout(driver).getGamelogic().isRuning());
		assertEquals(1.2f, layout(driver).getRole().getRoledData().shootTime, 0.01);
		driver.tapOn("comm_button_close");
		driver.waitSeconds(0.5);
		assertTrue(layout(driver).getGamelogic().isRuning());
	}

	/**
	 * J15 and J21: the first monster at the mine line sets the mine off, once a battle; a monster
	 * that reaches the role kills it, and the revive for 20 gems knocks the monsters back and resumes.
	 */
	@Test
	public void mineGoesOffOnceThenDeathOffersAPaidRevive()
	{
		Driver driver = battle(1, 50);
		for (String icon : new String[] { "icon_technical1", "icon_technical2", "icon_technical3", "icon_technical4",
				"icon_technical5", "icon_technical6", "icon_technical8" })
		{
			assertEquals(icon, 0, count(driver, icon)); // nothing bought: no skill or prop button
		}
		driver.drag(600, 500, 600, 100); // the barrel straight up: no shell meets a monster
		GameLayout layout = layout(driver);
		assertTrue(layout.getGround().getMineGroup().isVisible());
		assertTrue(driver.waitFor(() -> !layout.getGround().getMineGroup().isVisible(), 30));
		assertEquals(4, SQLHelper.mySql.getInt("prop_count", "419"));
		Moster first = monsters(driver).get(0);
		assertTrue(first.getDataInfo().getBlood() < first.getDataInfo().getOriginalBlood());
		assertTrue(driver.waitFor(() -> driver.screen().contains("text \"1/3\""), 30));
		assertEquals(4, SQLHelper.mySql.getInt("prop_count", "419")); // later monsters passed the line: no second mine
		assertTrue(driver.screen().contains("text \"20\""));
		assertFalse(layout.getGamelogic().isRuning());
		driver.tapOn("comm_button_word_survive");
		driver.waitSeconds(0.5);
		assertEquals(30, SQLHelper.mySql.getIntData("stone"));
		assertFalse(driver.screen().contains("1/3"));
		assertTrue(driver.waitFor(() -> layout.getGamelogic().isRuning(), 10));
		assertTrue(monsters(driver).stream().allMatch(m -> m.getX() > layout.getRole().getCentreX()));
	}

	/** J21: with too few gems the revive is refused and the gem shop offered over the offer; X then loses. */
	@Test
	public void reviveIsRefusedWithTooFewGems()
	{
		store(1, 10).setInt("prop_count", "419", 0); // no mine to blow up the monster on its way
		Driver driver = start();
		reachRole(driver);
		assertTrue(driver.waitFor(() -> driver.screen().contains("text \"1/3\""), 4));
		driver.tapOn("comm_button_word_survive");
		assertTrue(driver.takeToasts().contains("宝石不足 请充值"));
		assertNotNull(driver.centreOf("comm_button_title"));
		driver.tapOn("comm_button_close");
		driver.waitSeconds(0.5);
		assertEquals(10, SQLHelper.mySql.getIntData("stone"));
		assertTrue(driver.screen().contains("text \"1/3\""));
		driver.tapOn("comm_button_close");
		assertTrue(driver.waitFor(() -> driver.topScene() instanceof GameEndScene, 8));
	}

	/** J21: three revives cost 20, 40 and 60 gems; the fourth death loses at once, with no offer. */
	@Test
	public void fourthDeathLosesWithoutAnOffer()
	{
		store(7, 120).setInt("prop_count", "419", 0); // no mine to blow up the monster on its way
		Driver driver = start();
		for (int i = 1; i <= 3; i++)
		{
			reachRole(driver);
			String offer = "text \"" + i + "/3\"";
			assertTrue(driver.waitFor(() -> driver.screen().contains(offer), 4));
			driver.tapOn("comm_button_word_survive");
			assertTrue(driver.waitFor(() -> layout(driver).getGamelogic().isRuning(), 10));
		}
		assertEquals(0, SQLHelper.mySql.getIntData("stone"));
		reachRole(driver);
		driver.waitSeconds(2.5);
		assertNull(driver.centreOf("comm_button_word_survive"));
		assertTrue(driver.waitFor(() -> driver.topScene() instanceof GameEndScene, 6));
	}
}
