package com.valnorel.android.phone;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import com.valnorel.android.ui.InCallScreen;
import com.valnorel.android.voixtalk.app.R;

import java.io.File;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;

import valnorel.AsyncResult;
import valnorel.AccountController;
import valnorel.AppMessageHandler;
import valnorel.CallNotifier;
import valnorel.CallNotificationManager;
import valnorel.CallManager;
import valnorel.Phone;
import valnorel.CallState;
import valnorel.PhoneState;
import valnorel.ConfigTabs;
import valnorel.ContactListFilter;
import valnorel.ContactPhotoManager;
import valnorel.DeviceProfile;
import valnorel.ErrorReportSender;
import valnorel.MediaSettings;
import valnorel.NetworkConnection;
import valnorel.NotificationHelper;
import valnorel.OrientationListener;
import valnorel.PhoneUtils;
import valnorel.ProximityController;
import valnorel.PurchaseManager;
import valnorel.PurchaseType;
import org.acra.ReportField;
import org.acra.annotation.ReportsCrashes;
import valnorel.CallRinger;
import valnorel.ScreenStateReceiver;
import valnorel.SettingsStore;
import valnorel.CallStateMonitor;
import valnorel.SystemUtils;
import valnorel.WakeState;
import valnorel.ValnorelLog;

/**
 * Crash reports go out as a toast; logcat keeps the last 100 lines in time format, with
 * ActivityManager info, every Valnorel tag and errors from all other tags.
 */
@ReportsCrashes(
	formUri = "", 
        mode = ReportingInteractionMode.TOAST,
        resToastText = R.string.toast_general_error,
		logcatArguments = { "-t", "100", "-v", "time", "ActivityManager:I", "Valnorel:*", "*:S", "*:E" },
		customReportContent = { 
			ReportField.PHONE_MODEL, 
			ReportField.ANDROID_VERSION, 
			ReportField.PACKAGE_NAME, 
			ReportField.APP_VERSION_CODE,
			ReportField.APP_VERSION_NAME, 
			ReportField.USER_CRASH_DATE, 
			ReportField.STACK_TRACE, 
			ReportField.PRODUCT, 
			ReportField.DISPLAY, 
			ReportField.LOGCAT, 
			ReportField.USER_APP_START_DATE, 
			ReportField.BRAND, 
			ReportField.CUSTOM_DATA 
		}
)
public class ValnorelApp extends Application implements OrientationListener {
    // Set in the constructor, so it is null until the system creates the application object.
    private static ValnorelApp instance;
	
    public CallManager sessionManager = CallManager.getInstance();
    private CallRinger ringer;
    public AccountController accountController;
    public MediaSettings mediaSettings;
    public SettingsStore accountDatabase;
    public NetworkConnection networkConnection;
    public CallNotifier callNotifier;
    public PurchaseManager purchaseManager;
    
    // Computed once when the class loads. The recordings folder sits inside it, so appDirectory
    // has to exist before that folder can be made.
    public static final String appDirectory = Environment.getExternalStorageDirectory().getPath() + "/valnorel/";
    public static final String callRecordingsDirectory = appDirectory + "CallRecordings/";

    public String versionName;
    public int versionCode;

    private WakeState wakeState = WakeState.SLEEP;
    private int orientation = 0;
    private PowerManager.WakeLock partialWakeLock; 
    private PowerManager.WakeLock fullWakeLock;
    private PowerManager.WakeLock proximityWakeLock;
    private ProximityController proximityController;
    private CallStateMonitor callStateMonitor;
    private DeviceProfile deviceInfo;
    public String googleAccountName;
    
    private SharedPreferences preferences;
    private boolean callFinishing;
    private ContactPhotoManager contactPhotosService;
    private ContactListFilter contactListFilter;

	// Refreshes the "registered" notification only when the request carried an account result.
	public static void onAccountStateChanged(AsyncResult ar) {
		if (ar.result != null) {
			CallNotificationManager.getInstance().setServiceRunning(true);
		}
	}

	public static ValnorelApp getApplicationInstance() {
		return instance;
	}

	public ValnorelApp() {
		instance = this;
	}

	public static ValnorelApp getInstance() {
		return instance;
	}

	// Throws a NullPointerException if called before the application object is constructed.
	public static Context getContext() {
		return instance.getApplicationContext();
	}

