package fr.zenberel.arc_en_ciel.core.model;

/**
 * Rows of a details list; each implementation returns a fixed view type.
 */
public interface ItemDetails {
	/**
	 * Return the view type from an Item.
	 */
	public abstract int getViewType();
}
