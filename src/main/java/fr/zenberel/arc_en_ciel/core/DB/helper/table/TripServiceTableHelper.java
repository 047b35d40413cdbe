/*
 * Maps TripService records to the trips_service table, which stores running days for a pair of
 * route short name and trip short name. Rows are written through ContentValues or a reused
 * compiled statement, selected by both names, and read back by position.
 */
package fr.zenberel.arc_en_ciel.core.DB.helper.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import fr.zenberel.arc_en_ciel.core.model.TripService;

import java.util.List;

/**
 * Db Helper for TripService db
 */
public class TripServiceTableHelper extends AbstractTableHelper<TripService> {


    public static final String TRIP_SERVICE_TABLE = "trips_service";


    /**
     * trip_service_id is left out, so SQLite assigns it. No other column is unique, so each insert
     * adds a new row even when the pair of names repeats, and the OR REPLACE clause finds no
     * conflict.
     */
    private static final String TRIPSDB_INSERT = "INSERT OR REPLACE INTO " + TRIP_SERVICE_TABLE +
            " ( route_short_name,trip_short_name,running_days )"+ " VALUES ( ?, ?, ? )";


    public static final String KEY_ROUTE_SHORT_NAME = "route_short_name";
    public static final String KEY_TRIP_SHORTNAME = "trip_short_name";
    public static final String KEY_RUNNING_DAYS = "running_days";

    /**
     * Declaring trip_service_id INTEGER PRIMARY KEY makes it the SQLite rowid, which is filled
     * automatically when omitted.
     */
    public static final String TRIPSDB_CREATE =
            "create table "
                    + TRIP_SERVICE_TABLE + " ( trip_service_id" + " INTEGER " + "PRIMARY KEY" + ", "
                    + KEY_ROUTE_SHORT_NAME + " STRING" + " , "
                    + KEY_TRIP_SHORTNAME + " STRING" + ", "
                    + KEY_RUNNING_DAYS + " STRING" + ")" + ";";


    @Override
    protected String getInsertRequest() {
        return TRIPSDB_INSERT;
    }

    @Override
    public void insertNormal(TripService data) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_ROUTE_SHORT_NAME, data.getRoute_short_name());
        initialValues.put(KEY_TRIP_SHORTNAME, data.getTrip_short_name());
        initialValues.put(KEY_RUNNING_DAYS, data.getRunning_days());
        db.insert(TRIP_SERVICE_TABLE, null, initialValues);
    }

    @Override
    public void insertFast(SQLiteStatement statement, List<TripService> listData) {

        // Bind indexes follow the column order of TRIPSDB_INSERT. A null value makes bindString
        // throw, and clearBindings empties the slots before the next row.
        for (TripService data : listData) {
            statement.bindString(1, data.getRoute_short_name());
            statement.bindString(2, data.getTrip_short_name());
            statement.bindString(3, data.getRunning_days());
            statement.execute();
            statement.clearBindings();
        }
    }

    @Override
    public String getSelection(int size) {
        // size is ignored. The two placeholders take the route short name first, then the trip
        // short name.
        return KEY_ROUTE_SHORT_NAME + "=? AND " + KEY_TRIP_SHORTNAME + "=?";
    }

    @Override
    protected String[] getColumns() {
        return new String[]{KEY_ROUTE_SHORT_NAME, KEY_TRIP_SHORTNAME, KEY_RUNNING_DAYS};
    }

    /**
     * Reads by position, so the cursor must follow the getColumns order. A SELECT * cursor would
     * put trip_service_id at index 0.
     */
    @Override
    public TripService cursorToData(Cursor cursor) {
        return new TripService(
                cursor.getString(0),
                cursor.getString(1),
                cursor.getString(2)
        );
    }

    @Override
    public int getConfigCount() {
        return 528;
    }

    @Override
    protected String getTable() {
        return TRIP_SERVICE_TABLE;
    }
}
