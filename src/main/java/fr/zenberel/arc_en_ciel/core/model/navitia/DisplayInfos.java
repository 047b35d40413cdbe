package fr.zenberel.arc_en_ciel.core.model.navitia;

import java.io.Serializable;

/**
 * What a bus of a section displays: its line code, its colour (RRGGBB) and its direction.
 */
public class DisplayInfos implements Serializable {

	private String code;
	private String color;
	private String direction;

	public String getCode() {
		return code;
	}

	public String getColor() {
		return color;
	}

	public String getDirection() {
		return direction;
	}
}
