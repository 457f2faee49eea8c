/*
 * Background thread that starts recording one call. It builds a WAV file name from the remote
 * number and the current time, creates the recordings directory if it is missing, then asks the
 * recorder's telephony service to set up and start recording for the call ID. An AudioException is
 * logged and reported.
 */
package valnorel;

import com.valnorel.android.phone.ValnorelApp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class RecordingStartThread extends Thread {
    final String remoteNumber;
    final CallRecorder recorder;
    final RecordingSource source;
    final int callId;

    RecordingStartThread(CallRecorder recorder, String remoteNumber, int callId, RecordingSource source) {
        this.recorder = recorder;
        this.remoteNumber = remoteNumber;
        this.callId = callId;
        this.source = source;
    }

    @Override
    public void run() {
        super.run();
        // The stamp is two-digit day, two-digit month, four-digit year, an underscore, then
        // 24-hour hours, minutes and seconds.
        String sessionDate = new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date());
        // Every character that is not a Unicode letter or decimal digit becomes '_', so "+1 555"
        // turns into "_1_555". This gives "Call_" plus that text, "_", the stamp and ".WAV".
        String callName = new StringBuilder().append("Call_").append(this.remoteNumber.replaceAll("[^\\p{L}\\p{Nd}]", "_")).append("_").append(sessionDate).append(".WAV").toString();
        File outputDir = new File(ValnorelApp.callRecordingsDirectory);
        if (!outputDir.exists() && !outputDir.isDirectory()) {
            // mkdir creates only the last path level.
            outputDir.mkdir();
        }
        // callRecordingsDirectory is joined directly to the name, so it must end with a separator.
        String filePath = new StringBuilder().append(ValnorelApp.callRecordingsDirectory).append(callName).toString();
        ValnorelLog.info("CallRecorder", new StringBuilder().append(filePath).append("  ").append(callName).append(" ").append(this.callId).append(" ").append(this.source).toString());
        try {
            // Setup with the path and source must come before start for the same call ID.
            this.recorder.telephonyService.setupRecording(this.callId, filePath, this.source);
            this.recorder.telephonyService.startRecording(this.callId);
        } catch (AudioException e) {
            PhoneUtils.logAndReport("CallRecorder", e);
        }
    }
}