    // Crash reporting is set up before super.onCreate() and everything else, so failures later in
    // startup are still reported with their custom data.
    @Override
	public void onCreate() {
		// Crash reporting service
        ACRA.init(this);
        ACRA.getErrorReporter().setReportSender(new ErrorReportSender());
        ACRA.getErrorReporter().putCustomData("revision", "20256");
        
        AccountManager accountManager = AccountManager.get(this);
        Account[] googleAccs = accountManager.getAccountsByType("com.google");
        // Takes the first Google account, or an empty string when the device has none.
        this.googleAccountName = (googleAccs != null && googleAccs.length > 0) ? googleAccs[0].name : "";
        this.deviceInfo = DeviceProfile.createForDevice(this);
        ACRA.getErrorReporter().putCustomData("account_name", googleAccountName);
        ACRA.getErrorReporter().putCustomData("device_id", deviceInfo.getFallbackId());
        
        super.onCreate();
        
        this.accountDatabase = SettingsStore.getInstance();
        // Version info
        try {
            // If the package lookup fails, versionName stays null and versionCode stays 0; the
            // About screen shows that null name.
            this.versionName = this.getApplicationContext().getPackageManager().getPackageInfo(this.getApplicationContext().getPackageName(), 0).versionName;
            this.versionCode = this.getApplicationContext().getPackageManager().getPackageInfo(this.getApplicationContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        	ValnorelLog.errorWithCause("ValnorelApp", e.getMessage(), e);
        }
        
        File appDir = new File(appDirectory);
        if(!appDir.isDirectory()) {
        	// mkdir() creates only the last path level. The recordings folder below depends on
        	// this one being created first.
        	appDir.mkdir();
        }

        File callrecordingsDir = new File(callRecordingsDirectory);
        if(!callrecordingsDir.isDirectory()) {
        	callrecordingsDir.mkdir();
        }
        // With readAgain set, defaults are reapplied on every start, but keys that already have
        // values keep them.
        PreferenceManager.setDefaultValues(this, R.xml.audio_preferences, true);
        PreferenceManager.setDefaultValues(this, R.xml.advanced_preferences, true);
        PreferenceManager.setDefaultValues(this, R.xml.connectivity_preference, true);
        
        // Read only after the defaults are written, so every key declared in those XML files is
        // present.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        this.sessionManager.registerHandler(this.handler);
        this.networkConnection = new NetworkConnection(this);
        this.accountController = AccountController.getInstance();
        this.mediaSettings = new MediaSettings();
        CallNotificationManager.initialize(this);
        this.ringer = new CallRinger(this);
                
        PowerManager powerMgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Kept ready here and acquired through setWakeState(). FULL turns the screen on when
        // acquired.
        this.fullWakeLock = powerMgr.newWakeLock(
                PowerManager.FULL_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP, "ValnorelApp");
        
        this.partialWakeLock = powerMgr.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK |
                PowerManager.ON_AFTER_RELEASE, "ValnorelApp");

        this.proximityWakeLock = powerMgr.newWakeLock(
        		PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "ValnorelApp");
        // The controller exists only when a proximity wake lock was obtained. Code that uses it
        // checks for null.
        if (hasProximityLock())
        	this.proximityController = new ProximityController(this, this);
        this.callNotifier = new CallNotifier(this, this.ringer, new NotificationHelper());
        
        // use the proximity sensor only if it is not disabled in the preferences
        // and the device supports it
        if(this.preferences.getBoolean(this.getText(R.string.pref_key_disable_proximity_sensor).toString(), false) == false) {
        	// When the preference does not disable it, sensor use follows
        	// supportsProximitySensor().
        	this.proximitySensorEnabled = supportsProximitySensor();
        }
        this.purchaseManager = new PurchaseManager(this);
        // Purchases start only when the stored flag allows them and the build is configured for
        // in-app purchase.
        if(this.isPurchaseAvailable() && ConfigTabs.purchaseType == PurchaseType.IN_APP_PURCHASE) {
        	this.purchaseManager.init();
        }
        // PhoneUtils' quit broadcasts: START_QUIT (exit, screen off) and STOP_QUIT (the app or the screen back)
        final IntentFilter quitFilter = new IntentFilter("com.valnorel.android.phone.START_QUIT_VALNOREL");
        quitFilter.addAction("com.valnorel.android.phone.STOP_QUIT_VALNOREL");
        registerReceiver(new QuitReceiver(this), quitFilter, Context.RECEIVER_NOT_EXPORTED);
	}
  
  public final CallRinger getRinger() {
      return this.ringer;
  }
  
