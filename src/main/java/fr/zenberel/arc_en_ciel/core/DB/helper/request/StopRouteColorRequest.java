package fr.zenberel.arc_en_ciel.core.DB.helper.request;

import android.database.Cursor;

import fr.zenberel.arc_en_ciel.core.DB.helper.AbstractRequestHelper;
import fr.zenberel.arc_en_ciel.core.converter.StopRouteColorConverter;
import fr.zenberel.arc_en_ciel.core.model.StopRoute;
import fr.zenberel.arc_en_ciel.utils.Logger;

import java.util.List;

/**
 * Helper to make request to the DB to get the color for all the routes at a given stop
 */
public class StopRouteColorRequest  extends AbstractRequestHelper<StopRoute> {
    /**
     *
     * @param row_ids The values for the where clause
     * @return a list of all routes at a stop
     */
    @Override
    public List<StopRoute> getRequest(String... row_ids) {
        // Exactly one bind value is expected, the stop id. It is compared with =, so no wildcards
        // apply.
        String nameRequest =    "SELECT distinct stops.stop_id, routes.route_id, " +
                                "routes.agency_id, routes.route_short_name, routes.route_long_name, " +
                                "routes.route_type, routes.route_color, routes.route_text_color "+
                                "from stops " +
                                "NATURAL JOIN stoptimes " +
                                "NATURAL JOIN trips " +
                                "NATURAL JOIN routes " +
                                "WHERE "+getSelection(row_ids.length);

        // Joins the bind values into one string for the log only; {"S1", "S2"} gives " S1 S2".
        String rows = "";
        for (String item:row_ids) rows +=" "+item;
        Logger.info("query  %s",nameRequest);
        Logger.info("rows   %s",rows);



        // The converter builds StopRoute objects from the stop id and route columns in the order
        // selected above.
        StopRouteColorConverter routeOfStopConverter = new StopRouteColorConverter();
        Cursor cursor = db.rawQuery(nameRequest, row_ids);
        return  routeOfStopConverter.cursorToDataList(cursor);
    }

    /**
     * String making possible to identify the values in the "where" clause
     * @param value an optional value for the selection
     * @return a String in form for the clause "where"
     */
    @Override
    public String getSelection(int value) {
        return "stops.stop_id=?";
    }
}
