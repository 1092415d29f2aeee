package com.cat.CatSurname.entity.level;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The level map: one point per level, zigzagging about the centre line. */
public class PathLogicTest
{
	@Test
	public void levelsStepRightAndTurnOnlyOutsideTheCentreBand()
	{
		List<LevelData> levels = new ArrayList<LevelData>();
		for (int i = 0; i < 7; i++)
		{
			levels.add(new LevelData());
		}
		PathLogic path = new PathLogic();
		path.initFisrtPoint(100, 300, 300, levels);

		// Up while inside centre ± 60, down once below it, up again once above it.
		float[][] expected = { { 100, 300 }, { 253, 247 }, { 406, 191 }, { 559, 250 }, { 712, 312 },
				{ 850, 362 }, { 1003, 309 } };
		List<Point> points = path.getChapterList();
		assertEquals(expected.length, points.size());
		for (int i = 0; i < expected.length; i++)
		{
			assertEquals("x of level " + i, expected[i][0], points.get(i).getX(), 0.001f);
			assertEquals("y of level " + i, expected[i][1], points.get(i).getY(), 0.001f);
		}
	}
}
