package fr.zenberel.arc_en_ciel.core.model;

/**
 * A stop time with the calendar of its trip's service: the week days it runs and the exception,
 * if any, on the requested date.
 */
public class StopTimesWithCalendar {

	private StopTimes stopTimes;
	private CalendarDates calendarDates;
	private Calendar week;

	public StopTimesWithCalendar(StopTimes stopTimes, CalendarDates calendarDates, boolean monday, boolean tuesday, boolean wednesday, boolean thursday, boolean friday, boolean saturday, boolean sunday) {
		this.stopTimes = stopTimes;
		this.calendarDates = calendarDates;
		this.week = new Calendar(calendarDates.getService_id(), monday, tuesday, wednesday, thursday, friday, saturday, sunday, null, null);
	}

	public StopTimes getStopTimes() {
		return stopTimes;
	}

	public CalendarDates getCalendarDates() {
		return calendarDates;
	}

	public boolean getDay(String day) {
		return week.getDay(day);
	}
}
