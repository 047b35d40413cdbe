/*
 * Draws the map's marker info windows. A single view, inflated in the constructor, is reused for
 * every marker and filled with the marker's title in a light font. The text is tinted with the
 * color of the network the user selected.
 */
package fr.zenberel.arc_en_ciel.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.core.model.Network;
import fr.zenberel.arc_en_ciel.core.model.Stop;
import fr.zenberel.arc_en_ciel.utils.FontUtils;
import fr.zenberel.arc_en_ciel.utils.NetworkFactory;
import fr.zenberel.arc_en_ciel.utils.preferences.NetworkPreferencesUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Info window adapter displayed on each marker
 */
public class CustomWindowInfoAdapter implements GoogleMap.InfoWindowAdapter {

    private View markerView;
    private final HashMap<String, Integer> mapMarkerIds;
    private List<Stop> stops;
    private int color;
    private Activity activity;

    public CustomWindowInfoAdapter(Activity activity, HashMap<String, Integer> mapMarkerIds, List<Stop> stops) {
        this.mapMarkerIds = mapMarkerIds;
        this.stops = stops;

        if (activity != null) {
            markerView = activity.getLayoutInflater().inflate(R.layout.custom_info_window, null);
            this.activity = activity;

            int networkPref = NetworkPreferencesUtils.getInstance().getNetworkPreference(activity);
            // The stored preference is one-based while the list is zero-based: preference 1 reads
            // element 0.
            Network network = NetworkFactory.getAllNetWorks().get(networkPref - 1);
            color = activity.getResources().getColor(network.getColorRes());
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        render(marker, markerView);
        return markerView;
    }

    /**
     * Not reached while getInfoWindow returns a view, since the map asks for contents only when
     * the whole window is null.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }


    private void render(Marker marker, View view) {

        TextView tv = (TextView) view.findViewById(R.id.info_textView);
        tv.setText(marker.getTitle());
        FontUtils.setFont(FontUtils.FontType.LIGHT, tv);
        // Every marker id must be a key of mapMarkerIds, because a missing key unboxes null and
        // throws.
        Stop stop = stops.get(mapMarkerIds.get(marker.getId()));
        tv.setTextColor(color);
    }
}
