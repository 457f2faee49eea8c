/*
 * Click handler for an ACRA crash report dialog: any click disables the ACRA error reporter, then
 * finishes the dialog.
 */
package valnorel;

import android.view.View;

import org.acra.ACRA;
import org.acra.CrashReportDialog;

public class CrashDialogClickListener implements View.OnClickListener
{
    final CrashReportDialog dialog ;

    public CrashDialogClickListener( CrashReportDialog dialog )
    {
        this.dialog = dialog;

    } // CrashDialogClickListener( CrashReportDialog dialog )

    @Override
    public void onClick(View view )
    {
        ACRA.getErrorReporter().setEnabled( false );

        dialog.finish();
    }

}
