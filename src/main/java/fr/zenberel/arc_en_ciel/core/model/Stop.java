package fr.zenberel.arc_en_ciel.core.model;

import java.io.Serializable;

/**
 * A row of stops.txt, with the agency it was imported for.
 */
public class Stop implements Serializable, StopItinaryItem, Comparable<Stop> {

	private String id;
	private String agency_id;
	private String name;
	private double lat;
	private double lon;
	private boolean location_type;

	public Stop(String id, String agency_id, String name, double lat, double lon, boolean location_type) {
		this.id = id;
		this.agency_id = agency_id;
		this.name = name;
		this.lat = lat;
		this.lon = lon;
		this.location_type = location_type;
	}

	public String getId() {
		return id;
	}

	public String getAgency_id() {
		return agency_id;
	}

	public String getName() {
		return name;
	}

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}

	public boolean isLocation_type() {
		return location_type;
	}


	/**
	 * Stops sort by name.
	 */
	@Override
	public int compareTo(Stop other) {
		return name.compareTo(other.name);
	}

	/**
	 * The same stop, read again (a bookmark's copy, say), is equal to it: stops are equal by id.
	 */
	@Override
	public boolean equals(Object other) {
		return other instanceof Stop && ((Stop) other).id.equals(id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}
}
