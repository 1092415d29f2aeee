// Stand-in for the device's screen: draws the top scene's visible entities into a PNG with Java2D,
// each sprite as its region's image, rectangles in their colour, text in its font, with position,
// scale, rotation and alpha, a clipping sprite cut to its clip box.
package device;

import android.content.Context;

import com.cat.CatSurname.util.ClipSprite;
import com.kk.entity.Entity;
import com.kk.entity.IEntity;
import com.kk.entity.group.BaseEntityGroup;
import com.kk.entity.primitive.Rectangle;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.text.Text;
import com.kk.opengl.font.Font;
import com.kk.opengl.texture.AssetTexture;
import com.kk.opengl.texture.region.ITextureRegion;
import com.kk.util.HorizontalAlign;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Paint sizes an RGB image to the scene and calls draw, which walks the entity tree depth-first.
 * Each visible entity is drawn on a copy of the base graphics, set to its local-to-scene matrix,
 * its clamped alpha and any clip box. Its children get the base graphics rather than that copy, so
 * a parent's clip does not reach them. Atlases are loaded through the context's assets and cached
 * by file name in a static map shared by all instances.
 */
public class Painter
{
	private static final Map<String, BufferedImage> IMAGES = new HashMap<String, BufferedImage>();
	private final Context mContext;

	public Painter(Context pContext)
	{
		mContext = pContext;
	}

	public void paint(Scene pScene, File pFile) throws IOException
	{
		int width = (int) pScene.getWidth();
		int height = (int) pScene.getHeight();
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		draw(g, pScene);
		g.dispose();
		ImageIO.write(image, "png", pFile);
	}

	private void draw(Graphics2D pG, Entity pEntity) throws IOException
	{
		if (!pEntity.isVisible())
		{
			return;
		}
		float[] m = pEntity.getLocalToSceneTransform();
		Graphics2D g = (Graphics2D) pG.create();
		g.transform(new AffineTransform(m[0], m[1], m[2], m[3], m[4], m[5]));
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, clamp(pEntity.getAlpha())));
		if (pEntity instanceof ClipSprite && ((ClipSprite) pEntity).isClippingEnabled())
		{
			ClipSprite clip = (ClipSprite) pEntity;
			g.clip(new java.awt.geom.Rectangle2D.Float(clip.getClipLeftX(), clip.getClipTopY(),
					clip.getClipRightX() - clip.getClipLeftX(), clip.getClipBottomY() - clip.getClipTopY()));
		}
		if (pEntity instanceof AnimatedSprite)
		{
			drawSprite(g, (AnimatedSprite) pEntity);
		}
		else if (pEntity instanceof Text)
		{
			drawText(g, (Text) pEntity);
		}
		else if (pEntity instanceof Rectangle)
		{
			g.setColor(new java.awt.Color(clamp(pEntity.getRed()), clamp(pEntity.getGreen()), clamp(pEntity.getBlue())));
			g.fill(new java.awt.geom.Rectangle2D.Float(0, 0, pEntity.getWidth(), pEntity.getHeight()));
		}
		g.dispose();
		if (pEntity instanceof BaseEntityGroup)
		{
			for (IEntity child : ((BaseEntityGroup) pEntity).getChildrenSnapshot())
			{
				draw(pG, (Entity) child);
			}
		}
	}

	private void drawSprite(Graphics2D pG, AnimatedSprite pSprite) throws IOException
	{
		ITextureRegion tile = pSprite.getTiledTextureRegion().getTextureRegion(pSprite.getCurrentTileIndex());
		BufferedImage atlas = image(((AssetTexture) tile.getTexture()).getFile());
		int x = (int) tile.getTextureX();
		int y = (int) tile.getTextureY();
		int w = Math.max(1, Math.min((int) tile.getWidth(), atlas.getWidth() - x));
		int h = Math.max(1, Math.min((int) tile.getHeight(), atlas.getHeight() - y));
		BufferedImage part = atlas.getSubimage(x, y, w, h);
		float sw = pSprite.getWidth();
		float sh = pSprite.getHeight();
		AffineTransform t = new AffineTransform();
		t.translate(pSprite.isFlippedHorizontal() ? sw : 0, pSprite.isFlippedVertical() ? sh : 0);
		t.scale((pSprite.isFlippedHorizontal() ? -sw : sw) / w, (pSprite.isFlippedVertical() ? -sh : sh) / h);
		pG.drawImage(part, t, null);
	}

	private void drawText(Graphics2D pG, Text pText)
	{
		Font font = (Font) pText.getFont();
		int argb = font.getColor();
		pG.setColor(new java.awt.Color(
				clamp(((argb >> 16) & 0xff) / 255f * pText.getRed()),
				clamp(((argb >> 8) & 0xff) / 255f * pText.getGreen()),
				clamp((argb & 0xff) / 255f * pText.getBlue())));
		pG.setFont(font.getAwtFont());
		float y = font.getAscent();
		for (String line : pText.getLines())
		{
			float x = 0;
			float lineWidth = font.getStringWidth(line);
			if (pText.getHorizontalAlign() == HorizontalAlign.CENTER)
			{
				x = (pText.getWidth() - lineWidth) / 2;
			}
			else if (pText.getHorizontalAlign() == HorizontalAlign.RIGHT)
			{
				x = pText.getWidth() - lineWidth;
			}
			pG.drawString(line, x, y);
			y += font.getLineHeight() + pText.getLeading();
		}
	}

	private BufferedImage image(String pFile) throws IOException
	{
		synchronized (IMAGES)
		{
			BufferedImage image = IMAGES.get(pFile);
			if (image == null)
			{
				InputStream in = mContext.getAssets().open(pFile);
				try
				{
					image = ImageIO.read(in);
				}
				finally
				{
					in.close();
				}
				IMAGES.put(pFile, image);
			}
			return image;
		}
	}

	private static float clamp(float pValue)
	{
		return Math.max(0, Math.min(1, pValue));
	}
}
