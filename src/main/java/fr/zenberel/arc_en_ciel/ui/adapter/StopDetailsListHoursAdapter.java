/*
 * Renders the mixed rows of a stop's details: hour headers, departure times, section headers,
 * no-data rows, a coloured correspondence header, bus route rows and TER route rows. Each
 * ItemDetails reports its own view type, which getItemViewType passes through and getView switches
 * on. In every branch the layout is inflated only for a new row, and a holder is stored as its
 * tag. The branch then binds the item after casting it to the model class its type implies.
 * currentColor is a colour resource id used only by correspondence headers.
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
import fr.zenberel.arc_en_ciel.core.model.Details;
import fr.zenberel.arc_en_ciel.core.model.DetailsHeader;
import fr.zenberel.arc_en_ciel.core.model.ItemDetails;
import fr.zenberel.arc_en_ciel.core.model.Route;
import fr.zenberel.arc_en_ciel.core.model.ter.RouteTER;
import fr.zenberel.arc_en_ciel.utils.CalendarUtils;
import fr.zenberel.arc_en_ciel.utils.ColorUtils;
import fr.zenberel.arc_en_ciel.utils.FontUtils;
import fr.zenberel.arc_en_ciel.utils.adapter.AbstractAdapter;

import java.util.Calendar;

import org.androidannotations.annotations.EBean;

@EBean
public class StopDetailsListHoursAdapter extends
        AbstractAdapter<ItemDetails> {

    /**
     * View type constants returned by ItemDetails.getViewType; they are not declared in numeric
     * order, but together they cover 0 to 7 with no gaps.
     */
    public static final int LIST_HOUR_ITEM = 0;
    public static final int HEADER_HOUR_ITEM = 1;
    public static final int NO_DATA = 4;
    public static final int HEADER_LIST_ITEM = 2;
    public static final int LIST_ROUTE_ITEM = 3;
    public static final int NO_DATA_ROUTE = 5;
    public static final int CORRES_ITEM = 6;
    public static final int LIST_ROUTE_TER_ITEM = 7;
    /**
     * Android needs every view type to lie in 0 to count-1, so a new type constant requires
     * raising this count past it.
     */
    public static final int VIEW_TYPE_COUNT = 8;

    /**
     * A colour resource id, not a colour value, since it is passed to getResources().getColor when
     * a correspondence header is bound.
     */
    private int currentColor;

    public StopDetailsListHoursAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        switch (this.getItemViewType(position)) {
        case LIST_HOUR_ITEM: {

            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.list_item_hours, parent, false);

                Holder holder = new Holder();

                holder.text = (TextView) convertView.findViewById(R.id.hoursText);
                convertView.setTag(holder);
            }

            Holder holder = (Holder) convertView.getTag();

            // The cast relies on LIST_HOUR_ITEM items being Details.
            final Details details = (Details) getItem(position);

            // The time is split on ':' and only the first two parts are shown; the hour is reduced
            // modulo 24, so a departure_time of "25:10:00" displays hour 1 with minutes "10".
            final String[] hours = details.getDeparture_time()
                    .split(":");

            holder.text.setText(context.getString(R.string.list_item_stop_time_hour_2,
                    Integer.valueOf(hours[0]) % 24,
                    hours[1]));

            // Departures later than now are drawn black and earlier ones dark grey; the comparison
            // uses a Calendar built by CalendarUtils from the same time string.
            Calendar calendarNow = Calendar.getInstance();
            Calendar calendar = CalendarUtils.createCalendarFromHourString(details.getDeparture_time(),
                    ":");

            final boolean afterDay = calendar.after(calendarNow);
            if (afterDay) {
                holder.text.setTextColor(context.getResources().getColor(android.R.color.black));
            } else {
                holder.text.setTextColor(context.getResources().getColor(R.color.grey_dark));
            }

            FontUtils.setFont(FontUtils.FontType.LIGHT, new TextView[]{ holder.text });
        }
        break;

        case HEADER_HOUR_ITEM: {

            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.list_item_header_hours, parent,
                        false);

                Holder holder = new Holder();

                holder.text = (TextView) convertView.findViewById(R.id.hoursText);
                convertView.setTag(holder);
            }

            Holder holder = (Holder) convertView.getTag();

            // The header item's toString must start with an hour before ':'; only that hour is
            // shown, reduced modulo 24, with an empty second format argument.
            final String[] hours = getItem(position).toString().split(":");

            holder.text.setText(context.getString(R.string.list_item_stop_time_hour, Integer
                    .valueOf(hours[0]) % 24, ""));

            FontUtils.setFont(FontUtils.FontType.LIGHT, new TextView[]{ holder.text });
        }
        break;

        case HEADER_LIST_ITEM: {

            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.list_item_header_details, parent,
                        false);

                Holder holder = new Holder();

                holder.text = (TextView) convertView.findViewById(R.id.header_title);
                convertView.setTag(holder);
            }

            Holder holder = (Holder) convertView.getTag();

            // Section header items are DetailsHeader objects whose title fills the row.
            holder.text.setText(((DetailsHeader) getItem(position)).getTitle());
            FontUtils.setFont(FontUtils.FontType.MEDIUM, new TextView[]{ holder.text });
        }
        break;

        case NO_DATA: {

            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.list_item_no_data, parent, false);

                Holder holder = new Holder();

                holder.text = (TextView) convertView.findViewById(R.id.header_title);
                convertView.setTag(holder);
            }

            Holder holder = (Holder) convertView.getTag();

            // No-data rows also carry a DetailsHeader; its title is the message shown.
            holder.text.setText(((DetailsHeader) getItem(position)).getTitle());
            FontUtils.setFont(FontUtils.FontType.MEDIUM, new TextView[]{ holder.text });
        }
        break;
            case CORRES_ITEM: {

                if (convertView == null) {
                    convertView = this.inflater.inflate(R.layout.list_item_header_corres, parent,
                            false);

                    Holder holder = new Holder();

                    holder.text = (TextView) convertView.findViewById(R.id.header_title);
                    convertView.setTag(holder);
                }

                Holder holder = (Holder) convertView.getTag();

                holder.text.setText(((DetailsHeader) getItem(position)).getTitle());
                // The background is resolved from currentColor on each bind, so a new colour takes
                // effect on the next redraw of this row.
                holder.text.setBackgroundColor(context.getResources().getColor(currentColor));
                FontUtils.setFont(FontUtils.FontType.MEDIUM, new TextView[]{ holder.text });
            }
            break;


        case LIST_ROUTE_ITEM: {

            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.list_item_routes_alternate, parent,
                        false);

                HolderRoute holder = new HolderRoute();

                holder.routeStartText = (TextView) convertView.findViewById(R.id.routes_text_start);
                holder.routeEndText = (TextView) convertView.findViewById(R.id.routes_text_end);
                holder.routePictoText = (TextView) convertView.findViewById(R.id.routes_picto_text);
                holder.routePicto = (ImageView) convertView.findViewById(R.id.routes_picto_color);
                convertView.setTag(holder);
            }

            final HolderRoute holder = (HolderRoute) convertView.getTag();

            Route route = (Route) this.getItem(position);
            // The long name is split on "/". For a GO route the two parts are swapped: "A /B"
            // shows start "B" and end "A ", because only the second part is trimmed. Without a "/"
            // the whole name is the start and the end is empty.
            final String[] startTerminus = route.getRoute_long_name()
                    .split("/");

            if (startTerminus.length > 1) {
                final String start = startTerminus[0];
                final String arrival = startTerminus[1].trim();
                holder.routeStartText.setText(route.getDirection() == Route.Direction.GO ? arrival : start);
                holder.routeEndText.setText(route.getDirection() == Route.Direction.GO ? start : arrival);
            } else {
                holder.routeStartText.setText(route.getRoute_long_name());
                holder.routeEndText.setText("");
            }

            // The route's short name is drawn over the tinted picto.
            holder.routePictoText.setText(route.getRoute_short_name());

            FontUtils.setFont(FontUtils.FontType.LIGHT, new TextView[]{
                    holder.routeStartText, holder.routePictoText });
            FontUtils.setFont(FontUtils.FontType.MEDIUM, new TextView[]{ holder.routeEndText });

            // The colour from ColorUtils is parsed and applied with SRC_ATOP, so the picto keeps
            // its shape while taking the route colour.
            String routeColor = ColorUtils.getColor(route.getRoute_color());
            holder.routePicto.setColorFilter(Color.parseColor(routeColor), PorterDuff.Mode.SRC_ATOP);
        }
        break;

        case LIST_ROUTE_TER_ITEM: {

            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.list_item_routes_ter, parent,
                        false);

                HolderRoute holder = new HolderRoute();

                holder.routeStartText = (TextView) convertView.findViewById(R.id.routes_text_start);
                holder.routeEndText = (TextView) convertView.findViewById(R.id.routes_text_end);
                // TER rows have no picto text, so routePictoText stays null in this holder and is
                // never read for these rows.
                holder.routePicto = (ImageView) convertView.findViewById(R.id.routes_picto_color);
                convertView.setTag(holder);
            }

            final HolderRoute holder = (HolderRoute) convertView.getTag();

            // The cast relies on LIST_ROUTE_TER_ITEM items being RouteTER.
            RouteTER route = (RouteTER) this.getItem(position);
            // The name is split on "-" and only the first two parts are used: "A-B-C" shows start
            // "A" and end "B". Without a "-" the whole name is the start.
            final String[] startTerminus = route.getRouteName()
                    .split("-");
            if (startTerminus.length > 1) {
                final String start = startTerminus[0];
                // Only the end is trimmed, so "A - B" shows the start as "A " and the end as "B".
                final String arrival = startTerminus[1].trim();
                holder.routeStartText.setText(
                        start);
                holder.routeEndText.setText(
                        arrival);
            } else {
                holder.routeStartText.setText(route.getRouteName());
                holder.routeEndText.setText("");
            }

            FontUtils.setFont(FontUtils.FontType.LIGHT, new TextView[]{ holder.routeStartText });
            FontUtils.setFont(FontUtils.FontType.MEDIUM, new TextView[]{ holder.routeEndText });

        }
        break;

        case NO_DATA_ROUTE: {

            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.list_item_no_correspondance, parent, false);

                HolderNoCorresp holder = new HolderNoCorresp();

                holder.noCorrespondance = (TextView) convertView.findViewById(R.id.no_correspondance);
                convertView.setTag(holder);
            }
            // Only the font is set here; the row's text is not changed.
            HolderNoCorresp holder = (HolderNoCorresp) convertView.getTag();
            FontUtils.setFont(FontUtils.FontType.LIGHT, new TextView[]{ holder.noCorrespondance });
        }
        break;
        }
        return convertView;

    }

    public void setCurrentColor(int currentColor) {
        this.currentColor = currentColor;
    }

    /**
     * One-text holder shared by the hour, header, no-data and correspondence rows; recycling by
     * view type keeps each tag's holder class matching its branch.
     */
    private class Holder {

        public TextView text;
    }

    /**
     * Used by both bus and TER route rows.
     */
    private class HolderRoute {

        TextView routeStartText;
        public TextView routeEndText;

        TextView routePictoText;
        ImageView routePicto;
    }

    private class HolderNoCorresp {

        TextView noCorrespondance;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the item, so every ItemDetails must return one of the constants above.
        return getItem(position)
                .getViewType();
    }

}
