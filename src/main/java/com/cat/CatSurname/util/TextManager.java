/*
 * A lazily created single instance that registers a fixed set of fonts with FontRes under string
 * keys and fetches them back by those same keys. initRes loads eleven styles, and initLoadingRes
 * loads only the size-30 font on its own. Each getter passes the key that the matching load call
 * used, so renaming a key requires changing both places.
 */
package com.cat.CatSurname.util;

import android.graphics.Typeface;

import com.kk.opengl.font.Font;
import com.kk.res.FontRes;

public class TextManager
{
	/**
	 * Created on the first getTextManager call. There is no lock, so concurrent first calls could
	 * each build an instance.
	 */
	private static TextManager textManager;
	//16字体
	private final String font16 = "font16";
	//18字体
	private final String font18 = "font18";
	//19字体
	private final String font19 = "font19";
	//20字体
	private final String font20 = "font20";
	//22字体
	private final String font22 = "font22";
	//24字体
	private final String font24 = "font24";
	//26字体
	private final String font26 = "font26";
	
	//30字体 在加载界面加载
	private final String font30 = "font30";
		
	//36字体
	private final String font36 = "font36";

	//22 粗体
	private final String font22_Bold = "font22_Bold";
	//22 斜体
	private final String font22_Italic = "font22_Italic";
	//18 斜体
	private final String font18_Italic = "font18_Italic";


	public static TextManager getTextManager()
	{
		if (textManager == null)
		{
			textManager = new TextManager();
		}
		return textManager;
	}

	/**
	 * Every style here uses Typeface.DEFAULT with a bold, normal or italic variant. The fifth
	 * argument is the point size, and the last argument is the key used by the getters. Adding a
	 * font means adding a key field, a load call here and a getter.
	 */
	public void initRes()
	{
		FontRes.loadFont(512, 512, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 16, true,
				-1, font16);
		FontRes.loadFont(256, 256, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 18, true,
				-1, font18);
		FontRes.loadFont(256, 256, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 19, true,
				-1, font19);
		FontRes.loadFont(1024, 1024, Typeface.create(Typeface.DEFAULT,	Typeface.NORMAL), 20, true,
				-1, font20);
		FontRes.loadFont(1024, 1024, Typeface.create(Typeface.DEFAULT,	Typeface.NORMAL), 22, true,
				-1, font22);
		FontRes.loadFont(1024, 1024, Typeface.create(Typeface.DEFAULT,
				Typeface.NORMAL), 24, true, -1, font24);
		FontRes.loadFont(256, 256, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 36, true,
				-1, font36);
		FontRes.loadFont(512, 512, Typeface.create(Typeface.DEFAULT,
				Typeface.NORMAL), 26, true, -1, font26);
		FontRes.loadFont(128, 128, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 22, true,
				-1, font22_Bold);
		FontRes.loadFont(128, 128, Typeface.create(Typeface.DEFAULT, Typeface.ITALIC), 22, true,
				-1, font22_Italic);
		FontRes.loadFont(128, 128, Typeface.create(Typeface.DEFAULT, Typeface.ITALIC), 18, true,
				-1, font18_Italic);
	}
	
	/**只在加载界面加载字体*/
	public void initLoadingRes()
	{
		FontRes.loadFont(1024, 1024, Typeface.create(Typeface.DEFAULT,
				Typeface.NORMAL), 30, true, -1, font30);
	}

	/**
	 * Returns whatever FontRes holds under font16, which is loaded in initRes.
	 */
	public Font getFont16()
	{
		return FontRes.getFont(font16);
	}

	public Font getFont26()
	{
		return FontRes.getFont(font26);
	}
	public Font getFont18()
	{
		return FontRes.getFont(font18);
	}

	public Font getFont19()
	{
		return FontRes.getFont(font19);
	}

	public Font getFont20()
	{
		return FontRes.getFont(font20);
	}
	
	public Font getFont22()
	{
		return FontRes.getFont(font22);
	}

	public Font getFont24()
	{
		return FontRes.getFont(font24);
	}
	
	/**
	 * Its key is loaded only in initLoadingRes, not initRes.
	 */
	public Font getFont30()
	{
		return FontRes.getFont(font30);
	}
	
	public Font getFont36()
	{
		return FontRes.getFont(font36);
	}
	
	/**
	 * The bold size-22 font is registered under its own key, separate from the normal getFont22.
	 */
	public Font getFontBold22()
	{
		return FontRes.getFont(font22_Bold);
	}
	public Font getFontItalic22()
	{
		return FontRes.getFont(font22_Italic);
	}
	/**
	 * The italic size-18 font is distinct from the bold size-18 font returned by getFont18.
	 */
	public Font getFontItalic18()
	{
		return FontRes.getFont(font18_Italic);
	}
}
