package valnorel;

import android.app.Activity;
import android.content.Context;
import android.widget.SimpleAdapter;

import com.valnorel.android.voixtalk.app.R;

import java.util.HashMap;
import java.util.List;

/**
 * Rows of the settings menu: an icon and a label. The icon is stored as a drawable id in text,
 * which SimpleAdapter turns into an image resource.
 */
public class ConfigListAdapter extends SimpleAdapter {

    public ConfigListAdapter(Activity activity, Context context, List<HashMap<String, String>> items,
            String[] from, int[] to) {
        super(context, items, R.layout.config_list_item, from, to);
    }
}
