/*
 * Builds LinPlayerEntity objects from small SCML strings read by SCMLReader and checks the sprites
 * they make. There is one sprite per image file, keyed by a cut-down file name. Each is posed from
 * the mainline key at time 0 in the engine's y-down space, then shifted by drawEntity so the
 * bounding box of all sprites starts at the entity's origin.
 */
package com.syverix.spriter;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.cat.CatSurname.scene.MyBaseScene;
import com.kk.engine.camera.Camera;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.opengl.util.GLState;
import com.kk.res.RegionRes;

/** How a skeletal animation becomes sprites: which regions it loads and where it puts them. */
@RunWith(RobolectricTestRunner.class)
public class LinPlayerEntityTest
{
	@Before
	public void loadRegions()
	{
		// RegionRes needs a context before it reads the asset file, and every sprite built later
		// takes its region from what it loads.
		RegionRes.setContext(RuntimeEnvironment.getApplication());
		RegionRes.loadTexturesFromAssets("gfx/role.xml");
	}

	private static LinPlayerEntity entity(String files, String refs, String timelines)
	{
		// A single animation with one mainline key at time 0 is enough for the entity to pose its
		// sprites at construction. The second test checks those poses before any frame is drawn.
		String scml = "<spriter_data><folder id=\"0\">" + files + "</folder><entity id=\"0\"><animation id=\"0\" name=\"a\" length=\"100\">"
				+ "<mainline><key id=\"0\" time=\"0\">" + refs + "</key></mainline>" + timelines + "</animation></entity></spriter_data>";
		// Each call makes a new scene and parses its own SCML, so the tests share only the regions
		// loaded in loadRegions.
		return new LinPlayerEntity(new MyBaseScene(), new SCMLReader(scml).getData(), "");
	}

	@Test
	public void imageFileNamesLoseFolderPngAndTrailingIndex()
	{
		LinPlayerEntity e = entity("<file id=\"0\" name=\"body/game_character1_arm.png\"/><file id=\"1\" name=\"face/game_character_face_3.png\"/>"
				+ "<file id=\"2\" name=\"game_character1_leg1.png\"/><file id=\"3\" name=\"batteryCavern1.png\"/>", "", "");
		// Folder paths and .png are dropped, and so is a trailing underscore with digits (face_3).
		// Digits joined to the name stay (leg1, batteryCavern1). A sprite exists for each file
		// even with no object refs.
		assertEquals(new HashSet<String>(Arrays.asList("game_character1_arm", "game_character_face", "game_character1_leg1", "batteryCavern1")),
				e.sprites.keySet());
		// The sprite's region is looked up by the cut-down name, so that name must match a region
		// in gfx/role.xml.
		assertEquals("game_character_face", e.getSprite("game_character_face").getTiledTextureRegion().getName());
	}

	@Test
	public void spritesArePosedFromObjectsAndTheEntityWrapsThem()
	{
		LinPlayerEntity e = entity("<file id=\"0\" name=\"img/game_character1.png\" pivot_x=\"0.5\" pivot_y=\"0\"/>"
				+ "<file id=\"1\" name=\"img/game_character1_arm.png\" pivot_x=\"0\" pivot_y=\"0.5\"/>",
				"<object_ref id=\"0\" timeline=\"0\" key=\"0\" z_index=\"0\"/><object_ref id=\"1\" timeline=\"1\" key=\"0\" z_index=\"1\"/>",
				"<timeline id=\"0\" name=\"game_character1\"><key id=\"0\"><object folder=\"0\" file=\"0\" x=\"0\" y=\"0\"/></key></timeline>"
						+ "<timeline id=\"1\" name=\"game_character1_arm\"><key id=\"0\"><object folder=\"0\" file=\"1\" x=\"70\" y=\"95\" angle=\"30\" scale_x=\"1.5\" scale_y=\"1.5\" a=\"0.5\"/></key></timeline>");
		AnimatedSprite body = e.getSprite("game_character1"), arm = e.getSprite("game_character1_arm");
		// Body 100x120 hangs from its bottom centre at the origin; arm 60x30 from its left middle at
		// (70, 95), y up: the engine's y points down.
		assertEquals(100, body.getWidth(), 0);
		// Widths come from the loaded regions, since the SCML gives none. The arm keeps 60 under
		// scale 1.5.
		assertEquals(60, arm.getWidth(), 0);
		// Body x is 0 - 0.5 * 100 = -50. Its pivot_y of 0 is the bottom edge, so its top sits 120
		// up, at engine y -120.
		assertEquals(-50, body.getX(), 1e-3);
		assertEquals(-120, body.getY(), 1e-3);
		assertEquals(70, arm.getX(), 1e-3);
		// The arm's top is 95 + 0.5 * 30 = 110 up, at engine y -110.
		assertEquals(-110, arm.getY(), 1e-3);
		// Flipping y turns the 30-degree angle into -30.
		assertEquals(-30, arm.getRotation(), 1e-3);
		// The rotation centre y is half the arm's height of 30, from pivot_y 0.5.
		assertEquals(15, arm.getRotationCenterY(), 1e-3);
		assertEquals(1.5f, arm.getScaleX(), 1e-3);
		// The box spans x -50..130 and y -120..0, so the entity is 180x120 and each frame draws the
		// sprites shifted into it.
		assertEquals(180, e.getWidth(), 1e-3);
		assertEquals(120, e.getHeight(), 1e-3);
		// Drawing moves each sprite by (50, 120), the negated top-left of the box. The box is
		// measured with unscaled sizes: the arm's right edge counts as 70 + 60 = 130.
		e.drawEntity(new GLState(), new Camera(0, 0, 960, 640));
		assertEquals(0, body.getX(), 1e-3);
		assertEquals(0, body.getY(), 1e-3);
		// The arm moves to 70 + 50 = 120 and -110 + 120 = 10.
		assertEquals(120, arm.getX(), 1e-3);
		assertEquals(10, arm.getY(), 1e-3);
		// Drawing changes position only: rotation stays -30, and the object's a of 0.5 shows as
		// alpha.
		assertEquals(-30, arm.getRotation(), 1e-3);
		assertEquals(0.5f, arm.getAlpha(), 1e-3);
	}
}
