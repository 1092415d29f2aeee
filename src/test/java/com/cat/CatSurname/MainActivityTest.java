/*
 * Checks a fresh first launch: it waits up to 20 seconds for the MenuScene, then reads the profile
 * written to SQLHelper.mySql, namely 5000 gold, 50 gems, 10 hearts and the three starter items
 * owned and equipped. It checks that the in-memory goods agree on gold and that each of the seven
 * menu entrances and buttons is drawn.
 */
package com.cat.CatSurname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cat.CatSurname.scene.MenuScene;
import com.cat.CatSurname.util.SQLHelper;

import device.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Driver.SCREEN)
public class MainActivityTest
{
	@Test
	public void firstLaunchLoadsWritesTheNewProfileAndShowsTheMenu()
	{
		Driver driver = Driver.launch();
		assertTrue(driver.waitFor(() -> driver.topScene() instanceof MenuScene, 20));
		// The extra second lets the menu finish drawing before the screen is read.
		driver.waitSeconds(1);
		SQLHelper sql = SQLHelper.mySql;
		assertEquals(5000, sql.getIntData("gold"));
		assertEquals(50, sql.getIntData("stone"));
		assertEquals(10, sql.getIntData("lovingheart"));
		assertEquals("101,201,301", sql.getString("currentEquip", "player"));
		assertTrue(sql.getBoolean("isbuy", "101") && sql.getBoolean("isbuy", "201") && sql.getBoolean("isbuy", "301"));
		assertEquals(5000, driver.activity().getMyGoods().getGold());
		String screen = driver.screen();
		for (String button : new String[] { "main_entrance_story", "main_entrance_boss", "main_entrance_endless",
				"main_button_shop", "main_button_ranking", "comm_button_setting", "main_button_help" })
		{
			assertTrue(button, screen.contains("sprite " + button + "#"));
		}
	}
}
