/*
 * Binds each Route to a row with start and end terminal names taken from its long name, its short
 * name in a pictogram, and the pictogram tinted with the route colour. The long name is split on
 * SEPARATOR, and the route's direction decides which half goes on which side.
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
import fr.zenberel.arc_en_ciel.core.model.Route;
import fr.zenberel.arc_en_ciel.utils.ColorUtils;
import fr.zenberel.arc_en_ciel.utils.FontUtils;
import fr.zenberel.arc_en_ciel.utils.adapter.AbstractAdapter;

import org.androidannotations.annotations.EBean;

@EBean
public class RoutesAdapter extends AbstractAdapter<Route> {

    /**
     * Used as a regular expression by String.split; a slash has no special meaning there, so it
     * splits on the literal character.
     */
    public static final String SEPARATOR = "/";
    public static final String SEPARATOR_TER = "-";

    /**
     * Constructor
     *
     * @param context
     */
    public RoutesAdapter(Context context) {
        super(context, null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_routes, parent, false);
            Holder holder = new Holder();

            holder.routeStartText = (TextView) convertView.findViewById(R.id.routes_text_start);
            holder.routeEndText = (TextView) convertView.findViewById(R.id.routes_text_end);
            holder.routePictoText = (TextView) convertView.findViewById(R.id.routes_picto_text);
            holder.routePicto = (ImageView) convertView.findViewById(R.id.routes_picto_color);

            convertView.setTag(holder);
        }

        Holder holder = (Holder) convertView.getTag();
        final Route route = getItem(position);

        // String.split drops trailing empty strings, so "A/" gives one element and takes the else
        // branch.
        String[] routeEnds = route.getRoute_long_name().split(SEPARATOR);

        // Without a separator, the whole name is the start and the end is empty.
        if (routeEnds.length > 1) {
            // Only the first two parts are read, and only the end is trimmed; "A / B / C" gives
            // start "A " and end "B".
            String start = routeEnds[0];
            String end = routeEnds[1].trim();

            // For direction GO the halves swap: "A/B" shows B as start and A as end, while any
            // other direction shows A then B.
            holder.routeStartText.setText(route.getDirection() == Route.Direction.GO ? end : start);
            holder.routeEndText
                    .setText(route.getDirection() == Route.Direction.GO ? start : end);
        } else {
            // The whole name goes in the start view and the end is set empty so a recycled row
            // drops its old terminal.
            holder.routeStartText.setText(route.getRoute_long_name());
            holder.routeEndText.setText("");
        }

        holder.routePictoText.setText(route.getRoute_short_name());

        FontUtils.setFont(FontUtils.FontType.LIGHT,
                new TextView[]{
                        holder.routeStartText,
                        holder.routePictoText
                });

        FontUtils.setFont(FontUtils.FontType.MEDIUM,
                new TextView[]{
                        holder.routeEndText
                });

        String color = ColorUtils.getColor(route.getRoute_color());

        // SRC_ATOP tints only the opaque pixels of the pictogram with the route colour;
        // Color.parseColor throws on a string it cannot read.
        holder.routePicto.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);

        return convertView;
    }

    /**
     * The Class Holder.
     */
    private class Holder {
        public TextView routeEndText;
        ImageView routePicto;
        TextView routePictoText;
        TextView routeStartText;
    }
}
