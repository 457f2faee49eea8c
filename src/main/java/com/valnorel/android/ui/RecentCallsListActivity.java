package com.valnorel.android.ui;

import android.app.ListActivity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * The call log tab: the system call log, newest first, as number and name; a tap opens the call's
 * details.
 */
public class RecentCallsListActivity extends ListActivity
{
	private static final String[] PROJECTION = { CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME };

	@Override
	protected void onResume()
	{
		super.onResume();
		Cursor calls = getContentResolver().query(CallLog.Calls.CONTENT_URI, PROJECTION, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
		setListAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, calls,
				new String[] { CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME },
				new int[] { android.R.id.text1, android.R.id.text2 }, 0));
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Closes the cursor of the adapter set in onResume.
		((SimpleCursorAdapter) getListAdapter()).changeCursor(null);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		Intent intent = new Intent(this, CallDetailActivity.class);
		intent.setData(ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI, id));
		startActivity(intent);
	}
}
