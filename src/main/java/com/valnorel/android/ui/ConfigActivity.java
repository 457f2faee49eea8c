/*
 * Shows a list of settings entries and opens the screen that matches the tapped row. The adapter
 * is built from a shared item list, with each row's image and text map keys bound to two view ids.
 * On a click, the row's map supplies a string index, and a switch turns it into an activity start,
 * a toast or an exit of the app.
 */
package com.valnorel.android.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.valnorel.android.billing.PremiumFeaturesActivity;
import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.ui.preferences.AdvancedPreferences;
import com.valnorel.android.ui.preferences.AudioPreferences;
import com.valnorel.android.ui.preferences.CallRecordingPreference;
import com.valnorel.android.ui.preferences.ConnectivityPreferences;
import com.valnorel.android.voixtalk.app.R;

import java.util.HashMap;

import valnorel.DeviceCompat;
import valnorel.ToastHelper;
import valnorel.PhoneUtils;
import valnorel.VoipContext;
import valnorel.ConfigListAdapter;
import valnorel.ConfigTabs;

public class ConfigActivity extends ListActivity
{
	/**
	 * Resolved once, when the class is loaded, through the app singleton rather than the activity.
	 * Every later click reuses that same string.
	 */
	private static final String callRecordingLabel = ValnorelApp.getInstance().getString(R.string.call_recording);
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.config_list);
		
		// The two arrays pair up by position: the key "configImageItemId" fills the view
		// R.id.configImageItemId, and "configTextItemId" fills the text view.
		final String[] from = new String[] { "configImageItemId", "configTextItemId" };
		
		final int[] to = new int[] { R.id.configImageItemId, R.id.configTextItemId };
		
		setListAdapter(new ConfigListAdapter(this, getApplicationContext(), ConfigTabs.configItems, from, to));
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		super.onListItemClick(l, v, position, id);
		
		ListView lv = getListView();
		
		HashMap<String, Object> tabsItem = (HashMap<String, Object>)lv.getItemAtPosition(position);
		
		// Each row map stores its index as a String, so it is parsed here; a non-numeric value
		// makes Integer.valueOf throw NumberFormatException. Indexes outside 0 to 8 fall to
		// default and do nothing.
		int configIndex = Integer.valueOf((String)tabsItem.get("configIndex"));
		
		Intent intent = null;
			
		switch (configIndex)
		{
		case 0:
			intent = new Intent(this, AccountsActivity.class);
			startActivity(intent);
			break;
				
		case 1:
			intent = new Intent(this, CodecActivity.class);
			startActivity(intent);
			break;
				
		case 2:
			intent = new Intent(this, AudioPreferences.class);
			startActivity(intent);				
			break;
				
		case 3:
			intent = new Intent(this, ConnectivityPreferences.class);
			startActivity(intent);
			break;
			
		case 4:
			
			// Recording has two gates. The device check shows a not-supported toast that names the
			// feature. If recording is then not allowed, a no-external-storage toast appears
			// instead of the screen.
			if (DeviceCompat.isRecordingBlocked())
			{
				ToastHelper.showTextToast(this, ValnorelApp.getInstance().getString(R.string.something_not_supported, callRecordingLabel));
			}
			else
			{
				if (VoipContext.getInstance().isRecordingAllowed())
				{
					intent = new Intent(this, CallRecordingPreference.class);
					startActivity(intent);
				}
				else
				{
					ToastHelper.showNoExternalStorageToast(this);
				}
			}
		
			break;
				
		case 5:
			intent = new Intent(this, AdvancedPreferences.class);
			startActivity(intent);
			break;
			
		case 6:
			intent = new Intent(this, PremiumFeaturesActivity.class);
			startActivity(intent);
			break;
			
		case 7:
			intent = new Intent(this, About.class);
			startActivity(intent);
			break;
			
		case 8:
			// Index 8 exits the whole app rather than opening a screen.
			PhoneUtils.exitApp();
			break;
		default:
			break;
		}
	}
}
