/*
 * Static configuration built once when the class loads: a fixed purchase type, two preference keys
 * to hide, the settings entries shown as config tabs, and the activity classes for the tab host
 * and the in-call screen. The static block adds eight entries, each a map holding an index, an
 * image id and a label, then sets the two class fields. SplashDelayThread reads tabClass to choose
 * the screen it opens after the splash.
 */
package valnorel;

import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.ui.InCallScreen;
import com.valnorel.android.ui.ValnorelTab;
import com.valnorel.android.voixtalk.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConfigTabs {
    public static final PurchaseType purchaseType = PurchaseType.IN_APP_PURCHASE;

    public static final int[] hiddenPrefKeys = new int[]{R.string.pref_key_use_specific_codec_setup, R.string.pref_key_diagnostics};
    /**
     * Public and not final, so other code can replace or change the list; entries keep the order
     * in which the static block adds them.
     */
    public static List<HashMap<String, String>> configItems;
    public static final Class<?> tabClass;
    public static final Class<?> inCallClass;

    static {
        // Labels are fetched once through ValnorelApp.getInstance().getString, so that instance
        // must be usable before ConfigTabs is first touched, and a later language change does not
        // update these strings.
        configItems = new ArrayList<>();
        HashMap<String, String> configItem = new HashMap<>();
        configItem.put("configIndex", "0");
        configItem.put("configImageItemId", "2130837598");
        configItem.put("configTextItemId", ValnorelApp.getInstance().getString(R.string.config_label_accounts));
        configItems.add(configItem);

        configItem = new HashMap<>();
        // Index values skip "1": the entries carry 0, 2, 3, 4, 5, 6, 7 and 8. Every value, ids
        // included, is stored as a decimal string, so readers must parse it to get a number back.
        configItem.put("configIndex", "2");
        configItem.put("configImageItemId", "2130837601");
        configItem.put("configTextItemId", ValnorelApp.getInstance().getString(R.string.config_label_audio));
        configItems.add(configItem);

        configItem = new HashMap<>();
        configItem.put("configIndex", "3");
        configItem.put("configImageItemId", "2130837603");
        configItem.put("configTextItemId", ValnorelApp.getInstance().getString(R.string.config_label_connectivity));
        configItems.add(configItem);

        configItem = new HashMap<>();
        configItem.put("configIndex", "4");
        configItem.put("configImageItemId", "2130837617");
        configItem.put("configTextItemId", ValnorelApp.getInstance().getString(R.string.call_recording));
        configItems.add(configItem);

        configItem = new HashMap<>();
        configItem.put("configIndex", "5");
        configItem.put("configImageItemId", "2130837599");
        configItem.put("configTextItemId", ValnorelApp.getInstance().getString(R.string.config_label_advanced));
        configItems.add(configItem);

        configItem = new HashMap<>();
        configItem.put("configIndex", "6");
        configItem.put("configImageItemId", "2130837605");
        configItem.put("configTextItemId", ValnorelApp.getInstance().getString(R.string.config_label_premium_features));
        configItems.add(configItem);

        configItem = new HashMap<>();
        configItem.put("configIndex", "7");
        configItem.put("configImageItemId", "2130837597");
        configItem.put("configTextItemId", ValnorelApp.getInstance().getString(R.string.config_label_about));
        configItems.add(configItem);

        configItem = new HashMap<>();
        configItem.put("configIndex", "8");
        configItem.put("configImageItemId", "2130837604");
        configItem.put("configTextItemId", ValnorelApp.getInstance().getString(R.string.config_label_exit));
        configItems.add(configItem);

        tabClass = ValnorelTab.class;
        inCallClass = InCallScreen.class;
    }
}
