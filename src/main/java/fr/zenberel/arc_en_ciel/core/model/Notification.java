/*
 * Carries what is needed to show one notification: an id, a small icon resource id, a title and a
 * text. All four are fixed at construction.
 */
package fr.zenberel.arc_en_ciel.core.model;

/**
 * A notification to show: its id, small icon resource, title and text.
 */
public class Notification {

	private int uniqueId;
	/**
	 * A drawable resource id, not an image.
	 */
	private int drawableId;
	private String title;
	private String description;

	public Notification(int uniqueId, int drawableId, String title, String description) {
		this.uniqueId = uniqueId;
		this.drawableId = drawableId;
		this.title = title;
		this.description = description;
	}

	public int getUniqueId() {
		return uniqueId;
	}

	public int getDrawableId() {
		return drawableId;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}


}
