/*
 * Holds one trips.txt row, linking a trip to its line and service with its headsign, short name
 * and direction. All values are set by the constructor and read through getters.
 */
package fr.zenberel.arc_en_ciel.core.model;

import java.io.Serializable;

/**
 * A row of trips.txt.
 */
public class Trip implements Serializable {

	private String route_id;
	private String service_id;
	private String trip_id;
	private String trip_headsign;
	private String trip_short_name;
	/**
	 * Stored as a double, as Route.Direction stores its values, so the two compare without
	 * conversion.
	 */
	private double direction_id;

	public Trip(String route_id, String service_id, String trip_id, String trip_headsign, String trip_short_name, double direction_id) {
		this.route_id = route_id;
		this.service_id = service_id;
		this.trip_id = trip_id;
		this.trip_headsign = trip_headsign;
		this.trip_short_name = trip_short_name;
		this.direction_id = direction_id;
	}

	public String getRoute_id() {
		return route_id;
	}

	public String getService_id() {
		return service_id;
	}

	public String getTrip_id() {
		return trip_id;
	}

	public String getTrip_headsign() {
		return trip_headsign;
	}

	public String getTrip_short_name() {
		return trip_short_name;
	}

	public double getDirection_id() {
		return direction_id;
	}


}