  protected InCallScreen inCallScreen;
  public Activity currentActivity; 

  /** Requests the proximity screen lock also outside of an off-hook call. */
  private boolean screenLockRequested; 
  
  /**
   * Requests the proximity screen lock and updates the power lock.
   *
   * @param enabled is true if the screen lock is requested.
   */
  public final void setScreenLockRequested(boolean enabled) {
      this.screenLockRequested = enabled;
      // Re-evaluated at once against the current phone state, so a request takes effect
      // immediately.
      updatePowerLock(this.sessionManager.getAggregateState());
  }
  
  /** Clears the call finishing flag. **/
  public final void clearCallFinishing() {
      this.callFinishing = false;
  }
  
  /** See clearCallFinishing. **/
  public final boolean isCallFinishing() {
      return this.callFinishing;
  }
  
  /** Returns the current call manager. **/
  public final Phone getActiveAccount() {
      return this.sessionManager.getActiveAccount();
  }
  
  /** Registers the in-call screen instance. **/
  public final void setInCallScreenInstance(InCallScreen screen) {
      this.inCallScreen = screen;
  }
  
  PhoneState phoneState = PhoneState.IDLE;
  
  /** Returns the last known phone state. **/
  public final PhoneState getPhoneState() {
      return this.phoneState;
  }
  
  /** Updates the wake state. A Full Wake State is activated when a 
   * Call is ringing, dialing or a dead call is shown on the in-call screen.
   */
  public final void updateWakeState() {
      // Treated as idle when there is no call manager.
      PhoneState state = PhoneState.IDLE;
      
      final Phone callMgr = this.sessionManager.getActiveAccount();
      if (callMgr != null) {
          state = callMgr.getPhoneState();
      }
      final boolean isVisible = isInCallScreenVisible();
      
      // Refreshed before the wake decision, on every call, whether or not the state changed.
      if (this.inCallScreen != null) {
          // forcibly refreshes the display
          this.inCallScreen.refreshDisplay();
      }
      
      if(state == PhoneState.OFFHOOK) {
          PhoneUtils.isSpeakerphoneOn(this);
      }
      
      boolean ringing = state == PhoneState.RINGING;
      boolean dialing = false;
      boolean deadCallShown = false;
      if (callMgr != null) {
          dialing = callMgr.getForegroundCall().getState() == CallState.DIALING;
          deadCallShown = PhoneUtils.hasDeadCall(callMgr) && isVisible;
      }
      // Only FULL or SLEEP come from here. A ringing, dialing or visible dead call keeps the
      // screen on; anything else releases both locks.
      setWakeState( ringing || dialing || deadCallShown ? WakeState.FULL : WakeState.SLEEP );
  }
  
  /** Notifies the current instance of the app about any changes on the line(-s) status. **/
  public final void onPhoneStateChanged(PhoneState currentState) {
      // Repeated notifications of the same state are ignored.
      if (currentState != this.phoneState) {
          this.phoneState = currentState;
          updatePowerLock(currentState);
          
          if (this.proximityController != null) {
              // Orientation 0 counts as unlocked in updatePowerLock(), so the lock stays off until
              // the controller reports a new orientation.
              this.orientation = 0;
              this.proximityController.setOffhookMode(currentState == PhoneState.OFFHOOK);
          }
          // A screen lock request lasts only until the next phone state change.
          this.screenLockRequested = false;
          if (this.inCallScreen != null) {
              this.inCallScreen.setOffHook(currentState == PhoneState.OFFHOOK);
          }
      }
  }
  
  /** Checks if the incalls screen is visible. **/
  public final boolean isInCallScreenVisible() {
      return this.inCallScreen == null ? false : this.inCallScreen.isShowing();
  }
  
  public final void finishInCallScreen() {
      if (this.inCallScreen != null) {
          this.inCallScreen.finish();
      }
  }
  
