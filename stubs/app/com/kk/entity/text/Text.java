// Part of the stand-in for the com.kk engine: a text whose size is measured with a real (java.awt) font.
package com.kk.entity.text;

import java.util.ArrayList;
import java.util.List;

import com.kk.entity.shape.RectangularShape;
import com.kk.opengl.font.IFont;
import com.kk.opengl.vbo.VertexBufferObjectManager;
import com.kk.util.HorizontalAlign;

public class Text extends RectangularShape
{
	private static final TextOptions DEFAULT_OPTIONS = new TextOptions(AutoWrap.NONE, 0, HorizontalAlign.LEFT, 0);

	private final IFont mFont;
	private final TextOptions mTextOptions;
	private volatile CharSequence mText;
	private volatile String[] mLines;

	public Text(float pX, float pY, IFont pFont, CharSequence pText, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		this(pX, pY, pFont, pText, 0, DEFAULT_OPTIONS, pVertexBufferObjectManager);
	}

	/** The character maximum is not enforced: longer texts are laid out all the same. */
	public Text(float pX, float pY, IFont pFont, CharSequence pText, int pCharactersMaximum, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		this(pX, pY, pFont, pText, pCharactersMaximum, DEFAULT_OPTIONS, pVertexBufferObjectManager);
	}

	public Text(float pX, float pY, IFont pFont, CharSequence pText, int pCharactersMaximum, TextOptions pTextOptions, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, 0, 0, pVertexBufferObjectManager);
		mFont = pFont;
		mTextOptions = pTextOptions;
		layout(pText);
	}

	/** Lays the text out again; the size follows it. */
	public void setText(CharSequence pText)
	{
		layout(pText);
	}

	private void layout(CharSequence pText)
	{
		String text = pText == null ? "" : pText.toString();
		List<String> lines = new ArrayList<String>();
		for (String paragraph : text.split("\n", -1))
		{
			if (mTextOptions.mAutoWrap != AutoWrap.LETTERS)
			{
				lines.add(paragraph);
				continue;
			}
			int start = 0;
			for (int end = 1; end <= paragraph.length(); end++)
			{
				if (end - start > 1 && mFont.getStringWidth(paragraph.substring(start, end)) > mTextOptions.mAutoWrapWidth)
				{
					lines.add(paragraph.substring(start, end - 1));
					start = end - 1;
				}
			}
			lines.add(paragraph.substring(start));
		}
		float width = 0;
		for (String line : lines)
		{
			width = Math.max(width, mFont.getStringWidth(line));
		}
		float height = lines.size() * mFont.getLineHeight() + (lines.size() - 1) * mTextOptions.mLeading;
		mText = pText;
		mLines = lines.toArray(new String[0]);
		applySize(width, height);
	}

	public CharSequence getText()
	{
		return mText;
	}

	public IFont getFont()
	{
		return mFont;
	}

	/** The laid-out lines, top to bottom; each is getFont().getLineHeight() + getLeading() below the previous one. */
	public String[] getLines()
	{
		return mLines;
	}

	public HorizontalAlign getHorizontalAlign()
	{
		return mTextOptions.mHorizontalAlign;
	}

	public float getLeading()
	{
		return mTextOptions.mLeading;
	}
}
