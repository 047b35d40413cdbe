package fr.zenberel.arc_en_ciel.core.model;

/**
 * A stop with a line that serves it.
 */
public class StopWithRoute {

	private Stop stop;
	private Route route;

	public StopWithRoute(Stop stop, Route route) {
		this.stop = stop;
		this.route = route;
	}

	public Stop getStop() {
		return stop;
	}

	public Route getRoute() {
		return route;
	}
}
