/*
 * A header built in code that centres a logo and, under it, a prompt text in the light font and a
 * grey color. Every constructor runs the same init, which reads the margins from dimension
 * resources and adds both children. The text is placed below the image through the image's id, so
 * that id has to be set before the text's rules are built.
 */
package fr.zenberel.arc_en_ciel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.utils.FontUtils;

public class NetworkHomeHeader extends RelativeLayout {

	public NetworkHomeHeader(Context context) {

		super(context);
		init(context);
	}

	public NetworkHomeHeader(Context context, AttributeSet attrs) {

		super(context, attrs);
		init(context);
	}

	public NetworkHomeHeader(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {

		int marginImage = (int) context.getResources().getDimension(R.dimen.home_image_margin);
		int marginText = (int) context.getResources().getDimension(R.dimen.home_text_margin);

		ImageView image = new ImageView(context);
		image.setImageResource(R.drawable.logo_reseaux_arcenciel);
		RelativeLayout.LayoutParams parmsImg = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		parmsImg.addRule(RelativeLayout.CENTER_HORIZONTAL);
		parmsImg.setMargins(0, marginImage, 0, 0);
		image.setLayoutParams(parmsImg);
		// Must be set before image.getId() is read for the BELOW rule; without an id that rule
		// would have no anchor view.
		image.setId(R.id.home_network_header_image);
		this.addView(image);

		TextView text = new TextView(context);
		RelativeLayout.LayoutParams parmsTxt = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		parmsTxt.addRule(RelativeLayout.CENTER_HORIZONTAL);
		parmsTxt.addRule(RelativeLayout.BELOW, image.getId());
		parmsTxt.setMargins(0, marginText, 0, marginText);
		text.setLayoutParams(parmsTxt);
		FontUtils.setFont(FontUtils.FontType.LIGHT, text);
		// getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled
		// a second time as the default sp unit would.
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.title_home));
		text.setText(R.string.choose_network);
		text.setTextColor(getResources().getColor(R.color.grey_choose_network_title));
		this.addView(text);

	}

}
