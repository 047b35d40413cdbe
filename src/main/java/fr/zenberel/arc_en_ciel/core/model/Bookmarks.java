/*
 * Serializable holder that pairs a list of route bookmarks with a list of stop bookmarks, filled
 * through the constructor or the setters.
 */
package fr.zenberel.arc_en_ciel.core.model;

import fr.zenberel.arc_en_ciel.utils.preferences.RouteBookmark;

import java.io.Serializable;
import java.util.ArrayList;

public class Bookmarks implements Serializable {
	ArrayList<RouteBookmark> listRoute;
	ArrayList<StopBookmark> listStop;

	public Bookmarks(ArrayList<RouteBookmark> listRoute, ArrayList<StopBookmark> listStop) {
		super();
		this.listRoute = listRoute;
		this.listStop = listStop;
	}

	/**
	 * Leaves both lists null until the setters are called, so readers of the getters must handle
	 * null.
	 */
	public Bookmarks() {
		super();
	}


	/**
	 * Returns the stored list itself, so changes made by the caller show up in this object.
	 */
	public ArrayList<RouteBookmark> getListRoute() {
		return listRoute;
	}

	public void setListRoute(ArrayList<RouteBookmark> listRoute) {
		this.listRoute = listRoute;
	}

	public ArrayList<StopBookmark> getListStop() {
		return listStop;
	}

	public void setListStop(ArrayList<StopBookmark> listStop) {
		this.listStop = listStop;
	}

}
