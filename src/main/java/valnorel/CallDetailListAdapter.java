/*
 * Adapter over a fixed list of CallAction items. Each row shows the action's icon and text, plus
 * an optional second line holding a label and an address. Rows are reused when convertView is
 * supplied, and the item id is simply the position.
 */
package valnorel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorel.android.voixtalk.app.R;

import java.util.List;

public final class CallDetailListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<CallAction> items;

    public CallDetailListAdapter(Context context, List<CallAction> list) {
        items = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
 
        if (convertView == null) {
            view = inflater.inflate(R.layout.call_detail_list_item, parent, false);
        } else {
            view = convertView;
        }

        CallAction callAction = items.get(position);
        // The row is tagged with its CallAction, so code handling the row can read the action back
        // from the view.
        view.setTag(callAction);

        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        TextView text = (TextView) view.findViewById(android.R.id.text1);

        icon.setImageResource(callAction.icon);
        text.setText(callAction.text);

        View line2 = view.findViewById(R.id.line2);

        // Second-line rules: with an empty address the whole line is hidden. With an address but
        // an empty label, the line shows with the label gone. With both set, both show. For
        // example, label "Home" and address "555" show both, while an empty label with "555" shows
        // only the number.
        boolean hideLine2 = true;
        if (!TextUtils.isEmpty(callAction.label) && !TextUtils.isEmpty(callAction.address)) {
            hideLine2 = false;
        }
        if (hideLine2 && TextUtils.isEmpty(callAction.address)) {
            line2.setVisibility(View.GONE);
        } else {
            // Visibility is set on both paths because a recycled row may have hidden the line or
            // label for an earlier item.
            line2.setVisibility(View.VISIBLE);
            TextView label = (TextView) view.findViewById(R.id.label);
            if (hideLine2) {
                label.setVisibility(View.GONE);
            } else {
                label.setText(callAction.label);
                label.setVisibility(View.VISIBLE);
            }
            TextView number = (TextView) view.findViewById(R.id.number);
            number.setText(callAction.address);
        }
        return view;
    }
}
