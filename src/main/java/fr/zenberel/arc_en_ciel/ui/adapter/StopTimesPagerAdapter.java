/*
 * Supplies one pager page per trip, each page a StopTimesListFragment_ built from that trip's id
 * and route id. Route color, short name, direction, the correspondence flag and the date are
 * passed unchanged to every page. The date is first formatted by DateUtils.formatDayDate. The page
 * count is the size of the trip list given to the constructor.
 */
package fr.zenberel.arc_en_ciel.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import fr.zenberel.arc_en_ciel.core.model.StopTimesWithtrip;
import fr.zenberel.arc_en_ciel.fragment.StopTimesListFragment_;
import fr.zenberel.arc_en_ciel.utils.DateUtils;
import fr.zenberel.arc_en_ciel.utils.Logger;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public class StopTimesPagerAdapter extends FragmentStatePagerAdapter {
	private final List<StopTimesWithtrip> trips;
	private final Boolean correspondenceAvailable;
    private final Date date;
    private String routeColor;
    private String routeShortName;
    private double routeDirection;

	public StopTimesPagerAdapter(FragmentManager fm, List<StopTimesWithtrip> trips, String routeColor, String routeShortName, double routeDirection, Boolean correspondenceAvailable, Date date) {
		super(fm);
		this.trips = trips;
		this.routeColor = routeColor;
		this.routeShortName = routeShortName;
		this.routeDirection = routeDirection;
		this.correspondenceAvailable = correspondenceAvailable;
		this.date = date;
	}

	@Override
	public Fragment getItem(int position) {
		Logger.info("click item %d", position);
		return StopTimesListFragment_.builder().tripId(trips.get(position).getTrip_id()).routeId(trips.get(position).getRoute_id()).routeColor(routeColor).routeShortName(routeShortName)
				.routeDirection(routeDirection).correspondenceAvailable(correspondenceAvailable).date(DateUtils.formatDayDate(new DateTime(date))).build();
	}


	@Override
	public int getCount() {
		return trips.size();
	}


}
