package fr.zenberel.arc_en_ciel.utils;

import android.content.Context;

/**
 * Finds resource ids from names built at run time, such as "network_" + id.
 */
public class ResourcesUtils {

	/**
	 * The id of the drawable of that name, or 0 when there is none.
	 */
	public static int findDrawableWithString(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	/**
	 * The id of the colour of that name, or 0 when there is none.
	 */
	public static int findColorWithString(Context context, String name) {
		return context.getResources().getIdentifier(name, "color", context.getPackageName());
	}
}
