package fr.zenberel.arc_en_ciel.core.DB.helper.request;

import android.database.Cursor;

import fr.zenberel.arc_en_ciel.core.DB.helper.AbstractRequestHelper;
import fr.zenberel.arc_en_ciel.core.converter.RouteConverter;
import fr.zenberel.arc_en_ciel.core.model.Route;
import fr.zenberel.arc_en_ciel.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Helper to make request to the DB giving all possible routes for a given stop
 */
public class RouteOnStopRequestHelper extends AbstractRequestHelper<Route> {
    /**
     * The requested date, whose weekday picks the calendar flag in getSelection.
     */
    private String date;

    /**
     * @param row_ids The values for the where clause
     * @return the list of all routes for a give stop
     */
    @Override
    public List<Route> getRequest(String... row_ids) {
        date = row_ids[1];
        // The WHERE clause takes three bind values in order: the stop id pattern, then the date
        // compared with start_date, then the date compared with end_date.
        String nameRequest =    "SELECT DISTINCT routes.route_id, " +
                                "routes. agency_id, " +
                                "routes.route_short_name, " +
                                "routes.route_long_name, " +
                                "routes.route_type, " +
                                "routes.route_color, " +
                                "routes.route_text_color "+
                                "FROM stops  " +
                                "NATURAL JOIN stoptimes  " +
                                "NATURAL JOIN trips  " +
                                "NATURAL JOIN routes  " +
                                "NATURAL JOIN calendar  " +
                                "LEFT JOIN calendar_date ON trips.service_id = calendar_date.service_id " +
                                "WHERE "+getSelection(row_ids.length);
        Cursor cursor = db.rawQuery(nameRequest, row_ids);
        RouteConverter routeConverter = new RouteConverter();
        return routeConverter.cursorToDataList(cursor);
    }

    /**
     * String making possible to identify the values in the "where" clause
     * @param value an optional value for the selection
     * @return a String in form for the clause "where"
     */
    @Override
    public String getSelection(int value) {
        // The weekday name is used as a calendar column name. The US locale and lower-casing give
        // names like "monday"; a default French locale would give "lundi".
        SimpleDateFormat format = new SimpleDateFormat("EEEE",Locale.US);
        // The weekday is the one of the requested date, and the value argument is ignored.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.parseDate(date).toDate());
        String day = format.format(calendar.getTime()).toLowerCase();
        return "stop_id LIKE ?  "+
               "AND calendar.start_date<=? and calendar.end_date>=? "+
               "and calendar."+day+"='true' ";
    }
}
