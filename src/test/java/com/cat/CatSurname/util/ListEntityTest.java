package com.cat.CatSurname.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cat.CatSurname.scene.MenuScene;
import com.kk.entity.Entity;
import com.kk.entity.primitive.Rectangle;
import com.kk.entity.scene.Scene;

import device.Driver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The scrolling lists of the dialogs: ListEntity (ranking, start game) scrolls down, ListEntityH
 * (shop tabs, equipment) across. Both lay out items 1 px apart, spring back when pulled past the
 * start, fling on, keep only the items in view attached and report the item tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Driver.SCREEN)
public class ListEntityTest
{
	/** An empty scene on top of the menu that takes touches, so no dialog of the menu gets in the way. */
	public static class TouchScene extends Scene
	{
		public TouchScene()
		{
			setIgnoreTouch(false);
		}
	}

	private final Entity[] items = new Entity[30];
	private final List<Entity> clicked = new ArrayList<Entity>();
	private boolean across;

	/** A list of 30 items 100 long in a viewport 250 long (300 wide) whose corner is at 100,100. */
	private Scene start(Driver pDriver, boolean pAcross)
	{
		across = pAcross;
		assertTrue(pDriver.waitFor(() -> pDriver.topScene() instanceof MenuScene, 20));
		Scene scene = pDriver.topScene().startScene(TouchScene.class);
		for (int i = 0; i < items.length; i++)
		{
			items[i] = new Rectangle(0, 0, across ? 100 : 300, across ? 300 : 100, scene.getVertexBufferObjectManager());
		}
		return scene;
	}

	private BaseAdapter adapter()
	{
		return new BaseAdapter()
		{
			@Override
			public int getCount()
			{
				return items.length;
			}

			@Override
			public Entity getEntity(int pPosition, Entity pConvertEntity)
			{
				return items[pPosition];
			}
		};
	}

	/** Scene point at pAlong on the list's axis and 50 across it. */
	private float[] at(float pAlong)
	{
		return across ? new float[] { 100 + pAlong, 150 } : new float[] { 150, 100 + pAlong };
	}

	/** Scene coordinate of the item's leading edge on the list's axis. */
	private float edge(Entity pItem)
	{
		return pItem.convertLocalToSceneCoordinates(0, 0)[across ? 0 : 1];
	}

	private void drag(Driver pDriver, float pFrom, float pTo)
	{
		pDriver.drag(at(pFrom)[0], at(pFrom)[1], at(pTo)[0], at(pTo)[1]);
	}

	private void scrollFlingTapAndSwitchTab(Driver pDriver, Runnable pSwitchTab)
	{
		assertTrue(items[0].hasParent() && items[1].hasParent() && items[2].hasParent());
		assertTrue(!items[3].hasParent());
		assertEquals(202, edge(items[2]) - edge(items[0]), 0.01f);

		drag(pDriver, 50, 200);
		pDriver.waitSeconds(0.5);
		assertEquals(100, edge(items[0]), 0.01f);

		drag(pDriver, 230, 30);
		pDriver.waitSeconds(1.5);
		int first = 0;
		while (!items[first].hasParent())
		{
			first++;
		}
		int last = first;
		while (last + 1 < items.length && items[last + 1].hasParent())
		{
			last++;
		}
		for (int i = last + 1; i < items.length; i++)
		{
			assertTrue("item " + i + " is out of view", !items[i].hasParent());
		}
		for (int i = first; i <= last; i++)
		{
			assertEquals("item " + i, edge(items[first]) + 101 * (i - first), edge(items[i]), 0.01f);
		}
		assertTrue(edge(items[first]) <= 100 && edge(items[first]) + 100 > 100);
		assertTrue(edge(items[last]) + 100 >= 350 && edge(items[last]) < 350);
		float scrolled = 100 - (edge(items[first]) - 101 * first);
		assertTrue("the fling carries on after the 200 px drag: " + scrolled, scrolled > 300);

		pDriver.tap(at(125)[0], at(125)[1]);
		assertEquals(1, clicked.size());
		Entity tapped = clicked.get(0);
		assertTrue(tapped.contains(at(125)[0], at(125)[1]));
		assertSame(items[(int) ((scrolled + 125) / 101)], tapped);

		// Flung back, the earlier items come back in order and it stops at the start.
		drag(pDriver, 20, 240);
		pDriver.waitSeconds(2);
		assertEquals(100, edge(items[0]), 0.01f);
		assertEquals(202, edge(items[2]) - edge(items[0]), 0.01f);
		assertTrue(items[2].hasParent() && !items[3].hasParent());

		// Coming back to a tab sets its adapter again: the list starts over from its first item.
		drag(pDriver, 230, 30);
		pDriver.waitSeconds(1.5);
		pSwitchTab.run();
		assertEquals(100, edge(items[0]), 0.01f);
		assertTrue(items[2].hasParent() && !items[3].hasParent() && !items[first].hasParent());
	}

	@Test
	public void verticalListScrollsFlingsKeepsOnlyItemsInViewReportsTapsAndRestartsOnANewAdapter()
	{
		Driver driver = Driver.launch();
		Scene scene = start(driver, false);
		ListEntity list = new ListEntity(100, 100, 300, 250, scene);
		scene.attachChild(list);
		list.setAdapter(adapter());
		list.setOnItemClickListener(item -> clicked.add(item));
		scrollFlingTapAndSwitchTab(driver, () -> list.setAdapter(adapter()));
	}

	@Test
	public void horizontalListScrollsFlingsKeepsOnlyItemsInViewReportsTapsAndRestartsOnANewAdapter()
	{
		Driver driver = Driver.launch();
		Scene scene = start(driver, true);
		ListEntityH list = new ListEntityH(100, 100, 250, 300, scene);
		scene.attachChild(list);
		list.setAdapter(adapter());
		list.setOnItemClickListener(item -> clicked.add(item));
		scrollFlingTapAndSwitchTab(driver, () -> list.setAdapter(adapter()));
	}
}
