/*
 * Static helpers for debug logging, an SDK level check, a fixed package name, free space on
 * external storage and the calling thread's priority.
 */
package valnorel;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

public final class SystemUtils
{
	public static void logDebug(String tag, String log)
	{
		Log.d(tag, log);
	}

	public static boolean isSdkAtLeast(int buildSdk)
	{
		return Build.VERSION.SDK_INT >= buildSdk;
	}

	public static String getPackageName()
	{
		return "com.valnorel.android.voixtalk.app";
	}

	public static long getFreeStorageBytes(){
		String path = Environment.getExternalStorageDirectory().getPath();             
		StatFs fs = new StatFs(path);
    	
		int avlBlocks = fs.getAvailableBlocks();
		int blockSize = fs.getBlockSize();
    	
		// avlBlocks is widened to long before multiplying, so large totals do not overflow int;
		// for example, 4096 × 1,000,000 = 4,096,000,000 exceeds Integer.MAX_VALUE.
		return blockSize * (long)avlBlocks;
	}
    
	public static void setThreadPriority(int priority){
		// android.os.Process.setThreadPriority(int) applies to the calling thread.
		android.os.Process.setThreadPriority(priority);
	}
}
