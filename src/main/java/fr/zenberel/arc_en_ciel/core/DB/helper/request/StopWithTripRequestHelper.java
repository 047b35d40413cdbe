package fr.zenberel.arc_en_ciel.core.DB.helper.request;

import android.database.Cursor;

import fr.zenberel.arc_en_ciel.core.DB.helper.AbstractRequestHelper;
import fr.zenberel.arc_en_ciel.core.converter.StopWithTripConverter;
import fr.zenberel.arc_en_ciel.core.model.StopWithTrip;
import fr.zenberel.arc_en_ciel.utils.DateUtils;
import fr.zenberel.arc_en_ciel.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Helper to make request to the DB to get all the possible Trips for a given stop
 */
public class StopWithTripRequestHelper extends AbstractRequestHelper<StopWithTrip> {

    /**
     * @param row_ids values for the where clause
     * @return a list of all possible trips according to the given params
     */
    @Override
    public List<StopWithTrip> getRequest(String... row_ids) {


        // Six bind values in order: the stop id pattern, the route id, the date compared with
        // start_date, the date compared with end_date, the earliest departure time and the
        // direction id. row_ids[2] is also placed in the join as the date whose exceptions are
        // read.
        String nameRequest =
                "SELECT stops.stop_id, stop_name, departure_time, trip_headsign, route_id, " +
                        "route_short_name, route_color, calendar_date.service_id, date, exception_type," +
                        "calendar.monday,calendar.tuesday,calendar.wednesday,calendar.thursday,calendar.friday,calendar.saturday,calendar.sunday " +
                        "FROM stops " +
                        "NATURAL JOIN stoptimes " +
                        "NATURAL JOIN trips " +
                        "NATURAL JOIN routes " +
                        "NATURAL JOIN calendar " +
                        "LEFT JOIN calendar_date " +
                        "ON trips.service_id = calendar_date.service_id AND calendar_date.date='"+row_ids[2]+"' "+
                        "WHERE "+this.getSelection(0)+" ORDER BY stoptimes.departure_time";

        String rows = "";
        // day holds a date string, row_ids[2], and is compared with calendar_date.date. The
        // weekday name used for the calendar flags is dayOfWeek, the weekday of that date.
        String day = row_ids[2];
        Calendar cal = Calendar.getInstance();
        cal.setTime(DateUtils.parseDate(day).toDate());
        SimpleDateFormat format = new SimpleDateFormat("EEEE",Locale.US);
        String dayOfWeek = format.format(cal.getTime()).toLowerCase();
        // Builds a space-separated copy of the bind values for the log only.
        for (String item:row_ids) rows +=" "+item;
        Logger.info("query  %s",nameRequest);
        Logger.info("rows   %s",rows);


        Cursor cursor = db.rawQuery(nameRequest, row_ids);
        StopWithTripConverter stopWithTripConverter = new StopWithTripConverter();
        List<StopWithTrip> stopWithTripListConverter = stopWithTripConverter.cursorToDataList(cursor);
        List<StopWithTrip> stopWithTripList = new ArrayList<>();
        // Filtering happens after the query. Removal by an exception of type 2 on the date wins,
        // then the weekday flag, then addition by an exception of type 1. Rows keep their
        // departure_time order, and a null or empty result gives an empty list.
        if (stopWithTripListConverter != null && stopWithTripListConverter.size()>0) {
            for (StopWithTrip stopTimesWithCalendar : stopWithTripListConverter) {
                if (stopTimesWithCalendar.getCalendarDates().getException_type() == 2.0 && stopTimesWithCalendar.getCalendarDates().getDate().equals(day)) {
                    // If "notOperating" date, skip
                    continue;
                }
                if (stopTimesWithCalendar.getDay(dayOfWeek)) {
                    // If not yet un operating date, but is operating at the day, save
                    stopWithTripList.add(stopTimesWithCalendar);
                }
                else if (stopTimesWithCalendar.getCalendarDates().getException_type()== 1.0 && stopTimesWithCalendar.getCalendarDates().getDate().equals(day))
                {
                    // if specific date operationg, save
                    stopWithTripList.add(stopTimesWithCalendar);
                }
            }
        }
        return stopWithTripList;

    }

    /**
     * String making possible to identify the values in the "where" clause
     * @param value an optional value for the selection
     * @return a String in form for the clause "where"
     */
    @Override
    public String getSelection(int value) {
        return "stop_id LIKE ? " +
               "AND routes.route_id=? " +
               "AND calendar.start_date<=? and calendar.end_date>=? " +
               "AND departure_time>=? " +
               "AND direction_id=? ";
    }
}
