/*
 * Stores one on/off flag per route in the default shared preferences, keyed by the route id.
 * setChecked flips the stored flag and returns the new value.
 */
package fr.zenberel.arc_en_ciel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import fr.zenberel.arc_en_ciel.core.model.Route;

public class SettingsUtils {

    public static String getSettingsId(Route route) {
        return route.getRoute_id();
    }
    
    public static boolean getIsChecked(Context context, String routeId) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // A route that was never toggled reads as false, so the first setChecked call stores true.
        return sharedPref.getBoolean(routeId, false);
    }
    
    public static boolean setChecked(Context context, Route route) {
        String routeId = getSettingsId(route);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes synchronously, so the read on the next line sees the value just stored.
        sharedPref.edit().putBoolean(routeId, !getIsChecked(context, routeId)).commit();
        return getIsChecked(context, routeId);
    }
}
