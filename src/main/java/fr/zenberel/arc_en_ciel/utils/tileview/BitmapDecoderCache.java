/*
 * Decodes a tile image from the file of the given name in the app's external cache directory. It
 * uses RGB_565, which stores two bytes per pixel instead of the four of ARGB_8888. Any exception
 * or OutOfMemoryError during opening or decoding results in null instead of propagating.
 */
package fr.zenberel.arc_en_ciel.utils.tileview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qozix.tileview.graphics.BitmapDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapDecoderCache implements BitmapDecoder {
  
  private static final BitmapFactory.Options OPTIONS = new BitmapFactory.Options();
  
  static {
    OPTIONS.inPreferredConfig = Bitmap.Config.RGB_565;
  }
  
  @Override
  public Bitmap decode( String fileName, Context context ) {
    Bitmap bitmap = null;

    File file = new File(context.getExternalCacheDir().getAbsolutePath()+"/",fileName);

    InputStream stream = null;
    try {
      stream = new FileInputStream(file);
      if( stream != null ) {
        // decodeStream also returns null when the bytes do not form a decodable image.
        bitmap = BitmapFactory.decodeStream(stream, null, OPTIONS);
      }
    } catch( IOException ignored ) {
    } catch( OutOfMemoryError ex ) {
    } catch( Exception ignored ) {
    } finally {
      if( stream != null ) {
        try {
          stream.close();
        } catch( IOException ignored ) {
        }
      }
    }
    return bitmap;
  }
  
}
