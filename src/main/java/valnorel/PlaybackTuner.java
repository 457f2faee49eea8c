/*
 * Reads the latency-reduction preference into a playback configuration shared by all instances,
 * then hands setup and AudioTrack position callbacks to native code. The static config backs
 * getSampleRate and getPlaybackFrames and can be replaced through setConfig. Loading the class
 * runs nativeClassInit. Each constructor fills the config before calling nativeInit, so native
 * setup sees the chosen values.
 */
package valnorel;

import android.media.AudioTrack;

import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.voixtalk.app.R;

public class PlaybackTuner implements
		AudioTrack.OnPlaybackPositionUpdateListener {
	private static final int LATENCY_MODE_NORMAL = 1;
	private static final int LATENCY_MODE_REDUCED = 2;
	private static final int LATENCY_MODE_LOWEST = 3;
	
	private static PlaybackConfig playbackConfig = new PlaybackConfig();
	private VoipContext controller;

	public static int getSampleRate() {
		return playbackConfig.sampleRate;
	}
	public static int getPlaybackFrames() {
		return playbackConfig.getPlaybackFrames();
	}

	private long lastPosition;

	static {
		nativeClassInit();
	}

	PlaybackTuner(VoipContext controller) {
		this.controller = controller;
		ValnorelApp app = ValnorelApp.getInstance();
		// The preference is stored as a string and defaults to "1" (normal mode). A non-numeric value
		// throws NumberFormatException here.
		final int latencyReduction = Integer.valueOf(
				ValnorelApp.getInstance().getPreferences().getString(
						 app.getText(R.string.pref_key_latency_reduction).toString() 
						, Integer.toString(LATENCY_MODE_NORMAL)));
		// Modes 1 and 2 share latency level 999 and differ only in reduceLatency, while mode 3
		// uses 1000 with reduction. Any other number leaves the config untouched.
		switch (latencyReduction) {
		case LATENCY_MODE_NORMAL:
			playbackConfig.latencyLevel = 999;
			playbackConfig.reduceLatency = false;
			break;
		case LATENCY_MODE_REDUCED:
			playbackConfig.latencyLevel = 999;
			playbackConfig.reduceLatency = true;
			break;
		case LATENCY_MODE_LOWEST:
			playbackConfig.latencyLevel = 1000;
			playbackConfig.reduceLatency = true;
			break;
		default:
			break;
		}
		
		nativeInit();
	}

	/**
	 * Clears the controller's external-audio flag and the stored playback position.
	 */
	private void resetCallState() {
		controller.externalAudioStarted  = false;
		lastPosition = 0;
	}

	private static native void nativeClassInit();

	private native void nativeInit();

	@Override
	public native void onPeriodicNotification(AudioTrack track);

	@Override
	public native void onMarkerReached(AudioTrack track);

	public static PlaybackConfig getConfig() {
		return playbackConfig;
	}

	/**
	 * Replaces the config shared by every instance and by the static getters.
	 */
	public static void setConfig(PlaybackConfig config) {
		playbackConfig = config;
	}
}
