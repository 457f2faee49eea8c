package com.valnorel.android.ui;

import android.content.Context;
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

	public void setNumPressed(boolean pressed)
	{
		setPressed(pressed);
	}
}
