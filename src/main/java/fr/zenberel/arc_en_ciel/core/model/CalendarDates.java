package fr.zenberel.arc_en_ciel.core.model;

import java.io.Serializable;

/**
 * A row of calendar_dates.txt: a service added (1) or removed (2) on one yyyyMMdd date.
 */
public class CalendarDates implements Serializable {

	private String service_id;
	private String date;
	private double exception_type;

	public CalendarDates(String service_id, String date, double exception_type) {
		this.service_id = service_id;
		this.date = date;
		this.exception_type = exception_type;
	}

	public String getService_id() {
		return service_id;
	}

	public String getDate() {
		return date;
	}

	public double getException_type() {
		return exception_type;
	}


}
