package valnorel;

import com.valnorel.android.ui.CodecActivity;

/**
 * Moves the dropped codec to its new place in the list; the new order can then be saved.
 */
public class CodecDropListener implements DropListener {

    final CodecActivity activity;

    public CodecDropListener(CodecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void drop(int from, int to) {
        final CodecAdapter adapter = CodecActivity.getCodecAdapter(activity);
        final Codec codec = adapter.getItem(from);
        adapter.remove(codec);
        adapter.insert(codec, to);
        CodecActivity.getSaveButton(activity).setEnabled(CodecActivity.anyCodecEnabled(activity));
    }
}
