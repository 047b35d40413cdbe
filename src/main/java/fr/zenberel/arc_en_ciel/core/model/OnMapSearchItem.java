/*
 * Map search actions (nearest stop, search on the map), each with a drawable and a string
 * resource.
 */
package fr.zenberel.arc_en_ciel.core.model;

import fr.zenberel.arc_en_ciel.R;

public enum OnMapSearchItem implements OnMapItem {
	STOP(R.drawable.search_nearby, R.string.nearest_stop),
	SEARCH(R.drawable.search_route, R.string.on_map_search);

	private final int image;
	private final int msg;

	private OnMapSearchItem(int image, int msg) {
		this.image = image;
		this.msg = msg;
	}

	@Override
	public int getImage() {
		return image;
	}

	@Override
	public int getMsg() {
		return msg;
	}

	/**
	 * Always returns 0, because these entries set no text colour, unlike the social items.
	 */
	@Override
	public int getTextColor() {
		return 0;
	}


}
