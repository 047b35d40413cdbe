package fr.zenberel.arc_en_ciel.core.model;

/**
 * A section title in a stop's details list.
 */
public class DetailsHeader implements ItemDetails {

	private String title;

	public DetailsHeader(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public int getViewType() {
		return 2;
	}
}
