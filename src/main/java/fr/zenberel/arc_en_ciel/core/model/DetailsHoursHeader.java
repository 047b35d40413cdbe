package fr.zenberel.arc_en_ciel.core.model;

/**
 * The hour under which a stop's departures are grouped; it reads "hour:".
 */
public class DetailsHoursHeader implements ItemDetails {

	private String hour;

	public DetailsHoursHeader(String hour) {
		this.hour = hour;
	}

	@Override
	public int getViewType() {
		return 1;
	}

	@Override
	public String toString() {
		return hour + ":";
	}
}
