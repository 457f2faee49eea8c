/*
 * Background thread that calls the VoIP engine's pollEvents about every 200 ms until
 * PollEventsService reports this service stopped.
 */
package valnorel;

import android.util.Log;

import com.valnorel.android.phone.PollEventsService;

public final class PollEventsThread extends Thread
{
   final PollEventsService pollService;
   private VoipContext core = VoipContext.getInstance();

   public PollEventsThread(PollEventsService service)
   {
      super();
      pollService = service;
      setName("PollEvents");
   }

   @Override
   public final void run()
   {
      while (!PollEventsService.isStopped(pollService))
      {
         try
         {
            core.pollEvents();
            sleep(200);
         }
         catch (InterruptedException e)
         {
            // An interrupt is only logged and the loop continues, so the thread ends only through
            // the stopped check.
            Log.e("PollEventsService", "PollEvents thread is interrupted");
         }
      }
   }
}
