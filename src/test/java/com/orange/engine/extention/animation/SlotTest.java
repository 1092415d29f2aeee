/*
 * Parses a one-layer animation from an inline XML string with the project's SAX handler and reads
 * the layer's SlotInfo back from AnimationMgr. It builds a Slot on that info and steps it by hand,
 * checking the tile and position each frame gives. Regions from gfx/loading.xml must be loaded
 * first, because the slot is made from the info's region name.
 */
package com.orange.engine.extention.animation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;

import com.kk.opengl.vbo.VertexBufferObjectManager;
import com.kk.res.RegionRes;

/** An animation as a caller plays it: parsed from XML, one layer built into a Slot and stepped frame by frame. */
@RunWith(RobolectricTestRunner.class)
public class SlotTest
{
	/**
	 * Four tiles of two frames each make an eight-frame skin. The layer's frames 0 to 7 run from
	 * key x 0 to key x 70, on top of the layer location (100, 50).
	 */
	private static final String XML = "<Animations>"
			+ "<Skin Name=\"loading_ani\" Type=\"FrameSkin\"><SkinFrame Index=\"0\" Duration=\"2\"/><SkinFrame Index=\"1\" Duration=\"2\"/>"
			+ "<SkinFrame Index=\"2\" Duration=\"2\"/><SkinFrame Index=\"3\" Duration=\"2\"/></Skin>"
			+ "<Layer Name=\"cat\" SkinName=\"loading_ani\"/>"
			+ "<Animation Name=\"walk\" Width=\"200\" Height=\"100\"><AnimationData>"
			+ "<FrameData Layer=\"cat\" LocationX=\"100\" LocationY=\"50\" StartIndex=\"0\" EndIndex=\"7\">"
			+ "<Frame Index=\"0\" LocationX=\"0\" LocationY=\"0\"/><Frame Index=\"7\" LocationX=\"70\" LocationY=\"0\"/></FrameData>"
			+ "</AnimationData></Animation></Animations>";

	@Test
	public void slotMovesAlongItsKeysFromAnyStartFrameAndHoldsEachTileForItsDuration() throws Exception
	{
		RegionRes.setContext(RuntimeEnvironment.getApplication());
		RegionRes.loadTexturesFromAssets("gfx/loading.xml");
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		// Parsing fills the shared AnimationMgr instance, and the next line reads the animation
		// back from it by the name walk.
		factory.newSAXParser().parse(new InputSource(new StringReader(XML)), new AnimationPaser());
		SlotInfo info = AnimationMgr.getInstance().getAnimationData("walk").getSlot("cat");
		Slot slot = new Slot(info.getRegionName(), new VertexBufferObjectManager(), info);

		// 30 frames a second, one update a frame: x goes 10 a frame from the layer's 100, each tile lasts 2 frames.
		slot.startPlaying(30);
		// Each tile is read before the update that moves past its frame, so the array holds frames
		// 0 to 6.
		int[] tiles = new int[7];
		for (int i = 0; i < tiles.length; i++)
		{
			tiles[i] = slot.getCurrentTileIndex();
			slot.onManagedUpdate(1 / 30f);
		}
		// Frames 0-1 show tile 0, frames 2-3 tile 1, frames 4-5 tile 2, and frame 6 tile 3.
		assertArrayEquals(new int[] { 0, 0, 1, 1, 2, 2, 3 }, tiles);
		// After seven updates the slot is at frame 7, the last key, so x is 100 + 70 = 170.
		assertEquals(170, slot.getX(), 0.01f);

		// Starting again at frame 4 puts x at 100 + 40 = 140. Half a frame (1/60 s at 30 fps) adds
		// 5, giving 145.
		slot.startPlaying(30, 4);
		slot.onManagedUpdate(1 / 60f);
		assertEquals(145, slot.getX(), 0.01f);
		// Both keys have y 0, so y comes only from the layer's 50, which the test expects negated.
		assertEquals(-50, slot.getY(), 0.01f);
	}
}
