package com.qozix.tileview.graphics;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for TileView's tile decoder interface (TileView is not served here).
 */
public interface BitmapDecoder {

    Bitmap decode(String fileName, Context context);
}
