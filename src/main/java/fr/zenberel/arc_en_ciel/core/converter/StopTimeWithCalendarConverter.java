/*
 * Builds one StopTimesWithCalendar per row from a single joined cursor, reading every value by
 * column name. Each result holds a stop time, the calendar date entry of its service, and seven
 * weekday flags. The stop-time part uses the same mapping as StopTimeConverter, so the row needs
 * all six stoptimes columns.
 */
package fr.zenberel.arc_en_ciel.core.converter;

import android.database.Cursor;

import fr.zenberel.arc_en_ciel.core.DB.helper.table.StopTimesTableHelper;
import fr.zenberel.arc_en_ciel.core.model.CalendarDates;
import fr.zenberel.arc_en_ciel.core.model.StopTimes;
import fr.zenberel.arc_en_ciel.core.model.StopTimesWithCalendar;

public class StopTimeWithCalendarConverter extends BaseConverter<StopTimesWithCalendar> {
    @Override
    protected StopTimesWithCalendar cursorToData(Cursor c) {

        StopTimes st = new StopTimes(

                c.getString(
                        c.getColumnIndex(
                                StopTimesTableHelper.KEY_TRIP_ID
                        )
                ),
                c.getString(
                        c.getColumnIndex(
                                StopTimesTableHelper.KEY_ARRIVAL_TIME
                        )
                ),
                c.getString(
                        c.getColumnIndex(
                                StopTimesTableHelper.KEY_DEPARTURE_TIME
                        )
                ),
                c.getString(
                        c.getColumnIndex(
                                StopTimesTableHelper.KEY_STOP_ID
                        )
                ),
                c.getString(
                        c.getColumnIndex(
                                StopTimesTableHelper.KEY_STOP_SEQUENCE
                        )
                ),

                c.getString(c.getColumnIndex(
                        StopTimesTableHelper.KEY_PICKUP_TYPE
                ))
        );

        // service_id, date and exception_type come from the calendar date columns, and
        // exception_type is read as a double. When the join yields service_id from more than one
        // table, only one copy is read, so the copies need to match.
        CalendarDates calendarDates = new CalendarDates(
                c.getString(
                        c.getColumnIndex("service_id")
                ),
                c.getString(
                        c.getColumnIndex("date")
                ),
                c.getDouble(
                        c.getColumnIndex("exception_type")
                )

        );

        // Each weekday is true only for the text "true" in any case, and other text or null gives
        // false. The seven flags are passed to the constructor in Monday-to-Sunday order.
        boolean monday = Boolean.valueOf(c.getString(
                c.getColumnIndex(
                        "monday"
                )));
        boolean tuesday = Boolean.valueOf(c.getString(c.getColumnIndex(
                "tuesday"
        )));
        boolean wednesday = Boolean.valueOf(c.getString(c.getColumnIndex(
                "wednesday"
        )));
        boolean thursday = Boolean.valueOf(c.getString(c.getColumnIndex(
                "thursday"
        )));
        boolean friday = Boolean.valueOf(c.getString(c.getColumnIndex(
                "friday"
        )));
        boolean saturday = Boolean.valueOf(c.getString(c.getColumnIndex("saturday"
        )));
        boolean sunday = Boolean.valueOf(c.getString(c.getColumnIndex("sunday"
        )));

        return new StopTimesWithCalendar(st, calendarDates, monday, tuesday, wednesday, thursday, friday, saturday, sunday);
    }


}
