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
    public final Object map( Object result, Activity redictedActivity, int requestCode )
    {
        // Delegates to ActivityResultAdapter.adapt with all three arguments.
        return ActivityResultAdapter.adapt( result, redictedActivity, requestCode );
    }

}
