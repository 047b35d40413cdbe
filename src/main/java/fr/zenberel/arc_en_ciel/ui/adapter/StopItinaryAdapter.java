/*
 * Renders a mixed list of section headers and stops, using a header row or a stop row for each
 * position depending on whether its item is a Stop. Each row type inflates its own layout once and
 * caches its child views in a tag holder, so recycled rows only get their text and visibility
 * refreshed. Stop rows look one position ahead to decide whether to draw a divider.
 */
package fr.zenberel.arc_en_ciel.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.core.model.ItemHeader;
import fr.zenberel.arc_en_ciel.core.model.Stop;
import fr.zenberel.arc_en_ciel.core.model.StopItinaryItem;
import fr.zenberel.arc_en_ciel.utils.FontUtils;
import fr.zenberel.arc_en_ciel.utils.adapter.AbstractAdapter;

import org.androidannotations.annotations.EBean;

@EBean
public class StopItinaryAdapter extends AbstractAdapter<StopItinaryItem> {

	/**
	 * The list widget indexes its recycled-view pools by these ids, so they must stay within 0 to
	 * VIEW_TYPE_COUNT - 1.
	 */
	public static final int HEADER_TYPE = 0;
	public static final int STOP_ITEM_TYPE = 1;
	private static final int VIEW_TYPE_COUNT = 2;

	public StopItinaryAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)) {
		case HEADER_TYPE:
			// A recycled view only arrives for a position of the same type, so a non-null
			// convertView already carries a Holder tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_header_bookmark, parent, false);
				Holder holder = new Holder();
				holder.text = (TextView) convertView.findViewById(R.id.hoursText);
				holder.imgStar = (ImageView) convertView.findViewById(R.id.star);
				convertView.setTag(holder);
			}

			Holder holder = (Holder) convertView.getTag();

			// Any item that is not a Stop reaches this branch and is cast to ItemHeader.
			ItemHeader itemHeader = (ItemHeader) getItem(position);
			holder.imgStar.setVisibility(itemHeader.isStarShowing() ? View.VISIBLE : View.GONE);
			holder.text.setText(itemHeader.getTitle());

			FontUtils.setFont(FontUtils.FontType.LIGHT, new TextView[] { holder.text });
			break;
		case STOP_ITEM_TYPE:
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_stop_itinary_search, parent, false);
				HolderStop holder_item = new HolderStop();
				holder_item.stopName = (TextView) convertView.findViewById(R.id.stop_name);
				holder_item.divider = convertView.findViewById(R.id.divider);
				convertView.setTag(holder_item);
			}

			HolderStop holder_item = (HolderStop) convertView.getTag();
			Stop stop = (Stop) getItem(position);
			holder_item.stopName.setText(stop.getName());
			// The divider shows only between two consecutive stops. With 3 items, the stop at
			// position 2 probes position 3, which the bounds check reports as HEADER_TYPE, so that
			// stop hides its divider.
			holder_item.divider.setVisibility(getItemViewType(position + 1) == STOP_ITEM_TYPE ? View.VISIBLE
					: View.GONE);
			break;
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// The position < getCount() guard lets getView probe position + 1 on the last row without
		// reading past the end.
		if (position < getCount() && getItem(position) instanceof Stop) {
			return STOP_ITEM_TYPE;
		} else {
			return HEADER_TYPE;
		}
	}

	private class Holder {
		public ImageView imgStar;
		public TextView text;
		public View divider;
	}

	private class HolderStop {
		public TextView stopName;
		public View divider;
	}
}
