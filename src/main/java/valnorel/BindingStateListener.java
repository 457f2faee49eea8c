/*
 * Callback pair notified when a NAT binding becomes active or inactive.
 */
package valnorel;

public interface BindingStateListener {
    void onActivated();

    void onDeactivated();
}
