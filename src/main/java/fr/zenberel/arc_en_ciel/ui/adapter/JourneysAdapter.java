/*
 * Binds each Journey to a list row showing its departure date, departure and arrival hours,
 * duration, the first and last public-transport stop names, and a horizontal strip of route icons.
 * getView keeps only the journey's public-transport sections and hands them, with the routes list,
 * to a JourneyRouteAdapter that is created on a journey's first bind and cached in
 * routeAdapterMap. The routes list is handed over only when that adapter is created, so setRoutes
 * should run before rows are bound.
 */
package fr.zenberel.arc_en_ciel.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.core.model.Route;
import fr.zenberel.arc_en_ciel.core.model.navitia.Journey;
import fr.zenberel.arc_en_ciel.core.model.navitia.Section;
import fr.zenberel.arc_en_ciel.core.model.navitia.SectionEnum;
import fr.zenberel.arc_en_ciel.utils.DateUtils;
import fr.zenberel.arc_en_ciel.utils.FontUtils;
import fr.zenberel.arc_en_ciel.utils.FormatHourUtils;
import fr.zenberel.arc_en_ciel.utils.adapter.AbstractAdapter;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EBean;

@EBean
public class JourneysAdapter extends AbstractAdapter<Journey> {

    /**
     * Passed to each JourneyRouteAdapter as it is created; setRoutes refills this same list
     * object.
     */
    public List<Route> routes = new ArrayList<Route>();

    /**
     * One route adapter per journey, so a row scrolled back into view reattaches the adapter built
     * for it instead of rebuilding it; keys rely on Journey's equals and hashCode, and nothing in
     * this class removes entries.
     */
    Map<Journey, JourneyRouteAdapter> routeAdapterMap = new HashMap<Journey, JourneyRouteAdapter>();

    /**
     * Instantiates a new journeys adapter.
     *
     * @param context the context
     */
    public JourneysAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_journey, parent, false);
            Holder holder = new Holder();

            holder.hoursText = (TextView) convertView.findViewById(R.id.hoursText);
            holder.duration = (TextView) convertView.findViewById(R.id.duration);
            holder.start = (TextView) convertView.findViewById(R.id.start);
            holder.start_name = (TextView) convertView.findViewById(R.id.start_name);
            holder.end = (TextView) convertView.findViewById(R.id.end);
            holder.end_name = (TextView) convertView.findViewById(R.id.end_name);
            holder.list_icon = (HListView) convertView.findViewById(R.id.list_icon);

            convertView.setTag(holder);
        }

        Holder holder = (Holder) convertView.getTag();
        final Journey journey = getItem(position);
        // The string resource receives three arguments in order: the departure date, the departure
        // hour and the arrival hour.
        holder.hoursText.setText(context.getString(R.string.journey_cell_time,
            DateUtils.formatDate(journey.getDeparture_date_time()),
            DateUtils.formatHour(journey.getDeparture_date_time()),
            DateUtils.formatHour(journey.getArrival_date_time())));
        holder.duration.setText(FormatHourUtils.getDurationFromInt(context, journey.getDuration()));

        FontUtils.setFont(FontUtils.FontType.LIGHT,
            new TextView[]{
                holder.start_name,
                holder.hoursText,
                holder.end_name
            });
        FontUtils.setFont(FontUtils.FontType.MEDIUM,
            new TextView[]{
                holder.start,
                holder.duration,
                holder.end
            });

        // Only sections whose type maps to PUBLIC_TRANSPORT are kept; other section types are left
        // out of both the stop names and the icon strip.
        List<Section> sectionsSelected = new ArrayList<Section>();
        for (Section section : journey.getSections()) {
            if (SectionEnum.findWithString(section.getType()) == SectionEnum.PUBLIC_TRANSPORT) {
                sectionsSelected.add(section);
            }
        }

        // With no public-transport section the name views are not set, so a recycled row keeps the
        // names of the journey it last showed.
        if (sectionsSelected.size() > 0) {
            // The start is the origin of the first kept section and the end the destination of the
            // last; e.g. sections A to B then B to C show A and C.
            holder.start_name.setText(sectionsSelected.get(0).getFrom().getName());
            holder.end_name.setText(sectionsSelected.get(
                sectionsSelected.size() - 1).getTo().getName());
        }

        // Creation, the routes hand-off and the addAll of sections happen only on a journey's
        // first bind; later binds just reattach the cached adapter.
        if (routeAdapterMap.get(journey) == null) {
            routeAdapterMap.put(journey, JourneyRouteAdapter_.getInstance_(context));
            routeAdapterMap.get(journey).setRoutes(routes);
            routeAdapterMap.get(journey).addAll(sectionsSelected);
        }

        holder.list_icon.setAdapter(routeAdapterMap.get(journey));
        // The icon strip is shown but disabled, so its own items do not respond to presses.
        holder.list_icon.setEnabled(false);

        return convertView;
    }

    /**
     * Clears and refills routes in place, so any holder of this list reference sees the new
     * contents; a null data throws after the clear.
     */
    public void setRoutes(List<Route> data) {
        routes.clear();
        routes.addAll(data);
    }

    /**
     * The Class Holder.
     */
    private class Holder {

        TextView hoursText;

        TextView duration;
        TextView start;
        public TextView end;
        TextView start_name;
        public TextView end_name;
        HListView list_icon;
    }
}
