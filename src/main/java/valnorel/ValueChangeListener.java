/*
 * Callback that receives a changed integer value.
 */
package valnorel;

public interface ValueChangeListener {

	void onValueChanged(int value);

}
