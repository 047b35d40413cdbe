/*
 * Builds the adapter through getInstance_ and keeps the context it was created with; init_ does no
 * work, so rebind only replaces that stored context.
 */
package fr.zenberel.arc_en_ciel.ui.adapter;

import android.content.Context;

public final class StopItinaryAdapter_ extends StopItinaryAdapter {

	private Context context_;

	private StopItinaryAdapter_(Context context) {
		super(context);
		context_ = context;
		init_();
	}

	public static StopItinaryAdapter_ getInstance_(Context context) {
		return new StopItinaryAdapter_(context);
	}

	private void init_() {
	}

	public void rebind(Context context) {
		context_ = context;
		init_();
	}

}
