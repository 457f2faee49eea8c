/*
 * Tracks whether the device has a network connection. While disconnected, it waits for Wi-Fi scan
 * results under a partial wake lock, with a timeout task posted 30 seconds out. The connectivity
 * and scan receivers and the reconnect task are built against this object and share its handler,
 * state and wifiManager. Listeners added here are told of new states through notifyStateChanged.
 * With keep-alive Wi-Fi on, a Wi-Fi lock is held and the system Wi-Fi sleep policy is saved to
 * private preferences and set to never sleep, then restored when the lock is released.
 */
package valnorel;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.valnorel.android.phone.PollEventsService;
import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.voixtalk.app.R;

import java.util.ArrayList;

/**
 * This class handles network state changes and
 * contains the current connection state
 */
public class NetworkConnection {

	ConnectionState state = ConnectionState.NOT_CONNECTED;
	private final ValnorelApp app = ValnorelApp.getInstance();
	final Handler handler = new Handler();
	/**
	 * True from startWifiScan until stopWifiScan; it guards against registering the scan receiver
	 * twice and is the only record that it is registered.
	 */
	private boolean scanScheduled = false;
	ArrayList<ConnectionListener> listeners = new ArrayList<ConnectionListener>();
	private final BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this, (byte) 0);
	private final BroadcastReceiver wifiScanReceiver = new WifiScanReceiver(this, (byte) 0);
	/**
	 * Mirrors whether the connectivity receiver is registered, since unregistering a receiver that
	 * is not registered throws.
	 */
	private boolean receiverRegistered = false;
	private Runnable scanTimeoutTask = new ReconnectTask(this);
	private WifiManager.WifiLock wifiLock;
	private NetworkInfo activeNetworkInfo;
	private Context mContext;

	private boolean keepAliveWifi;
	private PowerManager.WakeLock wakeLock;
	WifiManager wifiManager;
	private ConnectivityManager connectivityManager;
	private SharedPreferences prefs;

	/**
	 * Wraps the value in double quotes unless it is already quoted.
	 * An empty or null value gives an empty string.
	 */
	static String addQuotes(String value) {
		if (TextUtils.isEmpty(value)) {
			value = "";
		} else {
			int last = value.length() - 1;
			// Examples: abc becomes "abc", and "abc" stays as it is. A lone quote character counts
			// as already quoted, because its first and last character are the same quote.
			if (last >= 0 && (value.charAt(0) != '"' || value.charAt(last) != '"')) {
				value = "\"" + value + "\"";
			}
		}
		return value;
	}

	/**
	 * Reconnects the VoIP core if the event polling service is running.
	 */
	static void reconnectIfPolling() {
		VoipContext voip = VoipContext.getInstance();
		try {
			// A reconnect happens only while the polling service runs, and a VoipException is
			// logged as a warning instead of propagating.
			if (PollEventsService.isRunning()) {
				voip.reconnect();
			}
		} catch (VoipException e) {
			Log.w("NetworkConnection", e.getMessage());
		}
	}

	public NetworkConnection(Context cntx) {
		this.mContext = cntx;
		connectivityManager = (ConnectivityManager) cntx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		wifiManager = (WifiManager) cntx.getSystemService(Context.WIFI_SERVICE);
		keepAliveWifi = app.getPreferences().getBoolean(cntx
				.getText(R.string.pref_key_keep_alive_wifi).toString(), true);
		activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

		// Sets CONNECTED when the active network is connected, which decides whether the scan
		// below starts.
		refreshState();

		// The wake lock must exist before startWifiScan, which acquires it.
		PowerManager pwr = (PowerManager) cntx
				.getSystemService(Context.POWER_SERVICE);
		wakeLock = pwr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				"NetworkConnection");
		if (state.equals(ConnectionState.NOT_CONNECTED)) {

			startWifiScan();
		}

		// acquireWifiLock and releaseWifiLock read these preferences, so they depend on
		// construction having finished.
		this.prefs = mContext.getSharedPreferences("saved_wifi_policy",
				Context.MODE_PRIVATE);
	}

	public final void register() {
		if (!receiverRegistered) {
			IntentFilter ifilter = new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION);
			mContext.registerReceiver(connectivityReceiver, ifilter);
			receiverRegistered = true;
		}
	}

	public final void unregister() {
		if (receiverRegistered) {
			mContext.unregisterReceiver(connectivityReceiver);
			receiverRegistered = false;
		}
	}

	public final void addListener(final ConnectionListener listener) {
		listeners.add(listener);
	}

	/**
	 * Listeners are called in the order they were added. The state field is not changed here, so
	 * callers set it themselves.
	 */
	public final void notifyStateChanged(final ConnectionState newstate) {
		if (listeners != null) {
			final int size = listeners.size();
			for (int i = 0; i < size; ++i) {
				listeners.get(i).onConnectionStateChanged(newstate);
			}
		}
	}

	public final ConnectionState getState() {
		return state;
	}

	/**
	 * Only ever raises state to CONNECTED; a missing or unconnected network leaves the current
	 * state. The cached network info is fetched again only when it is null, so a non-null cached
	 * value is reused.
	 */
	public final void refreshState() {
		if (activeNetworkInfo == null) {
			connectivityManager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		}
		if (activeNetworkInfo != null) {
			if (activeNetworkInfo.isConnected()) {
				state = ConnectionState.CONNECTED;
			}
		}
	}

	public final void stop() {
		state = ConnectionState.NOT_CONNECTED;
		stopWifiScan();
	}

	/**
	 * RECONNECTED counts as connected as well as CONNECTED.
	 */
	public final boolean isConnected() {
		return state.equals(ConnectionState.RECONNECTED)
				|| state.equals(ConnectionState.CONNECTED);
	}

	final void startWifiScan() {
		// All three conditions must hold: keep-alive is on, Wi-Fi is enabled, and no scan is
		// already pending. Removing any queued timeout before posting keeps exactly one pending,
		// which fires 30000 ms (30 s) later.
		if (keepAliveWifi && wifiManager.isWifiEnabled() && !scanScheduled) {
			scanScheduled = true;
			final IntentFilter ifilter = new IntentFilter(
					WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
			mContext.registerReceiver(wifiScanReceiver, ifilter);
			handler.removeCallbacks(scanTimeoutTask);
			handler.postDelayed(scanTimeoutTask, 30000);
			wakeLock.acquire();
		}
	}

	/**
	 * The scan receiver is unregistered only when scanScheduled shows it was registered. The wake
	 * lock is released whenever it is held, including after stop.
	 */
	final void stopWifiScan() {
		if (scanScheduled) {
			handler.removeCallbacks(scanTimeoutTask);
			scanScheduled = false;
			mContext.unregisterReceiver(wifiScanReceiver);
		}
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	public final void setKeepAliveWifi(final boolean newValue) {
		keepAliveWifi = newValue;
		// Restarting the scan while disconnected applies the new value. With keep-alive off,
		// startWifiScan does nothing, so the scan simply ends.
		if (state == ConnectionState.DISCONNECTED) {
			stopWifiScan();
			startWifiScan();
		}
		if (keepAliveWifi) {
			acquireWifiLock();
		} else {
			releaseWifiLock();
		}
	}

	/**
	 * Key under which the original wifi sleep policy is saved in the
	 * shared preferences
	 */
	private static final String KEY_NETWORK_WIFI_POLICY = "network_wifi_policy";

	public final void acquireWifiLock() {
		// The lock is created once and reused. Acquiring only when it is not held keeps this
		// method's reference count at one, so a single release frees it.
		if (keepAliveWifi) {
			if (wifiLock == null) {
				wifiLock = wifiManager.createWifiLock(
						WifiManager.WIFI_MODE_FULL, "NetworkConnection.WifiLock");
				wifiLock.setReferenceCounted(true);
			}
			if (!wifiLock.isHeld()) {

				// The current sleep policy is saved before it is overwritten so releaseWifiLock
				// can restore it. A SecurityException on the write is ignored, and the lock is
				// still acquired.
				if (DeviceCompat.supportsWifiSleepPolicy()) {
					final SharedPreferences.Editor prefEditor = prefs.edit();
					prefEditor.putInt(KEY_NETWORK_WIFI_POLICY, Settings.System.getInt(
							mContext.getContentResolver(),
							Settings.Global.WIFI_SLEEP_POLICY,
							Settings.Global.WIFI_SLEEP_POLICY_DEFAULT));
					prefEditor.commit();

					ContentResolver contentResolver = mContext
							.getContentResolver();
					try {
						/*
						 * Now set the desired wifi policy
						 */
						Settings.System.putInt(contentResolver,
								Settings.Global.WIFI_SLEEP_POLICY,
								Settings.Global.WIFI_SLEEP_POLICY_NEVER);
					} catch (SecurityException e) {
						// silently fail
					}
				}
				wifiLock.acquire();
			}
		}
	}

	public final void releaseWifiLock() {
		if (wifiLock != null) {
			if (wifiLock.isHeld()) {
				wifiLock.release();
				// Restores the saved policy, or the default if none was saved. Without write
				// permission the SecurityException is swallowed and the policy stays as it is.
				if (DeviceCompat.supportsWifiSleepPolicy()) {

					SharedPreferences.Editor editor = prefs.edit();

					ContentResolver contentResolver = mContext
							.getContentResolver();
					try {
						Settings.System.putInt(
								contentResolver,
								Settings.Global.WIFI_SLEEP_POLICY,
								prefs.getInt(
										KEY_NETWORK_WIFI_POLICY,
										Settings.Global.WIFI_SLEEP_POLICY_DEFAULT));
					} catch (SecurityException e) {
						// silently fail
					}

					editor.commit();
				}
			}
		}
	}

}
