/*
 * Checks SQLHelper inside a Robolectric application. A new helper is built before each test. Keys
 * that were never written must read as typed defaults, and values written by the setters, adders
 * and list calls must read back under the same key, or the same row and column.
 */
package com.cat.CatSurname.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The key-value store that every job reads and writes. */
@RunWith(RobolectricTestRunner.class)
public class SQLHelperTest
{
	private SQLHelper sql;

	@Before
	public void open()
	{
		// The helper is built on the Robolectric application context, so it works without a
		// device. The first test relies on nothing having been written before it.
		sql = new SQLHelper(RuntimeEnvironment.getApplication());
	}

	@Test
	public void absentKeysReadAsDefaults()
	{
		assertEquals(0, sql.getIntData("gold"));
		assertFalse(sql.getBoolean("key_first"));
		// An absent string reads as the four-letter text "null", not as a null reference.
		assertEquals("null", sql.getStringData("player"));
		assertEquals(0, sql.getInt("grade", "101"));
		assertEquals("null", sql.getString("currentEquip", "player"));
		assertTrue(sql.getIntList("passStar", "level").isEmpty());
	}

	@Test
	public void eachTypeIsKeptUnderItsKey()
	{
		sql.setData("gold", 5000);
		sql.setData("player", "cat");
		sql.setBoolean("key_first", true);
		sql.addData("gold", 20);
		sql.minusData("gold", 1000);
		// 5000 plus 20 minus 1000 gives 4020.
		assertEquals(4020, sql.getIntData("gold"));
		assertEquals("cat", sql.getStringData("player"));
		assertTrue(sql.getBoolean("key_first"));
		// Taking 5000 from 4020 must read back as 0 rather than -980, so the stored value never
		// drops below zero.
		sql.minusData("gold", 5000);
		assertEquals(0, sql.getIntData("gold"));
	}

	@Test
	public void columnsOfARowAreAddedOnFirstUse()
	{
		sql.setInt("grade", "101", 3);
		sql.setInt("grade", "201", 1);
		sql.setBoolean("isbuy", "101", true);
		sql.addIntList("passStar", "level", 3, 2);
		// addData on a row and column adds to the stored value: 3 plus 2 gives 5 for row 101,
		// while row 201 keeps its 1.
		sql.addData("grade", "101", 2);
		assertEquals(5, sql.getInt("grade", "101"));
		assertEquals(1, sql.getInt("grade", "201"));
		assertTrue(sql.getBoolean("isbuy", "101"));
		// Row 101 created the isbuy column, but row 999 was never written, so it reads false.
		assertFalse(sql.getBoolean("isbuy", "999"));
		// The list reads back in the order the values were passed.
		assertArrayEquals(new int[] { 3, 2 }, sql.getInts("passStar", "level"));
	}
}
