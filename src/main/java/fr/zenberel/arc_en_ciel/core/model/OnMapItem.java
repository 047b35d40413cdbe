/*
 * Contract for map overlay entries, which expose an image, a message and a text colour as int
 * values.
 */
package fr.zenberel.arc_en_ciel.core.model;

public interface OnMapItem {
	public int getImage();

	public int getMsg();

	public int getTextColor();
}
