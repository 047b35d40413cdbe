/*
 * Lists the itinerary time choices (now, departure, arrival), each with a string resource and a
 * date-time that can be changed.
 */
package fr.zenberel.arc_en_ciel.core.model;

import fr.zenberel.arc_en_ciel.R;

import org.joda.time.DateTime;

public enum GroupItinaryHours {
	NOW(R.string.now), START_ID(R.string.itinary_hours_start), ARRIVAL_ID(R.string.itinary_hours_arrival);

	/**
	 * Mutable state on an enum constant is shared by every user of that constant. It starts as
	 * null.
	 */
	private DateTime dateTime;
	private final int text_res;

	private GroupItinaryHours(int text_res) {
		this.text_res = text_res;
	}

	public DateTime getDateTime() {
		return dateTime;
	}

	public void setDateTime(DateTime dateTime) {
		this.dateTime = dateTime;
	}

	public int getText_res() {
		return text_res;
	}
}
