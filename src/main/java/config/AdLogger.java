/*
 * Writes a debug line through android.util.Log, with the message placed before the value.
 */
package config;

import android.util.Log;

public class AdLogger {
    public static void log(String tag, String message, String value) {
        Log.d(tag, message + value);
    }
}
