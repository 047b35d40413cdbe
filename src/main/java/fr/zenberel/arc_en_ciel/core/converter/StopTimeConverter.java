/*
 * Reads a StopTimes from a stoptimes row using the table helper's column keys, keeping the stop as
 * a bare stop_id.
 */
package fr.zenberel.arc_en_ciel.core.converter;

import android.database.Cursor;

import fr.zenberel.arc_en_ciel.core.DB.helper.table.StopTimesTableHelper;
import fr.zenberel.arc_en_ciel.core.model.StopTimes;

public class StopTimeConverter extends BaseConverter<StopTimes> {
    @Override
    protected StopTimes cursorToData(Cursor c) {
        // Uses the six-string StopTimes constructor, so only stoptimes columns are needed.
        // StopTimesTableHelper.cursorToData differs: it also builds a Stop and needs a join with
        // stops. The argument order is trip, arrival, departure, stop, sequence, pickup.
        return new StopTimes(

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
    }
}
