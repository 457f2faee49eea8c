package com.valnorel.android.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the market's billing broadcasts to BillingService: RESPONSE_CODE and
 * PURCHASE_STATE_CHANGED under their own actions, IN_APP_NOTIFY as a request for the purchase
 * information of its notification.
 */
public class BillingReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Intent service = new Intent(intent);
		if ("com.android.vending.billing.IN_APP_NOTIFY".equals(intent.getAction()))
		{
			service.setAction("com.valnorel.android.billing.GET_PURCHASE_INFORMATION");
		}
		service.setClass(context, BillingService.class);
		context.startService(service);
	}
}
