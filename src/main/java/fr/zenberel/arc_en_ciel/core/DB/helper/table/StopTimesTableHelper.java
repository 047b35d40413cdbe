/*
 * Maps stop-time rows between StopTimes objects and the stoptimes SQLite table. It supplies the
 * create, index and insert statements, writes rows one at a time through ContentValues or in bulk
 * through a reused compiled statement, and reads a trip's rows back joined with stops.
 * cursorToData needs stop columns, so it expects rows from getJoin rather than from the stoptimes
 * table alone. The column keys are also used by the converters to find values by name.
 */
package fr.zenberel.arc_en_ciel.core.DB.helper.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import fr.zenberel.arc_en_ciel.core.model.Stop;
import fr.zenberel.arc_en_ciel.core.model.StopTimes;

import java.util.List;

/**
 * Db Helper for stoptimes db
 */
public class StopTimesTableHelper extends AbstractTableHelper<StopTimes> {


    public static final String STOP_TIMES_TABLE = "stoptimes";

    /**
     * Rows sharing trip_id and stop_sequence replace one another, so a trip keeps one row per visit.
     * The column order here fixes the bind indexes used in insertFast.
     */
    private static final String STOP_TIMES_DB_INSERT = "INSERT OR REPLACE INTO " + STOP_TIMES_TABLE +
            " ( trip_id,arrival_time,departure_time,stop_id,stop_sequence,pickup_type  ) " +
            "VALUES ( ?, ?, ?, ?, ?, ? )";


    public static final String KEY_TRIP_ID = "trip_id";
    public static final String KEY_ARRIVAL_TIME = "arrival_time";
    public static final String KEY_DEPARTURE_TIME = "departure_time";
    public static final String KEY_STOP_ID = "stop_id";
    public static final String KEY_STOP_SEQUENCE = "stop_sequence";
    public static final String KEY_PICKUP_TYPE = "pickup_type";

    /**
     * Keying on trip_id plus stop_sequence allows at most one row per pair. A column declared
     * STRING gets NUMERIC affinity in SQLite, so text that looks like a number, such as a
     * stop_sequence of "5", is stored as an integer; getString still returns "5".
     */
    public static final String STOP_TIMES_DB_CREATE =
            "create table "
                    + STOP_TIMES_TABLE + " ("
                    + KEY_TRIP_ID + " STRING" + ", "
                    + KEY_ARRIVAL_TIME + " STRING" + ", "
                    + KEY_DEPARTURE_TIME + " STRING" + ", "
                    + KEY_STOP_ID + " STRING" + ", "
                    + KEY_STOP_SEQUENCE + " STRING" + ", "
                    + KEY_PICKUP_TYPE + " STRING" + ", "
                    + " PRIMARY KEY (" + KEY_TRIP_ID + ", " + KEY_STOP_SEQUENCE + ")"
                    + "); ";

    /**
     * Indexes stop_id, the column that getJoin matches against stops.stop_id and that any lookup
     * of times by stop filters on.
     */
    public static final String STOP_TIMES_DB_INDEX = "create index " + STOP_TIMES_TABLE + "_IDX"
            + " ON " + STOP_TIMES_TABLE + " ( " + KEY_STOP_ID + " )";

    @Override
    protected String[] getColumns() {
        return new String[]{KEY_TRIP_ID, KEY_ARRIVAL_TIME, KEY_DEPARTURE_TIME, KEY_STOP_ID, KEY_STOP_SEQUENCE, KEY_PICKUP_TYPE};
    }

    @Override
    protected String getTable() {
        return STOP_TIMES_TABLE;
    }

    @Override
    public String getSelection(int size) {
        // The size argument is ignored: the clause always has exactly one placeholder, for a
        // trip_id.
        return KEY_TRIP_ID + "=?";
    }

