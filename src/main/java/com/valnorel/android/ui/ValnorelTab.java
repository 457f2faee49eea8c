/*
 * Builds the main screen with four tabs, each hosting its own activity, and picks the visible tab
 * from the action of the launching intent or of a later one. Creation also marks this activity as
 * the application's current one and turns call monitoring on. It may also start a one-time
 * first-launch screen and a rating prompt. Every resume refreshes a disconnected network state,
 * makes sure the event polling service runs, registers enabled accounts, and advances a launch
 * counter that can open the purchase screen.
 */
package com.valnorel.android.ui;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.valnorel.android.contacts.ContactsActivity;
import com.valnorel.android.external.FirstLaunch;
import com.valnorel.android.phone.PollEventsService;
import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.voixtalk.app.R;

import valnorel.AccountController;
import valnorel.ConfigTabs;
import valnorel.NetworkConnection;
import valnorel.ConnectionState;
import valnorel.PhoneUtils;
import valnorel.PurchaseType;
import valnorel.RatingPrompts;
import valnorel.TabBaseGradientFactory;
import valnorel.TabGradientFactory;
import valnorel.VoipContext;

public class ValnorelTab extends TabActivity {
	private TabHost tabHost;
	private TabSpec tabSpec;

	VoipContext voipContext    = VoipContext.getInstance();
	AccountController accountManager = AccountController.getInstance();

	// reference to the global application object
	private final ValnorelApp app = ValnorelApp.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		app.currentActivity = this;
		
		PhoneUtils.sendStopQuitBroadcast(this);
		app.setCallMonitoringEnabled(true);
		
		// show without title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The requestWindowFeature call above must come before setContentView; Android throws if a
		// window feature is requested after content has been set.
		setContentView(R.layout.valnorel);
		tabHost = getTabHost(); // The activity TabHost
		Intent newIntent;
		View tabLayout;
		TextView tabTitleTextView;

