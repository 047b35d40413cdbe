/*
 * Holds an itinerary date-time tagged as departure or arrival. It formats the date-time as a
 * French sentence, using prefix strings looked up through the Context.
 */
package fr.zenberel.arc_en_ciel.core.model;

import android.content.Context;

import fr.zenberel.arc_en_ciel.R;

import org.joda.time.DateTime;

public class ItinaryDate {

	/**
	 * toString compares against these tag values. Any dateType other than START_AT is formatted as
	 * an arrival.
	 */
	public static final String START_AT = "departure";
	public static final String END_AT = "arrival";
	private DateTime dateTime;
	private String dateType;
	private Context context;

	/**
	 * Leaves dateTime and dateType null. Set both before calling toString.
	 */
	public ItinaryDate(Context context) {
		this.context = context;
	}

	public ItinaryDate(Context context, DateTime dateTime, String dateType) {
		this.context = context;
		this.dateTime = dateTime;
		this.dateType = dateType;
	}

	public DateTime getDateTime() {
		return dateTime;

	}

	public void setDateTime(DateTime dateTime) {
		this.dateTime = dateTime;
	}

	public String getDateType() {
		return dateType;
	}

	public void setDateType(String dateType) {
		this.dateType = dateType;
	}

	/**
	 * Needs dateType and dateTime to be set. For example, a departure on 3 March at 09:05 gives
	 * the start string followed by " le 3 <month name> à 09:05". The month name is in the JVM
	 * default locale, and the hour is zero-padded in 24-hour form.
	 */
	@Override
	public String toString() {
		String prefixDateTime = null;
		if (getDateType().equals(START_AT)) {
			prefixDateTime = context.getString(R.string.start);
		} else {
			prefixDateTime = context.getString(R.string.end);
		}
		return prefixDateTime + " le " + dateTime.dayOfMonth().getAsShortText() + " " + dateTime.monthOfYear().getAsText() + " à " + dateTime.toString("HH") + ":" + dateTime.toString("mm");
	}
}
