/*
 * Sends debug messages to Logcat through Log.d only while loggingEnabled is true.
 */
package com.dradera.photorstore;

import android.util.Log;

public abstract class DebugLog {
    private static boolean loggingEnabled = true;

    public static void debug(String tag, String message) {
        if (loggingEnabled) {
            Log.d(tag, message);
        }
    }
}