  /** Updates the wake state.
   * @param newState is either PARTIAL (keeps only the CPU awake), FULL (keeps the
   * screen on and turns it on) or SLEEP (releases both locks). **/
  public final void setWakeState(WakeState newState) {
      // Acting only on a real change matters: wake locks are reference counted, so acquiring the
      // same lock twice would need two releases.
      synchronized (this) {
          if (this.wakeState != newState) {
              switch (newState) {
              // The new lock is taken before the old one is released, so there is no moment when
              // neither is held.
              case PARTIAL:
                  this.partialWakeLock.acquire();
                  if(this.fullWakeLock.isHeld()) {
                      this.fullWakeLock.release();
                  }
                  break;
              case FULL:
                  this.fullWakeLock.acquire();
                  if(this.partialWakeLock.isHeld()) {
                      this.partialWakeLock.release();
                  }
                  break;
              default:
                  if(this.fullWakeLock.isHeld()) {
                      this.fullWakeLock.release();
                  }
                  if(this.partialWakeLock.isHeld()) {
                      this.partialWakeLock.release();
                  }
                  break;
              }
              this.wakeState = newState;
          }
      }
  }

  /** Opens the main activity. **/
  public final void openDialer() {
      this.startActivity(PhoneUtils.createMainIntent());
  }
  
  /** Updates the power lock. **/
  public final void updatePowerLock(PhoneState desiredState) {
      // Without a proximity wake lock there is nothing to lock, neither by sensor nor in software.
      if (!hasProximityLock()) {
          return;
      }
      // Serializes lock decisions coming from orientation changes, state changes and explicit
      // requests.
      synchronized (this.proximityWakeLock) {
    	  // Orientations 0 and 2 never lock, even during an off-hook call or after an explicit
    	  // request.
    	  boolean unlockedOrientation = this.orientation == 2 || this.orientation == 0;
          boolean requested = desiredState == PhoneState.OFFHOOK || this.screenLockRequested;
          boolean shouldLock = requested && !unlockedOrientation;
          
          if (shouldLock) {
              if (this.proximitySensorEnabled) {
            	  // lock the proximity sensor, if it is not already locked
                  if (!this.proximityWakeLock.isHeld()) {
                      this.proximityWakeLock.acquire();
                  }
              } else {
            	  // proximity sensor not in use: do a software lock
                  if (!this.proximityLocked) {
                      this.proximityLocked = true;
                      // The call manager is refreshed only when the software lock actually flips,
                      // not on every call.
                      this.sessionManager.getActiveAccount().refresh();
                  }
              }
          } else {
              if (this.proximitySensorEnabled) {
            	  // unlock the proximity sensor
                  if (this.proximityWakeLock.isHeld()) {
                      this.proximityWakeLock.release();
                  }
              } else {
                  if (this.proximityLocked) {
                      this.proximityLocked = false;
                      this.sessionManager.getActiveAccount().refresh();
                  }
              }
          }
      }
  }
  
  /** Checks for a Proximity lock support. 
   * @return false below API level 9 and for HTC devices on API levels 9 and 10,
   * true otherwise**/
  public static boolean supportsProximitySensor() {
	  final String brand = android.os.Build.BRAND;

	  final int version = Build.VERSION.SDK_INT;
	  // Only the manufacturer is lowercased. The brand is matched as given, so only a lowercase
	  // "htc" in BRAND counts.
	  final String manufacturer = Build.MANUFACTURER.toLowerCase(); 

	  if (version < Build.VERSION_CODES.GINGERBREAD) {
		  return false;
	  } else if ( (version == Build.VERSION_CODES.GINGERBREAD || version == Build.VERSION_CODES.GINGERBREAD_MR1 ) && (manufacturer.contains("htc") || brand.contains("htc"))) {
		  return false;
	  } else {
		  return true;
	  }
  }

  /** Returns true if we have a lock to use to ensure the screen turns off
   * during in-call activity.
   */
  private boolean hasProximityLock() {
      return this.proximityWakeLock != null;
  }
  
  /** If true, it means that the proximity sensor is enabled. **/
  public boolean proximitySensorEnabled = false;
  
  /** If true, it means that the software screen lock is enabled. **/
  public boolean proximityLocked = false; 
  
  /** See setCallMonitoringEnabled(..). **/
  private final BroadcastReceiver screenReceiver = new ScreenStateReceiver(this, (byte) 0);
  
  /** See setCallMonitoringEnabled(..). **/
  private final BroadcastReceiver outgoingCallReceiver = new OutgoingCallReceiver();

  @Override
  public final void onOrientationChanged(int newOrientation) {
      this.orientation = newOrientation;
      updatePowerLock(this.sessionManager.getAggregateState());
  }
  
  /** Returns the default shared preferences. **/
  public final SharedPreferences getPreferences() {
      return this.preferences;
  }
  
  private String pendingNumber;
  
  /**
   * Returns the pending number.
   */
  public final String getPendingNumber() {
      return this.pendingNumber;
  }
 
