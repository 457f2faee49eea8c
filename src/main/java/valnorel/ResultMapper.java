/*
 * Maps a result using an activity and request code; IdentityMapper and ActivityMapper implement
 * it.
 */
package valnorel;

import android.app.Activity;

interface ResultMapper
{
    public Object map( Object result, Activity redictedActivity, int requestCode );


}
