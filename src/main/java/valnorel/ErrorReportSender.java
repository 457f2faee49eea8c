package valnorel;

import android.content.Context;
import android.util.Log;

import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;

/**
 * Crash reports go to the log; the app sets no report server.
 */
public class ErrorReportSender implements ReportSender {
    @Override
    public void send(Context context, CrashReportData report) {
        Log.e("Valnorel", "crash report: " + report);
    }
}
