/*
 * Holds one routes.txt row and, for list use, an optional direction. Copies made with the second
 * constructor differ from the row only by direction. equals, hashCode and compareTo all take the
 * direction into account, so one line in both directions gives two distinct, adjacent entries. A
 * Route built from the row alone has a null direction.
 */
package fr.zenberel.arc_en_ciel.core.model;

import fr.zenberel.arc_en_ciel.utils.AlphanumericComparator;

import java.io.Serializable;
import java.util.Objects;

/**
 * A row of routes.txt. Lists show a line once per direction: such a copy carries its direction,
 * and the lines sort by short name (numbers by value), then GO before BACK.
 */
public class Route implements Serializable, ItemDetails, BookmarkItem, Comparable<Route> {

	/**
	 * The direction_id of the line's trips.
	 */
	public enum Direction {
		GO(0), BACK(1);

		private final double direction;

		Direction(double direction) {
			this.direction = direction;
		}

		public double getDirection() {
			return direction;
		}

		/**
		 * The direction_id value, as the queries bind it.
		 */
		@Override
		public String toString() {
			// The value is a double, so GO prints as "0.0" and BACK as "1.0".
			return String.valueOf(direction);
		}
	}

	/**
	 * Static, so one comparator instance serves every compareTo call.
	 */
	private static final AlphanumericComparator COMPARATOR = new AlphanumericComparator();

	private String route_id;
	private String agency_id;
	private String route_short_name;
	private String route_long_name;
	private double route_type;
	private String route_color;
	private String route_text_color;
	/**
	 * Null for routes built with the first constructor; only the copy constructor sets it.
	 */
	private Direction direction;

	public Route(String route_id, String agency_id, String route_short_name, String route_long_name, double route_type, String route_color, String route_text_color) {
		this.route_id = route_id;
		this.agency_id = agency_id;
		this.route_short_name = route_short_name;
		this.route_long_name = route_long_name;
		this.route_type = route_type;
		this.route_color = route_color;
		this.route_text_color = route_text_color;
	}

	public Route(Route route, Direction direction) {
		// Copies every row field from the source, then sets the direction; the source route is
		// left unchanged.
		this(route.route_id, route.agency_id, route.route_short_name, route.route_long_name, route.route_type, route.route_color, route.route_text_color);
		this.direction = direction;
	}

	public String getRoute_id() {
		return route_id;
	}

	public String getAgency_id() {
		return agency_id;
	}

	public String getRoute_short_name() {
		return route_short_name;
	}

	public String getRoute_long_name() {
		return route_long_name;
	}

	public double getRoute_type() {
		return route_type;
	}

	public String getRoute_color() {
		return route_color;
	}

	/**
	 * Returns the same field as getRoute_color.
	 */
	public String getRouteColor() {
		return route_color;
	}

	public String getRoute_text_color() {
		return route_text_color;
	}

	public Direction getDirection() {
		return direction;
	}

	@Override
	public int getViewType() {
		return 3;
	}

	/**
	 * The same line in the same direction, whichever query made it.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Route)) {
			return false;
		}
		Route other = (Route) o;
		// route_id compares null-safely and direction by identity, which enum constants allow. The
		// same id in GO and in BACK gives two unequal routes.
		return Objects.equals(route_id, other.route_id) && direction == other.direction;
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields equals compares, so equal routes share a hash.
		return Objects.hash(route_id, direction);
	}

	@Override
	public int compareTo(Route other) {
		int byName = COMPARATOR.compare(route_short_name, other.route_short_name);
		// Differing names decide the order. When the names tie and the directions are equal, both
		// null included, the result is 0.
		if (byName != 0 || direction == other.direction) {
			return byName;
		}
		return direction == null ? -1 : other.direction == null ? 1 : direction.compareTo(other.direction);
	}
}
