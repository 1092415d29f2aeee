package com.cat.CatSurname.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cat.CatSurname.scene.MenuScene;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;

import device.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The digit strips of the HUD, scores and prices: one tile per character, laid out in cells, a unit beside them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Driver.SCREEN)
public class NumberSpriteTest
{
	/** number3 has 15 tiles 22x30: 0-9, then - + / : . ; with gap -4 each cell is 18 wide and starts 4 to the left. */
	private static void assertTiles(NumberSprite pNumber, int... pTiles)
	{
		EntityGroup digits = (EntityGroup) pNumber.getChildByIndex(0);
		assertEquals(pTiles.length, digits.getChildCount());
		for (int i = 0; i < pTiles.length; i++)
		{
			AnimatedSprite digit = (AnimatedSprite) digits.getChildByIndex(i);
			assertEquals("tile of character " + i, pTiles[i], digit.getCurrentTileIndex());
			assertEquals("x of character " + i, 18 * i - 4, digit.getX(), 0.01f);
		}
	}

	@Test
	public void showsDigitsAndSignsInCellsAsTheNumberGrowsAndShrinksWithTheUnitBeforeIt()
	{
		Driver driver = Driver.launch();
		assertTrue(driver.waitFor(() -> driver.topScene() instanceof MenuScene, 20));
		Scene scene = driver.topScene();
		NumberSprite number = new NumberSprite(scene, "number3", "+1", -4);
		scene.attachChild(number);
		assertTiles(number, 11, 1);
		number.updateNum("12:3.4-/");
		assertTiles(number, 1, 2, 13, 3, 14, 4, 10, 12);
		number.updateNum("70");
		assertTiles(number, 7, 0);

		// As on the end screen: a 50x50 coin on the left, 3 px closer, the 30 px digits centred on it.
		AnimatedSprite coin = new AnimatedSprite(0, 0, "comm_ico_coin", scene.getVertexBufferObjectManager());
		number.setUnit(coin, true, -3);
		number.updateNum("5031");
		driver.waitSeconds(0.2);
		assertTiles(number, 5, 0, 3, 1);
		EntityGroup digits = (EntityGroup) number.getChildByIndex(0);
		assertEquals(0, coin.getX(), 0.01f);
		assertEquals(47, digits.getX(), 0.01f);
		assertEquals(10, digits.getY(), 0.01f);
		assertEquals(47 + 18 * 4, number.getWidth(), 0.01f);
	}
}
