/*
 * Caches one Crouton style with a background colour and wrap-content height, and rebuilds it only
 * when the requested colour differs from the cached one.
 */
package fr.zenberel.arc_en_ciel.utils;

import android.view.ViewGroup;

import de.keyboardsurfer.android.widget.crouton.Style;

public class CustomStyle {
	private static Style style;
	private static int color;

	public static Style getStyle(int colorRes) {
		if (style == null || colorRes != color) {
			color = colorRes;
			style = new Style.Builder().setBackgroundColor(colorRes).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).build();
		}
		return style;
	}

	public static Style getStyle() {
		// Null until getStyle(int) or initColor has run.
		return style;
	}

	public static void initColor(int colorRes) {
		color = colorRes;
		style = new Style.Builder().setBackgroundColor(colorRes).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).build();
	}
}
