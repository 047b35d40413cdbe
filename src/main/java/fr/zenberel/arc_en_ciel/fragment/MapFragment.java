package fr.zenberel.arc_en_ciel.fragment;

import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import fr.zenberel.arc_en_ciel.R;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.SystemService;

/**
 * A screen that owns a map: subclasses inflate contentView_ with a view "map", and get the map in
 * onMapReady(), before their views are bound.
 */
@EFragment
public abstract class MapFragment extends AbstractModuleFragment {

    protected View contentView_;
    protected GoogleMap map;
    @SystemService
    protected LocationManager locationManager;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (map == null) {
            map = ((MapView) view.findViewById(R.id.map)).getMap();
            onMapReady();
        }
    }

    /**
     * The map is there: it shows the user's position.
     */
    protected void onMapReady() {
        map.setMyLocationEnabled(true);
    }

    void afterViews() {
    }

    protected void centerCamera(CameraUpdate cameraUpdate) {
        map.animateCamera(cameraUpdate);
    }
}
