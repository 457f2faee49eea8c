package valnorel;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one account row, kept as the row's tag, and the position the row shows.
 */
public class Store {
    public int position;
    public TextView nameView;
    public ImageView statusIcon;
    public TextView statusView;
    public ImageView defaultIcon;
}
