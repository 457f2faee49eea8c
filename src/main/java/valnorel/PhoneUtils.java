/*
 * Static helpers for the call screens: dialing with number rewriting, audio mode, speaker and mute
 * control, caller-info resolution and lookup, hang-up, answer and hold switching, dial checks,
 * toasts, intents and app exit. Most of them go through the app singleton's sessionManager and the
 * system AudioManager. The methods that place, answer or switch calls finish with setAudioMode, so
 * the audio mode follows the aggregate call state. Mute state is shared through mutedCalls:
 * setMicrophoneMuted writes it per connection and getMicMuteForCurrentCall reads it back and
 * reapplies it.
 */
package valnorel;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.valnorel.android.external.PrePlaceCallActivity;
import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.voixtalk.app.R;

import java.util.Hashtable;

import org.acra.ACRA;

public final class PhoneUtils
{
   /**
    * Read once at class initialization, so the ValnorelApp instance must exist before PhoneUtils
    * is first used.
    */
   private static final ValnorelApp app = ValnorelApp.getInstance();
   /**
    * Last mute setting per connection, keyed by the connection object; written by
    * setMicrophoneMuted and read by getMicMuteForCurrentCall.
    */
   private static Hashtable<Connection, Boolean> mutedCalls = new Hashtable<Connection, Boolean>();
   /**
    * Written only by setSpeakerphone; isSpeakerphoneOn asks AudioManager rather than reading this
    * field.
    */
   private static boolean speakerphoneOn = false;

   private PhoneUtils()
   {
   }

