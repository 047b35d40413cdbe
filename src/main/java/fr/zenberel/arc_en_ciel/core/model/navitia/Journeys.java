package fr.zenberel.arc_en_ciel.core.model.navitia;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of Navitia's journeys request.
 */
public class Journeys implements Serializable {

	private List<Journey> journeys;

	public List<Journey> getJourneys() {
		return journeys;
	}
}
