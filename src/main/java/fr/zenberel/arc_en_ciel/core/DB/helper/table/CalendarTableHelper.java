package fr.zenberel.arc_en_ciel.core.DB.helper.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import fr.zenberel.arc_en_ciel.core.model.Calendar;

import java.util.List;

/** 
 * 	contient tous les parametre de configuration de la table des calendars
 */
public class CalendarTableHelper extends AbstractTableHelper<Calendar > {
	
	/** nom de la table des calendars*/
	public static final String 	CALENDAR_TABLE = "calendar";
	/** Id primary key DB */
	public static final String KEY_SERVICEID = "service_id";
	/** Champ lundi de la table calendar */
	public static final String KEY_MONDAY = "monday";
	/** Champ du tuesday de la table calendar */
	public static final String KEY_TUESDAY = "tuesday";
	/** Champ du wednesday de la table calendar */ 
    public static final String KEY_WEDNESDAY = "wednesday";
    /** Champ du thursday de la table calendar */
    public static final String KEY_THURSDAY = "thursday";
    /** Champ du friday de la table calendar */
    public static final String KEY_FRIDAY = "friday";
    /** Champ du saturday de la table calendar */
    public static final String KEY_SATURDAY  = "saturday";
    /** Champ du sunday de la table calendar */
    public static final String KEY_SUNDAY  = "sunday";
    /** Champ du start_date de la table calendar */
    public static final String KEY_START_DATE = "start_date";
    /** Champ du end_date de la table calendar */
    public static final String KEY_END_DATE = "end_date";
    
    /** Requette de creation de la table des calendar */
    public static final String 	CALENDARDB_CREATE = "create table calendar ( service_id TEXT primary key , monday TEXT, tuesday TEXT, " +
    		"wednesday TEXT, thursday TEXT, friday TEXT, saturday TEXT, sunday TEXT, start_date TEXT, end_date TEXT);";
    /** Requette d'insertion dans la table des calendars */
	private static final String CALENDARDB_INSERT = "INSERT OR REPLACE INTO calendar ( service_id,monday,tuesday,wednesday,thursday,friday,saturday,sunday,start_date,end_date ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
   

	/**
	 * service_id is the primary key, so this statement replaces any row that has the same
	 * service_id.
	 */
	@Override
	protected String getInsertRequest() {
		return CALENDARDB_INSERT;
	}
	
	/**
	 * db.insert does not replace: on a duplicate service_id it logs and returns -1.
	 */
	@Override
	public void insertNormal(Calendar data) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_SERVICEID, data.getService_id());
		initialValues.put(KEY_MONDAY, String.valueOf(data.isMonday()));
		initialValues.put(KEY_TUESDAY, String.valueOf(data.isTuesday()));
		initialValues.put(KEY_WEDNESDAY, String.valueOf(data.isWednesday()));
		initialValues.put(KEY_THURSDAY, String.valueOf(data.isThursday()));
		initialValues.put(KEY_FRIDAY, String.valueOf(data.isFriday()));
		initialValues.put(KEY_SATURDAY, String.valueOf(data.isSaturday()));
		initialValues.put(KEY_SUNDAY, String.valueOf(data.isSunday()));
		initialValues.put(KEY_START_DATE, data.getStart_date());
		initialValues.put(KEY_END_DATE, data.getEnd_date());
		db.insert(CALENDAR_TABLE, null, initialValues);
	}
	
	@Override
	public void insertFast(SQLiteStatement stmt, List<Calendar> list){
			for(Calendar data : list){
				// Days are stored as the text "true" or "false". cursorToData parses them with
				// Boolean.valueOf, which gives false for any other text. A null id or date throws
				// and rolls back the whole list.
				stmt.bindString(1, data.getService_id());
				stmt.bindString(2, String.valueOf(data.isMonday()));
				stmt.bindString(3, String.valueOf(data.isTuesday()));
				stmt.bindString(4, String.valueOf(data.isWednesday()));
				stmt.bindString(5, String.valueOf(data.isThursday()));
				stmt.bindString(6, String.valueOf(data.isFriday()));
				stmt.bindString(7, String.valueOf(data.isSaturday()));
				stmt.bindString(8, String.valueOf(data.isSunday()));
				stmt.bindString(9, data.getStart_date());
				stmt.bindString(10, data.getEnd_date());
				stmt.execute();
				stmt.clearBindings();
				
			}
	}


	@Override
	protected String getTable() {
		return CALENDAR_TABLE;
	}

	@Override
	protected String[] getColumns() {
		// cursorToData reads by index, so this order fixes indices 0 to 9.
		return new String[]{KEY_SERVICEID,KEY_MONDAY,KEY_TUESDAY,KEY_WEDNESDAY, KEY_THURSDAY,KEY_FRIDAY,KEY_SATURDAY,KEY_SUNDAY,KEY_START_DATE,KEY_END_DATE};
	}


	@Override
	public Calendar cursorToData(Cursor c) {
		return new Calendar(c.getString(0), Boolean.valueOf(c.getString(1)), Boolean.valueOf(c.getString(2)),
						Boolean.valueOf(c.getString(3)), Boolean.valueOf(c.getString(4)), Boolean.valueOf(c.getString(5)),
						Boolean.valueOf(c.getString(6)), Boolean.valueOf(c.getString(7)),c.getString(8),c.getString(9));
	}

	@Override
	public int getConfigCount() {
		return 8;
	}


	@Override
	public String getSelection(int rowSize) {
		// One placeholder, so delete and get take a single service_id.
		return KEY_SERVICEID+"=?";
	}

}
