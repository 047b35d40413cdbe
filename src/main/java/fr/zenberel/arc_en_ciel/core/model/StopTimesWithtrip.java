package fr.zenberel.arc_en_ciel.core.model;

/**
 * A trip of a line, with its first stop time of the day.
 */
public class StopTimesWithtrip {

	private String trip_id;
	private String route_id;
	private StopTimes stopTimes;

	public StopTimesWithtrip(String trip_id, String route_id, StopTimes stopTimes) {
		this.trip_id = trip_id;
		this.route_id = route_id;
		this.stopTimes = stopTimes;
	}

	public String getTrip_id() {
		return trip_id;
	}

	public String getRoute_id() {
		return route_id;
	}

	public StopTimes getStopTimes() {
		return stopTimes;
	}
}
