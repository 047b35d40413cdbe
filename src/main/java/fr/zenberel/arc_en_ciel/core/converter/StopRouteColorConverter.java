/*
 * Pairs each row's stop_id with the Route read from the same row through RouteConverter, so every
 * row needs stop_id plus all of the route columns.
 */
package fr.zenberel.arc_en_ciel.core.converter;

import android.database.Cursor;

import fr.zenberel.arc_en_ciel.core.model.StopRoute;

public class StopRouteColorConverter extends BaseConverter<StopRoute> {
    @Override
    protected StopRoute cursorToData(Cursor cursor) {
        RouteConverter rc = new RouteConverter();
        return new StopRoute(
                cursor.getString(cursor.getColumnIndex(
                        "stop_id"))
                , rc.cursorToData(cursor));
    }
}
