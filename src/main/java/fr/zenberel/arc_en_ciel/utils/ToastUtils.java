/*
 * Shows short toasts from any thread by posting the display to the UI thread through ThreadUtils.
 */
package fr.zenberel.arc_en_ciel.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showMessage(final Context context, final String message) {
        ThreadUtils.executeOnUi(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showMessage(Context context, int message) {
        // The string resource is resolved on the calling thread, and the text overload then does
        // the posting.
        showMessage(context, context.getString(message));
    }
}
