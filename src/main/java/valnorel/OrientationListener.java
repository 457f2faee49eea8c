/*
 * One callback receiving an orientation as a plain int value.
 */
package valnorel;

public interface OrientationListener {
    void onOrientationChanged(int orientation);
}
