/*
 * Singleton that owns two status-bar notifications: id 1 counts missed calls and id 2 shows the
 * current call. initialize must run first. It builds the instance and its CallLogQueryHandler,
 * queries the call log for new missed calls (whose lookups end in showMissedCall), and posts the
 * ongoing-call notification once. Call state comes from the app's session manager. Caller-id
 * lookups started for the ongoing notification come back through onQueryComplete, which redraws
 * it. notificationIcon doubles as a marker, where zero means no ongoing notification is posted.
 */
package valnorel;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.CallLog;
import android.provider.ContactsContract.PhoneLookup;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.valnorel.android.phone.UserNotificatonService;
import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.voixtalk.app.R;

public class CallNotificationManager implements CallNotifierListener {
	private int notificationIcon;
	/**
	 * Counts the missed calls shown since the last clearMissedCalls and decides between singular
	 * and plural wording.
	 */
	private int missedCount = 0;

	private static final String[] CALL_LOG_PROJECTION = new String[] {
			android.provider.CallLog.Calls._ID,
			android.provider.CallLog.Calls.NUMBER,
			android.provider.CallLog.Calls.DATE,
			android.provider.CallLog.Calls.DURATION,
			android.provider.CallLog.Calls.TYPE };
	/**
	 * The projection to use when looking up the contact of a missed call
	 */
	static final String[] CONTACT_PROJECTION = new String[] {
			PhoneLookup.NUMBER, PhoneLookup.DISPLAY_NAME };

	/**
	 * Stays null until initialize runs, so getInstance returns null before then.
	 */
	private static CallNotificationManager instance = null;
	CallLogQueryHandler queryHandler = null;
	private Context context;
	private NotificationManager notificationManager;
	private CallManager callManager;

	private CallNotificationManager(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		callManager = ValnorelApp.getInstance().sessionManager;
	}

	public static void initialize(Context context) {
		instance = new CallNotificationManager(context);
		instance.queryHandler = new CallLogQueryHandler(instance, instance.context.getContentResolver());
		// Builds the selection "type=<missed type> AND new=1" so only missed calls still flagged
		// new are loaded, newest first by the default sort order.
		final StringBuilder where = new StringBuilder("type=");
		where.append(CallLog.Calls.MISSED_TYPE);
		where.append(" AND new=1");
		instance.queryHandler.startQuery(-1, null, CallLog.Calls.CONTENT_URI,
				CALL_LOG_PROJECTION, where.toString(), null, CallLog.Calls.DEFAULT_SORT_ORDER);
		instance.updateOngoingCallNotification();
	}

	public static CallNotificationManager getInstance() {
		return instance;
	}

	/**
	 * The name falls back in order: a name with visible characters, else the number, else the
	 * unknown string. Example: a null name with a number present shows the number as the
	 * single-call text. A third missed call instead shows the plural title and a message formatted
	 * with 3.
	 */
	final void showMissedCall(String name, final String number, final long date) {
		missedCount++;
		
		if(name == null || !TextUtils.isGraphic(name)) {
			if(!TextUtils.isEmpty(number)) {
				name = number;
			} else {
				name = context.getString(R.string.unknown);
			}
		}
		
		int resourceId;
		String notificationText;
		if (missedCount == 1) {
			notificationText = name;
			resourceId = R.string.notification_missedCallTitle;
		} else {
			resourceId = R.string.notification_missedCallsTitle;
			notificationText = context.getString(
					R.string.notification_missedCallsMsg, missedCount);
		}

		Intent missedCallNotificationIntent = PhoneUtils.createCallLogsIntent();
		final Notification note = new Notification(
				android.R.drawable.stat_notify_missed_call, context.getString(
						R.string.notification_missedCallTicker, name), date);
		note.setLatestEventInfo(context, context.getText(resourceId),
				notificationText, PendingIntent.getActivity(context, 0,
						missedCallNotificationIntent, 0));
		// Auto-cancel removes the notification when it is tapped, but missedCount is reset only by
		// clearMissedCalls, so the count keeps growing until that is called.
		note.flags |= Notification.FLAG_AUTO_CANCEL;
		note.flags |= Notification.FLAG_SHOW_LIGHTS;
		note.defaults |= Notification.DEFAULT_LIGHTS;
		// Send the notification...
		notificationManager.notify(1 /* CALL_NOTIFICATION */, note);

	}

	public final void clearMissedCalls() {
		missedCount = 0;
		notificationManager.cancel(1);
	}

