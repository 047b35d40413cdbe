/*
 * Renders a mixed bookmark list of three row kinds: section headers, bookmarked stops and
 * bookmarked routes. getItemViewType classifies each item by its runtime class. getView then uses
 * that type to pick the layout and the view holder, and to cast the item, so the list's contents
 * decide which row each item gets. Stop and route rows also ask getItemViewType about the next
 * position, so a divider appears only between two rows of the same kind. Holders live in the view
 * tag, and reusing them relies on the list recycling views separately for each view type.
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
import fr.zenberel.arc_en_ciel.core.model.BookmarkItem;
import fr.zenberel.arc_en_ciel.core.model.ItemHeader;
import fr.zenberel.arc_en_ciel.core.model.Route;
import fr.zenberel.arc_en_ciel.core.model.Stop;
import fr.zenberel.arc_en_ciel.core.model.StopBookmark;
import fr.zenberel.arc_en_ciel.utils.ColorUtils;
import fr.zenberel.arc_en_ciel.utils.DrawableUtils;
import fr.zenberel.arc_en_ciel.utils.FontUtils;
import fr.zenberel.arc_en_ciel.utils.adapter.AbstractAdapter;

import org.androidannotations.annotations.EBean;

@EBean
public class BookmarkAdapter extends AbstractAdapter<BookmarkItem> {

    /**
     * Must equal the number of distinct values getItemViewType can return (0, 1 and 2), since the
     * list keeps one recycling pool per type.
     */
    private static final int VIEW_TYPE_COUNT = 3;
    /**
     * Also the fallback type: getItemViewType returns it for any item that is neither a
     * StopBookmark nor a Route, and for positions at or past getCount().
     */
    public static final int HEADER_TYPE = 0;
    public static final int STOP_ITEM_TYPE = 1;
    public static final int ROUTE_ITEM_TYPE = 2;

    public BookmarkAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type picks both the layout and the class the item is cast to, so any item of another
        // class that reaches the header branch must be an ItemHeader or the cast throws.
        switch (getItemViewType(position)) {
            case HEADER_TYPE: {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_item_header_bookmark, parent, false);

                    Holder holder =  new Holder();
                    holder.text = (TextView) convertView.findViewById(R.id.hoursText);

                    convertView.setTag(holder);
                }

                // Read from the tag for both fresh and recycled views, so the binding below runs
                // the same way in both cases.
                Holder holder = (Holder) convertView.getTag();

                ItemHeader itemHeader = (ItemHeader) getItem(position);

                holder.text.setText(itemHeader.getTitle());
                FontUtils.setFont(FontUtils.FontType.LIGHT, holder.text);
            }
            break;
            case STOP_ITEM_TYPE: {

                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_item_stop_bookmark, parent, false);

                    HolderStop holder =  new HolderStop();
                    holder.routePicto = (ImageView) convertView.findViewById(R.id.routes_picto_color);
                    holder.routePictoText = (TextView) convertView.findViewById(R.id.routes_picto_text);
                    holder.stopName = (TextView) convertView.findViewById(R.id.stop_name);
                    holder.divider = convertView.findViewById(R.id.divider);

                    convertView.setTag(holder);
                }

                HolderStop holder = (HolderStop) convertView.getTag();

                StopBookmark stopBookmark = (StopBookmark) getItem(position);

                Stop stop = stopBookmark.getStop();

                holder.routePictoText.setText(stopBookmark.getRoute_short_name());
                // Route colors are stored without the leading hash, so one is prepended for
                // Color.parseColor; with no color, the picto keeps the tint it already had.
                if (stopBookmark != null && stopBookmark.getRoute_color() != null)
                    DrawableUtils.applyColor(holder.routePicto, Color.parseColor("#".concat(stopBookmark.getRoute_color())));
                holder.stopName.setText(stop.getName());
                FontUtils.setFont(FontUtils.FontType.LIGHT, holder.routePictoText, holder.stopName);

                /* quand la suite est un stop */
                holder.divider.setVisibility(getItemViewType(position + 1) == STOP_ITEM_TYPE ? View.VISIBLE : View.GONE);
            }
            break;
            case ROUTE_ITEM_TYPE:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_item_routes_bookmark, parent, false);

                    HolderRoute holder =  new HolderRoute();
                    holder.routeStartText = (TextView) convertView.findViewById(R.id.routes_text_start);
                    holder.routeEndText = (TextView) convertView.findViewById(R.id.routes_text_end);
                    holder.routePictoText = (TextView) convertView.findViewById(R.id.routes_picto_text);
                    holder.routePicto = (ImageView) convertView.findViewById(R.id.routes_picto_color);
                    holder.divider = convertView.findViewById(R.id.divider);

                    convertView.setTag(holder);
                }

                HolderRoute holderRoute = (HolderRoute) convertView.getTag();

                Route route = (Route) getItem(position);

                /* split route name example "Fontaine/Albertville -  Albertville/Fontaine" */
                String routeName = route.getRoute_long_name();
                // Worked example: "Fontaine/Albertville -  Albertville/Fontaine" gives front
                // "Fontaine" (text before the first slash) and end "Albertville/Fontaine" (text
                // after the first hyphen, trimmed). Without a hyphen, indexOf returns -1 and end
                // becomes the whole trimmed name.
                String[] split = route.getRoute_long_name().split("/");

                // split drops trailing empty strings, so a name made only of slashes yields an
                // empty array and both texts keep their previous values.
                if (split.length > 0) {
                    String front = split[0];
                    String end = routeName.substring(routeName.indexOf("-") + 1).trim();
                    // GO shows front then end; any other direction swaps the two labels.
                    holderRoute.routeStartText.setText(route.getDirection() == Route.Direction.GO ? front :end) ;
                    holderRoute.routeEndText.setText(route.getDirection() == Route.Direction.GO ? end: front) ;
                }

                holderRoute.routePictoText.setText( route.getRoute_short_name() );

                FontUtils.setFont(FontUtils.FontType.LIGHT, holderRoute.routeStartText, holderRoute.routePictoText);
                FontUtils.setFont(FontUtils.FontType.MEDIUM, holderRoute.routeEndText);

                /* quand la suite est une route */
                holderRoute.divider.setVisibility(getItemViewType(position + 1) == ROUTE_ITEM_TYPE ? View.VISIBLE : View.GONE);

                // Here the color goes through ColorUtils.getColor instead of a prepended hash, and
                // SRC_ATOP tints only the picto's opaque pixels.
                String color = ColorUtils.getColor(route.getRoute_color());
                holderRoute.routePicto.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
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

        // Starts at HEADER_TYPE and stays there past the end of the list, so stop and route rows
        // asking about position + 1 on the last row hide their divider.
        int viewType = 0;

        if (position < getCount()) {
            if (getItem(position) instanceof StopBookmark) {
                viewType = STOP_ITEM_TYPE;
            } else if (getItem(position) instanceof Route) {
                viewType = ROUTE_ITEM_TYPE;
            }
        }
        return viewType;
    }

    private class Holder {

        public TextView text;
        public View divider;
    }

    /**
     * Child views of a stop row, looked up once at inflation.
     */
    private class HolderStop {

        public ImageView routePicto;
        public TextView routePictoText;
        public TextView stopName;
        public View divider;
    }

    /**
     * Child views of a route row, looked up once at inflation.
     */
    private class HolderRoute {

        public TextView routeStartText;
        public TextView routeEndText;
        public TextView routePictoText;
        public ImageView routePicto;
        public View divider;
    }
}
