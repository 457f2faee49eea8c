/*
 * Adapter that binds each Codec to a codec_list_item row, with its name in a text view and its
 * enabled flag in a check box. Toggling the box writes the flag straight onto the Codec object. It
 * then asks CodecActivity whether any codec is still enabled and turns the save button on or off
 * to match.
 */
package valnorel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valnorel.android.ui.CodecActivity;
import com.valnorel.android.voixtalk.app.R;

import java.util.List;

/**
 * Codec rows: the name and a box that turns the codec on or off. Any change lets the list be
 * saved, as long as one codec stays on.
 */
public class CodecAdapter extends ArrayAdapter<Codec> {

    final CodecActivity activity;

    public CodecAdapter(CodecActivity activity, Context context, List codecs) {
        super(context, R.layout.codec_list_item, codecs);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; only a null convertView inflates a new one, with attachToRoot
        // false since the list adds the row itself.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.codec_list_item, parent, false);
        }
        final Codec codec = getItem(position);
        ((TextView) view.findViewById(R.id.codecItemNameId)).setText(codec.name);

        final CheckBox active = (CheckBox) view.findViewById(R.id.codecItemIsActiveId);
        // The old listener is cleared first because a recycled row still carries the previous
        // codec's listener, and setChecked would fire it and change the wrong codec's flag.
        active.setOnCheckedChangeListener(null);
        active.setChecked(codec.enabled);
        active.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // The codec captured here is this position's item, so the change lands on the
                // row's current codec.
                codec.enabled = checked;
                // All codecs are checked again on each toggle; once every box is cleared the save
                // button turns off.
                CodecActivity.getSaveButton(activity).setEnabled(CodecActivity.anyCodecEnabled(activity));
            }
        });
        return view;
    }
}
