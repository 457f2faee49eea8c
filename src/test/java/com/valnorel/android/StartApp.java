package com.valnorel.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.valnorel.android.ui.ValnorelTab;
import com.valnorel.android.voixtalk.app.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.MemoryProvider;

/**
 * Starts the app as a user does, with Robolectric as the host: builds the launcher activity, lets
 * the splash delay pass, then prints the activity shown and the texts on its screen.
 * Run: mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Holds the system call log and contacts providers, as the device does, in their stand-in. */
    public static void hostProviders() {
        Robolectric.buildContentProvider(MemoryProvider.class).create(CallLog.AUTHORITY);
        Robolectric.buildContentProvider(MemoryProvider.class).create(ContactsContract.AUTHORITY);
    }

    /** Launches the app, on a host with the providers it uses, and returns the activity shown once the splash has passed. */
    public static Activity launch() throws Exception {
        hostProviders();
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = start(main);
        Intent next = null;
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(splash).getNextStartedActivity();
        }
        return start(next);
    }

    /** Builds the activity that the intent names, through its whole start. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The texts of the TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> found = new ArrayList<String>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            if (((TextView) view).length() > 0) found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    @Test
    public void run() throws Exception {
        Activity shown = launch();
        System.out.println("Shown: " + shown.getClass().getName());
        if (shown instanceof ValnorelTab) {
            TabHost host = ((ValnorelTab) shown).getTabHost();
            List<String> titles = new ArrayList<String>();
            TabHost.TabSpec current = shadowOf(host).getCurrentTabSpec();
            for (int i = 0; i < host.getChildCount(); i++) {
                View title = host.getChildAt(i).findViewById(R.id.tab_text);
                if (title != null) titles.add(((TextView) title).getText().toString());
            }
            System.out.println("Tabs: " + titles);
            Activity content = start(shadowOf(current).getContentAsIntent());
            System.out.println("Tab " + current.getTag() + " (" + content.getClass().getName() + "): "
                    + texts(content.findViewById(android.R.id.content)));
        } else {
            System.out.println("Texts: " + texts(shown.findViewById(android.R.id.content)));
        }
    }
}
