/*
 * Builds one dialpad key from XML attributes. Rows other than 5 stack a bold number view over a
 * letters label, while row 5 shows a single icon chosen by the label_num text: "QRButton",
 * "backButton" or "dialButton". Rows 1 to 5 each get their own gradient background, drawn at alpha
 * 170. On touch, DOWN switches to pressed colors, a pressed icon and a flat pressed background,
 * and UP or CANCEL restores them through updateIcon and updateBackground. The event then goes on
 * to LinearLayout's own handling.
 */
package com.valnorel.android.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorel.android.voixtalk.app.R;

public class DialpadButton extends LinearLayout
{
	private TextViewDialpadNum numberView;
	private ImageView iconView;
	/**
	 * The raw label_num attribute: the digit text for number rows, or the icon name for row 5.
	 */
	private String buttonType;
	/**
	 * The row_number attribute, 0 when absent. Row 5 selects the icon layout, and rows 1 to 5 each
	 * pick a gradient.
	 */
	private int rowIndex;
	private TextView labelView;
	private boolean qrEnabled = false;
	
	/**
	 * The pressed text and pressed label colors come from the same resource.
	 */
	private final int pressedTextColor;
	private final int pressedLabelColor;
	private final int pressedBackgroundColor;
	private final int labelColor;
	
	public DialpadButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	
		this.setOrientation(LinearLayout.VERTICAL);
		
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DialpadButton);
        buttonType = a.getString(R.styleable.DialpadButton_label_num);
        // Sizes and margin are plain ints, 0 when absent. setTextSize reads the sizes as scaled
        // pixels, and setMargins reads the margin as pixels.
        int btnfontsize = a.getInt(R.styleable.DialpadButton_label_num_size, 0);
		String letters = a.getString(R.styleable.DialpadButton_label_num_text);
		int lettersSize = a.getInt(R.styleable.DialpadButton_label_num_text_size, 0);
		rowIndex = a.getInt(R.styleable.DialpadButton_row_number, 0);
		int margin = a.getInt(R.styleable.DialpadButton_margin, 0);
		Resources r = getResources();
		
		pressedTextColor = r.getColor(R.color.dialer_text_color_pressed);
		pressedLabelColor = r.getColor(R.color.dialer_text_color_pressed);
		pressedBackgroundColor = r.getColor(R.color.dialer_background_color_pressed);
		labelColor = r.getColor(R.color.dialer_number_text_color);
		
		// With this flag off, the QR key shows no image, whether pressed or not.
		qrEnabled = r.getBoolean(R.bool.enable_qr_button);

		// 5th row should have only an icon
        
		if (rowIndex != 5)
		{
			// Layout params are read from the button's own attrs, and only the top margin is
			// changed.
			LinearLayout.LayoutParams numberParams = new LinearLayout.LayoutParams(context, attrs);
			
			numberParams.setMargins(0, margin, 0, 0);
			
			numberView = new TextViewDialpadNum(context, attrs);
			numberView.setText(buttonType);
			numberView.setTextSize(btnfontsize);
            
			numberView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            
			addView(numberView, numberParams);
            
			LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(context, attrs);
			labelParams.setMargins(0, margin, 0, 0);
            
			labelView = new TextView(context);
			// Without a letters attribute, the label stays empty but still takes its place below
			// the number.
			if (letters != null)
				labelView.setText(letters);
            
			labelView.setTextSize(lettersSize);
            
			labelView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            
			labelView.setTextColor(getResources().getColor(R.color.dialer_number_text_color));
            
			addView(labelView, labelParams);
		}
		else
		{
			iconView = new ImageView(this.getContext());
			
			updateIcon();
			
			iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			
			addView(iconView);
		}

		// Recycled only after every attribute has been read.
		a.recycle();
		
		updateBackground();
	}
	
	private void updateIcon()
	{
		// In row 5, buttonType must not be null, or equals throws. Any other name leaves the icon
		// empty.
		if (buttonType.equals("QRButton"))
		{
			if (qrEnabled)
			{
				iconView.setImageResource   (R.drawable.dialpad_qr_button);
			}
		}
		else if (buttonType.equals("backButton"))
		{
			iconView.setImageResource   (R.drawable.dialpad_back_button);
		}
		else if (buttonType.equals("dialButton"))
		{
			iconView.setImageResource   (R.drawable.dialpad_dial_button);
		}
	}

	private void updateBackground()
	{
		// Rows outside 1 to 5 keep whatever background the view already had.
		switch (rowIndex)
		{
			case 1:
				setBackgroundResource(R.drawable.dialpad_gradient_row_1);
			break;
            
			case 2:
				setBackgroundResource(R.drawable.dialpad_gradient_row_2);
			break;
			
			case 3:
				setBackgroundResource(R.drawable.dialpad_gradient_row_3);
			break;
			
			case 4:
				setBackgroundResource(R.drawable.dialpad_gradient_row_4);
			break;
			
			case 5:
				setBackgroundResource(R.drawable.dialpad_gradient_row_5);
			break;
		}

		// A background must exist here, which rows 1 to 5 ensure. An alpha of 170 out of 255
		// leaves the gradient about two-thirds opaque.
		this.getBackground().setAlpha(170);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only DOWN and UP (or CANCEL) change the look. The raw action is compared without masking.
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			{
				if (rowIndex != 5)
				{
					numberView.setNumPressed(true);
					numberView.setTextColor(pressedTextColor);
					numberView.invalidate();

					labelView.setTextColor(pressedLabelColor);
				}
				else if (buttonType.equals("QRButton"))
				{
					if (qrEnabled)
					{
						iconView.setImageResource(R.drawable.dialpad_qr_button_pressed);
					}
				}
				else if (buttonType.equals("backButton"))
				{
					iconView.setImageResource(R.drawable.dialpad_back_button_pressed);
				}
				else if (buttonType.equals("dialButton"))
				{
					iconView.setImageResource(R.drawable.dialpad_dial_button_pressed);
				}

				// A solid pressed color replaces the gradient until UP or CANCEL arrives.
				setBackgroundColor(pressedBackgroundColor);
		
				break;
			}
			
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			{
				if (rowIndex != 5)
				{
					numberView.setNumPressed(false);
					numberView.invalidate();
					labelView.setTextColor(labelColor);
				}
				else
				{
					updateIcon();
				}

				// Restoring the row gradient also sets its alpha back to 170.
				updateBackground();
			}
		}

		// The base class's result is returned. A false result on DOWN means the later UP or CANCEL
		// is not delivered here.
		return super.onTouchEvent(event);
	}
}
