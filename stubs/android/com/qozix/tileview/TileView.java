package com.qozix.tileview;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qozix.tileview.graphics.BitmapDecoder;
import com.qozix.tileview.graphics.BitmapDecoderAssets;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TileView (not served here): a view that lays out, as image views, the tiles of
 * the detail level nearest its scale, each decoded through its decoder from the level's pattern
 * with %row% and %col% replaced. Tiles are TILE_SIZE pixels square at the level's scale.
 */
public class TileView extends RelativeLayout {

    public static final int TILE_SIZE = 512;

    private static class DetailLevel {
        final float scale;
        final String pattern;

        DetailLevel(float scale, String pattern) {
            this.scale = scale;
            this.pattern = pattern;
        }
    }

    private final List<DetailLevel> levels = new ArrayList<DetailLevel>();
    private BitmapDecoder decoder = new BitmapDecoderAssets();
    private int baseWidth;
    private int baseHeight;
    private double scale = 1;

    public TileView(Context context) {
        super(context);
    }

    public void setDecoder(BitmapDecoder decoder) {
        this.decoder = decoder;
    }

    public void setSize(int width, int height) {
        baseWidth = width;
        baseHeight = height;
        render();
    }

    public void addDetailLevel(float detailScale, String pattern) {
        levels.add(new DetailLevel(detailScale, pattern));
        render();
    }

    public void setScale(double scale) {
        this.scale = scale;
        render();
    }

    public void clear() {
        levels.clear();
        removeAllViews();
    }

    public void resume() {
        render();
    }

    public void destroy() {
        removeAllViews();
    }

    private DetailLevel currentLevel() {
        DetailLevel best = null;
        for (DetailLevel level : levels) {
            if (best == null || Math.abs(level.scale - scale) < Math.abs(best.scale - scale)) {
                best = level;
            }
        }
        return best;
    }

    /**
     * Decodes every tile of the level synchronously on each call; the real TileView decodes only
     * the visible tiles, on background threads.
     */
    private void render() {
        removeAllViews();
        DetailLevel level = currentLevel();
        if (level == null || baseWidth == 0) {
            return;
        }
        int levelWidth = (int) Math.ceil(baseWidth * level.scale);
        int levelHeight = (int) Math.ceil(baseHeight * level.scale);
        int rows = (levelHeight + TILE_SIZE - 1) / TILE_SIZE;
        int cols = (levelWidth + TILE_SIZE - 1) / TILE_SIZE;
        int shown = (int) Math.round(TILE_SIZE * scale / level.scale);
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                String name = level.pattern.replace("%row%", String.valueOf(row)).replace("%col%", String.valueOf(col));
                Bitmap bitmap = decoder.decode(name, getContext());
                if (bitmap == null) {
                    continue;
                }
                ImageView tile = new ImageView(getContext());
                tile.setScaleType(ImageView.ScaleType.FIT_XY);
                tile.setImageBitmap(bitmap);
                tile.setTag(name);
                LayoutParams params = new LayoutParams(shown, shown);
                params.leftMargin = col * shown;
                params.topMargin = row * shown;
                addView(tile, params);
            }
        }
    }
}
