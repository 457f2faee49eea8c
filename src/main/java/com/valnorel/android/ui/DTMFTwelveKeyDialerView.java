/*
 * Wraps the twelve-key dialpad layout so that BACK and CALL key events go to an attached
 * DialerKeyHandler before normal dispatch. It can also restyle the pad's buttons. setKeyListener
 * must run after the layout's children exist, since it also looks up the dialpad child that
 * applyGreenTheme uses.
 */
package com.valnorel.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.valnorel.android.voixtalk.app.R;

import valnorel.DialerKeyHandler;

public class DTMFTwelveKeyDialerView extends LinearLayout
{
    private DialerKeyHandler keyListener;
    private DTMFGridLayout dialpad;
    
    public DTMFTwelveKeyDialerView(Context ctx)
    {
		super(ctx);
	}

	public DTMFTwelveKeyDialerView(Context ctx, AttributeSet attrs)
	{
		super(ctx, attrs);    		
	}
	
	public final void setKeyListener(DialerKeyHandler keyListener)
	{
        this.keyListener = keyListener;
        // Looked up here rather than in a constructor; until this runs, dialpad is null and
        // applyGreenTheme cannot be called.
        dialpad = (DTMFGridLayout) findViewById(R.id.dialpad);
    }

    /**
     * Overriding this to handle a few special cases where the dialer should do something other than
     * the default key event handling.
     */
	@Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        int keyCode = event.getKeyCode();
        
        if (keyListener != null)
        {
            switch (keyCode)
            {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_CALL:
                    // Any action other than ACTION_DOWN, such as ACTION_UP, goes to onKeyUp. The
                    // handler's return value decides whether the event is consumed, and the base
                    // class never sees these two keys.
                    return (event.getAction() == KeyEvent.ACTION_DOWN)
                                ? keyListener.onKeyDown(keyCode, event)
                                : keyListener.onKeyUp(keyCode, event);
            }
        }

        return super.dispatchKeyEvent(event);
    }

	public final void applyGreenTheme() 
	{
		dialpad.setChildrenBackgroundResource(R.drawable.btn_dial_green);
	}
}
