package com.valnorel.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.valnorel.android.voixtalk.app.R;

import valnorel.SplashDelayThread;

/**
 * The launcher screen: shows the splash image, then SplashDelayThread opens the tabs.
 */
public class SplashScreen extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash_screen);

		// The wait time is a string resource in milliseconds.
		int delay = Integer.parseInt(getString(R.string.config_splash_screen_wait_time));
		new SplashDelayThread(this, delay).start();
	}
}
