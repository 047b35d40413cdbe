/*
 * Serializable bean for a trip's service: the route short name, the trip short name, and the
 * running days held as a single string.
 */
package fr.zenberel.arc_en_ciel.core.model;

import java.io.Serializable;

public class TripService implements Serializable {
	private String trip_short_name;
	private String route_short_name;
	private String running_days;

	/**
	 * Takes the route name before the trip name, the reverse of the field declaration order, so
	 * check the argument order at call sites.
	 */
	public TripService(String route_short_name, String trip_short_name, String running_days) {
		this.route_short_name = route_short_name;
		this.trip_short_name = trip_short_name;
		this.running_days = running_days;
	}

	/**
	 * Leaves all three strings null.
	 */
	public TripService() {
	}

	public String getRoute_short_name() {
		return route_short_name;
	}

	public void setRoute_short_name(String route_short_name) {
		this.route_short_name = route_short_name;
	}

	public String getTrip_short_name() {
		return trip_short_name;
	}

	public void setTrip_short_name(String trip_short_name) {
		this.trip_short_name = trip_short_name;
	}

	public String getRunning_days() {
		return running_days;
	}

	public void setRunning_days(String running_days) {
		this.running_days = running_days;
	}
}