   /**
    * Returns 0 when the session manager returns a call, and 1 when it returns null or throws
    * CallException.
    */
   public static int dialNumber(final Phone phone, final String number)
   {
      final Context context = app.getApplicationContext();
      String dialnumber = number;
      // Number rule: keep only the digits, which are the characters between '/' and ':'. If the
      // digit count equals the configured length, the prefix is added. With length 10, "(555)
      // 123-4567" yields "5551234567", and the prefix is put in front. Otherwise the original
      // string is kept with its separators.
      if (context.getResources().getBoolean(R.bool.use_phone_number_rule))
      {
         // The resource must hold a decimal integer, or parseInt throws NumberFormatException.
         int iPhoneNumberLength = Integer.parseInt(context.getResources()
               .getString(
                  R.string.rule_phone_number_length));
         StringBuilder numberBuilder = new StringBuilder(dialnumber.length());

         for (int i = 0; i < dialnumber.length(); i++)
         {
            char current = dialnumber.charAt(i);
            if (current > '/' && current < ':')
            {
               numberBuilder.append(current);
            }
         }

         String newDialnumber = numberBuilder.toString();

         if (newDialnumber.length() == iPhoneNumberLength)
         {
            newDialnumber = context.getResources().getString(
               R.string.rule_phone_number_prefix)
               + newDialnumber;
            dialnumber = newDialnumber;
         }
      }

      // Remove separators from dialed number
      if (ValnorelApp.getInstance().getPreferences().
         getBoolean(ValnorelApp.getInstance().
         getApplicationContext().getText(R.string.pref_key_strip_chars).toString(), false))
      {
         // Removes runs of whitespace, dots, hyphens, parentheses, brackets, braces and slashes;
         // "+1 (555) 123-4567" becomes "+15551234567", since '+' is kept.
         dialnumber = dialnumber.replaceAll("(\\s|\\.|\\-|\\(|\\)|\\[|\\]|\\{|\\}|\\/)+", "");
      }

      try
      {
         if (app.sessionManager.placeCall(phone, dialnumber) == null)
         {
            return 1;
         }
         else
         {
            // The audio mode is updated only after a successful placement.
            updateAudioMode();
            return 0;
         }
      }
      catch (CallException e)
      {
         Log.w("PhoneUtils", "Exception from phone.dial()", e);

         // Display a message to the user.
         Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG)
            .show();

         return 1;
      }
   }

   private static void updateAudioMode()
   {
      setAudioMode(ValnorelApp.getInstance().sessionManager);
   }

   /**
    * Derives the audio mode from the aggregate state. RINGING gives MODE_RINGTONE. OFFHOOK gives
    * MODE_NORMAL when the foreground call is IDLE or DISCONNECTED. Otherwise it gives the device's
    * output mode on Honeycomb and later, or its input mode before that. Any other state gives
    * MODE_NORMAL. setMode is called only when the current mode differs.
    */
   protected static void setAudioMode(CallManager sessionManager)
   {
      int mode;
      final AudioManager audioManager =
         (AudioManager) ValnorelApp.getInstance().getSystemService(Context.AUDIO_SERVICE);
      int originalMode = audioManager.getMode();
      switch (sessionManager.getAggregateState())
      {
         case RINGING:
            mode = AudioManager.MODE_RINGTONE;
            break;
         case OFFHOOK:
            CallState state = sessionManager.getForegroundState();
            if (state == CallState.IDLE || state == CallState.DISCONNECTED)
            {
               mode = AudioManager.MODE_NORMAL;
               break;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            {
               mode = app.getDeviceInfo().getOutputMode();
            }
            else
            {
               mode = app.getDeviceInfo().getInputMode();
            }

            break;
         default:
            mode = AudioManager.MODE_NORMAL;
      }

      if (audioManager.getMode() != mode)
      {
         audioManager.setMode(mode);
      }

      // Read again after setMode, so the log reports the mode actually in effect rather than the
      // one requested.
      int newMode = audioManager.getMode();
      if (originalMode != newMode)
      {
         ValnorelLog.infof("PhoneUtils", "setAudioMode() changed : %s", audioModeToString(newMode));
      }
      else
      {
         ValnorelLog.infof("PhoneUtils", "setAudioMode() no change : %s", audioModeToString(originalMode));
      }
   }

   private static String audioModeToString(int mode)
   {
      switch (mode)
      {
         case AudioManager.MODE_INVALID:
            return "MODE_INVALID";
         case AudioManager.MODE_CURRENT:
            return "MODE_CURRENT";
         case AudioManager.MODE_NORMAL:
            return "MODE_NORMAL";
         case AudioManager.MODE_RINGTONE:
            return "MODE_RINGTONE";
         case AudioManager.MODE_IN_CALL:
            return "MODE_IN_CALL";
         case AudioManager.MODE_IN_COMMUNICATION:
            return "MODE_IN_COMMUNICATION";
         default:
            // Values outside the listed constants are logged as their number.
            return String.valueOf(mode);
      }
   }

   /**
    * Hang up the call.
    *
    * @param call The call to hungup
    */
   private static boolean hangUpCall(Call call)
   {
      // An ACTIVE call with a background call present is not hung up; the background call replaces
      // it in the foreground instead. The result is true whenever no CallException is thrown.
      boolean hungup = false;

      try
      {
         CallManager manager = ValnorelApp.getInstance().sessionManager;

         if (call.getState() == CallState.ACTIVE && manager.hasBackgroundCall())
         {
            manager.replaceForegroundCall(manager.getBackgroundCall());
         }
         else
         {
            call.hangup();
         }

         hungup = true;
      }
      catch (CallException e)
      {
         Log.e("PhoneUtils", "Call hangup: caught " + e, e);
      }

      return hungup;
   }


   /**
    * The connection tag may hold a contact Uri, a CallerInfoResult, a CallerInfo or nothing. A Uri
    * is resolved synchronously, and the CallerInfo found replaces it as the tag. Otherwise the
    * info already held is used; if there is none, the connection's address is looked up and cached
    * as the tag. That replaces a CallerInfoResult tag with a plain CallerInfo. Any other tag type
    * is cast to CallerInfo. Returns null for a null connection or when nothing is found.
    */
   public static CallerInfo resolveContact(final Context context, final Connection connection)
   {
      CallerInfo info = null;
      if (connection != null)
      {
         final Object tag = connection.getTag();
         if (tag instanceof Uri)
         {
            info = CallerInfo.fromUri(context, (Uri) tag);
            if (info != null)
            {
               connection.setTag(info);
            }
         }
         else
         {
            if (tag instanceof CallerInfoResult)
            {
               info = ((CallerInfoResult) tag).callerInfo;
            }
            else
            {
               info = (CallerInfo) tag;
            }

            if (info == null)
            {
               final String number = connection.getAddress();
               if (!TextUtils.isEmpty(number))
               {
                  info = CallerInfo.fromNumber(context, number);
                  if (info != null)
                  {
                     connection.setTag(info);
                  }
               }
            }
         }
      }

      return info;
   }

   /**
    * Builds the result from the call's active connection.
    */
   static CallerInfoResult createCallInfoForCall(final Context context,
                                                 final Call call,
                                                 final CallNotifierListener listener,
                                                 final Object token)
   {
      return createCallInfo(context, call.getActiveConnection(), listener, token);
   }

   /**
    * Returns the caller info for a connection and, when a contact lookup is needed, registers the
    * listener with its token on that lookup. The result is stored as the connection's tag, so
    * later calls reuse it. A null connection gets a bare result with no lookup and no CallerInfo.
    */
   public static CallerInfoResult createCallInfo(final Context context, final Connection connection,
      final CallNotifierListener listener, final Object token)
   {
      CallerInfoResult callerInfoResult;
      if (connection == null)
      {
         callerInfoResult = new CallerInfoResult();
         callerInfoResult.lookup = null;
      }
      else
      {
         final Object tag = connection.getTag();
         if (tag instanceof Uri)
         {
            // The tag holds a contact Uri: start a lookup for it and keep the result on the connection.
            callerInfoResult = new CallerInfoResult();
            callerInfoResult.callerInfo = new CallerInfo();
            callerInfoResult.lookup =
               ContactLookup.fromUri(context, (Uri) tag, callListener, connection);
            callerInfoResult.lookup.addListener(listener, token);
            callerInfoResult.noLookup = false;
            connection.setTag(callerInfoResult);
         }
         else if (tag == null)
         {
            // No caller info yet: create it and, if there is a number, look it up by number.
            final String phone = connection.getAddress();

            callerInfoResult = new CallerInfoResult();
            callerInfoResult.callerInfo = new CallerInfo();
            if (!TextUtils.isEmpty(phone))
            {
               callerInfoResult.callerInfo.phoneNumber = phone;
               callerInfoResult.lookup =
                  ContactLookup.fromNumber(context, phone, phone, callListener, connection);
               callerInfoResult.lookup.addListener(listener, token);
               callerInfoResult.noLookup = false;
            }
            else
            {
               callerInfoResult.noLookup = true;
            }
            connection.setTag(callerInfoResult);
         }
         else if (tag instanceof CallerInfoResult)
         {
            // Reusing the stored result lets a later caller join the lookup already under way
            // instead of starting another.
            callerInfoResult = (CallerInfoResult) tag;

            if (callerInfoResult.lookup != null)
            {
               callerInfoResult.lookup.addListener(listener, token);
            }
            else
            {
               // No lookup has started yet: start one by number if the connection now has an
               // address; otherwise mark the result as needing no lookup.
               final String phone = connection.getAddress();

               if (!TextUtils.isEmpty(phone))
               {
                  callerInfoResult.callerInfo.phoneNumber = phone;
                  callerInfoResult.lookup =
                     ContactLookup.fromNumber(context, phone, phone, callListener, connection);
                  callerInfoResult.lookup.addListener(listener, token);
                  callerInfoResult.noLookup = false;
               }
               else
               {
                  if (callerInfoResult.callerInfo == null)
                  {
                     callerInfoResult.callerInfo = new CallerInfo();
                  }
                  callerInfoResult.noLookup = true;
               }
            }
         }
         else
         {
            // A plain CallerInfo tag is wrapped in a new result each time, and the tag itself is
            // left unchanged.
            callerInfoResult = new CallerInfoResult();
            callerInfoResult.callerInfo = (CallerInfo) tag;
            callerInfoResult.lookup = null;
            callerInfoResult.noLookup = true;
         }
      }

      return callerInfoResult;
   }

   /**
    * A single shared listener, passed as the callback to every ContactLookup this class starts.
    */
   static CallNotifierListener callListener = new CallNotifierListenerImpl();

   /**
    * Returns the name to display for the caller.
    *
    * @return a String suitable for display in the UI
    */
   public static String getDisplayName(final CallerInfo info, Context context)
   {
      String name = info == null ? null : info.name;
      // A missing or empty name falls back to the unknown-caller string, or to the number when
      // there is one. A name "" with number "1234" gives "1234".
      if (name == null || TextUtils.isEmpty(name))
      {
         name = context.getString(R.string.unknown);

         // Fall back to the number if there is one
         if (info != null && !TextUtils.isEmpty(info.phoneNumber))
         {
            name = info.phoneNumber;
         }
      }

      return name;
   }

   public static boolean isMicrophoneMuted()
   {
      final Context context = ValnorelApp.getInstance();
      final AudioManager audioManager =
         (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
      return audioManager.isMicrophoneMute();
   }

   /**
    * Mutes or unmutes both the system microphone and the VoIP engine. An engine failure is logged
    * and reported but does not stop the rest. The setting is then recorded against the foreground
    * call's connection, when that call has one.
    */
   public static void setMicrophoneMuted(boolean muted)
   {
      final CallManager manager = app.sessionManager;
      final AudioManager audioManager =
         (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
      final VoipContext ctx = VoipContext.getInstance();

      audioManager.setMicrophoneMute(muted);
      try
      {
         ctx.setMicMuted(muted);
      }
      catch (AudioException e)
      {
         logAndReport("PhoneUtils", e);
      }

      Call foreCall = manager.getForegroundCall();
      final Connection connection = foreCall.getConnection();

      if (connection != null)
      {
         final Boolean oldMuted = mutedCalls.get(connection);
         mutedCalls.put(connection, Boolean.valueOf(muted));
      }
   }

   public static boolean isIncomingState(CallState state)
   {
      // An INCOMING state counts as incoming only while there is no foreground call.
      return (state == CallState.INCOMING) && !ValnorelApp.getInstance().sessionManager.hasForegroundCall();
   }

   public static boolean hangup(Call call)
   {
      return hangUpCall(call);
   }

   /**
    * True if the foreground, background or ringing call has a connection that is no longer
    * alive. A call without a connection never counts as dead.
    */
   public static boolean hasDeadCall(Phone phone)
   {
      // Checks stop at the first dead call found.
      return isCallDead(phone.getForegroundCall()) ||
         isCallDead(phone.getBackgroundCall()) ||
         isCallDead(phone.getRingingCall());
   }

   private static final boolean isCallDead(Call call) {
       Connection connection = call.getConnection();
       return (connection != null) && !connection.isAlive();
   }

   /**
    * Hangs up the foreground call first and answers only if that succeeds. If the hang-up fails,
    * the result is false. If the call to answer is no longer incoming or waiting, the result is
    * true without answering. hangUpCall may move the background call to the foreground instead of
    * hanging up.
    */
   public static boolean endActiveCallAndAnswer(CallManager sessionManager,
                                                Call callToAnswer)
   {
      boolean answeredCall = true;
      Call active = sessionManager.getForegroundCall();

      if (!hangUpCall(active))
      {
         Log.w("PhoneUtils", "end active call failed!");

         answeredCall = false;
      }
      else
      {
         if (callToAnswer.isIncomingOrWaiting())
         {
            // ringer will be stopped in answerCall:
            answeredCall = answerCall(callToAnswer);
         }
      }

      return answeredCall;
   }

   /**
    * The ringer stops, with its audio focus kept, even when there is nothing to answer. On success
    * the microphone is unmuted and the audio mode is recomputed. The result is false for a null
    * call, a call that is not incoming or waiting, or a CallException.
    */
   public static boolean answerCall(Call call)
   {
      boolean answered = false;
      final CallRinger ringer = ValnorelApp.getInstance().getRinger();
      ringer.stopRinging(false);
      if (call != null && call.isIncomingOrWaiting())
      {
         try
         {
            ValnorelApp.getInstance().sessionManager.answerCall(call);
            answered = true;
            setMicrophoneMuted(false);

            updateAudioMode();
         }
         catch (CallException e)
         {
            Log.w("PhoneUtils", "answerCall: caught " + e, e);
         }
      }

      return answered;
   }

   /**
    * Restores the stored mute state of the current call and returns it;
    * without a current connection, returns the microphone mute state.
    */
   public static Boolean getMicMuteForCurrentCall()
   {
      Connection connection;
      Boolean mute;

      connection = ValnorelApp.getInstance().sessionManager.getForegroundAccount().
         getForegroundCall().getActiveConnection();

      if (connection != null)
      {
         mute = mutedCalls.get(connection);

         // A connection with no recorded entry defaults to unmuted, and that state is applied to
         // the microphone and engine.
         if (mute == null)
         {
            mute = Boolean.FALSE;
         }

         setMicrophoneMuted(mute.booleanValue());
      }
      else
      {
         // Without an active connection nothing is changed; the system microphone state is only
         // read.
         mute = Boolean.valueOf(isMicrophoneMuted());
      }

      return mute;
   }

   /**
    * Sets the speaker phone on or off.
    */
   public static void setSpeakerphone(Context context, boolean on)
   {
      AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

      // After switching the speaker, the wake state and the power lock are refreshed for the
      // current aggregate call state.
      audioManager.setSpeakerphoneOn(on);
      speakerphoneOn = on;

      ValnorelApp currentAppInstance = ValnorelApp.getInstance();
      currentAppInstance.updateWakeState();
      currentAppInstance.updatePowerLock(currentAppInstance.sessionManager.getAggregateState());
   }

   /**
    * @return true if the speaker phone is currently on.
    */
   public static boolean isSpeakerphoneOn(Context context)
   {
      final AudioManager audioManager =
         (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
      return audioManager.isSpeakerphoneOn();
   }

   /**
    * Enables or disables recording.
    */
   public static void setRecording(boolean enable)
   {
      final VoipContext ctx = VoipContext.getInstance();

      if (enable)
      {
         ctx.startRecording();
      }
      else
      {
         ctx.stopRecording();
      }
   }

   /**
    * @return true if recording is on
    */
   public static boolean isRecording()
   {
      VoipContext ctx = VoipContext.getInstance();

      return ctx.isRecording();
   }

   public static boolean isSipAddress(String number)
   {
      if (number == null)
      {
         return false;
      }

      // A number counts as a SIP address when it contains '@' or "%40", the URL-encoded form of
      // '@'.
      return number.contains("@") || number.contains("%40");
   }

   public static void switchHoldingAndActive(Call call)
   {
      try
      {
         final CallManager manager = ValnorelApp.getInstance().sessionManager;
         // If the given call has terminated, the foreground account's background call is activated
         // instead. The audio mode is recomputed only when activation does not throw.
         if (call.isTerminated())
         {
            manager.activateCall(manager.getForegroundAccount().getBackgroundCall());
         }
         else
         {
            manager.activateCall(call);
         }

         setAudioMode(manager);
      }
      catch (CallException e)
      {
         Log.w("PhoneUtils", "switchHoldingAndActive: caught " + e, e);
      }
   }

   /**
    * Checks run in a fixed order: an active phone, its account, READY registration, an idle
    * aggregate state, then a network connection. The first failure returns false, and a toast is
    * shown only when displayToast is set. The first three failures share one toast.
    */
   public static boolean canDial(boolean displayToast)
   {
      final Phone activeCall = app.getActiveAccount();

      if (activeCall == null)
      {
         if (displayToast)
         {
            ToastHelper.showAppToast(R.string.toast_no_account_to_dial);
         }

         return false;
      }

      final Account activeAccount = activeCall.getAccount();
      if (activeAccount == null)
      {
         if (displayToast)
         {
            ToastHelper.showAppToast(R.string.toast_no_account_to_dial);
         }

         return false;
      }
      else
      {
         if (!activeAccount.getRegistrationState().equals(RegistrationState.READY))
         {
            if (displayToast)
            {
               ToastHelper.showAppToast(R.string.toast_no_account_to_dial);
            }

            return false;
         }
      }

      if (!app.sessionManager.getAggregateState().equals(PhoneState.IDLE))
      {
         if (displayToast)
         {
            ToastHelper.showAppToast(R.string.toast_has_active_call);
         }

         return false;
      }
      // check if the connectivity is available
      else if (!app.networkConnection.isConnected())
      {
         if (displayToast)
         {
            ToastHelper.showAppToast(R.string.toast_no_connection);
         }

         return false;
      }

      return true;
   }

   public static void showToastResId(int resId)
   {
      Context appCtx = ValnorelApp.getInstance().getApplicationContext();
      // The application context lets the toast be shown from places that have no activity.
      Toast.makeText(appCtx,
         ValnorelApp.getInstance().getString(resId),
         Toast.LENGTH_SHORT).show();
   }

   public static void showToastMessage(String msg)
   {
      Context appCtx = ValnorelApp.getInstance().getApplicationContext();
      Toast.makeText(appCtx, msg, Toast.LENGTH_SHORT).show();
   }

   public static void showQrParseError(String tag, String message, final String valnorelExceptionLog)
   {
      // A null message is replaced by the generic QR parse error; the extra log text is written
      // only when present.
      if (message == null)
      {
         message = app.getString(R.string.toast_qr_general_parse_error);
      }
      if (valnorelExceptionLog != null)
      {
         Log.w(tag, valnorelExceptionLog);
      }
      Toast.makeText(app, message, Toast.LENGTH_LONG).show();
   }

   public static void logAndReport(String tag, Exception e)
   {
      Log.e(tag, e.getMessage());
      // The exception goes to the ACRA error reporter after its message is logged.
      ACRA.getErrorReporter().handleException(e);
   }

   public static boolean isValnorelRunning()
   {
      SettingsStore settings = SettingsStore.getInstance();
      // The flag is stored as a string. parseBoolean gives false for null or any value other than
      // "true", ignoring case, so an unset flag reads as not running.
      return Boolean.parseBoolean(settings.getString("com.valnorel.android.voixtalk.common.model.constant.key.IS_VALNOREL_RUNNING"));
   }

   public static void setValnorelRunning(boolean isRunning)
   {
      SettingsStore settings = SettingsStore.getInstance();
      settings.putString("com.valnorel.android.voixtalk.common.model.constant.key.IS_VALNOREL_RUNNING", isRunning ? "true" : "false");
   }

   public static void logInfo(final String tag, final String message)
   {
      Log.i("Valnorel", '[' + tag + "] " + message);
   }

   public static Intent createCallLogsIntent()
   {
      final Intent callLogsTabIntent =
         new Intent("com.valnorel.android.voixtalk.app.action.CALL_LOGS_TAB");
      // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context that is not an activity.
      callLogsTabIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      return callLogsTabIntent;
   }

   public static Intent createMainIntent()
   {
      final Context context = app.getApplicationContext();
      final Intent goMainIntent = new Intent(Intent.ACTION_MAIN, null);
      // Opens the in-call screen in a new task, left out of the recents list; NO_USER_ACTION
      // suppresses the user-leave hint on the activity being replaced.
      goMainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
         Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
         Intent.FLAG_ACTIVITY_NO_USER_ACTION);
      goMainIntent.setClass(context, ConfigTabs.inCallClass);

      return goMainIntent;
   }

   public static Intent createDialIntent(final String number)
   {
      final Context context = app.getApplicationContext();
      Intent placeCallIntent = new Intent(Intent.ACTION_CALL);
      // The number becomes the scheme-specific part of a "valnorel" URI, which Uri.fromParts
      // encodes. It is also passed unencoded in EXTRA_PHONE_NUMBER.
      placeCallIntent.setData(Uri.fromParts("valnorel", number, null))
         .putExtra(Intent.EXTRA_PHONE_NUMBER, number);
      // The explicit class sends the ACTION_CALL intent only to PrePlaceCallActivity.
      placeCallIntent.setClass(context, PrePlaceCallActivity.class);

      return placeCallIntent;
   }

   public static void placeCall(final Context context, final String number)
   {
      // An empty number is ignored silently; canDial(true) shows a toast for any other reason not
      // to dial.
      if (!TextUtils.isEmpty(number) && canDial(true))
      {
         context.startActivity(createDialIntent(number));
      }
   }

   public static boolean isValidNumber(final CharSequence number)
   {
      // Rejects null or empty input and exactly "-1", "-2" and "-3".
      return !(TextUtils.isEmpty(number) || number.equals("-2")
         || number.equals("-1") || number.equals("-3"));
   }

   public static void resetAudioState()
   {
      // The speaker is switched off before the mode is recomputed from the call state.
      setSpeakerphone(app, false);
      setAudioMode(app.sessionManager);
   }

   public static void stopServices() {
      // Active accounts are unregistered before the notification manager is updated and the
      // registration flag is reset.
      app.accountController.unregisterActiveAccounts();
      CallNotificationManager callNotifier = CallNotificationManager.getInstance();
      callNotifier.setServiceRunning(true);
      app.accountController.resetRegistrationFlag();
   }

   public static void sendQuitBroadcast() {
      // Services are stopped before the quit broadcast is sent.
      PhoneUtils.stopServices();
      Intent stopServiceIntent = new Intent();
      stopServiceIntent.setAction("com.valnorel.android.phone.START_QUIT_VALNOREL");
      app.getApplicationContext().sendBroadcast(stopServiceIntent);
   }

   public static void sendStopQuitBroadcast(Context context) {
      Intent stopServiceIntent = new Intent();
      stopServiceIntent.setAction("com.valnorel.android.phone.STOP_QUIT_VALNOREL");
      context.sendBroadcast(stopServiceIntent);
   }

   public static void exitApp()
   {
      final CallManager sessionManager = app.sessionManager;

      final Context context = app.getApplicationContext();
      // Exit is refused while any foreground, background or ringing call exists. Otherwise the
      // quit broadcast is sent, call monitoring and the network connection are stopped, and the
      // current activity is finished, so currentActivity must be set.
      if (sessionManager.hasForegroundCall() ||
         sessionManager.hasBackgroundCall() ||
         sessionManager.hasRingingCall())
      {
         Toast.makeText(context, context.getString(R.string.toast_cannot_exit),
            Toast.LENGTH_SHORT).show();
      }
      else
      {
         sendQuitBroadcast();

         app.setCallMonitoringEnabled(false);
         app.networkConnection.stop();
         app.currentActivity.finish();
      }
   }
}
