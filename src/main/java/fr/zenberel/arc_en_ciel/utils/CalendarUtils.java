/*
 * Builds a Calendar for today at the hour and minute parsed from text such as "14:30", with
 * seconds and milliseconds set to zero.
 */
package fr.zenberel.arc_en_ciel.utils;

import java.util.Calendar;

public class CalendarUtils {

	public static Calendar createCalendarFromHourString(String departure_time, String separator) {
		// The separator is a regex; text without it throws when index 1 is read.
		String[] hour_minut = departure_time.split(separator);
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hour_minut[0]));
		c.set(Calendar.MINUTE, Integer.valueOf(hour_minut[1]));
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

}
