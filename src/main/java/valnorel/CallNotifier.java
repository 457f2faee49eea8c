package valnorel;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;
import android.provider.Settings;
import android.text.TextUtils;

import com.valnorel.android.phone.ValnorelApp;

/**
 * Phone app module that listens for phone state changes and various other
 * events from the telephony layer, and triggers any resulting UI behavior (like
 * starting or stopping the in-call UI, playing in-call tones and ringers, etc.)
 */
public class CallNotifier extends Handler implements CallNotifierListener {
	// message sent when the caller-info query takes too long
	private static final int CALLERINFO_QUERY_TIMEOUT = 100;
	// Time to wait for the caller-info query before starting the ringer.
	private static final int CALLERINFO_QUERY_STALL_TIME = 500; // msec
	// caller-info query states
	private static final int CALLERINFO_QUERY_IDLE = 0;
	/**
	 * PENDING is set when a ringing call starts its caller-info query. Whichever comes first, the
	 * query result or the timeout, resets it to IDLE and starts the ringer.
	 */
	private static final int CALLERINFO_QUERY_PENDING = -1;
	/**
	 * Lock object held for every read and write of mCallerInfoQueryStatus.
	 */
	private Object mCallerInfoQueryStateGuard = new Object();
	private int mCallerInfoQueryStatus;
	private CallManager callManager;
	private ValnorelApp mApplication;
	private NotificationHelper mCallHelper;
	private CallRinger ringer;
	private boolean mSilentRingerRequested;
	private TonePlayer callWaitingTone;
	private TonePlayer ringTone;

