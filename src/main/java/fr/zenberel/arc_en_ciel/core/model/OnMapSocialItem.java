/*
 * Social network entries for the map. Each carries a selector drawable, a label string and a text
 * colour resource.
 */
package fr.zenberel.arc_en_ciel.core.model;

import fr.zenberel.arc_en_ciel.R;

public enum OnMapSocialItem implements OnMapItem {
	FACEBOOK(R.drawable.facebook_selector, R.string.facebook, R.color.color_text_facebook),
	TWITTER(R.drawable.twitter_selector, R.string.twitter, R.color.color_text_twitter);

	private final int image;
	private final int msg;
	/**
	 * Holds a color resource id from R.color, not a resolved ARGB value.
	 */
	private final int color;

	private OnMapSocialItem(int image, int msg, int color) {
		this.image = image;
		this.msg = msg;
		this.color = color;
	}

	@Override
	public int getImage() {
		return image;
	}

	@Override
	public int getMsg() {
		return msg;
	}

	@Override
	public int getTextColor() {
		return color;
	}

}
