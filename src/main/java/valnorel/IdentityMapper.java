/*
 * ResultMapper that returns the result unchanged and ignores the activity and request code.
 */
package valnorel;

import android.app.Activity;

class IdentityMapper implements ResultMapper
{

    private IdentityMapper()
    {
        super();
    }

    IdentityMapper( byte unused )
    {
        this();
    }

    @Override
    public final Object map( Object result, Activity redictedActivity, int requestCode )
    {
        return result;
    }

}
