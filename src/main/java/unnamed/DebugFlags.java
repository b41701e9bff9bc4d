/*
 * Holds a debug switch copied from ContactRingtoneTools.isCommon and logs the runtime's free heap
 * size.
 */
package unnamed;

import android.util.Log;

public class DebugFlags {
    static boolean enabled = ContactRingtoneTools.isCommon;

    public static void logAvailableMemory() {
        long memory = Runtime.getRuntime().freeMemory();
        Log.v("SELRIZO", "available memory: " + memory);
    }
}