  /**
   * Sets the pending number.
   */
  public final void setPendingNumber(String newNumber) {
      this.pendingNumber = newNumber;
  }
  
  /**
  * Returns true if a pending number is set.
  */
  public final boolean hasPendingNumber() {
      // Any non-null value counts as pending, including an empty string.
      return this.pendingNumber != null;
  }
  
  /** Defines the in-app purchase availability. If it is true, the function of in-app purchase will be available for the application. **/
  public final void setPurchaseAvailable(boolean newValue) {
      final SharedPreferences.Editor sharedPreferencesEditor = this.preferences.edit();
      sharedPreferencesEditor.putBoolean("purchase_available", newValue);
      // commit() writes synchronously before returning.
      sharedPreferencesEditor.commit();
  }
  
  /** Returns true when the in-app purchases are available to the instance of the application. **/
  public final boolean isPurchaseAvailable() {
      // False until a value has been stored.
      return this.preferences.getBoolean("purchase_available", false);
  }
  
  /** Stores whether g729 is purchased. **/
  public final void setG729Purchased(boolean newValue) {
      final SharedPreferences.Editor sharedPreferencesEditor = this.preferences.edit();
      sharedPreferencesEditor.putBoolean("g729_purchased", newValue);
      sharedPreferencesEditor.commit();
  }
  
  /** Returns true if g729 are already purchased. **/
  public final boolean isG729Purchased() {
      return this.preferences.getBoolean("g729_purchased", false);
  }
  
  // These flags keep each receiver from being registered twice. They also prevent unregistering
  // one that is not registered, which throws IllegalArgumentException.
  private boolean outgoingReceiverRegistered = false;
  private boolean screenReceiverRegistered = false;

  public final void setCallMonitoringEnabled(boolean newState) {
      PhoneUtils.setValnorelRunning(newState);
      if (PhoneUtils.isValnorelRunning()) {
          if (this.callStateMonitor == null) {
              // Created on first use and reused on later starts and stops.
              this.callStateMonitor = new CallStateMonitor(this);
          }
          this.callStateMonitor.start();
          this.networkConnection.register();
          this.networkConnection.acquireWifiLock();

          if (this.screenReceiverRegistered == false) {
	          final IntentFilter offIntentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
	          offIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
	          registerReceiver(this.screenReceiver, offIntentFilter);
	          this.screenReceiverRegistered = true;
          }
          if (this.outgoingReceiverRegistered == false) {
	          final IntentFilter outgoingIntentFilter = new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL);
	          registerReceiver(this.outgoingCallReceiver, outgoingIntentFilter);
	          this.outgoingReceiverRegistered = true;
          }
      } else {
          if (this.callStateMonitor != null) {
              this.callStateMonitor.stop();
          }
          this.networkConnection.releaseWifiLock();
          this.networkConnection.unregister();
          if (this.screenReceiverRegistered) {
        	  unregisterReceiver(this.screenReceiver);
        	  this.screenReceiverRegistered = false;
        	  
          }
          if (this.outgoingReceiverRegistered) {
        	  unregisterReceiver(this.outgoingCallReceiver);
        	  this.outgoingReceiverRegistered = false;
          }
      }
      // Cleared after both enabling and disabling.
      this.needsReload = false;
  }
  
  public boolean needsReload = false;
  
  public final DeviceProfile getDeviceInfo() {
      return this.deviceInfo;
  }
    
  private Handler handler = new AppMessageHandler(this);

  @Override
	public Object getSystemService(String name) {
		Object service;
		// Custom service names are built on first request and cached for the application's
		// lifetime. The photo manager is initialized only once, when it is created.
		if ("contactPhotos".equals(name)) {
			if (this.contactPhotosService == null) {
				this.contactPhotosService = ContactPhotoManager.create(this);
				this.contactPhotosService.init();
			}
			service = this.contactPhotosService;
		} else if ("contactListFilter".equals(name)) {
			if (this.contactListFilter == null) {
				this.contactListFilter = ContactListFilter.create(this);
			}
			service = this.contactListFilter;
		} else {
			// Every other name goes to the platform.
			service = super.getSystemService(name);
		}
		return service;
	}

    /**
     * Sets the thread priority to 19.
     */
    public static void raiseThreadPriority() {
        SystemUtils.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
    }

    /**
     * Sets the thread priority back to 0.
     */
    public static void resetThreadPriority() {
        SystemUtils.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
    }
}
