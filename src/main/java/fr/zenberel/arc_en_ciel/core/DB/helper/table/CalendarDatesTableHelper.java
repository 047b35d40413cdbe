/*
 * Maps calendar_date rows (service id, date, exception type) to and from CalendarDates objects for
 * the shared table helper. The base class wraps insertFast in one transaction using the statement
 * compiled from getInsertRequest, turns query rows into objects through getColumns and
 * cursorToData, and filters get and delete with getSelection.
 */
package fr.zenberel.arc_en_ciel.core.DB.helper.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import fr.zenberel.arc_en_ciel.core.model.CalendarDates;

import java.util.List;

public class CalendarDatesTableHelper extends AbstractTableHelper<CalendarDates > {
	
	/** nom de la table des calendar_date*/
	public static final String 	CALENDAR_DATE_TABLE = "calendar_date";
	/** Champ de l'id du service*/
	public static final String 	KEY_SERVICE_ID ="service_id";
	/** Nom du champ de la date */
	public static final String 	KEY_DATE = "date";
	/** Champ du type d'exception */
	public static final String 	KEY_EXCEPTION_TYPE = "exception_type";

	/** Requette de creation de la table des calendar des dates */
	public static final String 	CALENDAR_DATE_DB_CREATE = "create table calendar_date (service_id TEXT, date TEXT, exception_type TEXT );";
	/** Requette d'insertion dans la table des calendar_dates */
	private static final String CALENDAR_DATE_DB_INSERT = "INSERT OR REPLACE INTO calendar_date ( service_id,date,exception_type ) VALUES ( ?, ?, ? )";


	@Override
	protected String getInsertRequest() {
		return CALENDAR_DATE_DB_INSERT;
	}
	
	@Override
	public void insertNormal(CalendarDates data) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_SERVICE_ID, data.getService_id());
		initialValues.put(KEY_DATE, data.getDate());
		initialValues.put(KEY_EXCEPTION_TYPE, data.getException_type());
		db.insert(CALENDAR_DATE_TABLE, null, initialValues);
	}
	
	@Override
	public void insertFast(SQLiteStatement stmt, List<CalendarDates> list){
			for(CalendarDates data : list){
				stmt.bindString(1, data.getService_id());
				stmt.bindString(2, data.getDate());
				// The exception type is bound as a number and read back with getDouble, so writing
				// and reading both treat it as numeric.
				stmt.bindDouble(3, data.getException_type());
				stmt.execute();
				// Clearing the bindings after each row keeps one row's values from carrying over
				// into the next.
				stmt.clearBindings();
			}
	}

	@Override
	protected String getTable() {
		return CALENDAR_DATE_TABLE;
	}

	@Override
	protected String[] getColumns() {
		return new String[]{KEY_SERVICE_ID, KEY_DATE,KEY_EXCEPTION_TYPE};
	}


	@Override
	public CalendarDates cursorToData(Cursor c) {
		// Indexes 0 to 2 follow the order of getColumns, so reordering that array shifts the
		// values into the wrong constructor arguments.
		return new CalendarDates(c.getString(0), c.getString(1), c.getDouble(2));
	}

	@Override
	public int getConfigCount() {
		return 8; 
	}

	@Override
	public String getSelection(int rowSize) {
		// This builds one placeholder whatever rowSize is, so callers pass a single service id;
		// delete("S1") removes every date row of service S1.
		return KEY_SERVICE_ID +"=?";
	}

}
