/*
 * Plain holder with five package-private fields and no logic; each field stays null until code in
 * this package assigns it.
 */
package valnorel;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;

final class FragmentManagerState {
    Object state;
    Object extraState;
    HashMap<String, Object> viewStates;
    ArrayList<Fragment> fragments;
    HashMap<String, ChildState> childNonConfigs;

    FragmentManagerState() {
    }
}
