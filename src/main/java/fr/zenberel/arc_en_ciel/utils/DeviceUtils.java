/*
 * Reads device facts from the platform: API-level checks, screen size in pixels, a display name
 * and a per-device UUID. The UUID comes from ANDROID_ID, falls back to the telephony device id,
 * and as a last resort is random. A random UUID differs on each call.
 */
package fr.zenberel.arc_en_ciel.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceUtils {

    public static boolean isAndroidVersionAtLeast9() {
        return isAndroidVersionAtLeast(9);
    }

    public static boolean isAndroidVersionAtLeast10() {
        return isAndroidVersionAtLeast(10);
    }

    public static boolean isAndroidVersionAtLeast11() {
        return isAndroidVersionAtLeast(11);
    }

    public static boolean isAndroidVersionAtLeast(int apiLevel) {
        // True on the given level and above, so isAndroidVersionAtLeast(9) holds on API 9 and
        // later; isAndroidVersionUnder is its exact negation.
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    public static boolean isAndroidVersionUnder(int apiLevel) {
        return Build.VERSION.SDK_INT < apiLevel;
    }

    @SuppressLint("NewApi")
    public static int getDeviceWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        int width;
        // Display.getSize exists from HONEYCOMB_MR2 (API 13), and older releases only offer
        // getWidth, hence the branch and the lint suppression. Both give pixels of the default
        // display.
        if (isAndroidVersionAtLeast(Build.VERSION_CODES.HONEYCOMB_MR2)) {
            Point size = new Point();
            display.getSize(size);
            width = size.x;
        } else {
            width = display.getWidth();
        }
        return width;
    }

    @SuppressLint("NewApi")
    public static int getDeviceHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        int height;
        // Same split as getDeviceWidth, taking the y dimension.
        if (isAndroidVersionAtLeast(Build.VERSION_CODES.HONEYCOMB_MR2)) {
            Point size = new Point();
            display.getSize(size);
            height = size.y;
        } else {
            height = display.getHeight();
        }
        return height;
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids naming the maker twice: manufacturer "Foo" with model "Foo X1" gives "Foo X1",
        // and with model "X1" it also gives "Foo X1". The prefix test is case-sensitive.
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

    public static int getAndroidVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static UUID retrieveUUID(Context context) {
        String androidId = getAndroidId(context);
        
        try {
            UUID uuid;
            // this ANDROID_ID value is shared by many devices, so it is not used as an identifier
            if (androidId == null || "9774d56d682e549c".equals(androidId)) {
                String deviceId = getDeviceId(context);
                // nameUUIDFromBytes is deterministic (MD5-based, type 3), so the same id always
                // yields the same UUID. A random one is used only when neither id is available.
                uuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")) : UUID.randomUUID();
            } else {
                uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
            }
            return uuid;
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required on every Java platform, so this only turns the checked
            // exception into an unchecked one.
            throw new RuntimeException(e);
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceId(Context context) {
        // retrieveUUID treats a null result from this call as no id.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }
}
