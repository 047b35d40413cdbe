package fr.zenberel.arc_en_ciel.fragment.menu;

import android.content.Context;

public final class MenuAdapter_
					extends MenuAdapter {

	private Context context_;

	private MenuAdapter_(Context context) {
		super(context);
		context_ = context;
		init_();
	}

	/**
	 * Each call creates a new adapter. No instance is shared.
	 */
	public static MenuAdapter_ getInstance_(Context context) {
		return new MenuAdapter_(context);
	}

	private void init_() {
	}

	/**
	 * Only the stored context changes. The networkId read in the constructor is kept.
	 */
	public void rebind(Context context) {
		context_ = context;
		init_();
	}

}
