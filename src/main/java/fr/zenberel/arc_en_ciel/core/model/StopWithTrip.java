/*
 * Holds one departure of a line at a stop for display: stop id and name, time, headsign and line,
 * plus the service's exception date. The week days are rebuilt as a Calendar, and getDay answers
 * from it.
 */
package fr.zenberel.arc_en_ciel.core.model;

/**
 * The next departure of a line at a stop, with its headsign and the calendar of its service.
 */
public class StopWithTrip {

	private String id;
	private String name;
	private String departure_time;
	private String trip_headsign;
	private String route_id;
	private String route_short_name;
	private String route_color;
	private CalendarDates calendarDates;
	private Calendar week;

	public StopWithTrip(String id, String name, String departure_time, String trip_headsign, String route_id, String route_short_name, String route_color, CalendarDates calendarDates, boolean monday, boolean tuesday, boolean wednesday, boolean thursday, boolean friday, boolean saturday, boolean sunday) {
		this.id = id;
		this.name = name;
		this.departure_time = departure_time;
		this.trip_headsign = trip_headsign;
		this.route_id = route_id;
		this.route_short_name = route_short_name;
		this.route_color = route_color;
		this.calendarDates = calendarDates;
		// calendarDates must not be null, because its service id names the Calendar. The start and
		// end dates stay null since only the day flags are read.
		this.week = new Calendar(calendarDates.getService_id(), monday, tuesday, wednesday, thursday, friday, saturday, sunday, null, null);
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDeparture_time() {
		return departure_time;
	}

	public String getTrip_headsign() {
		return trip_headsign;
	}

	public String getRoute_id() {
		return route_id;
	}

	public CalendarDates getCalendarDates() {
		return calendarDates;
	}

	/**
	 * Takes lower-case English day names only; any other value returns false through
	 * Calendar.getDay.
	 */
	public boolean getDay(String day) {
		return week.getDay(day);
	}
}
