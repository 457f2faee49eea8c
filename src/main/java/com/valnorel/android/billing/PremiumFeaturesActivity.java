/*
 * Activity that lists purchasable catalog items and starts in-app purchases for them. onCreate
 * builds the list, a PurchaseObserver tied to a main-thread Handler, and a BillingService instance
 * attached to this activity's context. It then checks billing support and listens to the purchase
 * manager. Clicks go through only when billing is marked supported and the configured purchase
 * type is in-app. onResume resumes a pending purchase, and the static accessors give other classes
 * that hold the activity access to its private state.
 */
package com.valnorel.android.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.voixtalk.app.R;

import java.math.BigDecimal;
import java.util.Locale;

import valnorel.BillingResponseHandler;
import valnorel.BillingStateListener;
import valnorel.CatalogItem;
import valnorel.ConfigTabs;
import valnorel.InAppServerClient;
import valnorel.OpenUriClickListener;
import valnorel.PremiumFeaturesAdapter;
import valnorel.PurchaseObserver;
import valnorel.PurchaseObserverRegistry;
import valnorel.PurchaseType;
import valnorel.RefreshStateRunnable;

public class PremiumFeaturesActivity extends Activity implements AdapterView.OnItemClickListener,
		BillingStateListener
{
	/**
	 * List positions index this array directly in onItemClick, so the adapter must show the items
	 * in this order.
	 */
	private static final CatalogItem[] catalogItems =
	{
		new CatalogItem("codec_g729", BigDecimal.valueOf(7.99))
	};

	/**
	 * Created in onCreate on the main thread, so runnables posted from onBillingStateChanged run
	 * there.
	 */
	private Handler mHandler;

	private PurchaseObserver purchaseObserver;
	private ListView catalogListView;
	/**
	 * Stays false until markBillingSupported is called; until then every item click only shows a
	 * toast.
	 */
	private boolean billingSupported;
	private String selectedSku;
	private String selectedItemTitle;
	private BillingService billingService;
	private PremiumFeaturesAdapter catalogAdapter;
	private final ValnorelApp valnorelApp = ValnorelApp.getInstance();

	public PremiumFeaturesActivity()
	{
		billingSupported = false;
	}

	/**
	 * Restores only while this activity's own preference db_initialized is false or absent and
	 * purchases are in-app; it does not set that preference itself.
	 */
	public static void restoreTransactionsIfNeeded(PremiumFeaturesActivity activity)
	{
		SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
		boolean firstRun = preferences.getBoolean("db_initialized", false);
		if (!firstRun && ConfigTabs.purchaseType.equals(PurchaseType.IN_APP_PURCHASE))
		{
			activity.billingService.restoreTransactions();
			Toast.makeText(activity, R.string.restoring_transactions, Toast.LENGTH_LONG).show();
		}
	}

	public static void showToast(PremiumFeaturesActivity activity, String text)
	{
		Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
	}

	public static boolean markBillingSupported(PremiumFeaturesActivity activity)
	{
		// The assignment's value is returned, so this always returns true.
		return activity.billingSupported = true;
	}

	public static ValnorelApp getValnorelApp(PremiumFeaturesActivity activity)
	{
		return activity.valnorelApp;
	}

	public static PremiumFeaturesAdapter getCatalogAdapter(PremiumFeaturesActivity activity)
	{
		return activity.catalogAdapter;
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.premium_features_list);

		mHandler = new Handler();
		purchaseObserver = new PurchaseObserver(this, mHandler);
		billingService = new BillingService();
		// Must run before any bind or unbind, since this service instance is not started by the
		// system and has no context otherwise.
		billingService.setContext(this);

		catalogAdapter = new PremiumFeaturesAdapter(this, this, catalogItems);
		catalogListView = (ListView) findViewById(R.id.catalogListView);
		catalogListView.setAdapter(catalogAdapter);
		catalogListView.setOnItemClickListener(this);

		PurchaseObserverRegistry.register(purchaseObserver);
		// A false result shows the cannot-connect dialog, but the screen stays open.
		if (!BillingService.isBillingSupported())
		{
			showDialog(DIALOG_CANNOT_CONNECT_ID);
		}

		valnorelApp.purchaseManager.addListener(this);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		PurchaseObserverRegistry.register(purchaseObserver);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		if (!InAppServerClient.getInstance().isPending())
		{
			String notificationId = valnorelApp.purchaseManager.getPendingNumber();
			// "-1" is the manager's value for no pending purchase; pending purchases are processed
			// only while the server client reports nothing pending.
			if (!notificationId.equals("-1"))
			{
				BillingResponseHandler.processPendingPurchase(this, notificationId);
			}
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		PurchaseObserverRegistry.unregister();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// unbindBillingService tolerates the case where no bind was ever made.
		billingService.unbindBillingService();
		valnorelApp.purchaseManager.removeListener(this);
	}

	private static final int DIALOG_CANNOT_CONNECT_ID = 1;
	private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;

	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;
		switch (id)
		{
			case DIALOG_CANNOT_CONNECT_ID :
			dialog = createErrorDialog(R.string.cannot_connect_title, R.string.cannot_connect_message);
			break;
			case DIALOG_BILLING_NOT_SUPPORTED_ID :
			dialog = createErrorDialog(R.string.billing_not_supported_title,
					R.string.billing_not_supported_message);
			break;
		}
		return dialog;
	}

	private Dialog createErrorDialog(int titleResId, int messageResId)
	{
		String helpUrl = getString(R.string.help_url);
		// Placeholders take the default locale in lower case, e.g. language "en" and country "US"
		// turn %lang% and %region% into "en" and "us".
		if (helpUrl.contains("%lang%") || helpUrl.contains("%region%"))
		{
			Locale curLocale = Locale.getDefault();
			helpUrl = helpUrl.replace("%lang%", curLocale.getLanguage().toLowerCase());
			helpUrl = helpUrl.replace("%region%", curLocale.getCountry().toLowerCase());
		}
		Uri helpUri = Uri.parse(helpUrl);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so the dialog closes only through OK, which has no listener and just
		// dismisses, or through the Learn more button handled by OpenUriClickListener.
		builder.setTitle(titleResId).setIcon(android.R.drawable.stat_sys_warning).setMessage(messageResId).setCancelable(false)
				.setPositiveButton(android.R.string.ok, null)
				.setNegativeButton(R.string.learn_more, new OpenUriClickListener(this, helpUri));
		return builder.create();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
	{
		if (!billingSupported)
		{
			Toast.makeText(this, R.string.billing_not_supported_short, Toast.LENGTH_LONG).show();
		}
		else if (!ConfigTabs.purchaseType.equals(PurchaseType.IN_APP_PURCHASE))
		{
			Toast.makeText(this, R.string.billing_package_not_available, Toast.LENGTH_LONG).show();
		}
		else
		{
			selectedSku = catalogItems[position].sku;
			selectedItemTitle = getString(catalogItems[position].nameResId);
			if (!BillingService.requestPurchase(selectedSku))
			{
				showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
			}
		}
	}

	@Override
	public final void onBillingStateChanged()
	{
		// Posting to mHandler runs the refresh on the thread that created it, which is the main
		// thread from onCreate.
		mHandler.post(new RefreshStateRunnable(this));
	}
}
