/*
 * Holds one calendar.txt row: a service id, one flag per week day, and start and end dates kept as
 * unparsed strings. Besides a getter per field, getDay picks a flag from a day name, so callers
 * can look up a computed day without a switch of their own.
 */
package fr.zenberel.arc_en_ciel.core.model;

import java.io.Serializable;

/**
 * A row of calendar.txt: the week days a service runs between two yyyyMMdd dates.
 */
public class Calendar implements Serializable {

	private String service_id;
	private boolean monday;
	private boolean tuesday;
	private boolean wednesday;
	private boolean thursday;
	private boolean friday;
	private boolean saturday;
	private boolean sunday;
	private String start_date;
	private String end_date;

	/**
	 * Details, StopTimesWithCalendar and StopWithTrip build a Calendar with null dates only to
	 * reuse getDay, so getStart_date and getEnd_date may return null.
	 */
	public Calendar(String service_id, boolean monday, boolean tuesday, boolean wednesday, boolean thursday, boolean friday, boolean saturday, boolean sunday, String start_date, String end_date) {
		this.service_id = service_id;
		this.monday = monday;
		this.tuesday = tuesday;
		this.wednesday = wednesday;
		this.thursday = thursday;
		this.friday = friday;
		this.saturday = saturday;
		this.sunday = sunday;
		this.start_date = start_date;
		this.end_date = end_date;
	}

	public String getService_id() {
		return service_id;
	}

	public boolean isMonday() {
		return monday;
	}

	public boolean isTuesday() {
		return tuesday;
	}

	public boolean isWednesday() {
		return wednesday;
	}

	public boolean isThursday() {
		return thursday;
	}

	public boolean isFriday() {
		return friday;
	}

	public boolean isSaturday() {
		return saturday;
	}

	public boolean isSunday() {
		return sunday;
	}

	public String getStart_date() {
		return start_date;
	}

	public String getEnd_date() {
		return end_date;
	}


	/**
	 * Whether the service runs on the given week day, named in lower-case English ("monday").
	 */
	public boolean getDay(String day) {
		// Matching is exact and case-sensitive. "Monday", "mon" or any other name falls to default
		// and reads as not running, and a null day throws NullPointerException from the string
		// switch.
		switch (day) {
			case "monday": return monday;
			case "tuesday": return tuesday;
			case "wednesday": return wednesday;
			case "thursday": return thursday;
			case "friday": return friday;
			case "saturday": return saturday;
			case "sunday": return sunday;
			default: return false;
		}
	}
}
