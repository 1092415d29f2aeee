/*
 * Starts five MyModifiers effects at once on plain rectangles, then advances the clock to check
 * that each reports its finish exactly once, at the right time, with the right end state. Finishes
 * records the entity of each finish report. The waits add up to 0.2, 0.4, 0.7, 1.1, 1.6, 1.9 and
 * 2.1 seconds, so each check falls between one effect's end and the next.
 */
package com.cat.CatSurname.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cat.CatSurname.scene.MenuScene;
import com.kk.entity.Entity;
import com.kk.entity.IEntity;
import com.kk.entity.modifier.IEntityModifier;
import com.kk.entity.primitive.Rectangle;
import com.kk.entity.scene.Scene;
import com.kk.util.modifier.IModifier;
import com.kk.util.modifier.ease.EaseCubicInOut;

import device.Driver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The compound effects whose finish starts the next step of a job: the heart flight (then the level
 * starts), the dialog close (then it is detached), a monster's death shake (then it explodes), the
 * wave number intro (then monsters come) and the timed removal of effects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Driver.SCREEN)
public class MyModifiersTest
{
	/** Records which entity each finish was reported for. */
	private static class Finishes implements IEntityModifier.IEntityModifierListener
	{
		/**
		 * Kept in report order, so a second report for the same entity would appear twice.
		 */
		final List<IEntity> items = new ArrayList<IEntity>();

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
		{
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
		{
			items.add(pItem);
		}
	}

	@Test
	public void effectsReportTheirEndOnceWhenTheWholeEffectIsOverAndEndWhereTheyShould()
	{
		Driver driver = Driver.launch();
		assertTrue(driver.waitFor(() -> driver.topScene() instanceof MenuScene, 20));
		Scene scene = driver.topScene().startScene(ListEntityTest.TouchScene.class);
		Entity heart = new Rectangle(10, 20, 40, 40, scene.getVertexBufferObjectManager());
		Entity view = new Rectangle(0, 0, 40, 40, scene.getVertexBufferObjectManager());
		Entity moster = new Rectangle(300, 200, 40, 40, scene.getVertexBufferObjectManager());
		Entity wave = new Rectangle(400, 300, 40, 40, scene.getVertexBufferObjectManager());
		Entity smoke = new Rectangle(0, 0, 40, 40, scene.getVertexBufferObjectManager());
		for (Entity entity : new Entity[] { heart, view, moster, wave, smoke })
		{
			scene.attachChild(entity);
		}
		Finishes heartDone = new Finishes();
		Finishes viewDone = new Finishes();
		Finishes mosterDone = new Finishes();
		Finishes waveDone = new Finishes();
		MyModifiers effects = MyModifiers.getInstance();
		// The heart starts at its own position, 10,20, and must end at 600,500.
		effects.onOvingHeart(heart, 1.5f, 10, 20, 300, 50, 300, 50, 600, 500, heartDone, EaseCubicInOut.getInstance());
		effects.closeDialog(view, 0.3f, 1.0f, 0.5f, viewDone);
		// The death shake must leave the monster back at 300,200, where it began.
		effects.onDieAction(moster, 0.03f, 20, 20, 10, 300, 303, 200, 203, mosterDone);
		effects.moveAtAndScale(wave, 0.5f, 700, 100, 0.5f, waveDone);
		effects.autoDisappear(smoke, 1);

		driver.waitSeconds(0.2);
		// At 0.2 s the 0.3 s dialog close is still running; by 0.4 s it has reported.
		assertEquals(0, viewDone.items.size());
		driver.waitSeconds(0.2);
		assertEquals(List.of(view), viewDone.items);
		assertEquals(0.5f, view.getScaleX(), 0.001f);
		// The close ends at half scale and fully transparent.
		assertEquals(0, view.getAlpha(), 0.001f);
		assertEquals(0, mosterDone.items.size());
		driver.waitSeconds(0.3);
		assertEquals(List.of(moster), mosterDone.items);
		assertEquals(300, moster.getX(), 0.01f);
		assertEquals(200, moster.getY(), 0.01f);
		// At 0.7 s the smoke is still attached; by 1.1 s autoDisappear has detached it.
		assertTrue(smoke.hasParent());
		driver.waitSeconds(0.4);
		assertFalse(smoke.hasParent());
		driver.waitSeconds(0.5);
		assertEquals(600, heart.getX(), 0.01f);
		assertEquals(500, heart.getY(), 0.01f);
		// At 1.6 s the heart has reached 600,500 but has not yet reported; the report comes by 1.9
		// s, once the heart has faded to alpha 0.
		assertEquals(0, heartDone.items.size());
		driver.waitSeconds(0.3);
		assertEquals(List.of(heart), heartDone.items);
		assertEquals(0, heart.getAlpha(), 0.001f);
		assertEquals(0, waveDone.items.size());
		driver.waitSeconds(0.2);
		// The wave number intro reports only between 1.9 s and 2.1 s, after it has moved to
		// 700,100 and faded out.
		assertEquals(List.of(wave), waveDone.items);
		assertEquals(700, wave.getX(), 0.01f);
		assertEquals(100, wave.getY(), 0.01f);
		assertEquals(0, wave.getAlpha(), 0.001f);
		// These are checked again at the end, so any second report from an earlier effect would
		// fail here.
		assertEquals(List.of(view), viewDone.items);
		assertEquals(List.of(moster), mosterDone.items);
		assertEquals(List.of(heart), heartDone.items);
	}
}
