/*
 * Maps Trip records to the trips table, keyed by trip_id. It provides the schema and insert SQL,
 * single and bulk inserts, a selection by route with an optional direction, and position-based
 * reading of rows. The column order is shared by getColumns, the insert statement, the bind
 * indexes and cursorToData, so a change to one has to be made in all of them.
 */
package fr.zenberel.arc_en_ciel.core.DB.helper.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import fr.zenberel.arc_en_ciel.core.model.Trip;

import java.util.List;

/**
 * Db Helper for trips db
 */
public class TripTableHelper extends AbstractTableHelper<Trip> {


    public static final String TRIPS_TABLE = "trips";


    private static final String TRIPSDB_INSERT = "INSERT OR REPLACE INTO " + TRIPS_TABLE +
            " ( route_id,service_id,trip_id ,trip_headsign,trip_short_name,direction_id "+ ") " +
            "VALUES ( ?, ?, ?, ?, ?, ? )";


    public static final String KEY_ROUTE_ID = "route_id";
    public static final String KEY_SERVICE_ID = "service_id";
    public static final String KEY_TRIP_HEADSIGN = "trip_headsign";
    public static final String KEY_TRIP_SHORTNAME = "trip_short_name";
    public static final String KEY_DIRECTION_ID = "direction_id";
    public static final String KEY_TRIP_ID = "trip_id";

    /**
     * trip_id is the primary key, so INSERT OR REPLACE overwrites an earlier trip with the same
     * id. direction_id is declared DOUBLE, which gives it REAL affinity, and it is bound and read
     * as a double.
     */
    public static final String TRIPSDB_CREATE =
            "create table "
                    + TRIPS_TABLE + " (" + KEY_ROUTE_ID + " STRING" + " , "
                    + KEY_SERVICE_ID + " STRING" + ", "
                    + KEY_TRIP_ID + " STRING"  +  " primary key"  + ", "
                    + KEY_TRIP_HEADSIGN + " STRING" + " , "
                    + KEY_TRIP_SHORTNAME + " STRING" + " , "
                    + KEY_DIRECTION_ID + " DOUBLE" + ")" + ";";
    @Override
    protected String[] getColumns() {
        return new String[]{KEY_ROUTE_ID, KEY_SERVICE_ID, KEY_TRIP_ID, KEY_TRIP_HEADSIGN, KEY_TRIP_SHORTNAME, KEY_DIRECTION_ID};
    }

    @Override
    public String getSelection(int size) {
        // The clause grows with the argument count. Size 1 gives "route_id=?", and size 2 or more
        // gives "route_id=? AND direction_id=?". Size 0 or below still gives the route-only
        // clause. Arguments go route first, then direction.
        String reponse = KEY_ROUTE_ID + "=?";
        if (size > 1) {
            reponse = reponse + " AND " + KEY_DIRECTION_ID + "=?";
        }
        return reponse;
    }

    @Override
    protected String getTable() {
        return TRIPS_TABLE;
    }


    /**
     * Reads by position, so the cursor must follow the getColumns order: route_id, service_id,
     * trip_id, headsign, short name, direction.
     */
    @Override
    public Trip cursorToData(Cursor cursor) {
        return new Trip(
                cursor.getString(0),
                cursor.getString(1),
                cursor.getString(2),
                cursor.getString(3),
                cursor.getString(4),
                cursor.getDouble(5)
        );
    }

    @Override
    public int getConfigCount() {
        return 528;
    }

    @Override
    protected String getInsertRequest() {
        return TRIPSDB_INSERT;
    }
    @Override
    public void insertNormal(Trip data) {
        // Plain insert keeps an existing row with the same trip_id and returns -1, whereas the
        // bulk path replaces that row.
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_ROUTE_ID, data.getRoute_id());
        initialValues.put(KEY_SERVICE_ID, data.getService_id());
        initialValues.put(KEY_TRIP_ID, data.getTrip_id());
        initialValues.put(KEY_TRIP_HEADSIGN, data.getTrip_headsign());
        initialValues.put(KEY_TRIP_SHORTNAME, data.getTrip_short_name());
        initialValues.put(KEY_DIRECTION_ID, data.getDirection_id());
        db.insert(TRIPS_TABLE, null, initialValues);
    }

    @Override
    public void insertFast(SQLiteStatement statement, List<Trip> listData) {

        // Indexes 1 to 6 follow TRIPSDB_INSERT. Direction goes through bindDouble and the rest
        // through bindString, which throws on null. clearBindings empties the slots before the
        // next trip.
        for (Trip data : listData) {
            statement.bindString(1, data.getRoute_id());
            statement.bindString(2, data.getService_id());
            statement.bindString(3, data.getTrip_id());
            statement.bindString(4, data.getTrip_headsign());
            statement.bindString(5, data.getTrip_short_name());
            statement.bindDouble(6, data.getDirection_id());
            statement.execute();
            statement.clearBindings();
        }

    }

}
