/*
 * Defines the navigation menu entries. Each entry bundles an id, a drawable and a label string
 * resource in an ImageAndLabelResources, and entries can be looked up by that id.
 */
package fr.zenberel.arc_en_ciel.core.model;

import fr.zenberel.arc_en_ciel.R;

public enum MenuItemEnum {
	/**
	 * Ids run from 0 to 10 in declaration order. They must stay unique, because getMenuWithId
	 * returns the first match.
	 */
	PLAN(new ImageAndLabelResources(0, R.drawable.picto_plan_des_lignes, R.string.menu_cartographie)), LIST_LINE_STOP(new ImageAndLabelResources(1, R.drawable.picto_sliding_lignes,
			R.string.menu_line_stop)), ITINARY(new ImageAndLabelResources(2, R.drawable.picto_sliding_itineraires, R.string.menu_itinary)), SEARCH(new ImageAndLabelResources(3,
			R.drawable.picto_sliding_recherche, R.string.menu_search)), BOOKMARK(new ImageAndLabelResources(4, R.drawable.picto_sliding_favoris, R.string.menu_bookmark)), ALERT(
			new ImageAndLabelResources(5, R.drawable.picto_sliding_abonnements, R.string.menu_subscription)), NEWS(new ImageAndLabelResources(6, R.drawable.picto_sliding_actus_infos,
			R.string.menu_news)), SOCIAL(new ImageAndLabelResources(7, R.drawable.picto_sliding_reseaux_sociaux, R.string.menu_social)), PRICE(new ImageAndLabelResources(8,
			R.drawable.picto_sliding_tarifs, R.string.menu_price)), OUTPUT(new ImageAndLabelResources(9, R.drawable.picto_sliding_sorties, R.string.menu_output)), AROUND_ME(
			new ImageAndLabelResources(10, R.drawable.picto_sliding_carto, R.string.menu_around_me))

	;

	private MenuItemEnum(ImageAndLabelResources aImageAndLabelResources) {
		imageAndLabelResources = aImageAndLabelResources;
	}

	/**
	 * One mutable instance per constant: calling setters on it changes that entry for every user.
	 */
	private final ImageAndLabelResources imageAndLabelResources;

	public ImageAndLabelResources getImageAndLabelResources() {
		return imageAndLabelResources;
	}

	/**
	 * Scans values() in order. An id with no entry, such as 11 or -1, returns null, so callers
	 * must check the result.
	 */
	public static MenuItemEnum getMenuWithId(int id) {
		for (MenuItemEnum menuItemEnum : MenuItemEnum.values()) {

			if (menuItemEnum.getImageAndLabelResources().getId() == id) {
				return menuItemEnum;
			}
		}
		return null;
	}
}
