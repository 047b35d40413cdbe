/*
 * Manages one SQLite file holding GTFS-style transit tables: agencies, stops, stop times,
 * calendars, routes, trips and trip services. A lazily created singleton keeps the Context and the
 * open SQLiteDatabase; open must run before dropTable, create, upgrade, close or getDB, because
 * they use db directly. The file sits at filesDir/gtfs.db/gtfs.db, a directory and a file with the
 * same name. When an existing file carries a stored version below DATABASE_VERSION, open drops and
 * recreates every table, which discards their data, and then stamps the current version.
 */
package fr.zenberel.arc_en_ciel.core.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import fr.zenberel.arc_en_ciel.utils.Logger;

import java.io.File;

public class DBManager {

	/**
	 * Null until open runs and again after close; open checks for null to decide whether to do
	 * anything.
	 */
	protected SQLiteDatabase db;
	private static DBManager instance;
	private final Context context;

	private static final String DATABASE_NAME = "gtfs.db";
	/**
	 * Raising this makes the next open of an older file call upgrade; e.g. a file stamped 11 is
	 * wiped and rebuilt while this is 12.
	 */
	private static final int DATABASE_VERSION = 12 ;

	private boolean firstTime ;

	private DBManager(Context context) {
		firstTime = true;
		this.context = context;
	}

	public static DBManager getInstance(Context context) {
		if (instance == null) {
			instance = new DBManager(context);
		}

		return instance;
	}

	/**
	 * True only when both the gtfs.db directory and the gtfs.db file inside it exist; it neither
	 * opens the file nor checks its tables or version.
	 */
	public boolean dbIsInitiated() {

		File file = new File(context.getFilesDir().getAbsolutePath(), DATABASE_NAME);
		File sqlite = new File(file, DATABASE_NAME);
		return file.exists() && sqlite.exists();
	}

	/**
	 * A call made while db is already open does nothing.
	 */
	public void open() {
		if (db == null) {

			firstTime = false;
			File file = new File(context.getFilesDir().getAbsolutePath(), DATABASE_NAME);
			File sqlite = new File(file, DATABASE_NAME);


			if (!file.exists()) {
				file.mkdir();
				Log.i("SQLiteHelper", "Created directory at " + file);
			}

			if (sqlite.exists()) {
				Log.i("SQLiteHelper", "Opening only database at " + sqlite);
				db = SQLiteDatabase.openOrCreateDatabase(sqlite, null);
				// Checked only for a file that already existed; a file made in the else branch
				// gets no tables here, so callers must run create() themselves.
				if (DATABASE_VERSION > db.getVersion()) {
					upgrade();
				}
			} else {

				Log.i("SQLiteHelper", "Creating database at " + sqlite);
				db = SQLiteDatabase.openOrCreateDatabase(sqlite, null);
				Log.i("SQLiteHelper", "Opened database at " + sqlite);
			}
			// Stamped in both branches, so the version check does not fire again until
			// DATABASE_VERSION is raised.
			db.setVersion(DATABASE_VERSION);
		}
	}


	/**
	 * Needs a prior open; setting db to null lets a later open reopen the file.
	 */
	public void close() {
		db.close();
		db = null;

	}

	public void dropTable(String table) {
		// The table name is joined into the SQL text, so it must be a plain identifier; IF EXISTS
		// turns a missing table into a no-op.
		db.execSQL("DROP TABLE IF EXISTS " + table);

	}

	/**
	 * Runs whatever single SQL statement it is given.
	 */
	public void create(String query) {
		db.execSQL(query);
	}

	/**
	 * Tables are created without IF NOT EXISTS, so execSQL throws an SQLException if one already
	 * exists; upgrade drops them first.
	 */
	public void create() {
		Logger.info("create all table");
		db.execSQL("create table agencies (_id INTEGER primary key autoincrement, agency_id TEXT, agency_name TEXT not null, agency_url TEXT not null, agency_timezone TEXT not null, agency_lang TEXT, agency_phone TEXT	);");
		db.execSQL("create table stops (stop_id STRING primary key, agency_id STRING , stop_name STRING, stop_comparable_name STRING, stop_lat DOUBLE not null, stop_lon DOUBLE not null, location_type STRING);");

		// The key (trip_id, stop_sequence) keeps each visit of a trip that serves a stop twice.
		db.execSQL("create table stoptimes (trip_id STRING, arrival_time STRING, departure_time STRING, stop_id STRING, stop_sequence STRING, pickup_type STRING,  PRIMARY KEY (trip_id, stop_sequence)); ");
		// The primary key begins with trip_id, so lookups by stop need this separate index on
		// stop_id.
		db.execSQL("create index stoptimes_IDX ON stoptimes ( stop_id )");

		db.execSQL("create table calendar_date (service_id TEXT, date TEXT, exception_type TEXT );");
		db.execSQL("create table calendar ( service_id TEXT primary key , monday TEXT, tuesday TEXT, wednesday TEXT, thursday TEXT, friday TEXT, saturday TEXT, sunday TEXT, start_date TEXT, end_date TEXT);");
		db.execSQL("create table routes (route_id 		STRING primary key, agency_id 		STRING, route_short_name  STRING, route_long_name  STRING, route_type 		STRING,route_color 		CHAR,route_text_color STRING);");
		db.execSQL("create table trips (route_id STRING , service_id STRING, trip_id STRING primary key, trip_headsign STRING , trip_short_name STRING , direction_id DOUBLE);");
		// trip_service_id is an INTEGER PRIMARY KEY, an alias of the rowid, so an insert that
		// leaves it out gets the next id.
		db.execSQL("create table trips_service ( trip_service_id INTEGER PRIMARY KEY, route_short_name STRING , trip_short_name STRING, running_days STRING);");
		Logger.info("finish create all table");
	}

	/**
	 * Drops each table and recreates the empty schema, which loses all data; open calls it when
	 * the stored version is older.
	 */
	public void upgrade() {
		Logger.info("upgrade all table");
		dropTable("agencies");
		dropTable("stops");
		dropTable("stoptimes");
		dropTable("stoptimes");
		dropTable("calendar_date");
		dropTable("calendar");
		dropTable("routes");
		dropTable("trips");
		dropTable("trips_service");
		create();
	}

	/**
	 * Returns null before open and after close.
	 */
	public SQLiteDatabase getDB() {
		return db;
	}
}
