package fr.zenberel.arc_en_ciel.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import fr.zenberel.arc_en_ciel.core.model.Route;
import fr.zenberel.arc_en_ciel.core.model.Stop;
import fr.zenberel.arc_en_ciel.fragment.MapStopTimesDetailsFragment_;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per line at the tapped stop, with that line's next departures there. Pages are built
 * again whenever the stop or its lines change.
 */
public class MapStopTimesPagerAdapter extends FragmentStatePagerAdapter {

    private Stop stop;
    private List<Route> routes = new ArrayList<Route>();

    public MapStopTimesPagerAdapter(FragmentManager fm, Stop stop) {
        super(fm);
        this.stop = stop;
    }

    public void setStop(Stop stop) {
        this.stop = stop;
    }

    public void setRoutes(List<Route> routes) {
        this.routes = routes;
    }

    @Override
    public Fragment getItem(int position) {
        return MapStopTimesDetailsFragment_.builder().stop(stop).route(routes.get(position)).build();
    }

    @Override
    public int getCount() {
        return routes.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
