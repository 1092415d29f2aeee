package com.cat.CatSurname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.cat.CatSurname.entity.Bomb;
import com.cat.CatSurname.entity.data.MovingData;
import com.cat.CatSurname.entity.level.LevelItem;
import com.cat.CatSurname.entity.moster.Moster;
import com.cat.CatSurname.entity.moster.MosterBallon;
import com.cat.CatSurname.entity.moster.MosterCar;
import com.cat.CatSurname.entity.moster.MosterHouse;
import com.cat.CatSurname.scene.GameScene;
import com.cat.CatSurname.scene.LevelScene;
import com.cat.CatSurname.scene.MenuScene;
import com.cat.CatSurname.scene.gamedata.MosterSQL;
import com.cat.CatSurname.scene.layout.GameEndScene;
import com.cat.CatSurname.scene.layout.LevelView;
import com.cat.CatSurname.util.ConstantUtil;
import com.cat.CatSurname.util.SQLHelper;
import com.kk.entity.Entity;
import com.kk.entity.IEntity;
import com.kk.entity.group.BaseEntityGroup;
import com.kk.entity.scene.group.SceneGroup;
import com.kk.entity.sprite.AnimatedSprite;

import device.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Story battle jobs: the level map (J10), starting a level (J11), aiming (J12), auto-fire (J13),
 * the waves (J14), the half-time bonus round (J19), pause (J20), win and loss (J22), the results
 * (J23), the unlocks (J24) and the results buttons (J25).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Driver.SCREEN)
public class StoryBattleJobsTest
{
	/**
	 * Stores a player past the novice guide, as the first launch, the guide and the results
	 * screen store it: pHearts hearts counted from now, and the stars of the levels cleared.
	 */
	private static void storePlayer(int pHearts, Integer... pStars)
	{
		SQLHelper sql = new SQLHelper(RuntimeEnvironment.getApplication());
		sql.setBoolean("key_first", true);
		sql.setBoolean("key_guide", false);
		sql.setBoolean("novice_gift", true);
		sql.setData("gold", 5000);
		sql.setData("stone", 50);
		sql.setData("lovingheart", pHearts);
		sql.setData("key_date", System.currentTimeMillis() + "");
		for (String id : new String[] { "101", "201", "301" })
		{
			sql.setBoolean("isbuy", id, true);
			sql.setInt("grade", id, 1);
		}
		sql.setString("currentEquip", "player", "101,201,301");
		if (pStars.length > 0)
		{
			sql.setIntList("passStar", "level", Arrays.asList(pStars));
		}
	}