	// Will create or update a notification with the active call information
	final void updateOngoingCallNotification() {
		// An idle aggregate state removes the notification and zeroes notificationIcon.
		if (callManager.getAggregateState() == PhoneState.IDLE) {
			cancelOngoingCallNotification();
		} else {

			final boolean hasRinging = callManager.hasRingingCall();
			boolean hasForeground = callManager.hasForegroundCall();
			final boolean hasBackground = callManager.hasBackgroundCall();
			// Icon priority is ringing first, then a foreground call or no background call, and
			// the hold icon only when just a background call exists.
			if (hasRinging) {
				notificationIcon = R.drawable.stat_sys_phone_call_ringing;
			} else if (hasForeground || !hasBackground) {
				notificationIcon = R.drawable.stat_sys_phone_call;
			} else {
				notificationIcon = R.drawable.stat_sys_phone_call_on_hold;
			}
			final int resId = notificationIcon;
			// The same priority picks whose details are shown: ringing over foreground over
			// background.
			final Call currentCall = (hasRinging) ? callManager
					.getRingingCall() : ((hasForeground) ? callManager
					.getForegroundCall() : callManager.getBackgroundCall());
			final Connection active = currentCall.getActiveConnection();

			final Notification statusbarNotification = new Notification();
			statusbarNotification.icon = notificationIcon;
			statusbarNotification.flags |= Notification.FLAG_ONGOING_EVENT;

			final Intent notificationIntent = PhoneUtils.createMainIntent();
			statusbarNotification.contentIntent = PendingIntent.getActivity(
					context, 0, notificationIntent, 0);
			final RemoteViews views = new RemoteViews(context.getPackageName(),
					R.layout.ongoing_call_notification);
			views.setImageViewResource(R.id.icon, resId);
			if (active != null) {
				long duration = active.getDuration();
				// Setting the base to now minus the connection's duration makes the chronometer
				// count from when the connection began. For example, a 65000 ms duration starts
				// the display near 1:05.
				views.setChronometer(R.id.text1, SystemClock.elapsedRealtime()
						- duration,
						(hasRinging) ? context
								.getString(R.string.notification_incoming_call)
								: ((hasBackground && !hasForeground) ? context
										.getString(R.string.notification_on_hold)
										: context
												.getString(R.string.notification_ongoing_call_format)),
						true);
			}
			// This object is passed in twice, and onQueryComplete redraws only for results whose
			// cookie is this object, so a later caller-id result refreshes this notification.
			views.setTextViewText(
					R.id.text2,
					PhoneUtils
							.getDisplayName(
									PhoneUtils.createCallInfoForCall(context,
											currentCall, this, this).callerInfo, context));
			statusbarNotification.contentView = views;
			this.notificationManager.notify(
					2 /* ONGOING_CALL_NOTIFICATION */, statusbarNotification);
		}
	}

	@Override
	public final void onQueryComplete(final Object cookie, CallerInfo ci) {
		// Only results tagged with this object trigger a redraw; any other cookie is logged and
		// ignored.
		if (cookie == this) {
			updateOngoingCallNotification();
		} else {
			Log.w("NotificationMgr",
					"onQueryComplete: caller-id query from unknown source! "
							+ "cookie = " + cookie);
		}
	}

	private void cancelOngoingCallNotification() {
		notificationManager
				.cancel(2 /* ONGOING_CALL_NOTIFICATION */);
		this.notificationIcon = 0;
	}

	/**
	 * notificationIcon is zero when nothing is posted, so this skips a needless cancel.
	 */
	protected final void clearOngoingNotification() {
		if (notificationIcon != 0) {
			cancelOngoingCallNotification();
		}
	}

	/**
	 * The service runs only while an active account is registered READY, and running is only
	 * forwarded as the init-text extra. No active account, or any other registration state, stops
	 * the service.
	 */
	public final void setServiceRunning(final boolean running) {
		final Phone mgr = callManager.getActiveAccount();
		if(mgr != null){
			if (mgr.getAccount().getRegistrationState()
					.equals(RegistrationState.READY)) {
				final Intent intent = new Intent(context,
						UserNotificatonService.class);
				intent.putExtra("EXTRA_SHOW_INIT_TEXT",
						running);
				context.startService(intent);
			} else {
				context.stopService(new Intent(context,
						UserNotificatonService.class));
			}
		}else {
			context.stopService(new Intent(context,
					UserNotificatonService.class));
		}

	}

}
