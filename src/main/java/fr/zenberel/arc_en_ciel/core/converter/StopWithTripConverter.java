/*
 * Flattens one joined row into a StopWithTrip. Each result holds the stop id and name, the
 * departure time, the trip headsign, the route id, short name and color, the calendar date entry,
 * and seven weekday flags. Values are found by column name, using the table helpers' keys where
 * they exist.
 */
package fr.zenberel.arc_en_ciel.core.converter;

import android.database.Cursor;

import fr.zenberel.arc_en_ciel.core.DB.helper.table.StopTimesTableHelper;
import fr.zenberel.arc_en_ciel.core.DB.helper.table.TripTableHelper;
import fr.zenberel.arc_en_ciel.core.model.CalendarDates;
import fr.zenberel.arc_en_ciel.core.model.StopWithTrip;

public class StopWithTripConverter extends BaseConverter<StopWithTrip> {
    @Override
    protected StopWithTrip cursorToData(Cursor c) {

        // The query must expose all of these names. Where a join yields stop_id, route_id or
        // service_id from more than one table, only one copy is read, so the copies must match.
        // exception_type is read as a double. Each weekday flag is true only for the text "true"
        // in any case, and other text or null gives false. The strings come before the
        // CalendarDates, and the flags run Monday to Sunday.
        return new StopWithTrip(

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
                                StopTimesTableHelper.KEY_DEPARTURE_TIME
                        )
                ),
                c.getString(
                        c.getColumnIndex(
                                TripTableHelper.KEY_TRIP_HEADSIGN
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
                        c.getColumnIndex(
                                "route_color"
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
                ))));
    }
}
