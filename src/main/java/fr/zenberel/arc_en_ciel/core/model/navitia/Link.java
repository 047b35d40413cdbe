package fr.zenberel.arc_en_ciel.core.model.navitia;

import java.io.Serializable;

/**
 * A reference to an object of Navitia: its type ("route", "stop_point"...), its id and its name.
 */
public class Link implements Serializable {

	private String type;
	private String id;
	private String name;

	public String getType() {
		return type;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