	/**
	 * Registers this handler for event codes 2 to 5 on the session manager.
	 */
	public CallNotifier(ValnorelApp app, CallRinger ringer,
			NotificationHelper callHelper) {
		mApplication = app;
		callManager = app.sessionManager;
		mCallHelper = callHelper;

		// Request updates from callback manager.
		callManager.registerForPhoneStateChanged(this);
		callManager.registerForCallWaiting(this);
		callManager.registerForDisconnect(this);
		callManager.registerForNewRingingConnection(this);

		this.ringer = ringer;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2: { // phone state changed
			PhoneState state = callManager.getAggregateState();
			mApplication.onPhoneStateChanged(state);
			// The call is answered or dialing, so the tone started for a non-incoming ringing call
			// is stopped first.
			if (state == PhoneState.OFFHOOK) {
				if (ringTone != null) {
					ringTone.stopTone();
					ringTone = null;
				}

				PhoneUtils.setAudioMode(callManager);

				// Lets the device sleep only while the in-call screen is not showing.
				if (!mApplication.isInCallScreenVisible()) {
					mApplication.setWakeState(WakeState.SLEEP);
				}
				CallNotificationManager notificationHelper = CallNotificationManager
						.getInstance();
				notificationHelper.updateOngoingCallNotification();

			} else if (state == PhoneState.RINGING) {
				CallNotificationManager notificationHelper = CallNotificationManager
						.getInstance();
				notificationHelper.updateOngoingCallNotification();
			} else { // state == IDLE
				// Call ended.
				CallNotificationManager notificationHelper = CallNotificationManager
						.getInstance();
				notificationHelper.clearOngoingNotification();
			}

			// Determine if we should still play the call waiting
			if (callManager.getForegroundCall().isTerminated()) {
				if (callWaitingTone != null) {
					callWaitingTone.stopTone();
					callWaitingTone = null;
				}
			}

			break;
		}
		case 3: // call waiting
			// The Boolean result says whether a call is waiting. The null check keeps a second
			// tone from starting.
			if (((Boolean) ((AsyncResult) msg.obj).result).booleanValue()) {
				// play the call waiting tone if there is an active call
				if (!callManager.getForegroundCall().isTerminated() && callWaitingTone == null) {
					callWaitingTone = new TonePlayer(13);
					callWaitingTone.start();
				}
			} else {
				if (callWaitingTone != null) {
					callWaitingTone.stopTone();
					callWaitingTone = null;
				}
			}
			break;
		case 4: { // disconnect
			CallConnection connection = (CallConnection) ((AsyncResult) msg.obj).result;

			if (connection != null) {
				SystemUtils.logDebug(
						"CallNotifier",
						"- onDisconnect: cause = " + connection.getStatus()
								+ ", incoming = " + connection.isIncomingFlag() + ", date = "
								+ connection.getStartTime());

			} else {
				ValnorelLog.warn("CallNotifier",
						"onDisconnect: null connection");
			}

			// Stops the ringer if a ringing call still remains at disconnect.
			if (callManager.getRingingCall().getState() != CallState.IDLE) {
				ringer.stopRinging(true);
			}

			// stop the tone if needed when disconnected
			if (ringTone != null) {
				ringTone.stopTone();
				ringTone = null;
			}

			// Zero means no tone. The causes below choose one, and the first match wins.
			int toneToPlay = 0;
			if (connection != null) {
				// Get the DisconnectCause from the connection instance.
				DisconnectCause cause = connection.getStatus();
				if (cause == DisconnectCause.BUSY) {
					toneToPlay = 2;
				} else if (cause == DisconnectCause.CONGESTION) {
					toneToPlay = 3;
				} else if (cause == DisconnectCause.OUT_OF_SERVICE) {
					toneToPlay = 10;
				} else if (cause == DisconnectCause.ERROR_UNSPECIFIED) {
					toneToPlay = 5;
				}
			}

			// Normal or local hangups get tone 5 only once no call remains.
			if (toneToPlay == 0 && callManager.getAggregateState() == PhoneState.IDLE
					&& connection != null) {
				DisconnectCause cause = connection.getStatus();
				if (cause == DisconnectCause.NORMAL
						|| cause == DisconnectCause.LOCAL) {
					toneToPlay = 5;
				}
			}

			// resetAudioState runs only when no disconnect tone is going to play.
			if (callManager.getAggregateState() == PhoneState.IDLE) {
				if (toneToPlay == 0) {
					PhoneUtils.resetAudioState();
				}

				CallNotificationManager notificationHelper = CallNotificationManager
						.getInstance();
				notificationHelper.clearOngoingNotification();

				if (!mApplication.isInCallScreenVisible()) {
					mApplication.finishInCallScreen();
				}
			}

			// Logs all real calls
			if (connection != null) {
				long date = connection.getStartTime();
				long duration = connection.getDuration();
				DisconnectCause cause = connection.getStatus();
				// Defaults to outgoing. An incoming call counts as missed only for
				// INCOMING_MISSED.
				int callLogType = CallLog.Calls.OUTGOING_TYPE;

				if (connection.isIncomingFlag()) {
					callLogType = (cause == DisconnectCause.INCOMING_MISSED) ? CallLog.Calls.MISSED_TYPE
							: CallLog.Calls.INCOMING_TYPE;
				}

				// User data may be a CallerInfo, a CallerInfoResult wrapping one, or null.
				final Object tag = connection.getTag();
				CallerInfo ci;
				if (tag != null && !(tag instanceof CallerInfo)) {
					ci = ((CallerInfoResult) tag).callerInfo;
				} else {
					ci = (CallerInfo) tag;
				}
				// Outgoing calls log the caller-info number when there is one.
				String number = connection.isIncomingFlag() ? connection.getAddress() : (ci != null
						&& !TextUtils.isEmpty(ci.phoneNumber) ? ci.phoneNumber
						: connection.getAddress());

				ValnorelLog.info("CallNotifier",
						" - getLogNumber: number=" + number);

				new CallerInfoQuery(this, number, duration, callLogType, ci)
						.start();

				if (callLogType == CallLog.Calls.MISSED_TYPE) {
					CallerInfoResult resultInfo = PhoneUtils.createCallInfo(
							mApplication, connection, this, Long.valueOf(date));
					if (resultInfo != null) {
						// An incomplete query shows the notification later, through
						// onQueryComplete with the Long date token.
						if (resultInfo.noLookup) {
							CallerInfo info = resultInfo.callerInfo;
							CallNotificationManager.getInstance().showMissedCall(
									info.name, info.phoneNumber, date);
						}
					} else {
						ValnorelLog.warn("CallNotifier",
								"showMissedCallNotification: got null CallerInfo for Connection "
										+ connection);
					}
				}
				// The tone plays only when a connection was reported.
				if (toneToPlay != 0) {
					new TonePlayer(toneToPlay).start();
				}
			}
			break;
		}

		case 5: { // new ringing connection
			CallConnection connection = (CallConnection) ((AsyncResult) msg.obj).result;
			if (connection == null) {
				ValnorelLog.warn("CallNotifier",
						"CallNotifier.onNewRingingConnection(): null connection!");
			} else if (!connection.isRinging()) {
				ValnorelLog.info("CallNotifier",
						"CallNotifier.onNewRingingConnection(): connection not ringing!");
			} else {
				CallState state = connection.getState();
				mApplication.setWakeState(WakeState.PARTIAL);
				if (PhoneUtils.isIncomingState(state)) {
					boolean playRing;
					// Only the first ringing call claims the query. While one is pending, later
					// calls ring at once with the current ringtone.
					synchronized (mCallerInfoQueryStateGuard) {
						if (mCallerInfoQueryStatus == CALLERINFO_QUERY_IDLE) {
							mCallerInfoQueryStatus = CALLERINFO_QUERY_PENDING;
							playRing = true;
						} else {
							playRing = false;
						}
					}

					if (playRing) {
						// Resets to the default first so a ringtone from an earlier call does not
						// carry over. The account's ringtone, then a contact's, override it.
						ringer.setRingtoneUri(Settings.System.DEFAULT_RINGTONE_URI);

						SipAccount acc = (SipAccount) connection.getSession()
								.getAccount();
						if (acc != null && acc.getRingtoneUri() != null) {
							ringer.setRingtoneUri(acc.getRingtoneUri());
						}
						CallerInfoResult resultInfo = PhoneUtils
								.createCallInfo(mApplication, connection,
										this, this);
						// If the query is not done, the ringer starts after 500 ms unless the
						// result arrives first.
						if (resultInfo.noLookup) {
							onQueryComplete(this,
									resultInfo.callerInfo);
						} else {
							sendEmptyMessageDelayed(CALLERINFO_QUERY_TIMEOUT,
									CALLERINFO_QUERY_STALL_TIME);
						}
					} else {
						ringer.startRinging();
						startRingerUi();

					}
				} else {
					// Plays tone 1 only once. It is kept until OFFHOOK or a disconnect stops it.
					if (ringTone == null) {
						ringTone = new TonePlayer(1);
						ringTone.start();
					}
					startRingerUi();

				}
			}
			break;
		}
		// This code must stay distinct from event codes 2 to 5 handled above.
		case CALLERINFO_QUERY_TIMEOUT:
			ValnorelLog
					.warn("CallNotifier",
							"CallerInfo query took too long; manually starting ringer");
			startDefaultRingtone();
			break;
		default:
			break;
		}
	}

	private void startDefaultRingtone() {
		boolean queryTimedOut = false;
		synchronized (mCallerInfoQueryStateGuard) {
			// Claims PENDING. When onQueryComplete has already reset it, no warning is logged.
			if (mCallerInfoQueryStatus == CALLERINFO_QUERY_PENDING) {
				mCallerInfoQueryStatus = CALLERINFO_QUERY_IDLE;
				queryTimedOut = true;
			}
		}

		if (queryTimedOut) {

			ValnorelLog
					.warn("CallNotifier",
							"CallerInfo query took too long; falling back to default ringtone");
		}

		// Make sure the phone is still ringing
		// before we try to start the ringer.
		if (callManager.getAggregateState() != PhoneState.RINGING) {
			ValnorelLog.info("CallNotifier",
					"onCustomRingQueryComplete: No incoming call! Bailing out...");
			return;
		}

		ringer.startRinging();
		startRingerUi();
	}

	/**
	 * Wakes the screen fully and opens the dialer.
	 */
	private void startRingerUi() {
		mApplication.setWakeState(WakeState.FULL);
		mApplication.openDialer();
	}

	public final boolean isRinging() {
		return ringer.isActive();
	}

	public final void silence() {
		mSilentRingerRequested = true;
		ringer.stopRinging(true);
	}

	/**
	 * Triggered when a caller-info query is complete.
	 * 
	 * A Long token carries the date of a missed call to show; a CallNotifier
	 * token means the query for an incoming call, which then starts the
	 * ringer with the contact's ringtone or rejects the call.
	 */
	@Override
	public final void onQueryComplete(Object token, CallerInfo info) {
		if (token instanceof Long) {
			long date = ((Long) token).longValue();
			CallNotificationManager.getInstance().showMissedCall(info.name, info.phoneNumber, date);

		} else if (token instanceof CallNotifier) {
			boolean play = false;
			// Cancels the 500 ms fallback. The state check below still decides whether this result
			// came first.
			removeMessages(CALLERINFO_QUERY_TIMEOUT);
			synchronized (mCallerInfoQueryStateGuard) {
				if (mCallerInfoQueryStatus == CALLERINFO_QUERY_PENDING) {
					mCallerInfoQueryStatus = CALLERINFO_QUERY_IDLE;
					play = true;
				}
			}
			if (play) {
				// These callers are hung up instead of rung.
				if (info.sendToVoicemail) {
					try {
						PhoneUtils.hangup(callManager.getRingingCall());
					} catch (AudioException ex) {
						PhoneUtils.logAndReport("CallNotifier",
								ex);
					}
				} else {
					// A contact ringtone overrides the default or account ringtone set earlier.
					Uri ringtoneUri = info.contactRingtoneUri;
					if (ringtoneUri != null) {
						((CallNotifier) token).ringer.setRingtoneUri(ringtoneUri);
					}
					startDefaultRingtone();
				}
			}
		}
	}
}
