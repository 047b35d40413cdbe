/*
 * Header variant of DetailsHeader that always reports the fixed view type 6.
 */
package fr.zenberel.arc_en_ciel.core.model;

public class DetailsHeaderCorres extends DetailsHeader {

	public DetailsHeaderCorres(String title) {
		super(title);
	}

	@Override
	public int getViewType() {
		return 6;
	}

}
