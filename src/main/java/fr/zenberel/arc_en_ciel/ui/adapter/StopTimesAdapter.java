/*
 * Shows the stops of one trip with their departure times, using separate layouts for the first,
 * middle and last rows. Each row tints its icon and connecting line with the route color set
 * through setRoute_color, which must be called before rows are drawn because every getView parses
 * it. The row whose trip id and stop id match the value given to setNearestStopTimes gets a
 * distinct, untinted icon.
 */
package fr.zenberel.arc_en_ciel.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.core.model.StopTimes;
import fr.zenberel.arc_en_ciel.utils.ColorUtils;
import fr.zenberel.arc_en_ciel.utils.FontUtils;
import fr.zenberel.arc_en_ciel.utils.Logger;
import fr.zenberel.arc_en_ciel.utils.adapter.AbstractAdapter;

import org.androidannotations.annotations.EBean;

@EBean
public class StopTimesAdapter extends AbstractAdapter<StopTimes> {

	private static final int VIEW_TYPE_FIRST = 0;
	private static final int VIEW_TYPE_NORMAL = 1;
	private static final int VIEW_TYPE_LAST = 2;
	private static final int VIEW_TYPE_COUNT = 3;

	private String route_color;

	private StopTimes nearestStopTimes;

	public StopTimesAdapter(Context context) {
		super(context, null);
	}

    /**
     * Stores the string returned by ColorUtils.getColor rather than the raw input, and getView
     * parses that converted string.
     */
    public void setRoute_color(String route_color) {
        this.route_color = ColorUtils.getColor(route_color);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Holder fields are looked up by the same ids in all three layouts, so each layout must
        // define stop_name, stop_time, the thermometer image and view_line.
        if(convertView == null) {
            Holder holder = new Holder();
            switch(getItemViewType(position)) {
                case VIEW_TYPE_FIRST:
                    convertView = inflater.inflate(R.layout.list_item_stop_times_first, parent, false);
                    break;
                case VIEW_TYPE_NORMAL:
                    convertView = inflater.inflate(R.layout.list_item_stop_times, parent, false);
                    break;
                case VIEW_TYPE_LAST:
                    convertView = inflater.inflate(R.layout.list_item_stop_times_last, parent, false);
                    break;
            }
            holder.stopName = (TextView) convertView.findViewById(R.id.stop_name);
            holder.stopTime = (TextView) convertView.findViewById(R.id.stop_time);
            holder.imageView = (ImageView) convertView.findViewById(R.id.stop_times_img_thermometer);
            holder.lineView = convertView.findViewById(R.id.view_line);
            convertView.setTag(holder);
        }

        Holder holder = (Holder) convertView.getTag();
        StopTimes stopTimes = getItem(position);
        holder.stopName.setText(stopTimes.getStop().getName());

        // The departure time is split on ':', and the hour is taken modulo 24. A service past
        // midnight such as "25:10:00" therefore shows hour 1 with minutes "10".
        String[] hours = stopTimes.getDeparture_time().split(":");
        holder.stopTime.setText(context.getString(R.string.list_item_stop_time_hour, Integer.valueOf(hours[0])%24, hours[1]));
        FontUtils.setFont(FontUtils.FontType.LIGHT, new TextView[]{holder.stopName, holder.stopTime});

		// color icon
		if (nearestStopTimes != null && nearestStopTimes.getTrip_id() == stopTimes.getTrip_id()
				&& nearestStopTimes.getStop().getId() == stopTimes.getStop().getId()) {
			Logger.info("find nearest spot %s", stopTimes.getStop().getName());
			// Both branches set the image and the color filter because recycled rows keep the
			// previous row's icon and tint. Passing null here removes a tint left over from a
			// route-colored row.
			holder.imageView.setImageResource(R.drawable.arret_le_plus_proche);
			holder.imageView.setColorFilter(null);
		} else {
			holder.imageView.setImageResource(R.drawable.arret_correspondances);
			holder.imageView.setColorFilter(Color.parseColor(route_color), PorterDuff.Mode.SRC_ATOP);
		}
		// The line is recolored on every row, so route_color must be a string Color.parseColor
		// accepts.
		holder.lineView.setBackgroundColor(Color.parseColor(route_color));

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// The position 0 test comes first, so a one-item list uses the first-row layout. With 5
		// items, positions 1 to 3 are normal and 4 is last.
		return position == 0 ? VIEW_TYPE_FIRST : position == getCount() - 1 ? VIEW_TYPE_LAST : VIEW_TYPE_NORMAL;
    }

    /**
     * Null leaves every row with the route-colored icon. Rows already drawn change only when the
     * list draws them again.
     */
    public void setNearestStopTimes(StopTimes nearestStopTimes) {
        this.nearestStopTimes = nearestStopTimes;
    }

    private class Holder {
		TextView stopName;
		public TextView stopTime;
		public View lineView;
		ImageView imageView;
	}
}
