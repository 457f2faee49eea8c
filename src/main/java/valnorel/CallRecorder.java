/*
 * Starts and stops call recording on background threads, and keeps a local recording flag plus the
 * "call_recording" preference read at construction. startRecording launches a RecordingStartThread
 * only when the shared VoipContext reports no recording in progress. stopRecording always clears
 * the flag and launches a RecordingStopThread.
 */
package valnorel;

import com.valnorel.android.phone.ValnorelApp;

public class CallRecorder {
	private boolean recording;
	private boolean recordingEnabled;
	VoipContext telephonyService;

	SettingsStore settings = SettingsStore.getInstance();

	public CallRecorder(VoipContext voipc) {
		this.recording = false;
		this.telephonyService = voipc;
		this.recordingEnabled = ValnorelApp.getInstance().getPreferences()
				.getBoolean("call_recording", false);
	}

	public final void startRecording(int callSession,
			RecordingSource source, String remoteNumber) {
		// This checks the singleton VoipContext, not the telephonyService field, so the recording
		// state shown here can differ from the engine's.
		if (!VoipContext.getInstance().isRecording()) {
			this.recording = true;
			new RecordingStartThread(this, remoteNumber, callSession,
					source).start();
		}
	}

	public final void stopRecording(int callSession) {
		// The flag is cleared at once, before the stop thread has run.
		this.recording = false;
		new RecordingStopThread(this, callSession).start();
	}

	public final boolean isRecording() {
		return this.recording;
	}

	public final boolean isRecordingEnabled() {
		return this.recordingEnabled;
	}

	final void setRecordingEnabled(boolean enabled) {
		this.recordingEnabled = enabled;
	}
}
