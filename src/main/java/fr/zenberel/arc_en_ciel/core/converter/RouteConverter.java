/*
 * Reads a Route from each cursor row by column name, and StopRouteColorConverter reuses the same
 * mapping on its own cursor.
 */
package fr.zenberel.arc_en_ciel.core.converter;

import android.database.Cursor;

import fr.zenberel.arc_en_ciel.core.model.Route;

public class RouteConverter extends  BaseConverter<Route> {
    @Override
    protected Route cursorToData(Cursor c) {
        // All seven route columns must be in the result, and route_type is read as a double. The
        // method is protected, but classes in this package such as StopRouteColorConverter call it
        // directly, passing a cursor that is already positioned on a row.
        return new Route(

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
        );
    }
}
