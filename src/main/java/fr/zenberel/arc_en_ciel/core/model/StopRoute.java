package fr.zenberel.arc_en_ciel.core.model;

/**
 * A line serving the stop of the given id.
 */
public class StopRoute {

	private String stopId;
	private Route route;

	public StopRoute(String stopId, Route route) {
		this.stopId = stopId;
		this.route = route;
	}

	public String getStopId() {
		return stopId;
	}

	public Route getRoute() {
		return route;
	}
}
