/*
 * Marker interface that adds no members to the context-menu creation listener.
 */
package valnorel;

import android.view.View;

public interface ContextMenuHandler extends View.OnCreateContextMenuListener {
}
