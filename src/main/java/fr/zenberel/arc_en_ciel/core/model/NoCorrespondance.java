package fr.zenberel.arc_en_ciel.core.model;

/**
 * Item for the correspondance list view showing that there is no correspondance.
 */
public class NoCorrespondance implements ItemDetails {
	/**
	 * View type 5 must stay distinct from DetailsHeaderCorres's 6.
	 */
	@Override
	public int getViewType() {
		return 5;
	}
}
