/*
 * Plays microphone input straight back out through the music stream. It records 16-bit mono PCM at
 * 44100 Hz and writes each block it reads to a streaming AudioTrack. The constructor builds both
 * streams and starts the thread itself, so creating an instance starts the loopback.
 */
package valnorel;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.util.Log;

public class AudioLoopbackThread extends Thread
{

	private int sampleRate = 44100;
	private AudioRecord recorder;
	private AudioTrack player;
	private byte[] buffer;
	/**
	 * Both minimum sizes are computed during field initialisation, before the constructor body
	 * logs them and builds the streams with them.
	 */
	private int recordBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
			AudioFormat.ENCODING_PCM_16BIT);
	private int playBufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
			AudioFormat.ENCODING_PCM_16BIT);

	public AudioLoopbackThread()
	{
		Log.v("Dialer:AudioTest", "Buffer size:" + recordBufferSize);
		Log.v("Dialer:AudioTest", "Buffer2 size:" + playBufferSize);
		recorder = new AudioRecord(
				MediaRecorder.AudioSource.MIC, sampleRate,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT, recordBufferSize);
		player = new AudioTrack(AudioManager.STREAM_MUSIC,
				sampleRate,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT,
				playBufferSize,
				AudioTrack.MODE_STREAM);
		// The buffer holds exactly one recorder minimum-size block; both read and write use
		// recordBufferSize, not playBufferSize.
		buffer = new byte[recordBufferSize];
		start();

	}

	@Override
	public void run()
	{
		int bufferReadResult;
		recorder.startRecording();
		player.play();
		// The loop has no exit condition, so recording and playback continue for the life of the
		// thread.
		while(true)
		{

			bufferReadResult = recorder.read(buffer, 0,
					recordBufferSize);
			// Read errors are only logged; the loop still goes on to the write step.
			if(bufferReadResult == AudioRecord.ERROR_INVALID_OPERATION)
			{
				Log.v("Dialer:AudioTest", "Error invalid operation");
			}
			if(bufferReadResult == AudioRecord.ERROR_BAD_VALUE)
			{
				Log.v("Dialer:AudioTest", "Error bad value");
			}

			bufferReadResult = player.write(buffer, 0, recordBufferSize);
		}

	}

}
