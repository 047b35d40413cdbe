/*
 * Tints images and drawables and sets view backgrounds across API levels.
 */
package fr.zenberel.arc_en_ciel.utils;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

public class DrawableUtils {

	public static void applyColor(ImageView image, int color) {
		// SRC_ATOP paints the colour over the image's opaque pixels and leaves transparent ones
		// clear.
		image.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
	}

	public static Drawable applyColor(Resources resources, int drawable, int color) {
		return applyColor(resources, drawable, color, 0);
	}

	public static Drawable applyColor(Resources resources, int drawable, int color, float offset) {
		// Each RGB channel of the drawable is multiplied by the colour's channel over 255, and
		// offset (in 0–255 units) is added; alpha is unchanged. For example, colour 0xFF8000 turns
		// white into roughly (255, 128, 0) plus the offset.
		float r = Color.red(color) / 255f;
		float g = Color.green(color) / 255f;
		float b = Color.blue(color) / 255f;

		ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(new float[] {
				r, 0, 0, 0, offset,
				0, g, 0, 0, offset,
				0, 0, b, 0, offset,
				0, 0, 0, 1, 0,
		});

		Drawable d = resources.getDrawable(drawable);
		d.setColorFilter(colorFilter);
		return d;
	}

	@SuppressLint("NewApi")
	public static void applyDrawable(Drawable d, View v) {
		try {
			// setBackground exists from JELLY_BEAN; older releases use setBackgroundDrawable.
			if (DeviceUtils.isAndroidVersionAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
				v.setBackground(d);
			} else {
				v.setBackgroundDrawable(d);
			}
		} catch (OutOfMemoryError e) {
			Logger.info("OutOfMemoryError ",e);
		}
	}
}
