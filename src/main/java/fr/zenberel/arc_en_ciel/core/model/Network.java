package fr.zenberel.arc_en_ciel.core.model;

import java.io.Serializable;

/**
 * One of the bus networks: its id (1-based, as stored in the preferences), its name and its colour
 * resource. Serializable, since it travels as an intent extra and as a fragment argument.
 */
public class Network implements Serializable {

	private int id;
	private String label;
	private int colorRes;

	public Network(int id, String label, int colorRes) {
		this.id = id;
		this.label = label;
		this.colorRes = colorRes;
	}

	public int getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public int getColorRes() {
		return colorRes;
	}
}
