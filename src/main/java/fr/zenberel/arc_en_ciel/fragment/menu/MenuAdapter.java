/*
 * List adapter for navigation menu entries that builds one of two row layouts from each item's
 * menu type and highlights the selected row. The network id is read once at construction and picks
 * the extra picture shown on top rows. For a new row, getView inflates the layout and caches a
 * holder, then fills the label, font, icon, divider and background from the item and
 * currentSelected. setCurrentSelected only stores the index, and rows pick it up the next time
 * getView runs for them.
 */
package fr.zenberel.arc_en_ciel.fragment.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.core.model.ImageAndLabelResources;
import fr.zenberel.arc_en_ciel.core.model.ImageAndLabelResources.MenuType;
import fr.zenberel.arc_en_ciel.utils.FontUtils;
import fr.zenberel.arc_en_ciel.utils.FontUtils.FontType;
import fr.zenberel.arc_en_ciel.utils.Logger;
import fr.zenberel.arc_en_ciel.utils.ResourcesUtils;
import fr.zenberel.arc_en_ciel.utils.adapter.AbstractAdapter;
import fr.zenberel.arc_en_ciel.utils.preferences.NetworkPreferencesUtils;

import org.androidannotations.annotations.EBean;

@EBean
public class MenuAdapter extends AbstractAdapter<ImageAndLabelResources> {

	/**
	 * -1 matches no position, so no row is highlighted.
	 */
	private int currentSelected = -1;
	private final int networkId;
	/**
	 * getItemViewType returns MenuType ordinals, and the list view needs types below this count,
	 * so it holds for at most two MenuType constants.
	 */
	private static final int VIEW_TYPE_COUNT = 2;

	public MenuAdapter(Context ctx) {
		super(ctx, null);
		networkId = NetworkPreferencesUtils.getInstance().getNetworkPreference(ctx);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MenuType type = MenuType.values()[getItemViewType(position)];
		// The list reuses views only within the same view type, so a recycled view's cached holder
		// matches the layout chosen for the type.
		if (convertView == null) {
			// New view for model
			switch (type) {
				case CLASSIQ:
					convertView = inflater.inflate(R.layout.list_item_menu, parent, false);

					break;

				case TOP:
					convertView = inflater.inflate(R.layout.list_item_top_menu, parent, false);
					break;

				default:
					break;
			}

			final Holder holder = new Holder();
			holder.picto = (ImageView) convertView.findViewById(R.id.menu_picto);
			// findViewById returns null when a layout lacks the view, which is why pictoOther and
			// divider are checked before use below.
			holder.pictoOther = (ImageView) convertView.findViewById(R.id.menu_picto_other);
			holder.text = (TextView) convertView.findViewById(R.id.menu_textView);
			holder.divider = convertView.findViewById(R.id.divider);

			convertView.setTag(holder);

		}
		final Holder holder = (Holder) convertView.getTag();

		// Top rows carry a ready label; other rows resolve a string resource id.
		if (type == MenuType.TOP) {
			holder.text.setText(getItem(position).getLabel());
		} else {
			holder.text.setText(context.getResources().getString(getItem(position).getLabelRes()));
		}

		FontUtils.setFont(FontType.LIGHT, holder.text);

		holder.picto.setImageResource(getItem(position).getImageRes());

		if (type == MenuType.TOP) {
			// Network 2 looks up a drawable named "top_menu_2"; a result of 0 is skipped and the
			// image is left as it is.
			final int drawableId = ResourcesUtils.findDrawableWithString(context, "top_menu_" + networkId);
			Logger.info("networkId %d ->d %d", networkId, drawableId);
			if (holder.pictoOther != null && drawableId != 0) {
				holder.pictoOther.setImageResource(drawableId);
			}
		}

		if (holder.divider != null) {
			// Only the last row hides its divider; the visible case must be set too because
			// recycled rows keep their old state.
			if (position == getCount() - 1)
				holder.divider.setVisibility(View.GONE);
			else
				holder.divider.setVisibility(View.VISIBLE);
		}

		// The background is set in both branches for the same recycling reason.
		if (position == currentSelected) {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.navigation_white_transparent));
		} else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).getMenuType().ordinal();
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	public int getCurrentSelected() {
		return currentSelected;
	}

	public void setCurrentSelected(int currentSelected) {
		this.currentSelected = currentSelected;
	}

	private class Holder {
		public ImageView picto;
		public ImageView pictoOther;

		public TextView text;
		public View divider;
	}
}
