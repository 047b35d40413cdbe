/*
 * Carries one journey from the Navitia answer: duration in seconds, departure and arrival as Joda
 * DateTime, and its sections. This class has only getters and nothing in it sets the fields.
 */
package fr.zenberel.arc_en_ciel.core.model.navitia;

import org.joda.time.DateTime;

import java.io.Serializable;
import java.util.List;

/**
 * One journey: its times, its duration in seconds and its sections.
 */
public class Journey implements Serializable {

	private int duration;
	private DateTime departure_date_time;
	private DateTime arrival_date_time;
	private List<Section> sections;

	public int getDuration() {
		return duration;
	}

	public DateTime getDeparture_date_time() {
		return departure_date_time;
	}

	public DateTime getArrival_date_time() {
		return arrival_date_time;
	}

	public List<Section> getSections() {
		// Null unless filled, since the field has no initial value, unlike Section's links list.
		return sections;
	}
}
