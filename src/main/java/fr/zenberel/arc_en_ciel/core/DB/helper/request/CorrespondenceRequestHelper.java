package fr.zenberel.arc_en_ciel.core.DB.helper.request;

import fr.zenberel.arc_en_ciel.core.DB.helper.AbstractRequestHelper;
import fr.zenberel.arc_en_ciel.core.converter.RouteConverter;
import fr.zenberel.arc_en_ciel.core.model.Route;

import java.util.List;

/**
 * Helper to make the request to the DB to get the other routes serving a given stop
 */
public class CorrespondenceRequestHelper extends AbstractRequestHelper<Route> {

    /**
     * @param row_ids The values for the where clause
     * @return a list of all possible correspondences
     */
    @Override
    public List<Route> getRequest(String... row_ids) {
        // row_ids must hold two values in this order: the stop id pattern, matched with LIKE so %
        // and _ act as wildcards, then the route id to leave out. DISTINCT reduces the
        // one-row-per-stop-time join to one row per route.
        String nameRequest = "SELECT distinct routes.route_id, routes.agency_id, " +
                "routes.route_short_name, routes.route_long_name, routes.route_type, " +
                "routes.route_color, routes.route_text_color " +
                " from stops NATURAL JOIN stoptimes NATURAL JOIN trips NATURAL JOIN routes " +
                "WHERE "+getSelection(0);
        RouteConverter routeConverter = new RouteConverter();
        return routeConverter.cursorToDataList(db.rawQuery(nameRequest, row_ids));
    }

    /**
     * String making possible to identify the values in the "where" clause
     * @param value an optional value for the selection
     * @return a String in form for the clause "where"
     */
    @Override
    public String getSelection(int value) {
        return "stops.stop_id LIKE ? and routes.route_id!=?";
    }
}