	/**
	 * Shortens a level in the copy of moster.db that the launch made: its monster list, and the
	 * speed and health of monster 1.
	 */
	private static void shortLevel(int pLevel, String pMonsters, int pSpeed, int pBlood)
	{
		SQLiteDatabase db = SQLiteDatabase.openDatabase(MosterSQL.path + "/" + MosterSQL.DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL("UPDATE level SET moster = ? WHERE level = ?", new Object[] { pMonsters, pLevel });
		db.execSQL("UPDATE moster SET speed = ?, boold = ? WHERE moster = 1", new Object[] { pSpeed, pBlood });
		db.close();
	}

	/** Menu → story → the start button (the newest level); the battle once it shows. */
	private static GameScene playNewestLevel(Driver pDriver)
	{
		openLevelMap(pDriver);
		pDriver.tapOn("checkpoint_button_start");
		return awaitBattle(pDriver);
	}

	/** The battle once it is built and its loading cover is gone. */
	private static GameScene awaitBattle(Driver pDriver)
	{
		assertTrue(pDriver.waitFor(() -> pDriver.topScene() instanceof GameScene && ((GameScene) pDriver.topScene()).getButtonLayout() != null, 10));
		pDriver.waitSeconds(1);
		return (GameScene) pDriver.topScene();
	}

	/** The X of the dialog on top; it takes 0.3 s to close. */
	private static void closeDialog(Driver pDriver)
	{
		pDriver.tapOn("comm_button_close");
		pDriver.waitSeconds(0.5);
	}

	private static void openLevelMap(Driver pDriver)
	{
		pDriver.tapOn("main_entrance_story");
		assertTrue(pDriver.waitFor(() -> pDriver.topScene() instanceof LevelScene, 5));
	}

	private static List<Moster> monsters(GameScene pScene)
	{
		List<Moster> list = new ArrayList<Moster>();
		for (IEntity entity : pScene.getGameLayout().getMosterGroup().getChildrenSnapshot())
		{
			if (entity instanceof Moster)
			{
				list.add((Moster) entity);
			}
		}
		return list;
	}

	private static Moster monster(GameScene pScene, int pId)
	{
		for (Moster moster : monsters(pScene))
		{
			if (moster.getMosterId() == pId)
			{
				return moster;
			}
		}
		return null;
	}

	/** Once the monster is near the line at x 300, aimed low, the shells hit it. */
	private static void aimLowOnceNear(Driver pDriver, GameScene pBattle, Moster pMoster)
	{
		assertTrue(pDriver.waitFor(() -> pMoster.getX() <= 290, 15));
		pDriver.drag(700, 500, 592, 500);
		assertTrue(pDriver.waitFor(() -> monsters(pBattle).isEmpty(), 5));
	}

	private static int shells(GameScene pScene)
	{
		int count = 0;
		for (IEntity entity : pScene.getGameLayout().getMosterGroup().getChildrenSnapshot())
		{
			if (entity instanceof Bomb)
			{
				count++;
			}
		}
		return count;
	}

	private static float rotation(GameScene pScene)
	{
		return pScene.getRoleBombKou().getRotation();
	}

	/** The visible sprites of a level point: point art and stars, as region#tile. */
	private static String look(LevelItem pItem)
	{
		StringBuilder out = new StringBuilder();
		for (IEntity child : pItem.getChildrenSnapshot())
		{
			if (child instanceof AnimatedSprite && child.isVisible())
			{
				AnimatedSprite sprite = (AnimatedSprite) child;
				out.append(sprite.getTiledTextureRegion().getName()).append('#').append(sprite.getCurrentTileIndex()).append(' ');
			}
		}
		return out.toString().trim();
	}

	private static float[] centre(Entity pEntity)
	{
		float[] c = pEntity.getSceneCorners();
		return new float[] { (c[0] + c[4]) / 2, (c[1] + c[5]) / 2 };
	}

	private static LevelView levelView(Driver pDriver)
	{
		for (IEntity child : ((BaseEntityGroup) pDriver.topScene()).getChildrenSnapshot())
		{
			if (child instanceof LevelView)
			{
				return (LevelView) child;
			}
		}
		throw new IllegalStateException("no level map");
	}

	private static boolean hasScene(Driver pDriver, Class<?> pClass)
	{
		SceneGroup group = pDriver.activity().getSceneGroup();
		for (int i = 0; i < group.getSceneCount(); i++)
		{
			if (pClass.isInstance(group.getSceneByIndex(i)))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Ends the battle the way its logic does once the win or loss animation is over
	 * (Gamelogic.inOverDialog): the results of the run so far.
	 */
	private static void endBattle(Driver pDriver, GameScene pBattle, boolean pWin)
	{
		pBattle.getGameLayout().getGamelogic().inOverDialog(pWin);
		assertTrue(pDriver.waitFor(() -> pDriver.topScene() instanceof GameEndScene, 5));
		pDriver.waitSeconds(1.5);
	}

	private static int level(Driver pDriver)
	{
		return ((GameScene) pDriver.topScene()).getGameLayout().getLevelInfo().getLevel();
	}

	private static Integer[] stars(int pLevels)
	{
		Integer[] stars = new Integer[pLevels];
		Arrays.fill(stars, 3);
		return stars;
	}

	@Test
	public void levelMapShowsPassedNewestAndLockedLevelsWithStarsAndSkillHints()
	{
		storePlayer(10, 3, 1, 2);
		Driver driver = PastGuide.launch();
		openLevelMap(driver);
		List<LevelItem> items = levelView(driver).getLevelList();
		assertEquals(100, items.size());
		assertEquals("Unabled_Point#1 checkpoint_star#1 checkpoint_star#1 checkpoint_star#1", look(items.get(0)));
		assertEquals("Unabled_Point#1 checkpoint_star#0 checkpoint_star#1 checkpoint_star#0", look(items.get(1)));
		assertEquals("Unabled_Point#1 checkpoint_star#1 checkpoint_star#1 checkpoint_star#0", look(items.get(2)));
		assertEquals("Current_Point#0", look(items.get(3)));
		assertEquals("Unabled_Point#0", look(items.get(4)));
		assertEquals("Unabled_Point#0 icon_technical3#1 Pic_Effect_Unlock#0", look(items.get(5)));

		// A locked level doesn't start; the skill icon of level 6 tells what it unlocks.
		float[] locked = centre(items.get(4));
		driver.tap(locked[0], locked[1] + 20);
		driver.waitSeconds(2.5);
		assertTrue(driver.topScene() instanceof LevelScene);
		assertEquals(10, SQLHelper.mySql.getIntData("lovingheart"));
		driver.takeToasts();
		driver.tapOn("icon_technical3");
		assertEquals(Arrays.asList("通过第6关解锁“黑盒子”技能哦！"), driver.takeToasts());

		// Dragging scrolls the map; it stops at its left end.
		float newest = driver.centreOf("Current_Point")[0];
		driver.drag(900, 500, 300, 500);
		driver.waitSeconds(2);
		assertTrue(driver.centreOf("Current_Point") == null || driver.centreOf("Current_Point")[0] < newest - 500);
		driver.drag(100, 500, 900, 500);
		driver.drag(100, 500, 900, 500);
		driver.waitSeconds(2);
		assertEquals(0f, levelView(driver).getX(), 0.01f);
	}

	@Test
	public void theStartButtonSpendsAHeartAndPlaysTheNewestLevel()
	{
		storePlayer(10, 3, 1, 2);
		Driver driver = PastGuide.launch();
		GameScene battle = playNewestLevel(driver);
		assertEquals(4, battle.getGameLayout().getLevelInfo().getLevel());
		assertEquals(1, battle.getLevelType());
		assertEquals(9, SQLHelper.mySql.getIntData("lovingheart"));
		assertEquals(9, driver.activity().getMyGoods().getLovingheart());
		assertFalse(hasScene(driver, MenuScene.class));
	}

	@Test
	public void withoutHeartsNoLevelStartsAndTheHeartShopOpens()
	{
		storePlayer(0, 3);
		Driver driver = PastGuide.launch();
		openLevelMap(driver);
		driver.takeToasts();
		float[] level1 = centre(levelView(driver).getLevelList().get(0));
		driver.tap(level1[0], level1[1] + 20);
		driver.waitSeconds(2.5);
		assertEquals(Arrays.asList("爱心不足"), driver.takeToasts());
		assertTrue(driver.screen().contains("sprite daily_ico_heart#"));
		closeDialog(driver);
		driver.tapOn("checkpoint_button_start");
		driver.waitSeconds(2.5);
		assertEquals(Arrays.asList("爱心不足"), driver.takeToasts());
		closeDialog(driver);
		assertTrue(driver.topScene() instanceof LevelScene);
		assertEquals(0, SQLHelper.mySql.getIntData("lovingheart"));
		// Touch is given back: the back button leaves the map.
		driver.tapOn("comm_button_back");
		assertTrue(driver.waitFor(() -> driver.topScene() instanceof MenuScene, 3));
	}

	@Test
	public void draggingTurnsTheBarrelWithinEightyDegreesAndShowsThePath()
	{
		storePlayer(10);
		Driver driver = PastGuide.launch();
		GameScene battle = playNewestLevel(driver);
		driver.waitSeconds(1);
		assertEquals(-40f, rotation(battle), 0.01f);
		// Left along the lower half turns it down (0.65 degree a pixel), ...
		driver.drag(700, 500, 600, 500);
		assertEquals(25f, rotation(battle), 0.01f);
		// ... up on the right of the role turns it up, no further than -80, ...
		driver.drag(600, 500, 600, 100);
		assertEquals(-80f, rotation(battle), 0.01f);
		// ... and down turns it down, no further than 80.
		driver.drag(600, 100, 600, 500);
		assertEquals(80f, rotation(battle), 0.01f);
		// On the first levels the path of the shell shows after each drag.
		assertEquals(15, driver.screen().split("sprite main_button_tips#", -1).length - 1);
	}

	@Test
	public void theRoleFiresOnceAMonsterPassesTheFlagAndAKillScores()
	{
		storePlayer(10);
		Driver driver = PastGuide.launch();
		shortLevel(1, "1", 60, 1);
		GameScene battle = playNewestLevel(driver);
		assertTrue(driver.waitFor(() -> monster(battle, 1) != null, 12));
		Moster moster = monster(battle, 1);
		for (int i = 0; i < 150 && moster.getX() >= 400; i++)
		{
			assertEquals(0, shells(battle));
			driver.waitSeconds(0.1);
		}
		assertTrue(moster.getX() < 400);
		assertTrue(driver.waitFor(() -> shells(battle) > 0, 2));
		aimLowOnceNear(driver, battle, moster);
		assertTrue(driver.waitFor(() -> battle.getButtonLayout().getScore() >= 10, 3));
	}

	@Test
	public void theWaveBringsHousesCarsAndBalloonsAndTheirMonsters()
	{
		storePlayer(10);
		Driver driver = PastGuide.launch();
		shortLevel(1, "51,#12,#30", 40, 100);
		GameScene battle = playNewestLevel(driver);
		assertTrue(driver.waitFor(() -> monsters(battle).size() == 3, 12));
		MosterHouse house = (MosterHouse) monster(battle, 51);
		MosterCar car = (MosterCar) monster(battle, 12);
		assertTrue(monster(battle, 30) instanceof MosterBallon);
		assertEquals(500f, car.getDataInfo().getBlood(), 0f);

		// A car killed by a shell lets out 3 or 4 monsters of its group (1, 2) where it was.
		float carX = car.getX();
		List<Moster> before = monsters(battle);
		car.onInjured(new MovingData(0, 0, 1000, 30, 301));
		driver.waitSeconds(0.2);
		List<Moster> fromCar = monsters(battle);
		fromCar.removeAll(before);
		assertTrue(fromCar.size() >= 3 && fromCar.size() <= 4);
		for (Moster moster : fromCar)
		{
			assertTrue(moster.getMosterId() <= 2 && moster.getX() >= carX - 20);
		}

		// The house falls in, opens and lets out monsters of its group (1, 2, 3).
		List<Moster> known = monsters(battle);
		assertTrue(driver.waitFor(() -> !known.containsAll(monsters(battle)), 6));
		List<Moster> fromHouse = monsters(battle);
		fromHouse.removeAll(known);
		for (Moster moster : fromHouse)
		{
			assertTrue(moster.getMosterId() <= 3 && Math.abs(moster.getCentreX() - house.getCentreX()) < 60);
		}
	}

	@Test
	public void atHalfTimeCoinsFlyInToBeShotThenTheWaveGoesOn()
	{
		storePlayer(10);
		Driver driver = PastGuide.launch();
		shortLevel(1, "0,1", 40, 100);
		GameScene battle = playNewestLevel(driver);
		assertTrue(driver.waitFor(() -> battle.getGameLayout().getSuperMode().isVisible(), 12));
		assertTrue(driver.waitFor(() -> monster(battle, 10000) != null, 3));
		float x = monster(battle, 10000).getX();
		Moster coin = monster(battle, 10000);
		driver.waitSeconds(1);
		assertTrue(coin.getX() < x - 50);
		assertTrue(driver.waitFor(() -> battle.getButtonLayout().getScore() > 0, 15));
		assertTrue(driver.waitFor(() -> monster(battle, 1) != null, 40));
		assertTrue(driver.topScene() == battle);
	}

	@Test
	public void pauseStopsTheBattleContinueGoesOnAndBackQuitsToTheMenu()
	{
		storePlayer(10);
		Driver driver = PastGuide.launch();
		GameScene battle = playNewestLevel(driver);
		assertTrue(driver.waitFor(() -> monster(battle, 1) != null, 12));
		Moster moster = monster(battle, 1);
		driver.tapOn("game_button_pause");
		assertTrue(driver.screen().contains("sprite pause_word#"));
		float x = moster.getX();
		driver.waitSeconds(1);
		assertEquals(x, moster.getX(), 0f);
		// The back key opens no second dialog over the pause.
		driver.back();
		assertEquals(1, driver.screen().split("sprite pause_word#", -1).length - 1);
		driver.tapOn("comm_button_word_continue");
		driver.waitSeconds(1);
		assertTrue(moster.getX() < x - 20);
		driver.back();
		assertTrue(driver.screen().contains("sprite pause_word#"));
		driver.tapOn("comm_button_word_back");
		assertTrue(driver.waitFor(() -> driver.topScene() instanceof MenuScene, 5));
		assertFalse(hasScene(driver, GameScene.class));
		assertEquals(9, SQLHelper.mySql.getIntData("lovingheart"));
	}

	@Test
	public void aClearedWaveWinsWithAStarLessForTheLineAndPaysOut()
	{
		storePlayer(10);
		Driver driver = PastGuide.launch();
		shortLevel(1, "1", 60, 1);
		GameScene battle = playNewestLevel(driver);
		assertTrue(driver.waitFor(() -> monster(battle, 1) != null, 12));
		Moster moster = monster(battle, 1);
		// Aimed high, the shells miss while the monster crosses the line at x 300.
		aimLowOnceNear(driver, battle, moster);
		assertTrue(driver.waitFor(() -> driver.topScene() instanceof GameEndScene, 12));
		driver.waitSeconds(2);
		String screen = driver.screen();
		assertTrue(screen.contains("sprite end_word_success#"));
		assertTrue(screen.contains("sprite comm_button3_word_next#"));
		assertEquals(Arrays.asList(2), SQLHelper.mySql.getIntList("passStar", "level"));
		// First clear of level 1 with 2 stars and a score under 150: 500 + 1 * 5 * 2 gold, no gems.
		assertEquals(5510, SQLHelper.mySql.getIntData("gold"));
		assertEquals(50, SQLHelper.mySql.getIntData("stone"));
		// Level 1 unlocks the ice bomb.
		assertTrue(screen.contains("text \"恭喜主人，成功解锁“冰弹”技能。\""));
		assertTrue(SQLHelper.mySql.getBoolean("isbuy", "412"));
		assertEquals(1, SQLHelper.mySql.getInt("grade", "412"));
	}

	@Test
	public void aMonsterReachingTheRoleLosesAndTheResultsOfferTreasure()
	{
		storePlayer(10, 3);
		Driver driver = PastGuide.launch();
		shortLevel(2, "1", 200, 1000);
		playNewestLevel(driver);
		assertTrue(driver.waitFor(() -> driver.screen().contains("sprite comm_bg4#"), 20));
		closeDialog(driver);
		assertTrue(driver.waitFor(() -> driver.topScene() instanceof GameEndScene, 8));
		driver.waitSeconds(2);
		String screen = driver.screen();
		assertTrue(screen.contains("sprite end_word_fail#"));
		assertTrue(screen.contains("sprite comm_button3_word_treasure#"));
		assertEquals(Arrays.asList(3), SQLHelper.mySql.getIntList("passStar", "level"));
		// A run that scored nothing pays no gold; gems are dropped on a loss.
		assertEquals(5000, SQLHelper.mySql.getIntData("gold"));
		assertEquals(50, SQLHelper.mySql.getIntData("stone"));
		// The right button looks for treasure instead of a next level.
		driver.tapOn("comm_button3_word_treasure");
		assertTrue(driver.screen().contains("sprite treasure_word#"));
	}

	@Test
	public void aMilestoneLevelUnlocksItsModeOnce()
	{
		storePlayer(10, stars(29));
		Driver driver = PastGuide.launch();
		GameScene battle = playNewestLevel(driver);
		assertEquals(30, level(driver));
		endBattle(driver, battle, true);
		assertTrue(driver.screen().contains("sprite tips_word#"));
		assertTrue(SQLHelper.mySql.getBoolean("is_challenge", "1000"));
		assertFalse(SQLHelper.mySql.getBoolean("is_challenge", "1003"));
		assertFalse(SQLHelper.mySql.getBoolean("open_endless"));
		closeDialog(driver);
		driver.tapOn("comm_button3_word_replay");
		endBattle(driver, awaitBattle(driver), true);
		assertFalse(driver.screen().contains("sprite tips_word#"));
	}

	@Test
	public void resultsButtonsStrengthenPlayTheNextLevelReplayOrGoBack()
	{
		storePlayer(10, stars(6));
		Driver driver = PastGuide.launch();
		endBattle(driver, playNewestLevel(driver), true);
		driver.tapOn("comm_button3_word_strenghen");
		String screen = driver.screen();
		assertTrue(screen.contains("sprite icon_technical1#"));
		assertTrue(screen.contains("sprite icon_technical6#"));
		closeDialog(driver);
		driver.tapOn("comm_button3_word_next");
		GameScene next = awaitBattle(driver);
		assertEquals(8, level(driver));
		assertEquals(8, SQLHelper.mySql.getIntData("lovingheart"));
		endBattle(driver, next, false);
		driver.tapOn("comm_button3_word_replay");
		GameScene replay = awaitBattle(driver);
		assertEquals(8, level(driver));
		assertEquals(7, SQLHelper.mySql.getIntData("lovingheart"));
		endBattle(driver, replay, true);
		driver.tapOn("comm_button_word_back");
		assertTrue(driver.waitFor(() -> driver.topScene() instanceof MenuScene, 5));
	}

	@Test
	public void theResultsCountEachHeartSpentForTheDailyTaskAlsoAfterARefill()
	{
		// Three hearts, the last taken long ago: the launch fills them to 5.
		storePlayer(3, stars(6));
		SQLHelper.mySql.setData("key_date", (System.currentTimeMillis() - 2000000) + "");
		Driver driver = PastGuide.launch();
		endBattle(driver, playNewestLevel(driver), true);
		assertEquals(4, SQLHelper.mySql.getIntData("lovingheart"));
		assertEquals(1, SQLHelper.mySql.getInt("userHeart", "daily"));
		// The countdown brings the fifth back on the results screen; the replay's heart counts too.
		ConstantUtil.setCountDown(2);
		assertTrue(driver.waitFor(() -> SQLHelper.mySql.getIntData("lovingheart") == 5, 4));
		driver.tapOn("comm_button3_word_replay");
		endBattle(driver, awaitBattle(driver), true);
		assertEquals(2, SQLHelper.mySql.getInt("userHeart", "daily"));
		ConstantUtil.setCountDown(0);
	}

	@Test
	public void withoutHeartsTheResultsOpenTheHeartShopInsteadOfALevel()
	{
		storePlayer(1, stars(4));
		Driver driver = PastGuide.launch();
		endBattle(driver, playNewestLevel(driver), true);
		driver.takeToasts();
		driver.tapOn("comm_button3_word_next");
		assertEquals(Arrays.asList("爱心不足"), driver.takeToasts());
		assertTrue(driver.screen().contains("sprite daily_ico_heart#"));
		closeDialog(driver);
		driver.tapOn("comm_button3_word_replay");
		assertEquals(Arrays.asList("爱心不足"), driver.takeToasts());
		closeDialog(driver);
		assertTrue(driver.topScene() instanceof GameEndScene);
		assertEquals(0, SQLHelper.mySql.getIntData("lovingheart"));
	}
}