    @Override
    public List<StopTimes> getJoin(String... row_ids) {
        // Selects every column of both tables for one trip, with the single row_ids value bound as
        // the trip_id. Stop times whose stop_id has no match in stops are dropped by the inner
        // join. The result carries stop_id twice, once per table, but the join condition makes
        // both values equal.
        String query = "SELECT * FROM " + STOP_TIMES_TABLE + " INNER JOIN stops" +
                " ON " + STOP_TIMES_TABLE + "." + KEY_STOP_ID + "="
                + "stops.stop_id" + " WHERE " + getSelection(0);
        Cursor c = db.rawQuery(query, row_ids);
        return cursorToDataList(c);
    }

    @Override
    public StopTimes cursorToData(Cursor cursor) {
        //extraction data from cursor
        String tripId = cursor.getString(cursor.getColumnIndex(StopTimesTableHelper.KEY_TRIP_ID));
        String arrivalTime = cursor.getString(cursor.getColumnIndex(StopTimesTableHelper.KEY_ARRIVAL_TIME));
        String departureTime = cursor.getString(cursor.getColumnIndex(StopTimesTableHelper.KEY_DEPARTURE_TIME));
        String stopSequence = cursor.getString(cursor.getColumnIndex(StopTimesTableHelper.KEY_STOP_SEQUENCE));
        String pickupType = cursor.getString(cursor.getColumnIndex(StopTimesTableHelper.KEY_PICKUP_TYPE));
        // The Stop is built from stops columns, so this works only on a cursor that includes them,
        // such as the one getJoin returns. stop_id may come from either table's copy, which the
        // join makes equal. location_type is true only when its text is "true" in any case; any
        // other text or null gives false.
        Stop stop = new Stop(
                cursor.getString(cursor.getColumnIndex("stop_id")),
                cursor.getString(cursor.getColumnIndex("agency_id")),
                cursor.getString(cursor.getColumnIndex("stop_name")),
                cursor.getDouble(cursor.getColumnIndex("stop_lat")),
                cursor.getDouble(cursor.getColumnIndex("stop_lon")),
                Boolean.valueOf(cursor.getString(cursor.getColumnIndex("location_type")))
        );
        return new StopTimes(tripId, arrivalTime, departureTime, stopSequence, pickupType, stop);
    }

    @Override
    public int getConfigCount() {
        return 2288;
    }

    @Override
    protected String getInsertRequest() {
        return STOP_TIMES_DB_INSERT;
    }

    @Override
    public void insertNormal(StopTimes data) {

        // Plain insert does not replace. A row whose trip_id and stop_sequence already exist makes
        // SQLiteDatabase.insert report a conflict and return -1, and the old row stays, unlike in
        // insertFast.
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_TRIP_ID, data.getTrip_id());
        initialValues.put(KEY_ARRIVAL_TIME, data.getArrival_time());
        initialValues.put(KEY_DEPARTURE_TIME, data.getDeparture_time());
        initialValues.put(KEY_STOP_ID, data.getStop_id());
        initialValues.put(KEY_STOP_SEQUENCE, data.getStop_sequence());
        initialValues.put(KEY_PICKUP_TYPE, data.getPickup_type());
        db.insert(STOP_TIMES_TABLE, null, initialValues);

    }

    @Override
    public void insertFast(SQLiteStatement statement, List<StopTimes> listData) {

        // The one statement is reused for every row. Bind indexes 1 to 6 follow the column list of
        // STOP_TIMES_DB_INSERT, and bindString throws IllegalArgumentException on a null value.
        for (StopTimes data : listData) {
            statement.bindString(1, data.getTrip_id());
            statement.bindString(2, data.getArrival_time());
            statement.bindString(3, data.getDeparture_time());
            statement.bindString(4, data.getStop_id());
            statement.bindString(5, data.getStop_sequence());
            statement.bindString(6, data.getPickup_type());
            statement.execute();
            // Clearing after each execute keeps one row's values from carrying into the next.
            statement.clearBindings();
        }

    }
}
