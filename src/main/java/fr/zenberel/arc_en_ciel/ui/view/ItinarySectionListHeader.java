/*
 * A list section header whose title and subtitle get the light font once bound; setters change
 * both texts and the title color.
 */
package fr.zenberel.arc_en_ciel.ui.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.utils.FontUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.list_header_itinary_section)
public class ItinarySectionListHeader extends RelativeLayout {

	@ViewById
	TextView header_title;
	@ViewById
	TextView header_subtitle;

	public ItinarySectionListHeader(final Context context) {

		super(context);
	}

	/**
	 * Runs once the view fields are bound; the setters below use those same fields and so also
	 * need binding to have happened.
	 */
	@AfterViews
	void afterViews() {
		FontUtils.setFont(FontUtils.FontType.LIGHT, header_title, header_subtitle);
	}

	public void setHeader_title(String header_title) {

		this.header_title.setText(header_title);
	}

	public void setHeader_subtitle(String header_subtitle) {

		this.header_subtitle.setText(header_subtitle);
	}

	public void setHeader_titleColor(int color) {

		header_title.setTextColor(color);
	}
}
