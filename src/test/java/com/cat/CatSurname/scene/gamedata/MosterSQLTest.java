/*
 * Opens the shipped moster.db after SQLdm copies it, as the game does, and checks what MosterSQL
 * parses from it: level spawn lists, endless waves, minion lookups for spawners, role stats, shop
 * rows and grounds. Before each test the database is copied and opened, and the monster table is
 * read once into mosters, which the level and wave reads take for base stats; after each test the
 * connection is closed. column() flattens a MosterInfo list into one float array per field, so
 * whole lists can be compared at once.
 */
package com.cat.CatSurname.scene.gamedata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cat.CatSurname.data.MyMosters;
import com.cat.CatSurname.data.NeverData;
import com.cat.CatSurname.entity.role.RoleInfo;
import com.cat.CatSurname.util.SQLHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shipped moster.db, copied the way the game copies it, read through MosterSQL. */
@RunWith(RobolectricTestRunner.class)
public class MosterSQLTest
{
	private MosterSQL sql;
	private MyMosters mosters;

	@Before
	public void copyAndOpen()
	{
		Application app = RuntimeEnvironment.getApplication();
		new SQLHelper(app);
		new SQLdm().moveDatabase(app);
		sql = new MosterSQL(app);
		// Level and wave reads below look up each monster id's base stats in this map.
		mosters = sql.getMyMosters();
	}

	@After
	public void close()
	{
		sql.close();
	}

	private static float[] column(List<MosterInfo> infos, int which)
	{
		float[] out = new float[infos.size()];
		for (int i = 0; i < out.length; i++)
		{
			MosterInfo m = infos.get(i);
			// A which of 0 picks the id, 1 the spawn delay, and any other value the health.
			out[i] = which == 0 ? m.getMosterId() : which == 1 ? m.getPutinTimes() : m.getBlood();
		}
		return out;
	}

	@Test
	public void levelListGivesSpawnDelaysAndHealth()
	{
		// level 2: "1,2,#2,3,0,3,30", bloodRatio 10 %: "#" and the monster after id 0 come at once.
		LevelInfo level = sql.getMosterInfor(2, mosters);
		assertEquals(2, level.getGroudId());
		assertArrayEquals(new float[] { 1, 2, 2, 3, 0, 3, 30 }, column(level.getMosterInfos(), 0), 0f);
		// "#2" yields id 2 with delay 0, and the 3 after id 0 also gets delay 0.
		assertArrayEquals(new float[] { 0, 3, 0, 3, 3, 0, 3 }, column(level.getMosterInfos(), 1), 0f);
		// Each health is a base raised by the 10 % ratio, e.g. 100 × 1.1 = 110, so id 0 has a base
		// of 1.
		assertArrayEquals(new float[] { 110, 165, 165, 220, 1.1f, 220, 88 }, column(level.getMosterInfos(), 2), 0.001f);
		assertEquals(9f, level.getMiddleTime(), 0f);
		// The total equals the sum of the delays: 0+3+0+3+3+0+3 = 12.
		assertEquals(12f, level.getTotalTime(), 0f);
		assertEquals(40f, level.getMosterInfos().get(0).getSpeed(), 0f);

		List<Integer> levels = new ArrayList<Integer>();
		levels.add(-1);
		for (int i = 1; i <= 100; i++)
			levels.add(i);
		for (int i = 1000; i <= 1008; i++)
			levels.add(i);
		for (int id : levels)
			assertNotNull("level " + id, sql.getMosterInfor(id, mosters).getMosterInfos());
		assertNotNull(mosters.getMapMoster().get(10000f));
		assertNotNull(mosters.getMapMoster().get(10001f));
	}

	@Test
	public void endlessWaveJoinsGroupsByTypeAndSpawnersFindTheirMinions()
	{
		// endless level 3 draws two type-1 groups, one type-2 and one type-3 ("30,#30,31"), then id 0.
		LevelInfo wave = sql.getNeverInfor(3, mosters, new NeverData(3));
		float[] ids = column(wave.getMosterInfos(), 0);
		assertEquals(13, ids.length);
		// Only indexes 6 to 12 are checked: the type-2 group, "30,#30,31" and the closing id 0.
		assertArrayEquals(new float[] { 3, 3, 2, 30, 30, 31, 0 }, Arrays.copyOfRange(ids, 6, 13), 0f);
		// The "#30" entry at index 10 spawns together with the entry before it, so its delay is 0.
		assertArrayEquals(new float[] { 0, 3, 3, 0, 0, 3 }, Arrays.copyOfRange(column(wave.getMosterInfos(), 1), 6, 12), 0f);
		assertEquals(200f, wave.getMosterInfos().get(6).getBlood(), 0f);
		assertEquals(21f, wave.getTotalTime(), 0f);

		// Spawner 12 always lists minions 1 and 2; spawner 13 picks either 1 or 2 first and then
		// 3, so only that choice is tested.
		assertEquals(List.of(1f, 2f), sql.getMosterIds(12f));
		List<Float> car = sql.getMosterIds(13f);
		assertTrue(car.get(0) == 1f || car.get(0) == 2f);
		assertEquals(3f, car.get(1), 0f);
		// A monster that spawns no minions gives an empty list, not null.
		assertTrue(sql.getMosterIds(1f).isEmpty());
	}

	@Test
	public void roleStatsAndShopRows()
	{
		RoleInfo battery = sql.getRoleInfo(201);
		assertEquals(10, battery.getBaseHurt());
		assertEquals(90, battery.getShootLength());
		assertEquals(100, battery.getMaxGrade());
		assertEquals(20f, sql.getRoleInfo(418).getCdtimes(), 0f);
		assertEquals(-10, sql.getRoleInfo(426).getShootLength());
		int[] ids = sql.getInts("role", "roleId");
		// The role table holds 26 ids, and 446 is the last.
		assertEquals(26, ids.length);
		assertEquals(446, ids[25]);

		// Going by its arguments, this reads rows of table gold whose count is "4" and returns the
		// four named columns in order for each row.
		String[][] skills = sql.getStringGroup("gold", "count", "4", "groundId", "buyType", "iconName", "allGrade");
		assertArrayEquals(new String[] { "411", "4", "icon_technical1", "100" }, skills[1]);
		String[][] gems = sql.getStringGroup("gold", "iconName", "daily_ico_diamond", "groundId", "iconName", "count", "present", "price");
		assertEquals(6, gems.length);
		assertArrayEquals(new String[] { "512", "daily_ico_diamond", "100", "10", "10" }, gems[1]);
	}

	@Test
	public void groundGivesBackgroundCloudsAndBuildings()
	{
		GroundInfo ground = sql.getGroundInfo(2);
		assertEquals(2, ground.getBgId());
		assertEquals(3, ground.getCloudInfo().size());
		assertEquals(21, ground.getCloudInfo().get(1).mId);
		assertEquals(0.6f, ground.getCloudInfo().get(1).minScale, 0f);
		assertEquals(12, ground.getCloudInfo().get(1).mSpeed);
		assertEquals(List.of(20, 21, 22, 23, 24, 25, 26), ground.getGroundUpIds());
		assertEquals(2, ground.getGroundDownId());
		assertEquals(20, ground.getOffset());

		// Ground 3 has no buildings and returns an empty list, not null.
		assertTrue(sql.getGroundInfo(3).getGroundUpIds().isEmpty());
		for (int id = 1; id <= 10; id++)
			assertNotNull("ground " + id, sql.getGroundInfo(id).getCloudInfo());
	}
}
