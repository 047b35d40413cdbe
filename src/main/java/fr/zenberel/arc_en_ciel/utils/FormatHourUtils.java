/*
 * Formats a duration in seconds as hours and minutes, or as minutes alone, and rounds integer
 * division up.
 */
package fr.zenberel.arc_en_ciel.utils;

import android.content.Context;

import fr.zenberel.arc_en_ciel.R;

public class FormatHourUtils {

    public static String getDurationFromInt(Context context, int duration) {
        String durationTime;
        int heure = duration / 3600;

        // From one hour up, hours and truncated minutes are shown, e.g. 5430 s gives 1 and 30;
        // below one hour, minutes are rounded, e.g. 90 s gives 2.
        if (heure >= 1) {
            int reste = duration % 3600;
            int minute = reste / 60;
            durationTime = context.getString(R.string.journey_cell_duration_hour, heure, minute);
        } else {
            durationTime = context.getString(R.string.journey_cell_duration, Math.round(duration / 60f));
        }
        return durationTime;
    }

    public static long roundUp(long num, long divisor) {
        // Ceiling division for non-negative values, e.g. roundUp(7, 3) = (7 + 2) / 3 = 3.
        return (num + divisor - 1) / divisor;
    }
}
