/*
 * Builds a one-row moster table in MosterSQL's own database and checks how the position text
 * becomes spawn points. Values are bound in column order, so monster 3 gets the position "
 * 960:200, 1000.5 : 320 ".
 */
package com.cat.CatSurname.scene.gamedata;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.cat.CatSurname.util.Vector;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A monster's spawn points come from the "x:y,x:y" text of its position column. */
@RunWith(RobolectricTestRunner.class)
public class MosterSpawnPointsTest
{
	@Test
	public void positionTextGivesOnePointPerPairIgnoringSpaces()
	{
		// The directory under MosterSQL.path must exist before the helper can create its database
		// file.
		new File(MosterSQL.path).mkdirs();
		MosterSQL sql = new MosterSQL(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = sql.getWritableDatabase();
		// Dropping the table first lets the CREATE run even when the file already holds a moster
		// table.
		db.execSQL("DROP TABLE IF EXISTS moster");
		db.execSQL("CREATE TABLE moster(moster, times, speed, boold, position, positionRandom, score)");
		db.execSQL("INSERT INTO moster VALUES(?, ?, ?, ?, ?, ?, ?)", new Object[] { 3, 1.5, 2, 100, " 960:200, 1000.5 : 320 ", 40, 7 });

		// The monster map is keyed by float id, hence 3f.
		Vector[] points = sql.getMyMosters().getMapMoster().get(3f).getPoint();
		sql.close();
		assertEquals(2, points.length);
		assertEquals(960f, points[0].getX(), 0f);
		assertEquals(200f, points[0].getY(), 0f);
		assertEquals(1000.5f, points[1].getX(), 0f);
		assertEquals(320f, points[1].getY(), 0f);
	}
}
