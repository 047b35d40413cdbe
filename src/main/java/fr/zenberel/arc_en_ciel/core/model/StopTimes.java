/*
 * Holds one stop_times.txt row, with every value a string as read from the file. The first
 * constructor stores only the stop id. The second takes a Stop, copies its id into stop_id and
 * keeps the Stop itself, so getStop returns null for rows built the first way.
 */
package fr.zenberel.arc_en_ciel.core.model;

import java.io.Serializable;

/**
 * A row of stop_times.txt: when a trip passes at a stop. Read back joined with its stop, the stop
 * itself is kept too.
 */
public class StopTimes implements Serializable {

	private String trip_id;
	private String arrival_time;
	private String departure_time;
	private String stop_id;
	/**
	 * Kept as a string, so a text comparison would put "10" before "9".
	 */
	private String stop_sequence;
	private String pickup_type;
	private Stop stop;

	public StopTimes(String trip_id, String arrival_time, String departure_time, String stop_id, String stop_sequence, String pickup_type) {
		this.trip_id = trip_id;
		this.arrival_time = arrival_time;
		this.departure_time = departure_time;
		this.stop_id = stop_id;
		this.stop_sequence = stop_sequence;
		this.pickup_type = pickup_type;
	}

	public StopTimes(String trip_id, String arrival_time, String departure_time, String stop_sequence, String pickup_type, Stop stop) {
		// stop must not be null, since its id is read first. Delegating keeps stop_id equal to the
		// stop's id.
		this(trip_id, arrival_time, departure_time, stop.getId(), stop_sequence, pickup_type);
		this.stop = stop;
	}

	public String getTrip_id() {
		return trip_id;
	}

	public String getArrival_time() {
		return arrival_time;
	}

	public String getDeparture_time() {
		return departure_time;
	}

	public String getStop_id() {
		return stop_id;
	}

	public String getStop_sequence() {
		return stop_sequence;
	}

	public String getPickup_type() {
		return pickup_type;
	}

	public Stop getStop() {
		return stop;
	}
}
