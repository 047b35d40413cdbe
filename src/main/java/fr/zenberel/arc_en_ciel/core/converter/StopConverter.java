/*
 * Reads a Stop from each cursor row, looking up six stop columns by name.
 */
package fr.zenberel.arc_en_ciel.core.converter;

import android.database.Cursor;

import fr.zenberel.arc_en_ciel.core.model.Stop;

public class StopConverter extends  BaseConverter<Stop> {
    @Override
    protected Stop cursorToData(Cursor c) {
        // Latitude and longitude are read as doubles. location_type is true only when its text is
        // "true" in any case, and any other text or null gives false. The same mapping appears in
        // StopTimesTableHelper and StopWithRouteConverter, so a change to the Stop constructor
        // touches all three.
        return new Stop(

                c.getString(
                        c.getColumnIndex(
                                "stop_id"
                        )
                ),
                c.getString(
                        c.getColumnIndex(
                                "agency_id"
                        )
                ),

                c.getString(
                        c.getColumnIndex(
                                "stop_name"
                        )
                ),
                c.getDouble(
                        c.getColumnIndex(
                                "stop_lat"
                        )
                ),
                c.getDouble(
                        c.getColumnIndex(
                                "stop_lon"
                        )
                ),


                Boolean.valueOf(c.getString(c.getColumnIndex(
                        "location_type"
                )))
        );
    }
}
