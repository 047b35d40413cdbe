/*
 * Builds one Details object per row from a cursor that joins stop, route, stop-time, trip and
 * calendar columns, reading each value by its column name. The calendar date entry and the seven
 * weekday flags are carried along with the stop, route, departure and direction.
 */
package fr.zenberel.arc_en_ciel.core.converter;

import android.database.Cursor;

import fr.zenberel.arc_en_ciel.core.DB.helper.table.StopTimesTableHelper;
import fr.zenberel.arc_en_ciel.core.DB.helper.table.TripTableHelper;
import fr.zenberel.arc_en_ciel.core.model.CalendarDates;
import fr.zenberel.arc_en_ciel.core.model.Details;

public class DetailsConverter extends BaseConverter<Details> {
    @Override
    protected Details cursorToData(Cursor c) {
        // Every named column must be present in the query result. Where the join returns the same
        // name from several tables, such as stop_id or route_id, only one copy is read, so those
        // copies need to agree. direction_id and exception_type are read as doubles. Each weekday
        // flag is true only when its text is "true" in any case, and any other text or null gives
        // false.
        return new Details(

                c.getString(
                        c.getColumnIndex(
                                "stop_id"
                        )
                ),
                c.getString(
                        c.getColumnIndex(
                                "stop_name"
                        )
                ),
                c.getString(
                        c.getColumnIndex(
                                "route_id"
                        )
                ),
                c.getString(
                        c.getColumnIndex(
                                "route_short_name"
                        )
                ),
                c.getString(
                        c.getColumnIndex(StopTimesTableHelper.KEY_DEPARTURE_TIME)
                ),
                c.getDouble(
                        c.getColumnIndex(
                                TripTableHelper.KEY_DIRECTION_ID
                        )
                ),

                new CalendarDates(
                        c.getString(
                                c.getColumnIndex("service_id")
                        ),
                        c.getString(
                                c.getColumnIndex("date")
                        ),
                        c.getDouble(
                                c.getColumnIndex("exception_type")
                        )

                ),

                Boolean.valueOf(c.getString(c.getColumnIndex(
                        "monday"
                ))),

                Boolean.valueOf(c.getString(c.getColumnIndex(
                        "tuesday"
                ))),

                Boolean.valueOf(c.getString(c.getColumnIndex(
                        "wednesday"
                ))),

                Boolean.valueOf(c.getString(c.getColumnIndex(
                        "thursday"
                ))),

                Boolean.valueOf(c.getString(c.getColumnIndex(
                        "friday"
                ))),

                Boolean.valueOf(c.getString(c.getColumnIndex(
                        "saturday"
                ))),

                Boolean.valueOf(c.getString(c.getColumnIndex(
                        "sunday"
                )))


        );
    }

}
