/*
 * Runs the dialer screen. Keypad buttons feed synthetic key events into the digits field with
 * optional DTMF tones and vibration, the dial button starts a call through a dial intent, and a
 * status bar shows the active account's registration state. Tone and vibration settings are reread
 * on each resume, and the tone generator lives only between onResume and onPause, guarded by
 * toneLock. A static RegistrationListener is registered with the session manager in onCreate and
 * removed in onDestroy. Static accessors let code outside the class read and change the activity's
 * private fields.
 */
package com.valnorel.android.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.zxing.client.android.CaptureActivity;
import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.voixtalk.app.R;
import com.valnorel.android.widget.AutoResizeTextView;

import valnorel.Account;
import valnorel.AccountConfig;
import valnorel.AccountCallback;
import valnorel.AccountStatusTask;
import valnorel.Phone;
import valnorel.DialerEventCallback;
import valnorel.DigitsWatcher;
import valnorel.EventHandler;
import valnorel.NotificationHelper;
import valnorel.PhoneUtils;
import valnorel.RegistrationListener;
import valnorel.RegistrationState;
import valnorel.SettingsStore;
import valnorel.StatusBarClickListener;
import valnorel.ValnorelLog;

/**
 * Dialer Activity
 */
public class Dialer extends Activity implements
    View.OnClickListener, View.OnKeyListener, View.OnLongClickListener {

	/**
	 * Background check that updateStatus starts for a READY account. A new task object replaces it
	 * each time, because an AsyncTask can execute only once.
	 */
	private AccountStatusTask labelUpdateTask;
    
    /**
     * Copy of the system setting for tones while dialing, reread in onResume. Both it and
     * keypadTones must be true for playTone to sound.
     */
    private boolean dtmfToneEnabled;
    
  // optional setting to go with keypadTones (e.g.: keypad presses also generate vibrator output)
    private boolean keypadVibration;
    
  // optional setting to all additional feedbak while using keypad
    private boolean keypadTones;
    
    // references to our various views
    private EditText digitsField;
    private AutoResizeTextView statusBar;
    private View backspaceButton;
    
    // TONE_RELATIVE_VOLUME is relative to the media stream type's max volume
    private static final int TONE_LENGTH_MS = 150;
    /**
     * Each key tone lasts TONE_LENGTH_MS, 150 ms, at volume 80 on ToneGenerator's 0 to 100 scale.
     */
    private static final int TONE_RELATIVE_VOLUME = 80;

    /**
     * Guards toneGenerator, which onResume creates, onPause releases and playTone uses.
     */
    private Object toneLock = new Object();
    private ToneGenerator toneGenerator;

  // Vibration (haptic feedback) for dialer key presses.
    private boolean vibrationEnabled;
    private Vibrator vibrator;
    /**
     * Built from the int pattern resource in onCreate only when vibration is enabled. vibrateKey
     * reads it only under that same flag.
     */
    private long[] vibratePattern;

    private InputMethodManager inputMethodManager;
    
    /**
     * onResume adds an EventHandler wrapping a DialerEventCallback to this dispatcher.
     */
    NotificationHelper eventDispatcher = new NotificationHelper();
    
    /**
     * Digits that the dial button puts into an empty field. It is cleared on every resume and
     * pause, and set from outside through setPendingDigits.
     */
    private String pendingDigits = "";
    
  // Access to global state / configuration
    private final ValnorelApp app = ValnorelApp.getInstance();
    
    public SettingsStore accountStore = SettingsStore.getInstance();
    
    private AccountCallback accountCallback;
    
    /**
     * Set and read only through the static setKeyHeld and isKeyHeld. Nothing else in this class
     * uses it.
     */
    private boolean keyHeld = false;
    
    /**
     * Keeps the registration in onCreate and the removal in onDestroy paired for this instance.
     */
    private boolean listenerRegistered = false;
    
    /**
     * Static, so each Dialer's onCreate replaces the listener that getRegistrationListener hands
     * out.
     */
    private static RegistrationListener registrationListener;
    
    private final DigitsWatcher digitsWatcher = new DigitsWatcher(this);
    
    /**
     * The static accessors below take a Dialer instance and expose its private fields to code
     * outside the class.
     */
    public static AutoResizeTextView getStatusBar(Dialer dialer)
    {
    	return dialer.statusBar;
    }
    
    /**
     * Returns the value it stored, so a caller can use it in the same expression.
     */
    public static String setPendingDigits(Dialer dialer, String number)
    {
    	dialer.pendingDigits = number;
    	return number;
    }
    
    public static AccountCallback setAccountCallback(Dialer dialer, AccountCallback callback)
    {
    	dialer.accountCallback = callback;
    	return dialer.accountCallback;
    }
    
    public static boolean setKeyHeld(Dialer dialer, boolean held)
    {
    	dialer.keyHeld = held;
    	return held;
    }
    
    public static boolean isKeyHeld(Dialer dialer)
    {
    	return dialer.keyHeld;
    }
    
    /**
     * Lets outside code refresh the status bar; it has the same effect as refreshStatus.
     */
    public static void forceStatusUpdate(Dialer dialer)
    {
    	dialer.updateStatus();
    }
    
    public static EditText getDigitsField(Dialer dialer)
    {
    	return dialer.digitsField;
    }

    public static AccountCallback getAccountCallback(Dialer dialer)
    {
    	return dialer.accountCallback;
    }

    public static ValnorelApp getApp(Dialer dialer)
    {
    	return dialer.app;
    }

    public static RegistrationListener getRegistrationListener()
    {
    	return registrationListener;
    }

    @Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		
		// Created before the layout and before the registration below. Because the field is
		// static, the newest Dialer's listener is the one shared.
		registrationListener = new RegistrationListener(this);
		
		setContentView(R.layout.dialer);

		// first let's retrieve the phone number EditTextView and
		// set it's listener
		digitsField = (EditText)findViewById(R.id.digits);
		digitsField.setOnClickListener(this);
		digitsField.setOnKeyListener(this);
		// digitsWatcher sees every text change, including the synthetic key events and appends
		// done by this class.
		digitsField.addTextChangedListener(digitsWatcher);
		

		statusBar = (AutoResizeTextView) findViewById(R.id.statusBar);
		
		statusBar.setOnClickListener(new StatusBarClickListener(this));
		
		backspaceButton = findViewById(R.id.backspaceButton);
		backspaceButton.setOnClickListener(this);
		
		// A long press on backspace clears the whole field; see onLongClick.
		backspaceButton.setOnLongClickListener(this);

		// now we need to initialize the dialpad buttons
		if (findViewById(R.id.one) != null)
		{
			// When R.id.one exists, the other keypad ids are looked up without null checks. A
			// layout must therefore have all of these keys or none of them.
			findViewById(R.id.one).setOnClickListener(this);
			findViewById(R.id.two).setOnClickListener(this);
			findViewById(R.id.three).setOnClickListener(this);
			findViewById(R.id.four).setOnClickListener(this);
			findViewById(R.id.five).setOnClickListener(this);
			findViewById(R.id.six).setOnClickListener(this);
			findViewById(R.id.seven).setOnClickListener(this);
			findViewById(R.id.eight).setOnClickListener(this);
			findViewById(R.id.nine).setOnClickListener(this);
			findViewById(R.id.star).setOnClickListener(this);
			findViewById(R.id.dialButton).setOnClickListener(this);
			findViewById(R.id.qrButton).setOnClickListener(this);
			View zeroButton = findViewById(R.id.zero);
			zeroButton.setOnClickListener(this);
			// Zero also takes long clicks, which enter a plus sign.
			zeroButton.setOnLongClickListener(this);

			findViewById(R.id.pound).setOnClickListener(this);
		}

		// retrieve the vibrate settings
		Resources r = getResources();
		
		int[] vibes = null;
		
		try
		{
		  // Load virtual key vibrator resources.
			vibrationEnabled = r.getBoolean(R.bool.config_enable_dialer_key_vibration);
			vibes = r.getIntArray(R.array.config_virtualKeyVibePattern);
			
			// Turning vibration off here keeps vibrateKey from using a pattern that was never
			// built.
			if (vibes == null)
        	{
        	    Log.e("Dialer", "Vibrate pattern is null.");
        	    vibrationEnabled = false;
        	}
        }
		catch (Resources.NotFoundException nfe)
		{
			Log.e("Dialer", "Vibrate control bool or pattern missing.", nfe);
			// A missing bool or array resource also disables vibration instead of failing
			// onCreate.
			vibrationEnabled = false;
        }
		
		// Whenever vibrationEnabled is true, vibratePattern needs to be valid as well
        if (vibrationEnabled)
        {
        	//      convert int[] to long[]
        	vibratePattern = new long[vibes.length];
        	
        	// Vibrator.vibrate takes long[] while the resource is int[], so the values are widened
        	// one by one; for example, {0, 30} becomes {0L, 30L}.
        	for(int i = 0; i < vibes.length; i++)
        	{
        		vibratePattern[i] = vibes[i];
        	}
        }
		
		// listenerRegistered starts false for each new instance, so this registers once per
		// activity.
		if (!listenerRegistered)
		{
			app.sessionManager.registerHandler(registrationListener);
			
			listenerRegistered = true;
		}
		
		inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// Hides the soft keyboard at start; digits are entered through the on-screen dialpad.
		hideKeyboard();
		
		// This first task only gives updateStatus a status to check; it is never executed itself.
		labelUpdateTask = new AccountStatusTask(this); 
	}

	/**
	 * Refreshes the status bar.
	 */
	public final void refreshStatus()
	{
		updateStatus();
	}
	
    /**
     * Start the Dialer Activity
     */
	@Override
	protected void onResume()
	{
		super.onResume();
		
		pendingDigits = "";

		eventDispatcher.addHandler(new EventHandler(this, new DialerEventCallback(this)));

		ContentResolver cr = getContentResolver();
		// retrieve the DTMF tone play back setting.
		dtmfToneEnabled = Settings.System.getInt(cr, Settings.System.DTMF_TONE_WHEN_DIALING, 1) == 1;
        
    // set the keypadTones boolean value
		SharedPreferences sharedPreferences = app.getPreferences();

		// Both keypad preferences default to off, so tones and vibration are silent until the user
		// enables them.
		keypadTones = sharedPreferences.getBoolean(getText(R.string.pref_key_keypad_tones).toString(), false);

		keypadVibration = sharedPreferences.getBoolean(getText(R.string.pref_key_keypad_vibration).toString(), false);
		
		// create the tone generator
		synchronized(toneLock)
		{
			// Created only when it doesn't exist yet, such as after onPause released it. If
			// creation fails, it stays null, and playTone then logs a warning and skips the tone.
			if (toneGenerator == null)
			{
				try
				{
					toneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, TONE_RELATIVE_VOLUME);
				}
				catch (RuntimeException e)
				{
					Log.w("Dialer", "Exception caught while creating local tone generator: " + e);
					toneGenerator = null;
				}
			}
		}
		
		// Restore a pending number, if any.
		if (app.hasPendingNumber())
		{

			// A number stored in the app replaces the field's text and is then cleared, so it is
			// restored only once.
			digitsField.setText("");
			
			digitsField.append(app.getPendingNumber());  
			
			app.setPendingNumber(null);
		}
        
		updateStatus();
	}
    
    /**
     * Stop the Dialer Activity (Suspend)
     */
	@Override
	protected void onPause()
	{
		super.onPause();  
        
	  // release the tone generator.
		synchronized (toneLock)
		{
			if (toneGenerator != null)
			{
				toneGenerator.release();
				// Set to null so the next onResume creates a new generator.
				toneGenerator = null;
			}
		}
        
    //Clear pending digits at the end of Activity:
		pendingDigits = "";
        
		hideKeyboard();
	}

	@Override
	protected void onDestroy()
	{
		ValnorelLog.info("Dialer", " - onDestroy()...  this = " + this);

		super.onDestroy();
		
		if (listenerRegistered)
		{
             app.sessionManager.unregisterHandler(registrationListener);
             listenerRegistered = false;
		}
	}
    
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.digits:
				// Tapping the field shows the cursor only when it holds digits; ENTER hides it
				// again in onKey.
				if (!isDigitsEmpty())
				{
					digitsField.setCursorVisible(true);
				}
				break;
			// first the buttons for the dialpad
			case R.id.one:
				// Each key plays its DTMF tone, then types its key code into the field. The tone
				// may be suppressed while sendKeyEvent still vibrates and types.
				playTone(ToneGenerator.TONE_DTMF_1);
				sendKeyEvent(KeyEvent.KEYCODE_1);
				break;
			case R.id.two:
				playTone(ToneGenerator.TONE_DTMF_2);
				sendKeyEvent(KeyEvent.KEYCODE_2);
				break;
			case R.id.three:
				playTone(ToneGenerator.TONE_DTMF_3);
				sendKeyEvent(KeyEvent.KEYCODE_3);
				break;
			case R.id.four:
				playTone(ToneGenerator.TONE_DTMF_4);
				sendKeyEvent(KeyEvent.KEYCODE_4);
				break;
			case R.id.five:
				playTone(ToneGenerator.TONE_DTMF_5);
				sendKeyEvent(KeyEvent.KEYCODE_5);
				break;
			case R.id.six:
				playTone(ToneGenerator.TONE_DTMF_6);
				sendKeyEvent(KeyEvent.KEYCODE_6);
				break;
			case R.id.seven:
				playTone(ToneGenerator.TONE_DTMF_7);
				sendKeyEvent(KeyEvent.KEYCODE_7);
				break;
			case R.id.eight:
				playTone(ToneGenerator.TONE_DTMF_8);
				sendKeyEvent(KeyEvent.KEYCODE_8);
				break;
			case R.id.nine:
				playTone(ToneGenerator.TONE_DTMF_9);
				sendKeyEvent(KeyEvent.KEYCODE_9);
				break;
			case R.id.star:
				playTone(ToneGenerator.TONE_DTMF_S); 
				sendKeyEvent(KeyEvent.KEYCODE_STAR);
				break;
			case R.id.zero:
				playTone(ToneGenerator.TONE_DTMF_0);
				sendKeyEvent(KeyEvent.KEYCODE_0);
				break;
			case R.id.pound:
				playTone(ToneGenerator.TONE_DTMF_P);
				sendKeyEvent(KeyEvent.KEYCODE_POUND);
				break;
			case R.id.qrButton:
			{
				// scan the qr code
				if (getResources().getBoolean(R.bool.enable_qr_button)) {

					startActivity(new Intent(this, CaptureActivity.class));
				}
			}
			break;
				
				case R.id.dialButton:
				{
					// The dial button vibrates even when nothing gets dialed.
					vibrateKey();
					
					String number = digitsField.getText().toString();
        		
					// With an empty field, the button first fills in pendingDigits if there are
					// any, so a second press dials them. With nothing pending, it plays the
					// negative-acknowledge tone.
					if (isDigitsEmpty())
					{
						if (!TextUtils.isEmpty(pendingDigits))
						{
								digitsField.append(pendingDigits);
						}
						else
						{
							playTone(ToneGenerator.TONE_PROP_NACK);
						}
					}
					else
					{
	        				
						// canDial(true) decides whether a call may start. If it refuses, the
						// digits stay in the field.
						if (PhoneUtils.canDial(true))
						{
							Intent intent = PhoneUtils.createDialIntent(number);

							// The extra added next tells the receiving screen that the number came
							// from this dialer; the field is cleared only after the activity is
							// started.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							
	        				// Add the flag for passing the number to acitivity
	        				intent.putExtra("com.valnorel.android.ui.extra.NUMBER_FROM_DIALER", true);

	        				startActivity(intent);
	        				// Clean up
	        				digitsField.setText("");
	        			}
					}
				}
					break;
				case R.id.backspaceButton:
					sendKeyEvent(KeyEvent.KEYCODE_DEL);
					break;
	    }
    }

	public boolean onLongClick(View view)
	{
		final Editable digits = digitsField.getText();
		
		boolean handled = false;
        
		switch (view.getId())
		{
			case R.id.zero:
				// A long press on zero types a plus sign instead of a zero.
				sendKeyEvent(KeyEvent.KEYCODE_PLUS);
				handled = true;
				break;
				
            case R.id.backspaceButton:
            	digits.clear();
            	
            	// Clear the pressed state of the button manually
            	backspaceButton.setPressed(false);
            	
            	handled = true;
            	
            	break;
        }
		
        // Returning true consumes the long click, so the normal click that would add a zero or
        // delete one digit does not also fire.
        return handled;
	}

    /**
     * Plays the given DTMF tone if keypad tones are enabled.
     */
    private void playTone(int tone)
    {
    	// if local tone playback is disabled, just return.
    	if (!dtmfToneEnabled || !keypadTones)
    	{
    		return;
    	}
    	
        // Also do nothing if the phone is in silent or vibrate mode.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        
        int ringerMode = audioManager.getRingerMode();
        
        // Silent and vibrate ringer modes suppress tones even when both settings are on.
        if ((ringerMode == AudioManager.RINGER_MODE_SILENT) || (ringerMode == AudioManager.RINGER_MODE_VIBRATE))
        {
            return;
        }
        
        synchronized(toneLock)
        {
        	if (toneGenerator == null)
        	{
        		Log.w("Dialer", "playTone: mToneGenerator == null, tone: " + tone);
        		return;
        	}
			
			// Start the new tone (will stop any playing tone nicely)
	        toneGenerator.startTone(tone, TONE_LENGTH_MS);
        }
    }
    
    /**
     * Sends a key press to the digits field.
     * 
     * @param keyCode
     */
    private void sendKeyEvent(int keyCode)
    {
    	vibrateKey();
    	
    	// Only a DOWN event is sent, straight to the field's onKeyDown; no matching UP follows.
    	KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);

    	digitsField.onKeyDown(keyCode, event);
    }
    
    /**
     * Optionally vibrate for haptic feedback.
     */
    private synchronized void vibrateKey()
    {
    	// Needs both the resource flag from onCreate and the user preference from onResume. The
    	// vibrator service is fetched on first use and kept.
    	if (vibrationEnabled && keypadVibration)
    	{
    		if (vibrator == null)
    		{
    			vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            }
    		// A repeat index of -1 plays the pattern once.
    		vibrator.vibrate(vibratePattern, -1);
        }
    }

    /**
     * Updates the status bar from the registration state of the active account.
     */
	private void updateStatus()
	{
		// With no active account, the else branch shows the not-registered label.
		Phone ca = app.getActiveAccount();
      
		if (ca != null)
		{
			Account acc = ca.getAccount();

			RegistrationState state = acc.getRegistrationState();
			
			switch (state)
			{
				case READY:
					statusBar.setTextColor(getResources().getColor(R.color.user_ready));
					statusBar.setText(getString(R.string.dialer_label_ready, acc.getDisplayName()));
					// Only the READY state resizes the text to fit.
					statusBar.resizeText();
					
					// start a new check unless one is already running
					if (labelUpdateTask.getStatus() != AsyncTask.Status.RUNNING)
					{
						labelUpdateTask = new AccountStatusTask(this);
						labelUpdateTask.execute(acc);
					}
				
				break;
				
				case NOT_REGISTERED:
					statusBar.setTextColor(getResources().getColor(R.color.user_not_registered));
					statusBar.setText(R.string.status_not_registered);
				break;
					
				case DISCONNECTED:
				case FAILED:
					statusBar.setTextColor(getResources().getColor(R.color.user_failed));
					statusBar.setText(getString(R.string.dialer_label_registration_failed, acc.getDisplayName()));
					break;
					
				case REGISTERING:
					statusBar.setTextColor(getResources().getColor(R.color.user_registering));
					statusBar.setText(getString(R.string.dialer_label_registering, acc.getDisplayName()));
					break;
					
				// Any other state leaves the bar as it was.
				default:
				break;
			}
		}
		else
	   {
		   statusBar.setTextColor(getResources().getColor(R.color.user_not_registered));
		   statusBar.setText(R.string.dialer_label_not_registered);
	   }
	}
    
	private boolean isDigitsEmpty()
	{
		return digitsField.length() == 0;
	}
    
	/**
	 * Dialer custom key handling.
	 * 
	 * @see android.view.View.OnKeyListener#onKey(android.view.View, int,
	 *      android.view.KeyEvent)
	 */
	public boolean onKey(View view, int keyCode, KeyEvent event)
	{
		boolean handled = false;
		
		switch (view.getId())
		{
			case R.id.digits:
				// Only ENTER on the digits field is handled. Other keys and views return false and
				// keep their default handling.
				if (keyCode == KeyEvent.KEYCODE_ENTER)
				{
					digitsField.setCursorVisible(false);
					hideKeyboard();
					handled = true;
				}
			break;
		}
		
		return handled;
	}

	private void hideKeyboard()
	{
		if (inputMethodManager != null)
		{
			inputMethodManager.hideSoftInputFromWindow(digitsField.getWindowToken(), 0);
		}
	}
	
	/** Handles the result of the account selection **/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only request code 1 is handled; its result carries the id of the chosen account.
		if (requestCode == 1)
		{
			// Account selected
			if (resultCode == Activity.RESULT_OK)
			{
				// The id is -1 when the extra is absent. The default account changes only when the
				// session manager knows the account and has phone info for it.
				int id = data.getIntExtra("selected_account", -1);
				AccountConfig mainAccount = accountStore.getAccount(id);
				Account acc = app.sessionManager.getAccountInfoByAccountId(id);
				
				if (acc != null && app.sessionManager.getPhoneInfoById(acc.getId()) != null)
				{
					app.accountController.setDefaultAccount(mainAccount);
					updateStatus();
				}
			}
		
		}
		
	}
}
