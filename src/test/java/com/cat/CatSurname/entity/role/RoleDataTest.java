/*
 * Builds RoleData for a role id triple under a launched game and checks two blessing effects.
 * roll() draws blessings until one of the wanted kind comes up. A role with a blessed battery is
 * compared with one built after the blessing's level is stored as that battery's grade. A
 * performance-blessed role is compared with a plain one.
 */
package com.cat.CatSurname.entity.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cat.CatSurname.MainActivity;
import com.cat.CatSurname.data.BlessData;
import com.cat.CatSurname.scene.MenuScene;
import com.cat.CatSurname.util.SQLHelper;

import device.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Driver.SCREEN)
public class RoleDataTest
{
	/** Rolls the blessing until its first id is the wanted kind (1 gold, 4 performance) or in the wanted hundred (200 battery). */
	private static BlessData roll(int pKind)
	{
		BlessData bless = new BlessData();
		int id;
		do
		{
			bless.getBless();
			// Slot 0 is the blessing's id and slot 1 its amount, which the test below uses as a
			// grade and as a bonus.
			id = bless.getRandomId()[0];
		}
		while (pKind < 100 ? id != pKind : id / 100 * 100 != pKind);
		return bless;
	}

	@Test
	public void aBlessedBatteryFightsAtTheBlessingsLevelAndAPerformanceBlessingAddsItsBonus()
	{
		Driver driver = Driver.launch();
		assertTrue(driver.waitFor(() -> driver.topScene() instanceof MenuScene, 20));
		MainActivity activity = driver.activity();

		// The battle swaps the battery for the blessed one (GameLayout.getRoleIds), then blesses it.
		BlessData battery = roll(200);
		// The middle slot is the battery, swapped here for the blessed one.
		int[] ids = { 101, battery.getRandomId()[0], 301 };
		RoleData blessed = new RoleData().initData(activity, ids);
		blessed.setBlessData(battery);
		// Saving the blessing's level as the stored grade lets owned be built as a battery already
		// at that level, so its range and damage must equal the blessed role's.
		SQLHelper.mySql.setInt("grade", ids[1] + "", battery.getRandomId()[1]);
		RoleData owned = new RoleData().initData(activity, ids);
		assertEquals(owned.shootLength, blessed.shootLength);
		assertEquals(owned.hurt, blessed.hurt);

		BlessData performance = roll(4);
		RoleData plain = new RoleData().initData(activity, new int[] { 101, 201, 301 });
		RoleData bonus = new RoleData().initData(activity, new int[] { 101, 201, 301 });
		bonus.setBlessData(performance);
		// The performance bonus equals the plain value plus the blessing's amount.
		assertEquals(plain.addPerformance + performance.getRandomId()[1], bonus.addPerformance, 0.001);
	}
}
