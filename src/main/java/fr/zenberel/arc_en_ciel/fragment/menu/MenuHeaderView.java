package fr.zenberel.arc_en_ciel.fragment.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.utils.FontUtils;

/**
 * The drawer's header: the app's logo and name.
 */
public class MenuHeaderView extends LinearLayout {

	public MenuHeaderView(Context context) {
		super(context);
	}

	public MenuHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MenuHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	void afterViews() {
		FontUtils.setFont(FontUtils.FontType.MEDIUM, (TextView) findViewById(R.id.header_title));
	}
}
