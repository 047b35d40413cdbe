/*
 * Holds one departure row for a stop's details list: stop, line, time and direction. The service's
 * week days are rebuilt as a Calendar so getDay can answer. View type 0 tells it apart from the
 * hour headers (1), section headers (2) and routes (3) in the same list.
 */
package fr.zenberel.arc_en_ciel.core.model;

/**
 * A departure at a stop, listed under its hour, with the calendar of its trip's service.
 */
public class Details implements ItemDetails {

	private String stop_id;
	private String stop_name;
	private String route_id;
	private String route_short_name;
	private String departure_time;
	private double direction_id;
	private CalendarDates calendarDates;
	private Calendar week;

	public Details(String stop_id, String stop_name, String route_id, String route_short_name, String departure_time, double direction_id, CalendarDates calendarDates, boolean monday, boolean tuesday, boolean wednesday, boolean thursday, boolean friday, boolean saturday, boolean sunday) {
		this.stop_id = stop_id;
		this.stop_name = stop_name;
		this.route_id = route_id;
		this.route_short_name = route_short_name;
		this.departure_time = departure_time;
		this.direction_id = direction_id;
		this.calendarDates = calendarDates;
		// calendarDates must not be null, since its service id is read here. The Calendar gets
		// null start and end dates because only its day flags are used.
		this.week = new Calendar(calendarDates.getService_id(), monday, tuesday, wednesday, thursday, friday, saturday, sunday, null, null);
	}

	public String getStop_id() {
		return stop_id;
	}

	public String getStop_name() {
		return stop_name;
	}

	public String getRoute_id() {
		return route_id;
	}

	public String getRoute_short_name() {
		return route_short_name;
	}

	public String getDeparture_time() {
		return departure_time;
	}

	public double getDirection_id() {
		return direction_id;
	}

	public CalendarDates getCalendarDates() {
		return calendarDates;
	}

	/**
	 * Delegates to Calendar.getDay, so the day must be a lower-case English name; anything else
	 * returns false.
	 */
	public boolean getDay(String day) {
		return week.getDay(day);
	}

	@Override
	public int getViewType() {
		return 0;
	}
}
