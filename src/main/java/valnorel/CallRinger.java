/*
 * Drives incoming-call alerting: vibration runs on a VibrateThread, and the ringtone plays on a
 * dedicated ringer thread through RingerHandler messages, 1 to play and 3 to stop and quit.
 * startRinging creates that thread and handler lazily and posts play requests. stopRinging posts
 * the stop, drops the references and resets the timing fields, so the next start builds a new
 * thread. Fields are guarded by the lock on this object, which RingerHandler also takes.
 */
package valnorel;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;

import com.valnorel.android.phone.ValnorelApp;

/**
 * Controls the ringer using {@link Ringtone} & {@link Vibrator} objects.
 * <p>Thread-safe.
 */
public class CallRinger
{
   /**
    * Shared with RingerHandler, which runs on the ringer thread. Access is guarded by locking on
    * this CallRinger.
    */
   Ringtone ringtone;
   /**
    * Non-null while vibration runs; isVibrating checks only this, and startRinging uses it to
    * avoid starting a second thread.
    */
   VibrateThread vibrateThread;
   /**
    * Cleared by stopRinging before the thread reference is dropped; volatile so the change is seen
    * outside the lock.
    */
   volatile boolean vibrating;
   private Handler ringerHandler;
   private RingerThread ringerThread;

   // Used to synchronize delayed play message for ringtone.
   private long ringStartTime = -1;
   /**
    * Set by RingerHandler at the first actual play; -1 before that and after stopRinging.
    */
   long ringPlayTime = -1;

   Vibrator vibrator;

   Context mContext;
   Uri ringtoneUri;

   public CallRinger(Context context)
   {
      this.mContext = context;

      vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
   }

   /**
    * @return true if we're playing a ringtone and/or vibrating
    * to indicate that there's an incoming call.
    * ("Ringing" here is used in the general sense.  If you literally
    * need to know if we're playing a ringtone or vibrating, use
    * isRingerActive() or isVibrating() instead.)
    */
   final boolean isActive()
   {
      synchronized (this)
      {
         return isRingerActive() || isVibrating();
      }
   }

   private boolean isRingerActive()
   {
      synchronized (this)
      {
         // A queued play message counts as ringing, so the state reads active between startRinging
         // and the moment the ringtone starts.
         return (ringtone != null && ringtone.isPlaying())
            || (ringerHandler != null && ringerHandler.hasMessages(1));
      }
   }

   private boolean isVibrating()
   {
      synchronized (this)
      {
         return vibrateThread != null;
      }
   }

   final void startRinging()
   {
      synchronized (this)
      {
         AudioManager audioManager =
            (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
         if (audioManager.shouldVibrate(AudioManager.VIBRATE_TYPE_RINGER)
            && vibrateThread == null)
         {
            vibrating = true;
            vibrateThread = new VibrateThread(this, (byte) 0);
            vibrateThread.start();
         }

         // With ring volume 0 the method returns after starting vibration, with no ringer focus
         // and no ringer thread.
         if (((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE))
            .getStreamVolume(AudioManager.STREAM_RING) == 0)
         {
            return;
         }
         else
         {
            final MediaSettings audio = ValnorelApp.getInstance().mediaSettings;
            audio.acquireRingerFocus();
         }

         if (ringerThread == null)
         {
            ringerThread = new RingerThread(this, "ringer");
            ringerHandler = new RingerHandler(this, ringerThread.getLooper());
         }

         if (ringStartTime < 0)
         {
            ringStartTime = SystemClock.elapsedRealtime();
            ringerHandler.sendEmptyMessage(1);
         }
         else
         {
            // Repeat request: once the first play is timed, another play is queued after the delay
            // the first one took. For example, a start at 1000 ms and a play at 1150 ms give 150
            // ms. Before the first play, only the start time is reset.
            if (ringPlayTime > 0)
            {
               ringerHandler.sendEmptyMessageDelayed(1,
                  ringPlayTime - ringStartTime);
            }
            else
            {
               ringStartTime = SystemClock.elapsedRealtime();
            }
         }
      }
   }

   final void stopRinging(boolean stopAudio)
   {
      synchronized (this)
      {
         if (ringerHandler != null)
         {
            // Pending play messages are removed first so none runs after the stop; the ringtone
            // rides in the message because the field is nulled below.
            ringerHandler.removeCallbacksAndMessages(null);
            final Message message = ringerHandler.obtainMessage(3);
            message.obj = ringtone;
            ringerHandler.sendMessage(message);
            ringerThread = null;
            ringerHandler = null;
            ringtone = null;
            ringStartTime = -1;
            ringPlayTime = -1;
         }

         if (stopAudio)
         {
            final MediaSettings audio = ValnorelApp.getInstance().mediaSettings;
            audio.releaseRingerFocus();
         }

         if (vibrateThread != null)
         {
            vibrating = false;
            vibrateThread = null;
         }

         vibrator.cancel();
      }
   }

   final void setRingtoneUri(Uri uri)
   {
      if (uri != null)
      {
         ringtoneUri = uri;
      }
   }
}
