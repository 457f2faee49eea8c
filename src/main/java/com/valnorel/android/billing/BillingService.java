/*
 * Android service that bridges the market billing service and the app's billing classes.
 * onStartCommand hands each recognised billing broadcast action to BillingResponseHandler.
 * bindBillingService connects to the market service, and onServiceConnected stores the binder
 * interface in a static field and runs queued requests in order. The queue, request map and
 * interface are static, so every instance shares them, including one created with new and given a
 * context through setContext.
 */
package com.valnorel.android.billing;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedList;

import valnorel.BillingRequest;
import valnorel.BillingResponseHandler;
import valnorel.BillingServiceInterface;
import valnorel.BillingServiceInterfaceStub;
import valnorel.CheckBillingSupportedRequest;
import valnorel.PurchaseRequest;
import valnorel.RestoreTransactionsRequest;
import valnorel.ResponseCode;

public class BillingService extends Service implements ServiceConnection
{
	/**
	 * Queue of requests waiting for a connection; onServiceConnected removes a request only after
	 * it executes, so a failed one stays at the head.
	 */
	public static LinkedList<BillingRequest> pendingRequests = new LinkedList<BillingRequest>();

	// Requests keyed by their request ID.
	public static HashMap<Long, BillingRequest> requestsById = new HashMap<Long, BillingRequest>();

	/**
	 * Null until a connection is made, and null again after a disconnect.
	 */
	public static BillingServiceInterface billingServiceInterface;

	/**
	 * Gives an instance created with new a base context, so it can bind and unbind without being
	 * started by the system.
	 */
	public final void setContext(Context context)
	{
		attachBaseContext(context);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// A sticky service can be restarted with a null intent, which is ignored.
		if (intent != null)
		{
			String action = intent.getAction();
			if ("com.valnorel.android.billing.CONFIRM_NOTIFICATION".equals(action))
			{
				String[] notifyIds = intent.getStringArrayExtra("notification_id");
				BillingResponseHandler.confirmNotifications(startId, notifyIds);
			}
			else if ("com.valnorel.android.billing.GET_PURCHASE_INFORMATION".equals(action))
			{
				String notifyId = intent.getStringExtra("notification_id");
				BillingResponseHandler.getPurchaseInformation(startId, new String[] { notifyId });
			}
			else if ("com.android.vending.billing.PURCHASE_STATE_CHANGED".equals(action))
			{
				String signedData = intent.getStringExtra("inapp_signed_data");
				String signature = intent.getStringExtra("inapp_signature");
				BillingResponseHandler.purchaseStateChanged(signedData, signature);
			}
			else if ("com.android.vending.billing.RESPONSE_CODE".equals(action))
			{
				// Missing extras default to request ID -1 and the RESULT_ERROR code.
				long requestId = intent.getLongExtra("request_id", -1);
				int responseCode = intent.getIntExtra("response_code",
						ResponseCode.RESULT_ERROR.ordinal());
				BillingResponseHandler.responseCodeReceived(requestId, ResponseCode.fromOrdinal(responseCode));
			}
		}
		return Service.START_STICKY;
	}

	public final boolean bindBillingService()
	{
		try
		{
			// setPackage limits the bind intent to the market package; false is returned when
			// binding is refused or a SecurityException occurs.
			if (bindService(new Intent("com.android.vending.billing.MarketBillingService.BIND").setPackage("com.android.vending"),
					this, BIND_AUTO_CREATE))
			{
				return true;
			}
			Log.e("BillingService", "Could not bind to service.");
		}
		catch (SecurityException e)
		{
			Log.e("BillingService", "Security exception: " + e);
		}
		return false;
	}

	public final void unbindBillingService()
	{
		try
		{
			// unbindService throws IllegalArgumentException when not bound; ignoring it lets this
			// run even if binding never succeeded.
			unbindService(this);
		}
		catch (IllegalArgumentException e)
		{
		}
	}

	public static boolean isBillingSupported()
	{
		return new CheckBillingSupportedRequest().execute();
	}

	public static boolean requestPurchase(String itemId)
	{
		return new PurchaseRequest(itemId).execute();
	}

	public static boolean restoreTransactions()
	{
		return new RestoreTransactionsRequest().execute();
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service)
	{
		billingServiceInterface = BillingServiceInterfaceStub.asInterface(service);
		// ~0 is -1, meaning no request ran; it rises to the highest request code among executed
		// requests and is passed to stopSelf.
		int maxStartId = ~0;
		BillingRequest request;
		while ((request = pendingRequests.peek()) != null)
		{
			if (request.tryExecute())
			{
				pendingRequests.remove();
				if (maxStartId < request.getRequestCode())
				{
					maxStartId = request.getRequestCode();
				}
			}
			else
			{
				// On failure, the rest of the queue waits for the next connection.
				bindBillingService();
				return;
			}
		}
		if (maxStartId >= 0)
		{
			stopSelf(maxStartId);
		}

	}

	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		Log.w("BillingService", "Billing service disconnected");
		billingServiceInterface = null;
	}
}
