/*
 * Titled header row that works in both bookmark and stop-itinerary lists, with a flag for showing
 * a star.
 */
package fr.zenberel.arc_en_ciel.core.model;

public class ItemHeader implements BookmarkItem,StopItinaryItem {
	private String title;
	/**
	 * The star shows by default. Only the two-argument constructor or the setter turns it off.
	 */
	private boolean starShowing = true;

	/**
	 * Leaves the title null.
	 */
	public ItemHeader() {
	}

	public ItemHeader(String title) {
		this.title = title;
	}

	public ItemHeader(String title, boolean starShowing) {
		this.title = title;
		this.starShowing = starShowing;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isStarShowing() {
		return starShowing;
	}

	public void setStarShowing(boolean starShowing) {
		this.starShowing = starShowing;
	}

}
