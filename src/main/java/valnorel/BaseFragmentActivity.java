package valnorel;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.valnorel.android.voixtalk.app.R;

/**
 * A support FragmentActivity whose fragmentManager adds fragments to the contacts_layout view.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    protected final FragmentHost fragmentManager = new FragmentHost() {
        @Override
        public FragmentTransactionWrapper beginTransaction() {
            return new FragmentTransactionWrapper(getSupportFragmentManager().beginTransaction(), R.id.contacts_layout);
        }

        /** The support library of this build does not report a saved state. */
        @Override
        public boolean isStateSaved() {
            return false;
        }

        @Override
        public Fragment findFragmentByTag(String tag) {
            return getSupportFragmentManager().findFragmentByTag(tag);
        }

        /** There are no tabs in this activity. */
        @Override
        public void selectTab(int i) {
        }
    };
}
