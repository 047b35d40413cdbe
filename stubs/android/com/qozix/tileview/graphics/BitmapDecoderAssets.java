package com.qozix.tileview.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for TileView's decoder of tiles kept in the app's assets: null when a tile is missing.
 */
public class BitmapDecoderAssets implements BitmapDecoder {

    @Override
    public Bitmap decode(String fileName, Context context) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
