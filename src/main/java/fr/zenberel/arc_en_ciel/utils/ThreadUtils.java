/*
 * Sends work either to the AndroidAnnotations background executor or to the main thread.
 */
package fr.zenberel.arc_en_ciel.utils;

import android.os.Handler;
import android.os.Looper;

import org.androidannotations.api.BackgroundExecutor;

public class ThreadUtils {

    /**
     * The handler is bound to the main looper when the class loads, so executeOnUi queues work on
     * the UI thread whichever thread calls it.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    public static void executeOnBackground(Runnable runnable) {
        BackgroundExecutor.execute(runnable);
    }

    public static void executeOnBackground(Runnable runnable, int delay) {
        BackgroundExecutor.execute(runnable, delay);
    }

    /**
     * Tasks that share the same serial value run one after another instead of in parallel.
     */
    public static void executeOnBackground(Runnable runnable, String id, int delay, String serial) {
        BackgroundExecutor.execute(runnable, id, delay, serial);
    }

    public static void executeOnUi(Runnable runnable) {
        UI_HANDLER.post(runnable);
    }
}
