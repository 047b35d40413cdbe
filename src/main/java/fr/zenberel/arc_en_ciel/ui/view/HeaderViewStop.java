/*
 * Header view that shows a route-colored icon and a date line, with a light font on its three
 * texts. The route color and date can be set before or after the child views are bound. Each
 * setter stores the value and applies it at once if the view exists, and afterViews applies stored
 * values when binding happens. Colors pass through ColorUtils.getColor before Color.parseColor.
 */
package fr.zenberel.arc_en_ciel.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.utils.ColorUtils;
import fr.zenberel.arc_en_ciel.utils.FontUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.header_stop_view)
public class HeaderViewStop extends LinearLayout {

	/**
	 * Assigned by the subclass's onViewChanged after inflation and null until then, which is why
	 * the setters check them.
	 */
	@ViewById
	TextView text1, date_header, text2;
	@ViewById
	ImageView img_color;
	private String date;

	public HeaderViewStop(Context context) {
		super(context);
	}

	public HeaderViewStop(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public HeaderViewStop(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private String route_color;

	@AfterViews
	void afterViews() {
		FontUtils.setFont(FontUtils.FontType.LIGHT, new TextView[] { text1, text2, date_header});
		if (route_color != null)
			img_color.setColorFilter(Color.parseColor(ColorUtils.getColor(route_color)), PorterDuff.Mode.SRC_ATOP);
		if(date != null)
			date_header.setText(getContext().getString(R.string.date_header, date));
	}

	public void setRouteColor(String route_color) {
		// Stored raw; ColorUtils.getColor converts it each time it is applied.
		this.route_color = route_color;
		if (img_color != null) {
			img_color.setColorFilter(Color.parseColor(ColorUtils.getColor(route_color)), PorterDuff.Mode.SRC_ATOP);
		}
	}

	public void setDate(String date) {
		this.date = date;
		if(date_header != null)
			date_header.setText(getContext().getString(R.string.date_header, date));
	}
}