		//Adds the Dialer Tab
		newIntent = new Intent(this, Dialer.class); // Initialize a Intent
		// Each tab inflates its own indicator from tab_view, with the title text and a
		// state-selector icon on top, and gets a fresh background from createTabBackground.
		tabLayout = LayoutInflater.from(tabHost.getContext()).inflate(R.layout.tab_view, null);
		tabTitleTextView = (TextView) tabLayout.findViewById(R.id.tab_text);
		tabTitleTextView.setText(R.string.tab_title_dialer);
		tabTitleTextView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tab_dialer_image_selector), null, null);
		tabLayout.setBackgroundDrawable(createTabBackground());

		// Tabs are added in the order dialer, call log, contacts, config, which gives them indexes
		// 0 to 3; selectTab relies on these indexes, so reordering the additions changes which tab
		// each action opens.
		tabSpec = tabHost.newTabSpec("dialer").setIndicator(tabLayout).setContent(newIntent);
		tabHost.addTab(tabSpec);

		//Adds the Call log Tab
		newIntent = new Intent(this, RecentCallsListActivity.class);
		tabLayout = LayoutInflater.from(tabHost.getContext()).inflate(R.layout.tab_view, null);
		tabTitleTextView = (TextView) tabLayout.findViewById(R.id.tab_text);
		tabTitleTextView.setText(R.string.tab_title_call_log);
		tabTitleTextView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tab_call_log_image_selector), null, null);
		tabLayout.setBackgroundDrawable(createTabBackground());

		tabSpec = tabHost.newTabSpec("call_log").setIndicator(tabLayout).setContent(newIntent);
		tabHost.addTab(tabSpec);

		//Adds the Contacts Tab
		newIntent = new Intent(this, ContactsActivity.class);
		tabLayout = LayoutInflater.from(tabHost.getContext()).inflate(R.layout.tab_view, null);
		tabTitleTextView = (TextView) tabLayout.findViewById(R.id.tab_text);
		tabTitleTextView.setText(R.string.tab_title_contacts);
		tabTitleTextView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tab_contacts_image_selector), null, null);
		tabLayout.setBackgroundDrawable(createTabBackground());

		tabSpec = tabHost.newTabSpec("contacts").setIndicator(tabLayout).setContent(newIntent);
		tabHost.addTab(tabSpec);

		//Accounts Tab 
		newIntent = new Intent(this, ConfigActivity.class);
		tabLayout = LayoutInflater.from(tabHost.getContext()).inflate(R.layout.tab_view, null);
		tabTitleTextView = (TextView) tabLayout.findViewById(R.id.tab_text);
		tabTitleTextView.setText(R.string.tab_title_config);
		tabTitleTextView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tab_config_image_selector), null, null);
		tabLayout.setBackgroundDrawable(createTabBackground());

		tabSpec = tabHost.newTabSpec("config").setIndicator(tabLayout).setContent(newIntent);
		tabHost.addTab(tabSpec);
		
		// Runs only after all four tabs exist, since setCurrentTab needs the requested index to be
		// present.
		selectTab(getIntent());

		// The first-launch screen opens only when the resource flag is true and the default
		// preferences do not hold a false isFirstRun; the flag is written false right after the
		// screen starts, so later creations skip it.
		boolean startFirstLaunch = getResources().getBoolean(R.bool.start_first_launch_activity);
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this); 
		boolean isFirstRun = settings.getBoolean("isFirstRun", true);
		if (startFirstLaunch && isFirstRun) {
			Intent firstLaunchIntent = new Intent(this, FirstLaunch.class);
			firstLaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(firstLaunchIntent);
			Editor editor = settings.edit();
			editor.putBoolean("isFirstRun", false);
			editor.commit();
		}
		// Called on every creation, after the first-launch check.
		RatingPrompts.showFirstPrompt(this);
	}

	/**
	 * Handles an intent delivered to an instance that already exists: the tabs are kept and only
	 * the selected tab changes.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		selectTab(intent);
	}

	/**
	 * Selects the requested tab, based on the given intent that started this activity.
	 * 
	 * @param intent intent that started this activity
	 */
	private void selectTab(Intent intent) {
		// A null intent leaves the current tab unchanged.
		if (intent == null) {
			return;
		}

		String intentAction = intent.getAction();
        // Actions are compared case-insensitively. A null or unrecognised action falls to the last
        // branch, so for example android.intent.action.MAIN shows the dialer at index 0.
        if ("com.valnorel.android.voixtalk.app.action.DIALER_TAB".equalsIgnoreCase(intentAction)) {
        	tabHost.setCurrentTab(0);
        } else if ("com.valnorel.android.voixtalk.app.action.CALL_LOGS_TAB".equalsIgnoreCase(intentAction)) {
        	tabHost.setCurrentTab(1);
        } else if ("com.valnorel.android.voixtalk.app.action.CONTACTS_TAB".equalsIgnoreCase(intentAction)) {
        	tabHost.setCurrentTab(2);
        } else if ("com.valnorel.android.voixtalk.app.action.ACCOUNTS_TAB".equalsIgnoreCase(intentAction)) {
        	tabHost.setCurrentTab(3);
        } else {
        	// as a default, show the first tab
        	tabHost.setCurrentTab(0);
        }
	}
	
	/**
	 * Builds the background for one tab: a gradient rectangle for the normal state and a different
	 * gradient when the tab is pressed or selected. StateListDrawable uses the first entry whose
	 * states all match, so the empty state set must stay last as the catch-all; placed first, it
	 * would hide every other entry.
	 */
	private Drawable createTabBackground() {
		TabBaseGradientFactory gf = new TabBaseGradientFactory(this);
		PaintDrawable defaultDrawable = new PaintDrawable();
		defaultDrawable.setShape(new RectShape());
		defaultDrawable.setShaderFactory(gf);

		TabGradientFactory clickGf = new TabGradientFactory(this);
		PaintDrawable clickDrawable = new PaintDrawable();
		clickDrawable.setShape(new RectShape());
		clickDrawable.setShaderFactory(clickGf);

		StateListDrawable returnDrawable = new StateListDrawable();
		returnDrawable.addState(new int[]{android.R.attr.state_pressed}      ,clickDrawable);
		returnDrawable.addState(new int[]{android.R.attr.state_selected}     ,clickDrawable);
		returnDrawable.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_selected}     ,clickDrawable);
		returnDrawable.addState(new int[]{}                                  ,defaultDrawable);

		return(returnDrawable);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		NetworkConnection networkConnection = app.networkConnection;
		// A refresh is only requested while the connection reports NOT_CONNECTED.
		if(networkConnection.getState().equals(ConnectionState.NOT_CONNECTED))
			networkConnection.refreshState();
		
		// The service is started only when its static running flag is false, so repeated resumes
		// do not send repeated start requests.
		if (!PollEventsService.isRunning()) {
			startService(new Intent(this, PollEventsService.class));
		}
		// Register all enabled accounts
		accountManager.registerEnabledAccounts();
		
		// Count the application launches. When purchases are available, the
		// purchase type is in-app purchase and there were more than 150 launches,
		// show the purchase screen and reset the count to 0
		SharedPreferences setings = getPreferences(Context.MODE_PRIVATE);
		// This activity's private preferences are a separate store from the default preferences
		// that hold isFirstRun.
		Editor edit = setings.edit();
		// Example: a stored 150 becomes 151, which passes count > 150; if purchases are available
		// and the type is in-app purchase, the screen opens and 0 is written in place of 151.
		// Otherwise the counter keeps growing on each resume.
		long count = setings.getLong("launches_purchase_count", 0) + 1;
		edit.putLong("launches_purchase_count", count);
		if (app.isPurchaseAvailable() && count > 150L &&
				ConfigTabs.purchaseType == PurchaseType.IN_APP_PURCHASE) {
			app.purchaseManager.showPurchaseScreen();
			edit.putLong("launches_purchase_count", 0);
		}
		// A single commit writes either the incremented value or the reset one.
		edit.commit();

	}
}
