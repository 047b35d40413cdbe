package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Maps API's map view: a plain view that holds one stand-in map.
 */
public class MapView extends FrameLayout {

    private final GoogleMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new GoogleMap(context);
        setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
    }

    public GoogleMap getMap() {
        return map;
    }
}
