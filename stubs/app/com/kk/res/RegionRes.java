// Part of the stand-in for the com.kk engine: registry of texture regions by name, read from atlas files in the assets.
package com.kk.res;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import android.content.Context;

import com.kk.opengl.texture.AssetTexture;
import com.kk.opengl.texture.region.ITextureRegion;
import com.kk.opengl.texture.region.ITiledTextureRegion;
import com.kk.opengl.texture.region.TextureRegion;
import com.kk.opengl.texture.region.TiledTextureRegion;
import com.kk.util.SAXUtils;

/**
 * Atlas format (an asset file):
 * <pre>
 * &lt;atlas&gt;
 *   &lt;region name="loading_ani" file="gfx/img/loading_ani.png" tiles="8"/&gt;
 * &lt;/atlas&gt;
 * </pre>
 * {@code file} is an asset path of a PNG; {@code tiles} (default 1) lie side by side in one row, so a
 * tile is (image width / tiles) x image height.
 */
public class RegionRes
{
	private static volatile Context sContext;
	private static final Map<String, TiledTextureRegion> sRegions = new ConcurrentHashMap<String, TiledTextureRegion>();
	private static final Map<String, List<TiledTextureRegion>> sAtlases = new ConcurrentHashMap<String, List<TiledTextureRegion>>();

	/** The context whose assets are read; BaseGameActivity.onCreate sets it. */
	public static void setContext(Context pContext)
	{
		sContext = pContext;
	}

	/** Reads the atlas and registers its regions by name (again if it was loaded before). */
	public static void loadTexturesFromAssets(String pAssetPath)
	{
		final List<TiledTextureRegion> regions = new ArrayList<TiledTextureRegion>();
		try (InputStream in = sContext.getAssets().open(pAssetPath))
		{
			SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler()
			{
				@Override
				public void startElement(String pUri, String pLocalName, String pQName, Attributes pAttributes)
				{
					if ("region".equals(pQName))
					{
						String tiles = pAttributes.getValue("tiles");
						regions.add(readRegion(SAXUtils.getAttributeOrThrow(pAttributes, "name"), SAXUtils.getAttributeOrThrow(pAttributes, "file"), tiles == null ? 1 : Integer.parseInt(tiles)));
					}
				}
			});
		}
		catch (Exception e)
		{
			throw new IllegalStateException("Cannot load atlas " + pAssetPath, e);
		}
		for (TiledTextureRegion region : regions)
		{
			sRegions.put(region.getName(), region);
		}
		sAtlases.put(pAssetPath, regions);
	}

	private static TiledTextureRegion readRegion(String pName, String pFile, int pTiles)
	{
		int width;
		int height;
		try (DataInputStream in = new DataInputStream(sContext.getAssets().open(pFile)))
		{
			byte[] header = new byte[16]; // PNG signature, IHDR length and type
			in.readFully(header);
			width = in.readInt();
			height = in.readInt();
		}
		catch (IOException e)
		{
			throw new IllegalStateException("Cannot read image " + pFile, e);
		}
		AssetTexture texture = new AssetTexture(pFile, width, height);
		float tileWidth = (float) width / pTiles;
		ITextureRegion[] tiles = new ITextureRegion[pTiles];
		for (int i = 0; i < pTiles; i++)
		{
			tiles[i] = new TextureRegion(texture, i * tileWidth, 0, tileWidth, height);
		}
		return new TiledTextureRegion(pName, texture, tiles);
	}

	/** Drops the regions that the atlas at this path registered. */
	public static void deleteTexture(String pAssetPath)
	{
		List<TiledTextureRegion> regions = sAtlases.remove(pAssetPath);
		if (regions != null)
		{
			for (TiledTextureRegion region : regions)
			{
				sRegions.remove(region.getName(), region);
			}
		}
	}

	/** Null when no region of that name is loaded. */
	public static ITiledTextureRegion getRegion(String pRegionName)
	{
		return pRegionName == null ? null : sRegions.get(pRegionName);
	}
}
