package com.valnorel.android.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The digit of a dial pad key; DialpadButton marks it pressed while the key is held.
 */
public class TextViewDialpadNum extends TextView
{
	public TextViewDialpadNum(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/** Its own colours, kept while the key is held and given back on release. */
	private ColorStateList colours;

	public void setNumPressed(boolean pressed)
	{
		if (pressed)
			colours = getTextColors();
		else if (colours != null)
			setTextColor(colours);
		setPressed(pressed);
	}
}
