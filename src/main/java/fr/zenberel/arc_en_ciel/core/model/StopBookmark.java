/*
 * Serializable bookmark of a stop on a given route, trip and direction, carrying the route's
 * colour and short name for display. Equality and hashing use only the stop id, route id,
 * direction and trip id. Two bookmarks that differ only in colour or name therefore count as
 * duplicates in sets and in lists. Ordering, by contrast, sorts by stop name.
 */
package fr.zenberel.arc_en_ciel.core.model;

import java.io.Serializable;
import java.util.Objects;

public class StopBookmark implements Serializable, BookmarkItem, Comparable<StopBookmark> {
	private Stop stop;
	private String route_id;
	private String trip_id;
	private String route_color;
	private String route_short_name;
	private double direction;

	/**
	 * The tripId parameter comes last, after direction, which differs from the field order.
	 */
	public StopBookmark(Stop stop, String route_id, String route_color, String route_short_name, double direction, String tripId) {
		this.stop = stop;
		this.route_id = route_id;
		this.route_color = route_color;
		this.route_short_name = route_short_name;
		this.direction = direction;
		this.trip_id = tripId;
	}

	/**
	 * Leaves every field null or 0. equals needs stop (with an id), route_id and trip_id to be set
	 * on both objects, and hashCode needs stop to be set.
	 */
	public StopBookmark() {

	}

	public Stop getStop() {
		return stop;
	}

	public void setStop(Stop stop) {
		this.stop = stop;
	}

	public String getRoute_id() {
		return route_id;
	}

	public void setRoute_id(String route_id) {
		this.route_id = route_id;
	}

    public String getTrip_id() {
        return trip_id;
    }

    public void setTrip_id(String trip_id) {
        this.trip_id = trip_id;
    }

    public String getRoute_color() {
        return route_color;
    }

    public void setRoute_color(String route_color) {
        this.route_color = route_color;
    }

    public String getRoute_short_name() {
        return route_short_name;
    }

    public void setRoute_short_name(String route_short_name) {
        this.route_short_name = route_short_name;
    }

    public double getDirection() {
        return direction;
    }

    public void setDirection(double direction) {
        this.direction = direction;
    }

    /**
     * Direction is compared with ==, so the two doubles must match exactly. Arguments of other
     * types, including null, yield false through Object.equals.
     */
    @Override
    public boolean equals(final Object o) {
        boolean equals = false;
        if (o instanceof StopBookmark) {
            final StopBookmark b = (StopBookmark) o;
            equals = b.getStop().getId().equals(this.getStop().getId()) && b.getRoute_id().equals(this.getRoute_id())
                     && (b.getDirection() == this.getDirection())
                     && b.getTrip_id().equals(this.getTrip_id());
        } else {
            equals = super.equals(o);
        }
        return equals;
    }

    /**
     * Hashes the same four fields that equals compares, which keeps the two methods consistent.
     * The direction is boxed to a Double.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getStop().getId(), getRoute_id(), getDirection(), getTrip_id());
    }

    /**
     * Orders bookmarks by stop name using case-sensitive String.compareTo. It returns 0 when
     * either stop is missing. It is not consistent with equals, because different bookmarks at one
     * stop also compare as 0.
     */
    @Override
    public int compareTo(StopBookmark comparedStop) {
        if (getStop() != null && comparedStop != null && comparedStop.getStop() != null) {
            return getStop().getName().compareTo(comparedStop.getStop().getName());
        }
        return 0;
    }


}
