package valnorel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valnorel.android.phone.PollEventsService;
import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.voixtalk.app.R;

/**
 * Receives screen on/off events. When the screen goes off while no call is in
 * progress the app is told to quit; when the screen comes back on the app is
 * resumed and the enabled accounts are registered again.
 * 
 * The user has an option to disable this behavior in which case nothing is done
 * on screen state changes.
 */
public class ScreenStateReceiver extends BroadcastReceiver {
    /**
     * Every screen change goes through this app instance, for its preferences, call state and
     * account controller.
     */
    final ValnorelApp app;

    private ScreenStateReceiver(ValnorelApp app) {
        this.app = app;
    }
    
    public ScreenStateReceiver(ValnorelApp app, byte unused) {
        this(app);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        
        // Don't do anything for the user who has chosen to keep the app running in the background
        final SharedPreferences prefs = app.getPreferences();
                
        // If the run-in-background preference is set, both screen events are ignored. A missing
        // preference counts as false.
        if (prefs.getBoolean(app.getText(R.string.pref_key_run_in_background).toString(), 
                        false) == true) {
            return;
        }
            
        if (action.equals(Intent.ACTION_SCREEN_OFF)) {               
            // Quit is only requested while no call is in progress, so a call survives the screen
            // turning off.
            if (app.sessionManager.getAggregateState() == PhoneState.IDLE) {
                PhoneUtils.sendQuitBroadcast();
            }
        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
            // Nothing is resumed or registered if the app is no longer running.
            if (PhoneUtils.isValnorelRunning() == true) {
                PhoneUtils.sendStopQuitBroadcast(context);

                // registerEnabledAccounts only acts while PollEventsService reports running; a
                // service started here registers them itself once it runs.
                if (!PollEventsService.isRunning()) {
                    // Run the background service
                    app.startService(new Intent(ValnorelApp.getInstance(),
                            PollEventsService.class));
                }
                
                app.accountController.registerEnabledAccounts();
            }
        }
    }               
}
