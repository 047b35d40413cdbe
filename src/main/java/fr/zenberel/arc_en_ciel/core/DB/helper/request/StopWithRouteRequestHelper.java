package fr.zenberel.arc_en_ciel.core.DB.helper.request;

import android.database.Cursor;

import fr.zenberel.arc_en_ciel.core.DB.helper.AbstractRequestHelper;
import fr.zenberel.arc_en_ciel.core.converter.StopWithRouteConverter;
import fr.zenberel.arc_en_ciel.core.model.StopWithRoute;

import java.util.List;

/**
 * Helper to make for the DB to get all routes for a given stop
 */
public class StopWithRouteRequestHelper extends AbstractRequestHelper<StopWithRoute> {

    /**
     * @param row_ids The values for the where clause
     * @return a list of the needed data (infos of all routes at a stop)
     */
    @Override
    public List<StopWithRoute> getRequest(String... row_ids) {
        // One row per route serving the stop. One bind value is expected, the stop id.
        String nameRequest = "SELECT * FROM routes NATURAL JOIN trips NATURAL JOIN stoptimes NATURAL JOIN stops where "+this.getSelection(0)+" GROUP BY route_id";
        Cursor cursor = db.rawQuery(nameRequest, row_ids);
        StopWithRouteConverter stopWithRouteConverter = new StopWithRouteConverter();
        return stopWithRouteConverter.cursorToDataList(cursor);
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
