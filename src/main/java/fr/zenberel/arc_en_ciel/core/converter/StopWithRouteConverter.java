/*
 * Builds a StopWithRoute from each row by reading a full Stop and a full Route by column name from
 * one joined cursor.
 */
package fr.zenberel.arc_en_ciel.core.converter;

import android.database.Cursor;

import fr.zenberel.arc_en_ciel.core.model.Route;
import fr.zenberel.arc_en_ciel.core.model.Stop;
import fr.zenberel.arc_en_ciel.core.model.StopWithRoute;

public class StopWithRouteConverter extends  BaseConverter<StopWithRoute> {
    @Override
    protected StopWithRoute cursorToData(Cursor c) {
        // The row must carry all six stop columns and all seven route columns. Both objects read
        // agency_id from the same column, so the stop and the route always get the same agency,
        // whichever table's copy the cursor exposes. location_type is true only for the text
        // "true" in any case, and any other text or null gives false. Latitude, longitude and
        // route_type are read as doubles.
        return new StopWithRoute(
                new Stop(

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
                ),
                new Route(

                        c.getString(
                                c.getColumnIndex(
                                        "route_id"
                                )
                        ),
                        c.getString(
                                c.getColumnIndex(
                                        "agency_id"
                                )
                        ),

                        c.getString(
                                c.getColumnIndex(
                                        "route_short_name"
                                )
                        ),
                        c.getString(
                                c.getColumnIndex(
                                        "route_long_name"
                                )
                        ),
                        c.getDouble(
                                c.getColumnIndex(
                                        "route_type"
                                )
                        ),
                        c.getString(
                                c.getColumnIndex(
                                        "route_color"
                                )
                        ),
                        c.getString(
                                c.getColumnIndex(
                                        "route_text_color"
                                )
                        )
                )
        );
    }
}
