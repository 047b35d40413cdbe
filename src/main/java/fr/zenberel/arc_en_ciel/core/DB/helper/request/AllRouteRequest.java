package fr.zenberel.arc_en_ciel.core.DB.helper.request;

import android.database.Cursor;

import fr.zenberel.arc_en_ciel.core.DB.helper.AbstractRequestHelper;
import fr.zenberel.arc_en_ciel.core.converter.RouteConverter;
import fr.zenberel.arc_en_ciel.core.model.Route;

import java.util.List;

/**
 * Helper to make request to the DB in order to get all possible routes
 */
public class AllRouteRequest extends AbstractRequestHelper<Route> {

    /**
     * @param row_ids The values for the wher clause
     * @return the list of all routes
     */
    @Override
    public List<Route> getRequest(String... row_ids) {
        // The query has no placeholders, so row_ids must be empty; SQLite rejects more bind
        // arguments than placeholders.
        String nameRequest = "SELECT * FROM routes";
        Cursor cursor = db.rawQuery(nameRequest, row_ids);
        RouteConverter routeConverter = new RouteConverter();
        return routeConverter.cursorToDataList(cursor);
    }

    /**
     * Returns null because this query has no WHERE clause to fill.
     */
    @Override
    public String getSelection(int value) {
        return null;
    }
}
