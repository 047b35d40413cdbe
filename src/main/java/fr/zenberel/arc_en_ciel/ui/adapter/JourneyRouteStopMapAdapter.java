/*
 * Binds each Route in the adapter's list to a map pictogram row: the short name as text, a station
 * drawable tinted with the route's colour, and an outline shown only at the selected position.
 * setPositionSelected only stores the index, and getView compares it with each position, so rows
 * already drawn change only when getView runs again. A second route list, filled by setRoutes, is
 * kept apart from the adapter's own items and is read only by the private lookup findRouteWithId.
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
import fr.zenberel.arc_en_ciel.utils.adapter.AbstractAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class JourneyRouteStopMapAdapter extends AbstractAdapter<Route> {

    private ArrayList<Route> routes = new ArrayList<Route>();
    /**
     * -1 means no row is selected, since positions start at 0, so no outline shows until
     * setPositionSelected is called.
     */
    private int positionSelected = -1;

    /**
     * Constructor
     *
     * @param context
     */
    public JourneyRouteStopMapAdapter(Context context) {
        super(context);


    }

    public void setPositionSelected(int positionSelected) {

        this.positionSelected = positionSelected;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A row is inflated and its three views cached in a Holder tag only when the list offers
        // no recycled view; recycled rows reuse the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.route_picto_map, parent, false);
            Holder holder = new Holder();

            holder.imageView = (ImageView) convertView.findViewById(R.id.routes_picto_color);
            holder.routes_picto_contour = (ImageView) convertView.findViewById(R.id.routes_picto_contour);
            holder.textView = (TextView) convertView.findViewById(R.id.routes_picto_text);

            convertView.setTag(holder);
        }

        Holder holder = (Holder) convertView.getTag();
        final Route route = getItem(position);

        // A null item skips all binding, so a recycled row keeps what it showed for its previous
        // item.
        if (route != null) {
            holder.textView.setText(route.getRoute_short_name());

            String color = ColorUtils.getColor(route.getRoute_color());

            holder.imageView.setImageResource(R.drawable.arret_station_carte_complet);

            // The else branch matters for recycled rows: without it, an outline set for an earlier
            // selected row would stay visible.
            if (positionSelected == position) {
                holder.routes_picto_contour.setVisibility(View.VISIBLE);
            } else {
                holder.routes_picto_contour.setVisibility(View.GONE);
            }

            // SRC_ATOP paints the parsed colour over the drawable's opaque pixels and keeps its
            // shape; Color.parseColor throws on a string it cannot read.
            holder.imageView.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);

        }

        return convertView;
    }

    public void setRoutes(List<Route> data) {
        // Refills the same list object instead of replacing it; a null data throws from addAll
        // after the clear has already emptied the list.
        routes.clear();
        routes.addAll(data);
    }

    /**
     * Returns the first route whose id occurs anywhere inside id, not an exact match, or null if
     * none; e.g. id "line:120" matches a route with id "12" if that route comes first.
     */
    private Route findRouteWithId(String id) {
        Route found = null;
        for (Route route : routes) {
            if (id.contains(route.getRoute_id())) {
                found = route;
                break;
            }
        }

        return found;
    }

    private class Holder {
        TextView textView;
        ImageView imageView;
        ImageView routes_picto_contour;
    }
}
