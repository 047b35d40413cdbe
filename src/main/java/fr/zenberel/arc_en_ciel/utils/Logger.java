/*
 * Offers static entry points named by level under one tag. Each call only asks Log.isLoggable
 * whether its level is enabled and writes nothing, so callers such as the cache code can pass
 * format strings, arguments and throwables without any output.
 */
package fr.zenberel.arc_en_ciel.utils;

import android.util.Log;

/**
 * Static logger; output is disabled, only the log level is checked
 * 
 */
public class Logger {

    /**
     * This is the tag whose level each isLoggable check reads, so the enabled levels are set per
     * tag on the device.
     */
    private static final String TAG = "Arc-en-ciel";

    public static void trace(String string, Object... args) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
        }
    }
    
    public static void debug(String string, Object... args) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
        }
    }

    public static void info(String string, Object... args) {
        if (Log.isLoggable(TAG, Log.INFO)) {
        }
    }

    public static void warn(String string, Object... args) {
        if (Log.isLoggable(TAG, Log.WARN)) {
        }
    }

    public static void warn(String string, Throwable t, Object... args) {
        if (Log.isLoggable(TAG, Log.WARN)) {
        }
    }

    public static void error(String string, Object... args) {
        if (Log.isLoggable(TAG, Log.ERROR)) {
        }
    }

    public static void error(String string, Throwable t, Object... args) {
        if (Log.isLoggable(TAG, Log.ERROR)) {
           
        }
    }

}
