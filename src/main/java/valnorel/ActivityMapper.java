/*
 * ResultMapper that returns what ActivityResultAdapter.adapt gives for the result, activity and
 * request code; it is built through the byte constructor, whose argument is ignored.
 */
package valnorel;

import android.app.Activity;

class ActivityMapper implements ResultMapper
{
    private ActivityMapper()
    {
        super();
    }

    ActivityMapper( byte unused )
    {
        this();
    }

    @Override
    public final Object map( Object result, Activity redirectedActivity, int requestCode )
    {
        return ActivityResultAdapter.adapt( result, redirectedActivity, requestCode );
    }

}
