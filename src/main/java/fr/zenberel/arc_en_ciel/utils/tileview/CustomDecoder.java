/*
 * Passes every tile decode to one shared BitmapDecoderAssets instance, so file names are resolved
 * against the app's bundled assets.
 */
package fr.zenberel.arc_en_ciel.utils.tileview;

import android.content.Context;
import android.graphics.Bitmap;

import com.qozix.tileview.graphics.BitmapDecoder;
import com.qozix.tileview.graphics.BitmapDecoderAssets;

public class CustomDecoder implements BitmapDecoder {

	private static final BitmapDecoderAssets BITMAP_DECODER_ASSETS =  new BitmapDecoderAssets();

	public CustomDecoder() {
	}

	@Override
	public Bitmap decode(String fileName, Context context) {

		return BITMAP_DECODER_ASSETS.decode(fileName, context);

	}
}
