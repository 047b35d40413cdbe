package fr.zenberel.arc_en_ciel.utils;

import java.text.Normalizer;

public class TextUtils {

	/**
	 * The text without its diacritics: "Hôtel de Ville" gives "Hotel de Ville".
	 */
	public static String removeAccents(String text) {
		return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
	}
}
