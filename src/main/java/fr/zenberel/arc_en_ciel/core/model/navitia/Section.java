package fr.zenberel.arc_en_ciel.core.model.navitia;

import org.joda.time.DateTime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A part of a journey (a walk or a bus ride, SectionEnum names the types): its ends, times,
 * duration in seconds, what the bus displays and links to the line.
 */
public class Section implements Serializable {

	private String type;
	private Link from;
	private Link to;
	private int duration;
	private DateTime departure_date_time;
	private DateTime arrival_date_time;
	private DisplayInfos display_informations;
	private List<Link> links = new ArrayList<Link>();

	public String getType() {
		return type;
	}

	public Link getFrom() {
		return from;
	}

	public Link getTo() {
		return to;
	}

	public int getDuration() {
		return duration;
	}

	public DateTime getDeparture_date_time() {
		return departure_date_time;
	}

	public DateTime getArrival_date_time() {
		return arrival_date_time;
	}

	public DisplayInfos getDisplay_informations() {
		return display_informations;
	}

	public List<Link> getLinks() {
		return links;
	}
}
