package com.valnorel.android.ui;

import android.app.ListActivity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CallLog;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.valnorel.android.voixtalk.app.R;

import valnorel.CallNotificationManager;
import valnorel.PhoneUtils;

/**
 * The call log tab: the system call log, newest first, each call with its type icon, the contact
 * name or number and the time; the call icon calls the number back, a tap on the row opens the
 * call's details. Opening it clears the missed-call notice.
 */
public class RecentCallsListActivity extends ListActivity implements View.OnClickListener
{
	private static final String[] PROJECTION = { CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME,
			CallLog.Calls.DATE, CallLog.Calls.TYPE };

	@Override
	protected void onResume()
	{
		super.onResume();
		// The user now sees the missed calls: their notice goes, and its count starts again.
		CallNotificationManager.getInstance().clearMissedCalls();
		Cursor calls = getContentResolver().query(CallLog.Calls.CONTENT_URI, PROJECTION, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
		setListAdapter(new ResourceCursorAdapter(this, R.layout.recent_calls_list_item, calls, 0)
		{
			@Override
			public void bindView(View view, Context context, Cursor c)
			{
				String number = c.getString(1);
				String name = c.getString(2);
				boolean valid = PhoneUtils.isValidNumber(number);
				// Numbers that fail validation show the private or unknown text and cannot be
				// called back.
				if (!valid) {
					name = getString("-2".equals(number) ? R.string.private_num : R.string.unknown);
				}
				((TextView) view.findViewById(R.id.line1)).setText(TextUtils.isEmpty(name) ? number : name);
				((TextView) view.findViewById(R.id.date)).setText(DateUtils.getRelativeTimeSpanString(c.getLong(3)));

				int icon = R.drawable.ic_call_log_header_outgoing_call;
				if (c.getInt(4) == CallLog.Calls.INCOMING_TYPE) {
					icon = R.drawable.ic_call_log_header_incoming_call;
				} else if (c.getInt(4) == CallLog.Calls.MISSED_TYPE) {
					icon = R.drawable.ic_call_log_header_missed_call;
				}
				((ImageView) view.findViewById(R.id.call_type_icon)).setImageResource(icon);

				View callIcon = view.findViewById(R.id.call_icon);
				callIcon.setTag(number);
				callIcon.setOnClickListener(RecentCallsListActivity.this);
				callIcon.setVisibility(valid ? View.VISIBLE : View.INVISIBLE);
			}
		});
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Closes the cursor of the adapter set in onResume.
		((ResourceCursorAdapter) getListAdapter()).changeCursor(null);
	}

	/** The call icon of a row: calls its number back. */
	@Override
	public void onClick(View v)
	{
		PhoneUtils.placeCall(this, (String) v.getTag());
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		Intent intent = new Intent(this, CallDetailActivity.class);
		intent.setData(ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI, id));
		startActivity(intent);
	}
}
