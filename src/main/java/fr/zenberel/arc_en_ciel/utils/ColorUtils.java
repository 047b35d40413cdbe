/*
 * Left-pads a hex colour to six digits and adds '#'; for example, "ff" gives "#0000ff".
 */
package fr.zenberel.arc_en_ciel.utils;

public class ColorUtils {
	public static String getColor(String color) {
		while (color.length() < 6) {
			color = "0"+color;
		}
		return "#"+color;
	}
}
