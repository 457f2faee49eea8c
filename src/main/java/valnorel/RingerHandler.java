package valnorel;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Runs on the ringer thread's looper. Message 1 plays the ringtone; message 3 stops the ringtone
 * carried in obj and ends the thread.
 */
class RingerHandler extends Handler
{
   final CallRinger owner;

   RingerHandler(CallRinger owner, Looper looper)
   {
      super(looper);

      this.owner = owner;
   }

   @Override
   public void handleMessage(final Message msg)
   {
      switch (msg.what)
      {
         // play the ringtone
         case 1:
            Ringtone ring = owner.ringtone;

            // No ringtone is created once a stop is already queued.
            if (ring == null && !hasMessages(3))
            {
               ring = RingtoneManager.getRingtone(owner.mContext, owner.ringtoneUri);

               // Stash away the ringtone so we can stop it later, but only if a stop message
               // was not already sent.  Otherwise, the stop message is waiting to be processed
               // and we expect it to free the ringtone.
               synchronized (owner)
               {
                  if (!hasMessages(3))
                  {
                     owner.ringtone = ring;
                  }
               }
            }

            // play ringtone, if it is stopped
            ring = owner.ringtone;
            if (ring != null && !hasMessages(3))
            {
               if (!ring.isPlaying())
               {
                  ring.play();
                  synchronized (owner)
                  {
                     // Only the first play is timed. CallRinger uses it to delay later play requests.
                     if (owner.ringPlayTime < 0)
                     {
                        owner.ringPlayTime = SystemClock.elapsedRealtime();
                     }
                  }
               }
            }
            break;
         // stop the ringtone and quit the looper
         case 3:
            final Ringtone ringToStop = (Ringtone) msg.obj;
            if (ringToStop != null)
            {
               ringToStop.stop();
            }

            final Looper looper = getLooper();
            // Quitting ends the ringer thread, so this handler cannot be reused. That is why
            // CallRinger drops both references.
            looper.quit();
            break;
      }
   }
}
