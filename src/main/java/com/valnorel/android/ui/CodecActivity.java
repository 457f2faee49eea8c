package com.valnorel.android.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import com.valnorel.android.common.model.ParcelEntry;
import com.valnorel.android.voixtalk.app.R;

import java.util.ArrayList;
import java.util.List;

import valnorel.AudioException;
import valnorel.CancelButtonListener;
import valnorel.Codec;
import valnorel.CodecAdapter;
import valnorel.CodecDropListener;
import valnorel.DropListener;
import valnorel.PhoneUtils;
import valnorel.SaveButtonListener;
import valnorel.SettingsStore;
import valnorel.VoipContext;

/**
 * Shows the codecs as a drag-sortable list. The source list is picked in onCreate, and saving
 * writes the new order back to the settings store or, for an account, back to its form.
 */
public class CodecActivity extends ListActivity
{
	private CodecAdapter codecAdapter;
	private Button cancelButton;
	private Button saveButton;
	private SettingsStore accountStore;

    private DropListener dropListener = new CodecDropListener(this);
    
    public static CodecAdapter getCodecAdapter(CodecActivity activity)
    {
    	return activity.codecAdapter;
    }
    
    /**
     * Saves each row's position as its order, then reloads the codecs. The activity always
     * finishes, even when the reload fails.
     */
    public static void saveCodecs(CodecActivity activity)
    {
		// now let's save the list in the database, or hand an account's list back to its form
		boolean forAccount = activity.getIntent().hasExtra("account_id");
		int size = activity.codecAdapter.getCount();
		ArrayList<Codec> codecs = new ArrayList<Codec>();
        
        for (int i = 0; i < size; i++)
        {
            Codec codec = activity.codecAdapter.getItem(i);
            // Order is 1-based: the top row gets 1 and a list of 5 gets orders 1 to 5.
            codec.order = i + 1;
            codecs.add(codec);
            
            // An account's list is stored by its form's Save, so Cancel there undoes it.
            if (forAccount)
            {
            	continue;
            }
            boolean updated = activity.accountStore.saveCodec(codec, "general_codec", "codec_id");
            
            // A failed update is only logged. The loop carries on, so some rows may be saved and
            // others not.
            if (!updated)
            {
            	Log.e("CodecActivity", "Cannot update codec!");
            }
        }

        // The account form takes the list back as the result of its request 4.
        if (forAccount)
        {
        	activity.setResult(RESULT_OK, new Intent().putExtra("com.valnorel.android.voixtalk.ui.CodecActivity.CodecEntryList", new ParcelEntry(codecs)));
        }

		VoipContext voipContext = VoipContext.getInstance();
		
        try
        {
        	voipContext.reloadCodecs();
			voipContext.onInit();
		}
        catch (AudioException e)
        {
        	PhoneUtils.logAndReport("CodecActivity", e);
		}
        finally
        {
        	// Runs in finally, so an AudioException from reloadCodecs or onInit still closes the
        	// screen.
        	activity.finish();        	
        }
    }

    public static Button getSaveButton(CodecActivity activity)
    {
    	return activity.saveButton;
    }

    /**
     * Returns true if at least one codec is enabled, and false for an empty list.
     */
    public static boolean anyCodecEnabled(CodecActivity activity)
    {
    	boolean anyEnabled = false;
    	
    	int size = activity.codecAdapter.getCount();
    	
		for(int i = 0; i < size; ++i)
		{
            Codec codec = activity.codecAdapter.getItem(i);

            anyEnabled |= codec.enabled;
		}

		return anyEnabled;
    	
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.codec_list);
		
		saveButton = (Button) findViewById(R.id.saveButton);
        saveButton.setEnabled(false);
		saveButton.setOnClickListener(new SaveButtonListener(this));
		
		cancelButton = (Button) findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new CancelButtonListener(this));
		
		accountStore = SettingsStore.getInstance();
		
		List codecEntries = null;
		
		TouchListView touchList = (TouchListView) getListView();

		Intent intent = getIntent();
        int accountId;
        
        // The parcelled list takes precedence over account_id. With neither extra, the global
        // codec list is edited.
        if (intent.hasExtra("com.valnorel.android.voixtalk.ui.CodecActivity.CodecEntryList"))
        {
        	ParcelEntry parcelEntry = intent.getParcelableExtra("com.valnorel.android.voixtalk.ui.CodecActivity.CodecEntryList");
        	codecEntries = parcelEntry.getEntries();
        }
        else if (intent.hasExtra("account_id"))
        {
        	accountId = intent.getIntExtra("account_id", -1);
        	// A new account (-1) is not stored yet: it shows the general list that it gets, as
        	// unstored rows (id 0) whose account the form's Save fills in (priority -1).
        	if (accountId == -1)
        	{
        		codecEntries = accountStore.getCodecs();
        		for (Object codec : codecEntries)
        		{
        			((Codec) codec).id = 0;
        			((Codec) codec).priority = -1;
        		}
        	}
        	else
        	{
        		codecEntries = accountStore.getAccountCodecs(accountId);
        	}
        }
        else
        {
        	codecEntries = accountStore.getCodecs();
        }
        
        codecAdapter = new CodecAdapter(this, getApplicationContext(), codecEntries);
		setListAdapter(codecAdapter);
		
		touchList.setDropListener(dropListener);
	}
}
