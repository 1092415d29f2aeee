package com.cat.CatSurname.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cat.CatSurname.scene.MenuScene;
import com.kk.entity.Entity;
import com.kk.entity.scene.Scene;
import com.kk.res.RegionRes;

import device.Driver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The settings volume sliders (touch to value) and the battle's wave bar (time to icon and fill). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Driver.SCREEN)
public class ProgressEntityTest
{
	/** An empty scene on top of the menu that takes touches, so no dialog of the menu gets in the way. */
	public static class TouchScene extends Scene
	{
		public TouchScene()
		{
			setIgnoreTouch(false);
		}
	}

	private static Driver launch()
	{
		Driver driver = Driver.launch();
		assertTrue(driver.waitFor(() -> driver.topScene() instanceof MenuScene, 20));
		return driver;
	}

	@Test
	public void settingsSliderTurnsATouchIntoTheVolumeItShowsAndStaysOnItsTrack()
	{
		Driver driver = launch();
		Scene scene = driver.topScene().startScene(TouchScene.class);
		// Built as SettingDialog builds it: a 300x20 track, a 30x40 knob, volumes 0 to 10.
		ProgressEntity bar = new ProgressEntity(scene, "setting_long1", "setting_long2", "setting_slip");
		scene.attachChild(bar);
		bar.setPosition(300, 300);
		bar.setSliderPosition(-4, 0);
		bar.setTotalLenght(10);
		bar.setIgnoreTouch(false);
		List<Float> heard = new ArrayList<Float>();
		bar.setProListener((entity, value) -> heard.add(value));

		driver.tap(450, 310);
		float volume = heard.get(heard.size() - 1);
		assertEquals(141f / 269 * 10, volume, 0.001f);
		assertEquals(131, bar.getSilder().getX(), 0.01f);
		assertEquals(141, bar.getPro().getWidth(), 0.01f);
		// The stored volume shown again when the dialog reopens puts knob and fill where the touch did.
		bar.setCurrentPro(0);
		bar.setCurrentPro(volume);
		assertEquals(131, bar.getSilder().getX(), 0.01f);
		assertEquals(141, bar.getPro().getWidth(), 0.01f);

		// Dragged past the end, the knob stops before it and the volume stays under the maximum.
		driver.drag(450, 310, 700, 310);
		float last = heard.get(heard.size() - 1);
		assertTrue(String.valueOf(last), last > 9.5f && last < 10);
		assertTrue(bar.getSilder().getX() < 259);
		// Left of the track's start nothing changes.
		int count = heard.size();
		driver.tap(305, 310);
		assertEquals(count, heard.size());
	}

	@Test
	public void waveBarIconMovesLeftWithTimeReachesTheMarkAtMidTimeAndStopsAtTheTotal()
	{
		Driver driver = launch();
		Scene scene = driver.topScene();
		RegionRes.loadTexturesFromAssets("gfx/game.xml");
		// Built as ButtonLayout builds it, then initProgress(total 60, 0, mark at 60 - middle 20).
		ProgressEntity wave = new ProgressEntity(scene, "game_progress_bg", "game_progress_inner", "game_progress_ico");
		scene.attachChild(wave);
		wave.setProWidth(263);
		wave.getPro().setPosition(80, 30);
		wave.setSliderPosition(80 - 4, 30 - 14);
		wave.setTotalLenght(100);
		wave.setOrientation(true);
		wave.setCurrentLenght(0);
		wave.progressPoint("progress_Point");
		wave.setTotalLenght(60);
		wave.setCurrentLenght(0);
		wave.setProgressPointPositon(60 - 20);

		assertEquals(80 + 263, wave.getSilder().getCentreX(), 0.01f);
		wave.addCurrentLenght(5);
		wave.addCurrentLenght(15);
		assertEquals(20, wave.getCurrentLenght(), 0.001f);
		assertEquals(263f / 3, wave.getPro().getWidth(), 0.01f);
		float mark = 80 + 263f * 2 / 3;
		assertEquals(mark, wave.getSilder().getCentreX(), 0.01f);
		Entity marker = (Entity) wave.getChildByIndex(3);
		assertEquals(mark, marker.getCentreX(), 0.01f);
		wave.addCurrentLenght(100);
		assertEquals(60, wave.getCurrentLenght(), 0.001f);
		assertEquals(80, wave.getSilder().getCentreX(), 0.01f);
	}
}
