/*
 * Draws each journey section as one row of a vertical "thermometer": departure and arrival stops
 * with their times, the section duration, a line picto and connecting bars. A section is matched
 * through its "route" links to a Route from the list given to setRoutes. That route, or else the
 * section's own display information, supplies the code and the tint shared by the pictos and bars.
 * Street-network sections get a walking icon instead of a stop icon. The first row shows a
 * departure marker, and the last row shows an arrival marker with the change pictos hidden.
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
import fr.zenberel.arc_en_ciel.core.model.navitia.SectionEnum;
import fr.zenberel.arc_en_ciel.utils.ColorUtils;
import fr.zenberel.arc_en_ciel.utils.DateUtils;
import fr.zenberel.arc_en_ciel.utils.FontUtils;
import fr.zenberel.arc_en_ciel.utils.FormatHourUtils;
import fr.zenberel.arc_en_ciel.utils.adapter.AbstractAdapter;

import java.util.ArrayList;

import org.androidannotations.annotations.EBean;

@EBean
public class ItinarySectionAdapter extends AbstractAdapter<Section> {

    /**
     * Grows with each setRoutes call and is never cleared in this class.
     */
    private ArrayList<Route> routes = new ArrayList<>();

    public ItinarySectionAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_thermometer, parent, false);
            Holder holder = new Holder();
            holder.thermometer_img_start = (ImageView) convertView.findViewById(R.id.thermometer_img_start);
            holder.routes_picto_color = (ImageView) convertView.findViewById(R.id.routes_picto_color);
            holder.thermometer_img_end = (ImageView) convertView.findViewById(R.id.thermometer_img_end);
            holder.thermometer_img_trajet = (ImageView) convertView.findViewById(R.id.thermometer_img_trajet);
            holder.thermometer_changement1 = (ImageView) convertView.findViewById(R.id.thermometer_changement1);
            holder.thermometer_changement2 = (ImageView) convertView.findViewById(R.id.thermometer_changement2);
            holder.thermometer_start_name = (TextView) convertView.findViewById(R.id.thermometer_start_name);
            holder.thermometer_start_direction = (TextView) convertView.findViewById(R.id.thermometer_start_direction);
            holder.thermometer_start_time = (TextView) convertView.findViewById(R.id.thermometer_start_time);
            holder.thermometer_duration = (TextView) convertView.findViewById(R.id.thermometer_duration);
            holder.routes_picto_text = (TextView) convertView.findViewById(R.id.routes_picto_text);
            holder.thermometer_end_time = (TextView) convertView.findViewById(R.id.thermometer_end_time);
            holder.thermometer_end_name = (TextView) convertView.findViewById(R.id.thermometer_end_name);

            convertView.setTag(holder);
        }

        // Taken from the tag in both cases, so every view below is reset, since a recycled row
        // still carries the previous section's values.
        Holder holder = (Holder) convertView.getTag();

        FontUtils.setFont(FontUtils.FontType.MEDIUM, holder.thermometer_end_name, holder.thermometer_start_name);
        FontUtils.setFont(FontUtils.FontType.LIGHT, holder.routes_picto_text,holder.thermometer_start_direction ,holder.thermometer_start_time,holder.thermometer_end_time, holder.thermometer_duration);

        Section section = getItem(position);

        holder.thermometer_start_name.setText(section.getFrom().getName());

        // Without display infos, the direction text is emptied, so a recycled row does not keep
        // its previous direction.
        if (section.getDisplay_informations() != null)
            holder.thermometer_start_direction.setText(section.getDisplay_informations().getDirection());
        else
            holder.thermometer_start_direction.setText("");

        holder.thermometer_duration.setText(FormatHourUtils.getDurationFromInt(context,section.getDuration()));

        holder.thermometer_start_time.setText(DateUtils.formatHour(section.getDeparture_date_time()));
        holder.thermometer_end_time.setText(DateUtils.formatHour(section.getArrival_date_time()));

        holder.thermometer_end_name.setText(section.getTo().getName());


        Route route = null;
        boolean isWalking = false;
        // Grey default tint, kept when no route matches and the section has no display
        // information.
        String color = "#B3B4B3";

        // The section's type string is mapped to SectionEnum only to tell walking sections apart
        // from transit ones.
        SectionEnum sectionEnum = SectionEnum.findWithString(section.getType());

        // Walking sections skip route matching, but the display information below can still tint
        // and label them.
        if (sectionEnum == SectionEnum.STREET_NETWORK) {

            isWalking = true;

        } else {

            // Each route link overwrites the match, so the last route link decides, even when its
            // lookup finds nothing.
            for (Link link : getItem(position).getLinks()) {
                if (link.getType().equals("route")) {
                    route = findRouteWithId(link.getId());
                }
            }
        }

        // A matched route wins over display information for both the tint and the code.
        if (route != null) {
            color = ColorUtils.getColor(route.getRoute_color());
            holder.routes_picto_text.setText(route.getRoute_short_name());
        } else {
            if (getItem(position).getDisplay_informations() != null) {
                DisplayInfos displayinfos = getItem(position).getDisplay_informations();
                color = ColorUtils.getColor(displayinfos.getColor());
                holder.routes_picto_text.setText(displayinfos.getCode());
            } else {
                // Clearing the code stops a recycled row from showing the previous section's line.
                holder.routes_picto_text.setText("");
            }

        }

        // define image & color for the first picto
        if (position == 0) {
            // A fully transparent filter with SRC_ATOP leaves the departure picto in its own
            // colors and drops any tint left by a recycled row.
            holder.thermometer_img_start.setImageResource(R.drawable.route_picto_depart);
            holder.thermometer_img_start.setColorFilter(0, PorterDuff.Mode.SRC_ATOP);
        }
        else {
            // Later rows start with the section's tint, so each section begins in its own line
            // color.
            holder.thermometer_img_start.setImageResource(R.drawable.route_picto_debut_trajet);
            holder.thermometer_img_start.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
        }

        // define color for trajet between to showed itinary part
        if (!color.isEmpty())
            holder.thermometer_img_trajet.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);

        // define color & form for "changements"
        if (isWalking) {
            holder.routes_picto_color.setImageResource(R.drawable.perso_marche_android);
        } else {
            holder.routes_picto_color.setImageResource(R.drawable.arret_station_carte_complet);
        }

        holder.routes_picto_color.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);

        // define the image for the last 'best' way segment
        if (position == getCount() - 1) {
            // INVISIBLE keeps the space of the first change picto while GONE removes the second,
            // so the last row ends on the arrival marker; the else branch restores both for
            // recycled rows.
            holder.thermometer_changement1.setVisibility(View.INVISIBLE);
            holder.thermometer_changement2.setVisibility(View.GONE);
            holder.thermometer_img_end.setImageResource(R.drawable.route_picto_arrivee);
            // Same transparent filter as the departure picto, so the arrival marker keeps its own
            // colors.
            holder.thermometer_img_end.setColorFilter(0, PorterDuff.Mode.SRC_ATOP);
        } else {
            holder.thermometer_img_end.setImageResource(R.drawable.route_picto_fin_trajet);
            if (!color.isEmpty())
                holder.thermometer_img_end.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
            holder.thermometer_changement1.setVisibility(View.VISIBLE);
            holder.thermometer_changement2.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Child views of a thermometer row, found once at inflation and kept in the view tag.
     */
    private class Holder {

        ImageView thermometer_img_start;
        ImageView routes_picto_color;
        ImageView thermometer_img_trajet;
        ImageView thermometer_changement1;
        ImageView thermometer_changement2;
        ImageView thermometer_img_end;

        TextView thermometer_start_name;
        TextView thermometer_start_direction;
        TextView thermometer_start_time;
        TextView thermometer_duration;

        TextView routes_picto_text;

        TextView thermometer_end_time;
        TextView thermometer_end_name;
    }

    /**
     * Method loop on given routes list && try to match ids between Routes && Section
     *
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
     * Method to set a list of Routes  for a final journey matching
     *
     * @param routes routes added to the current list
     */
    public void setRoutes(ArrayList<Route> routes) {
        // Duplicates from repeated calls do not change matching, since ties keep the entry found
        // first.
        this.routes.addAll(routes);
    }
}
