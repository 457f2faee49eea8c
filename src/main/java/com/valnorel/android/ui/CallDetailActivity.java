/*
 * Shows one call log entry identified by the launching intent's data URI, re-reading it each time
 * the activity resumes. onCreate binds the header views and the list click listener. onResume
 * fills in the date, duration, type icon and text, then looks the number up in contacts and builds
 * a list of CallAction rows for CallDetailListAdapter. The number field set in onResume is shared
 * with the call-key handler, and a row click starts that row's action intent.
 */
package com.valnorel.android.ui;

import android.app.ListActivity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Intents;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valnorel.android.voixtalk.app.R;

import java.util.ArrayList;
import java.util.List;

import valnorel.CallAction;
import valnorel.CallDetailListAdapter;
import valnorel.PhoneUtils;

/**
 * Displays the details of a specific call log entry.
 */
public class CallDetailActivity extends ListActivity implements AdapterView.OnItemClickListener {
	/**
	 * Read by column index in onResume (0 date, 1 duration, 2 number, 3 type), so this order must
	 * stay in step with those getters.
	 */
	static final String[] CALL_LOG_PROJECTION = new String[] {
		Calls.DATE,
		Calls.DURATION,
		Calls.NUMBER,
		Calls.TYPE,
	};
	
	/**
	 * Also read by index: 0 contact id, 1 display name, 2 phone type, 3 custom label, 4 number.
	 */
	static final String[] PHONE_LOOKUP_PROJECTION = new String[] {  
        PhoneLookup._ID,  
        PhoneLookup.DISPLAY_NAME,  
        PhoneLookup.TYPE,  
        PhoneLookup.LABEL, 
        PhoneLookup.NUMBER,
    };
	
    /**
     * Null until onResume runs; replaced by the formatted number once looked up, and dialed by
     * onKeyDown.
     */
    private String number = null;	
    private TextView typeView;  
    private ImageView iconView;  
    private TextView timeView;  
    private TextView durationView;  
    
