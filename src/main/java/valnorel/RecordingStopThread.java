/*
 * Background thread that stops and then releases recording for one call ID, silently discarding
 * any AudioException.
 */
package valnorel;

class RecordingStopThread extends Thread {
    final CallRecorder recorder;
    final int callId;

    RecordingStopThread(CallRecorder recorder, int callId) {
        this.recorder = recorder;
        this.callId = callId;
    }

    @Override
    public void run() {
        super.run();
        try {
            this.recorder.telephonyService.stopRecording(this.callId);
            this.recorder.telephonyService.releaseRecording(this.callId);
        } catch (AudioException e) {
        }
    }
}
