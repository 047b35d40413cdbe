/*
 * Holds one agency.txt row as six strings. The constructor sets them and only getters read them.
 * Serializable lets the object be written with Java serialization.
 */
package fr.zenberel.arc_en_ciel.core.model;

import java.io.Serializable;

/**
 * A row of agency.txt: one per network.
 */
public class Agency implements Serializable {

	private String agency_id;
	private String agency_name;
	private String agency_url;
	private String agency_timezone;
	private String agency_lang;
	private String agency_phone;

	/**
	 * Arguments follow the column order AgencyFileParser passes. Swapping two positions would
	 * store the wrong field without any error.
	 */
	public Agency(String agency_id, String agency_name, String agency_url, String agency_timezone, String agency_lang, String agency_phone) {
		this.agency_id = agency_id;
		this.agency_name = agency_name;
		this.agency_url = agency_url;
		this.agency_timezone = agency_timezone;
		this.agency_lang = agency_lang;
		this.agency_phone = agency_phone;
	}

	public String getAgency_id() {
		return agency_id;
	}

	public String getAgency_name() {
		return agency_name;
	}

	public String getAgency_url() {
		return agency_url;
	}

	public String getAgency_timezone() {
		return agency_timezone;
	}

	public String getAgency_lang() {
		return agency_lang;
	}

	public String getAgency_phone() {
		return agency_phone;
	}


}
