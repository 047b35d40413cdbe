package fr.zenberel.arc_en_ciel.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class BitmapUtils {

	/**
	 * A bitmap of that size holding a filled circle (an ellipse for a non-square size) of that
	 * colour on a transparent background.
	 */
	public static Bitmap roundColor(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		new Canvas(bitmap).drawOval(0, 0, width, height, paint);
		return bitmap;
	}
}
