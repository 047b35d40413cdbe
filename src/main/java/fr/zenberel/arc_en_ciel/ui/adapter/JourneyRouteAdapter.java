/*
 * Shows a compact line picto for each journey section: a short code on an image tinted with the
 * line color. The code and color come from the Route matched to the section's "route" links, or
 * else from the section's display information. setRoutes supplies the routes and replaces any
 * earlier set.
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
import fr.zenberel.arc_en_ciel.core.model.navitia.DisplayInfos;
import fr.zenberel.arc_en_ciel.core.model.navitia.Link;
import fr.zenberel.arc_en_ciel.core.model.navitia.Section;
import fr.zenberel.arc_en_ciel.utils.ColorUtils;
import fr.zenberel.arc_en_ciel.utils.adapter.AbstractAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class JourneyRouteAdapter extends AbstractAdapter<Section> {

    private ArrayList<Route> routes = new ArrayList<>();

    public JourneyRouteAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        if (convertView == null) {

            convertView = inflater.inflate(R.layout.route_picto, parent, false);

            Holder holder =  new Holder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.routes_picto_color);
            holder.textView = (TextView) convertView.findViewById(R.id.routes_picto_text);

            convertView.setTag(holder);
        }

        Holder holder =  (Holder) convertView.getTag();

        Route route = null;

        // Only a successful lookup replaces route, so the last matching route link decides and a
        // later link with no match keeps the earlier result.
        for (Link link : getItem(position).getLinks()) {

            if (link.getType().equals("route")) {

                Route found = findRouteWithId(link.getId());
                if (found != null) {
                    route = found;
                }
            }
        }

        // With neither a route nor display information, the row is left as inflated or as last
        // bound.
        if(route != null){
            holder.textView.setText(route.getRoute_short_name());
            String color = ColorUtils.getColor(route.getRoute_color());
            // ColorUtils.getColor must return a string Color.parseColor accepts, or parseColor
            // throws IllegalArgumentException.
            holder.imageView.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
        }
        else if (getItem(position).getDisplay_informations() != null) {

            DisplayInfos displayinfos = getItem(position).getDisplay_informations();

            holder.textView.setText(displayinfos.getCode());
            String color = ColorUtils.getColor(displayinfos.getColor());
            holder.imageView.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
        }

        return convertView;
    }

    /**
     * Replaces the routes used for matching sections.
     *
     * @param data new routes
     */
    public void setRoutes(List<Route> data) {

        // Clearing first makes each call a full replacement rather than an append.
        routes.clear();
        routes.addAll(data);
    }

    /**
     * Method loop on given routes list && try to match ids between Routes && Section
     * @param id link id of the section
     * @return the route with the longest id contained in the given id, or null
     */
    private Route findRouteWithId(String id) {
        // The longest contained id wins, so "R101" is not taken for "R10".
        Route found = null;
        // On a tie in length the route seen first stays, because only a strictly longer id
        // replaces the match; if no route id is contained, the result is null.
        for (Route route : routes) {
            if (id.contains(route.getRoute_id()) && (found == null || route.getRoute_id().length() > found.getRoute_id().length())) {
                found = route;
            }
        }

        return found;
    }


    /**
     * Picto image and code text, cached in the view tag at inflation.
     */
    private class Holder {
        ImageView imageView;
        TextView textView;
    }
}
