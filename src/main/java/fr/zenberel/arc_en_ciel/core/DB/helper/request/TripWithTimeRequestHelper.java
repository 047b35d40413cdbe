package fr.zenberel.arc_en_ciel.core.DB.helper.request;

import android.database.Cursor;

import fr.zenberel.arc_en_ciel.core.DB.helper.AbstractRequestHelper;
import fr.zenberel.arc_en_ciel.core.converter.StopTimeWithCalendarConverter;
import fr.zenberel.arc_en_ciel.core.model.StopTimes;
import fr.zenberel.arc_en_ciel.core.model.StopTimesWithCalendar;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper to make request to the DB to get some trip details according to the given stop and time
 */
public class TripWithTimeRequestHelper extends AbstractRequestHelper<StopTimes> {

    /**
     * @param row_ids values for the where clause
     * @return a list (taking the first of it, the trip with the shortest departure time from the given time) of accurate items
     */
    @Override
    public List<StopTimes> getRequest(String... row_ids) {
        // row_ids layout: the trip id, the two dates compared with start_date and end_date, then
        // the second to last value as the date for the exception join and the last value as the
        // weekday name. Example: {trip, d1, d2, "monday"} uses d2 for the join.
        String nameRequest =    "SELECT * "+
                                "FROM stoptimes  "+
                                "NATURAL JOIN trips "+
                                "NATURAL JOIN calendar  "+
                                "LEFT JOIN calendar_date "+
                                "ON trips.service_id = calendar_date.service_id AND calendar_date.date='"+row_ids[row_ids.length-2]+"' "+
                                "WHERE "+getSelection(0)+" ORDER BY stoptimes.departure_time LIMIT 1;";
        String day =row_ids[row_ids.length-1];
        // This writes into the array the caller passed, when it passed an array rather than
        // separate values.
        row_ids[row_ids.length-1]=null; //the last value holds the day name and is not a bind argument
        List<String> rowsIds = new ArrayList<>();
        // Only the first three values are bound, matching the three placeholders; fewer than three
        // values throws ArrayIndexOutOfBoundsException.
        for (int i =0;i<3;i++){
            rowsIds.add(row_ids[i]);
        }
        // row_ids now refers to the three-element copy, so row_ids[1] below is the date compared
        // with start_date.
        row_ids = rowsIds.toArray(new String[3]);
        Cursor cursor = db.rawQuery(nameRequest, row_ids);
        StopTimeWithCalendarConverter stopTimeWithCalendarConverter = new StopTimeWithCalendarConverter();
        List<StopTimesWithCalendar> stopTimesWithCalendars  = stopTimeWithCalendarConverter.cursorToDataList(cursor);
        List<StopTimes> stopTimes = new ArrayList<>();
        // LIMIT 1 is applied before filtering. If the earliest departure is removed, the list is
        // empty rather than holding the next departure.
        if (stopTimesWithCalendars!=null && stopTimesWithCalendars.size()>0) {
            for (StopTimesWithCalendar stopTimesWithCalendar : stopTimesWithCalendars) {
                if (stopTimesWithCalendar.getCalendarDates().getException_type() == 2.0 && stopTimesWithCalendar.getCalendarDates().getDate().equals(row_ids[1])) {
                    // If "notOperating" date, skip
                    continue;
                }
                if (stopTimesWithCalendar.getDay(day)) {
                    // If not yet un operating date, but is operating at the day, save
                    stopTimes.add(stopTimesWithCalendar.getStopTimes());
                } else if (stopTimesWithCalendar.getCalendarDates().getException_type() == 1.0 && stopTimesWithCalendar.getCalendarDates().getDate().equals(row_ids[1]))
                {
                    // if specific date operationg, save
                    stopTimes.add(stopTimesWithCalendar.getStopTimes());
                }
            }
        }
        return stopTimes;
    }

    /**
     * String making possible to identify the values in the "where" clause
     * @param value an optional value for the selection
     * @return a String in form for the clause "where"
     */
    @Override
    public String getSelection(int value) {
        return "stoptimes.trip_id=? "+
               "AND calendar.start_date<=? and calendar.end_date>=? ";
    }
}
