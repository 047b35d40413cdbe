package fr.zenberel.arc_en_ciel.core.DB.helper.request;

import android.database.Cursor;

import fr.zenberel.arc_en_ciel.core.DB.helper.AbstractRequestHelper;
import fr.zenberel.arc_en_ciel.core.converter.DetailsConverter;
import fr.zenberel.arc_en_ciel.core.model.Details;
import fr.zenberel.arc_en_ciel.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Helper to get all StopTimes for a given Stop and given date
 */
public class StopTimesForStopRequestHelper extends AbstractRequestHelper <Details>{
    /**
     *
     * @param row_ids The values for the where clause
     * @return a list of all Details corresponding to a stop, a route and a given date
     */
    @Override
    public List<Details> getRequest(String... row_ids) {
        //Get The stopname corresponding to the stopid
        //get the times and other trips details corresponding to stop_id, route_short_name, date, exception_type
        String nameRequest =
         "SELECT stops.stop_id, stops.stop_name, "+
         "routes.route_id, routes.route_short_name, "+
         "stoptimes.departure_time, trips.direction_id, "+
         "calendar_date.service_id, calendar_date.date, calendar_date.exception_type,"+
         "calendar.monday,calendar.tuesday,calendar.wednesday,calendar.thursday,calendar.friday,calendar.saturday,calendar.sunday "+
         "FROM stops  "+
         "NATURAL JOIN stoptimes "+
         " NATURAL JOIN trips "+
         " NATURAL JOIN routes "+
         " NATURAL JOIN calendar "+
         " LEFT JOIN calendar_date "+
         "ON trips.service_id = calendar_date.service_id AND calendar_date.date='"+row_ids[1]+"' " +
         "WHERE "+getSelection(0)+" ORDER BY stoptimes.departure_time";
            // Five bind values in order: the date compared with start_date, the date compared with
            // end_date, the stop id pattern, the route id pattern and the direction id. row_ids[1]
            // is also placed in the join as the date whose exceptions are looked up.
            Cursor cursor = db.rawQuery(nameRequest, row_ids);
            DetailsConverter detailsConverter = new DetailsConverter();
            // The weekday is the one of the requested date, row_ids[1].
            SimpleDateFormat format = new SimpleDateFormat("EEEE",Locale.US);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateUtils.parseDate(row_ids[1]).toDate());
            String day = format.format(calendar.getTime()).toLowerCase();
        List<Details>detailsListPreConverter = detailsConverter.cursorToDataList(cursor);
        List<Details>detailsListFinal = new ArrayList<>();
        // A null or empty converter result gives an empty list, never null.
        if (detailsListPreConverter != null && detailsListPreConverter.size()>0) {
            for (Details detailsItem : detailsListPreConverter) {
                // An exception of type 2 on the requested date removes the service even when its
                // weekday flag is set. It is checked first so that it wins over the weekday check.
                if (detailsItem.getCalendarDates().getException_type() == 2.0 && detailsItem.getCalendarDates().getDate().equals(row_ids[1])) {
                    // If "notOperating" date, skip
                    continue;
                }
                // A service whose weekday flag is not set for that day is still kept when the
                // requested date adds it with an exception of type 1.
                if (detailsItem.getDay(day)) {
                    // If not yet un operating date, but is operating at the day, save
                    detailsListFinal.add(detailsItem);
                }
                else if (detailsItem.getCalendarDates().getException_type()==1.0 && detailsItem.getCalendarDates().getDate().equals(row_ids[1]))
                {
                    // if specific date operationg, save
                    detailsListFinal.add(detailsItem);
                }
            }
        }
        return detailsListFinal;
    }

    /**
     * String making possible to identify the values in the "where" clause
     * @param value an optional value for the selection
     * @return a String in form for the clause "where"
     */
    @Override
    public String getSelection(int value) {
        return "calendar.start_date<=? and calendar.end_date>=? and stops.stop_id LIKE ? " +
               "AND routes.route_id LIKE ? " +
               "AND trips.direction_id=?";

    }
}
