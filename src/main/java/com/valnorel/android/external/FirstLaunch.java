/*
 * Puts up a dialog that offers a support call now or later; the activity sets no layout and exists
 * to host that dialog.
 */
package com.valnorel.android.external;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.valnorel.android.voixtalk.app.R;

import valnorel.CallSupportListener;
import valnorel.DismissAndFinishListener;

/**
 * Shown once, on the first start: offers a call to the support line.
 */
public class FirstLaunch extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Cancelable is off, so the back key cannot dismiss the dialog: one of its two buttons has
		// to be chosen.
		new AlertDialog.Builder(this)
			.setTitle(R.string.app_name)
			.setMessage(R.string.first_launch_message)
			.setPositiveButton(R.string.now, new CallSupportListener(this))
			.setNegativeButton(R.string.later, new DismissAndFinishListener(this))
			.setCancelable(false)
			.show();
	}
}
