package fr.zenberel.arc_en_ciel.utils;

public class StringUtils {

	/**
	 * The text without its diacritics, as stored in the stops' comparable names.
	 */
	public static String removeAccent(String text) {
		return TextUtils.removeAccents(text);
	}
}
