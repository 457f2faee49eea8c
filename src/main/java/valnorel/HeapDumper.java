/*
 * On each heap-dump event, writes an hprof dump to heap_dump.hprof under the app directory,
 * logging a warning when an IOException occurs.
 */
package valnorel;

import android.os.Debug;
import android.util.Log;

import com.valnorel.android.phone.ValnorelApp;

import java.io.IOException;

public class HeapDumper implements HeapDumpListener {
	@Override
	public final void dumpHeap(HeapDumpEvent event) {
		try {
			Debug.dumpHprofData(ValnorelApp.appDirectory + "/heap_dump.hprof");
		} catch (IOException ex) {
			Log.w("DumpHeap", "Heap dump failed : " + ex.getMessage());
		}
	}
}
