package com.crashlytics.android;

import android.content.Context;

import java.util.logging.Logger;

/**
 * Stand-in for the Crashlytics crash reporter (not served here): start() only notes that crash
 * reporting would begin; nothing is sent anywhere.
 */
public class Crashlytics {

    public static void start(Context context) {
        Logger.getLogger("Crashlytics").info("crash reporting stand-in started for " + context.getPackageName());
    }
}
