package fr.zenberel.arc_en_ciel.utils;

import android.content.Context;

import fr.zenberel.arc_en_ciel.R;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The date formats of the app: GTFS dates (yyyyMMdd) and times (HH:mm:ss) for the queries,
 * Navitia's date-times (yyyyMMdd'T'HHmmss) for the journeys, and the texts shown to the user.
 */
public class DateUtils {

	public static final String NAVITIA_PATTERN = "yyyyMMdd'T'HHmmss";
	public static final DateFormat DATETIME_ISO_FORMAT = new SimpleDateFormat(NAVITIA_PATTERN, Locale.US);

	private static final DateTimeFormatter GTFS_DATE = DateTimeFormat.forPattern("yyyyMMdd");
	private static final DateTimeFormatter GTFS_TIME = DateTimeFormat.forPattern("HH:mm:ss");
	private static final DateTimeFormatter HOUR = DateTimeFormat.forPattern("HH:mm");
	private static final DateTimeFormatter DAY = DateTimeFormat.forPattern("EEEE d MMMM yyyy").withLocale(Locale.FRENCH);
	private static final DateTimeFormatter NAVITIA = DateTimeFormat.forPattern(NAVITIA_PATTERN);
	private static final DateTimeFormatter RSS = DateTimeFormat.forPattern("EEE, dd MMM yyyy HH:mm:ss Z").withLocale(Locale.US);

	/**
	 * The GTFS date of a day: 20141225.
	 */
	public static String formatDate(DateTime dateTime) {
		return GTFS_DATE.print(dateTime);
	}

	/**
	 * The day of a GTFS date such as 20141225.
	 */
	public static DateTime parseDate(String text) {
		return GTFS_DATE.parseDateTime(text);
	}

	/**
	 * The GTFS time of the day: 08:05:00.
	 */
	public static String formatTime2(DateTime dateTime) {
		return GTFS_TIME.print(dateTime);
	}

	public static String formatHour(DateTime dateTime) {
		return HOUR.print(dateTime);
	}

	/**
	 * The day as shown to the user: jeudi 25 décembre 2014.
	 */
	public static String formatDayDate(DateTime dateTime) {
		return DAY.print(dateTime);
	}

	public static String formatToNavitiaDate(DateTime dateTime) {
		return NAVITIA.print(dateTime);
	}

	public static DateTime parseNavitiaDate(String text) {
		return NAVITIA.parseDateTime(text);
	}

	/**
	 * The date of an RSS item (RFC 822), or null when it can't be read.
	 */
	public static DateTime dateFromString(String text) {
		try {
			return RSS.parseDateTime(text.trim());
		} catch (IllegalArgumentException e) {
			Logger.warn("Unreadable date %s", text);
			return null;
		}
	}

	/**
	 * How long ago the date was, in the largest whole unit: minutes, hours or days.
	 */
	public static String formatTimeAgo(Context context, DateTime dateTime) {
		long minutes = Math.max(0, (System.currentTimeMillis() - dateTime.getMillis()) / 60000);
		if (minutes < 60) {
			return context.getString(R.string.time_ago_minutes, minutes);
		}
		if (minutes < 24 * 60) {
			return context.getString(R.string.time_ago_hours, minutes / 60);
		}
		return context.getString(R.string.time_ago_days, minutes / (24 * 60));
	}
}
