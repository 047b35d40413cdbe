/*
 * Loads the Roboto files from assets/fonts into a static map and applies them to text views.
 * initFont must run first; before it, setFont does nothing and getTypeface returns null.
 */
package fr.zenberel.arc_en_ciel.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class FontUtils {

	public enum FontType {
		LIGHT("Roboto-Light.ttf"),
		MEDIUM("Roboto-Medium.ttf");

		public final String fontName;

		private FontType(String fontName) {
			this.fontName = fontName;
		}

		public String getFontName() {
			return fontName;
		}
	}

	private static final Map<FontType, Typeface> FONTS = new HashMap<FontType, Typeface>();

	public static void initFont(Context context) {
		for (FontType fontType : FontType.values()) {
			// Reads, for example, "fonts/Roboto-Light.ttf"; a missing asset makes createFromAsset
			// throw.
			Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontType.getFontName());
			FONTS.put(fontType, typeface);
		}
	}

	public static void setFont(FontType font, TextView... textViews) {
		// Uses the NORMAL style.
		setFont(font, Typeface.NORMAL, textViews);
	}

	public static void setFont(FontType fontType, int style, TextView... textViews) {
		if (FONTS.get(fontType) != null) {
			Typeface typeface = FONTS.get(fontType);
			for (TextView textView : textViews) {
				// Null views are skipped, so callers may pass optional views.
				if (textView != null) {
					textView.setTypeface(typeface, style);
				}
			}
		}
	}

	public static Typeface getTypeface(FontType fontType) {
		return FONTS.get(fontType);
	}

}
