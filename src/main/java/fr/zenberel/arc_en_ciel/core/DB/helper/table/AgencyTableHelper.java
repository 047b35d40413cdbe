package fr.zenberel.arc_en_ciel.core.DB.helper.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;

import fr.zenberel.arc_en_ciel.activity.SplashscreenActivity;
import fr.zenberel.arc_en_ciel.core.model.Agency;

import java.util.List;

/** 
 * contient tous les parametre de configuration de la table des agences 
 */
public class AgencyTableHelper extends AbstractTableHelper<Agency>{

	/** nom de la table */
	public static final String AGENCIES_TABLE = "agencies";
	/** Id primary key DB */
	public static final String KEY_ROWID = "_id";
	/** Champ du champ agency_id de la table agency */ 
    public static final String KEY_AGENCYID = "agency_id";
    /** Champ du champ agency_name de la table agency */
    public static final String KEY_AGENCYNAME = "agency_name";
    /** Champ du champ agency_url de la table agency */
    public static final String KEY_AGENCYURL = "agency_url";
    /** Champ du champ agency_timezone de la table agency */
    public static final String KEY_AGENCYTIMEZONE = "agency_timezone";
    /** Champ du champ agency_lang de la table agency */
    public static final String KEY_AGENCYLANG = "agency_lang";
    /** Champ du champ agency_phone de la table agency */
    public static final String KEY_AGENCYPHONE  = "agency_phone";
    
    
    /** Requette de creation de la table des agences */
    public static final String AGENCYDB_CREATE = "create table agencies (_id INTEGER primary key autoincrement, " +
    		"agency_id TEXT, agency_name TEXT not null, agency_url TEXT not null, agency_timezone TEXT not null, agency_lang TEXT, agency_phone TEXT\t);";
    /** Requette d'insertion dans la table des agences */
	private static final String AGENCYDB_INSERT = "INSERT OR REPLACE INTO agencies ( agency_id,agency_name,agency_url,agency_timezone,agency_lang,agency_phone ) VALUES ( ?, ?, ?, ?, ?, ? )";
    
	@Override
	protected String getInsertRequest() {
		return AGENCYDB_INSERT;
	}
	
	/**
	 * Plain insert of one row outside any transaction; _id is left to autoincrement.
	 */
	@Override
	public void insertNormal(Agency data) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_AGENCYID, data.getAgency_id());
		initialValues.put(KEY_AGENCYNAME, data.getAgency_name());
		initialValues.put(KEY_AGENCYURL, data.getAgency_url());
		initialValues.put(KEY_AGENCYTIMEZONE, data.getAgency_timezone());
		initialValues.put(KEY_AGENCYLANG, data.getAgency_lang());
		initialValues.put(KEY_AGENCYPHONE, data.getAgency_phone());
		db.insert(AGENCIES_TABLE, null, initialValues);
	}
	
	/**
	 * Insert une liste rapidement dans l'db
	 * @param list
	 */
	public void insertFast(SQLiteStatement stmt, List<Agency> list){
			// _id is never bound and no other column is unique, so OR REPLACE finds no conflict
			// and each row is added.
			for(Agency data : list){


				// Set before the binds, once per row. After the loop it holds the last agency's
				// id; an empty list leaves it unchanged.
				SplashscreenActivity.agencyId = data.getAgency_id();
				
				// bindString rejects null, so one null required field throws and insertFast(List)
				// rolls back the whole list; the optional language and phone are bound as null.
				stmt.bindString(1, data.getAgency_id());
				stmt.bindString(2, data.getAgency_name());
				stmt.bindString(3, data.getAgency_url());
				stmt.bindString(4, data.getAgency_timezone());
				DatabaseUtils.bindObjectToProgram(stmt, 5, data.getAgency_lang());
				DatabaseUtils.bindObjectToProgram(stmt, 6, data.getAgency_phone());
				stmt.execute();
				stmt.clearBindings();
				
			}
		
	}


	@Override
	protected String[] getColumns() {
		// _id is not read back, so cursorToData reads agency_id at index 0 through agency_phone at
		// 5.
		return new String[]{ KEY_AGENCYID,KEY_AGENCYNAME,KEY_AGENCYURL, KEY_AGENCYTIMEZONE,KEY_AGENCYLANG,KEY_AGENCYPHONE};
	}

	@Override
	public Agency cursorToData(Cursor c) {
		return new Agency(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5));
	}

	@Override
	public int getConfigCount() {
		return 4; 
	}

	@Override
	protected String getTable() {
		return AGENCIES_TABLE;
	}

	@Override
	public String getSelection(int rowSize) {
		// One placeholder on _id, so delete and get take a single id here.
		return KEY_ROWID + "=?";
	}

}
