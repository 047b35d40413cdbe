/*
 * Feeds a pager with one StopDetailsListFragment_ page per stop, each built with the stop and the
 * route id, route direction and correspondence flag held here. addAll and clear change the stop
 * list without notifying the pager. getItemPosition always returns POSITION_NONE, so every refresh
 * drops and rebuilds attached pages.
 */
package fr.zenberel.arc_en_ciel.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import fr.zenberel.arc_en_ciel.core.model.Stop;
import fr.zenberel.arc_en_ciel.fragment.StopDetailsListFragment_;

import java.util.ArrayList;
import java.util.List;

public class StopDetailsPagerAdapter extends FragmentPagerAdapter {

    List<Stop> stops;

    private final Boolean correspondenceAvailable;
    private String routeId;
    private double routeDirection;

    public StopDetailsPagerAdapter(FragmentManager fm, Boolean correspondenceAvailable) {
        super(fm);
        this.correspondenceAvailable = correspondenceAvailable;
        this.stops = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        return StopDetailsListFragment_.builder().stop(stops.get(position)).routeId(routeId).routeDirection(routeDirection).correspondenceAvailable(
                correspondenceAvailable).build();
    }

    @Override
    public int getCount() {
        return stops.size();
    }

    /**
     * A page is kept for one stop at one position, so a replaced stop list builds new pages.
     */
    @Override
    public long getItemId(int position) {
        // The position fills the high 32 bits and the stop id's hashCode is added below; for
        // example, position 1 with a hash of 5 gives 4294967301.
        return ((long) position << 32) + stops.get(position).getId().hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void addAll(final List<Stop> stopList) {
        this.stops.addAll(stopList);
    }

    public void clear() {
        stops.clear();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return stops.get(position).getName();
    }

    public void setRouteId(final String routeId) {
        this.routeId = routeId;
    }

    public double getRouteDirection() {
        return routeDirection;
    }

    public void setRouteDirection(final double routeDirection) {
        this.routeDirection = routeDirection;
    }
}