    Resources resources;
    LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_detail);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resources = getResources();

        typeView = (TextView)findViewById(R.id.type);  
        iconView = (ImageView)findViewById(R.id.icon);  
        timeView = (TextView)findViewById(R.id.time);  
        durationView = (TextView)findViewById(R.id.duration);

        getListView().setOnItemClickListener(this);  
    }

    @Override
    public void onResume() {
    	super.onResume();
    	
        Intent intent = getIntent();
        Uri callUri = intent.getData();
        
        ContentResolver resolver = getContentResolver();
        
		Cursor callCursor = resolver.query(callUri, CALL_LOG_PROJECTION, null, null, null);
		try {
			// A missing or empty result shows a toast and finishes; the return still passes
			// through the finally block, which closes the cursor.
			if (callCursor == null || !callCursor.moveToFirst()) {
				// No results found.
				displayErrorAndFinish();
				return;
			}	
			
			// Set number.
			number = callCursor.getString(2);
			
			// Set call date (time) and duration.
			long date = callCursor.getLong(0);  
			long duration = callCursor.getLong(1);  
			int nType = callCursor.getInt(3);
					
			String text = DateUtils.formatDateRange(this, date, date,  
				        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_WEEKDAY
				        | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE);
					    
			timeView.setText(text);  
			
			// Missed calls hide the duration row; every other type shows it.
			if (nType == Calls.MISSED_TYPE) {
				durationView.setVisibility(View.GONE);
			} else {
				durationView.setVisibility(View.VISIBLE);
				long minutes = 0;
				// Duration is in seconds and is split into minutes and leftover seconds, e.g. 125
				// gives 2 and 5; below 60, minutes stays 0.
				if(duration >= 60) {
					minutes = duration / 60;
					duration = duration - 60 * minutes;
				}
				
				durationView.setText(this.getString(R.string.callDetailsDurationFormat, minutes, duration));
			}
			
			// Set type and icon.
			String label = null;
			switch (nType) {
				case Calls.INCOMING_TYPE:
					iconView.setImageResource(R.drawable.ic_call_log_header_incoming_call);  
					typeView.setText(R.string.type_incoming);  
					label = getString(R.string.callBack);
					break;
				
				case Calls.OUTGOING_TYPE:  
					iconView.setImageResource(R.drawable.ic_call_log_header_outgoing_call);  
					typeView.setText(R.string.type_outgoing);  
					label = getString(R.string.callAgain);
					break;
					
				case Calls.MISSED_TYPE:  
					iconView.setImageResource(R.drawable.ic_call_log_header_missed_call);  
					typeView.setText(R.string.type_missed);
					label = getString(R.string.returnCall);
		        	break;
			}
			
			// For a number PhoneUtils rejects, only the header text is set: the private-number
			// string when the number is "-2", the unknown string otherwise. No list adapter is
			// set, so no actions are offered.
			if(!PhoneUtils.isValidNumber(number)){			
				TextView header = (TextView)findViewById(R.id.emptyText);
				if (header != null) {
					header.setText(number.equals("-2") ? R.string.private_num : R.string.unknown);
				}
			} else {
				Cursor phoneCursor = resolver.query(
					Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
					PHONE_LOOKUP_PROJECTION, 
					null,
					null,
					null);
				
				Uri contactUri = null;
				
				 String phoneLabel = null;
				try {
					// Only the first matching contact is used; it supplies the contact URI, the
					// call-by-name label, the number to show and dial, and the phone type label.
					if(phoneCursor != null && phoneCursor.moveToFirst()){
						long personId = phoneCursor.getLong(0);
						contactUri = ContentUris.withAppendedId(Contacts.CONTENT_URI, personId);  
						label = getString(R.string.recentCalls_callNumber, phoneCursor.getString(1));
						number = PhoneNumberUtils.formatNumber(phoneCursor.getString(4) );
						 
						phoneLabel = Phone.getTypeLabel(getResources(),  
								phoneCursor.getInt(2), phoneCursor.getString(3)).toString(); 
					}
					else {
						// Without a contact match, the raw call-log number is formatted instead.
						number = PhoneNumberUtils.formatNumber(number);
					}
				} finally {
					if (phoneCursor != null) {
						phoneCursor.close();
					}
				}
				 				
				// The dial action always comes first; the second row views the matched contact or,
				// without a match, opens insert-or-edit with the number prefilled.
				List<CallAction> actionsList  = new ArrayList<CallAction>();
				
				Intent dialIntent = PhoneUtils.createDialIntent(number);
				 
				CallAction action = new CallAction(android.R.drawable.sym_action_call, label, dialIntent);
				action.address = number;
				action.label = phoneLabel;
				actionsList.add(action);
				
				if (contactUri != null){
					Intent viewIntent = new Intent(Intent.ACTION_VIEW, contactUri);	  
					action = new CallAction(R.drawable.sym_action_view_contact, getString(R.string.menu_viewContact), viewIntent);
					actionsList.add(action);  
				}
				else{
					Intent addToContactsIntent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
					addToContactsIntent.setType(Contacts.CONTENT_ITEM_TYPE);
					addToContactsIntent.putExtra(Intents.Insert.PHONE, number);
					action = new CallAction(R.drawable.sym_action_add, getString(R.string.recentCalls_addToContact) , addToContactsIntent);
					actionsList.add(action);
				}
				
				this.setListAdapter(new CallDetailListAdapter(this, actionsList));
			}
		} finally {
			if (callCursor != null) {
				callCursor.close();
			}
		}
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        switch (keyCode) {
            case KeyEvent.KEYCODE_CALL: {
            	TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            	
            	// Only an idle phone handles the call key here; otherwise control falls out of the
            	// case block into default and the key goes to the superclass.
            	if( tm.getCallState() == TelephonyManager.CALL_STATE_IDLE ){	        		
	                // If canDial refuses, the key is reported unhandled and is not passed on.
	                if (!PhoneUtils.canDial(true)) {
	                    handled = false;
	                } else {
	                    startActivity(PhoneUtils.createDialIntent(number));
	                    handled = true;
	                }
	                break;
            	}
            }
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }

        return handled;
    }
    
    /**
     * Display a toast that tells the user there are no results and finish().
     */
    private void displayErrorAndFinish() {
        Toast.makeText(this, R.string.toast_call_detail_error, Toast.LENGTH_SHORT).show();
        finish();
    }
    
    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {		
		// Rows are matched through their view tag, so a row without a CallAction tag or an action
		// with no intent does nothing. canDial gates every action, including viewing or adding a
		// contact.
		if(view.getTag() instanceof CallAction){			
			CallAction action = (CallAction)view.getTag();
			if(action.intent != null && PhoneUtils.canDial(true)){							
				startActivity(action.intent);
			}
		}
	}  
}
