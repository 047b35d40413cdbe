/*
 * A search field with a clear icon and a separator line tinted in the color of the network saved
 * in preferences. init must be called once the child views are bound. It sets the hint and tints
 * the separator. It then adds a text watcher that passes every change to the listener as a String,
 * and a click handler on the clear icon that empties the field.
 */
package fr.zenberel.arc_en_ciel.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.core.model.Network;
import fr.zenberel.arc_en_ciel.utils.Logger;
import fr.zenberel.arc_en_ciel.utils.NetworkFactory;
import fr.zenberel.arc_en_ciel.utils.preferences.NetworkPreferencesUtils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.itinary_edittext)
public class ItinaryEditText extends RelativeLayout {

	@ViewById
	EditText edit_search;
	@ViewById
	ImageView suppr;
	@ViewById
	View separator;

	private OnTextChangeListener listener;

	public ItinaryEditText(Context context) {

		super(context);
	}

	public ItinaryEditText(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	public ItinaryEditText(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
	}

	public void init(String hint) {

		int currentNetworkId = NetworkPreferencesUtils.getInstance().getNetworkPreference(getContext());
		// Network ids act as 1-based positions: id 2 reads index 1, and an id out of that range
		// makes get throw.
		Network n = NetworkFactory.getAllNetWorks().get(currentNetworkId - 1);

		int colorRes = n.getColorRes();
		edit_search.setHint(hint);

		separator.setBackgroundColor(getResources().getColor(colorRes));

		// Each init call adds one more watcher, so calling init twice would notify the listener
		// twice per edit.
		edit_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				Logger.info("onTextChanged %d", s.length());

				if (listener != null) {
					// Fires for every edit, including the clearing done by the suppr handler, so
					// the listener also receives an empty string.
					listener.onChange(String.valueOf(s));
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		suppr.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				edit_search.setText("");
			}
		});

	}

	public static interface OnTextChangeListener {

		void onChange(String text);

	}

	public void setListener(OnTextChangeListener listener) {

		this.listener = listener;
	}

}
