package fr.zenberel.arc_en_ciel.core.DB.helper.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import fr.zenberel.arc_en_ciel.core.model.Stop;
import fr.zenberel.arc_en_ciel.utils.TextUtils;

import java.util.List;

/**
 * 	contient tous les parametre de configuration de la table des stops
 */
public class StopTableHelper extends AbstractTableHelper<Stop >{
	
	/** nom de la table des stops*/
	public static final String 	STOPS_TABLE = "stops";
	/** Champ de l'id Stop*/
	public static final String KEY_STOP_ID ="stop_id";
	public static final String KEY_AGENCY_ID ="agency_id";
	/** Nom du champ du nom du Stop */
	public static final String KEY_STOPNAME = "stop_name";
	/**Nom du champ du nom compardable du Stop */
    public static final String KEY_STOPCOMPARABLENAME  = "stop_comparable_name";
	/** Champ des coordonée du stop */
	public static final String KEY_STOPLAT = "stop_lat";

	/** Champ des coordonée du stop */
	public static final String KEY_STOPLON = "stop_lon";
	/** Champ du type de stop, si il s'agit d'un lieu et non d'un arrets */
	public static final String KEY_LOCATIONTYPE = "location_type";


	/** Requette de creation de la table des stops */
	public static final String 	STOPSDB_CREATE = "create table stops (" +
																				""+KEY_STOP_ID+" STRING primary key, "+KEY_AGENCY_ID+" STRING , "+KEY_STOPNAME+" STRING, "+KEY_STOPCOMPARABLENAME+" STRING, "+KEY_STOPLAT+" DOUBLE not null, "+KEY_STOPLON+" DOUBLE not null, " +
																				""+KEY_LOCATIONTYPE+" STRING);";

	/** Requette d'insertion dans la table des stops */
	private static final String  STOPSDB_INSERT = "INSERT OR REPLACE INTO stops ( stop_id,agency_id,stop_name,stop_comparable_name,stop_lat,stop_lon,location_type ) VALUES ( ?, ?, ?, ?, ?, ?, ? )";

	/**
	 * Fills agency_id for every stop inserted; the Stop values are not used for that column. With
	 * the no-arg constructor it stays null, so bindString in insertFast throws and the batch rolls
	 * back.
	 */
	private String agency;

	public StopTableHelper(String agency) {
		this.agency = agency;
	}
	public StopTableHelper() {

	}
	@Override
	public void insertNormal(Stop data) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_STOP_ID, data.getId());
		initialValues.put(KEY_AGENCY_ID, agency);
		initialValues.put(KEY_STOPNAME, data.getName());
		initialValues.put(KEY_STOPCOMPARABLENAME, TextUtils.removeAccents(data.getName()));
		initialValues.put(KEY_STOPLAT, data.getLat());
		initialValues.put(KEY_STOPLON, data.getLon());
		initialValues.put(KEY_LOCATIONTYPE, String.valueOf(data.isLocation_type()));
		db.insert(STOPS_TABLE, null, initialValues);
	}

	@Override
	public void insertFast(SQLiteStatement stmt, List<Stop> list) {
			for(Stop data : list){

				stmt.bindString(1, data.getId());
				stmt.bindString(2, agency);
				stmt.bindString(3, data.getName());
				// The comparable name is the name passed through TextUtils.removeAccents.
				stmt.bindString(4, TextUtils.removeAccents(data.getName()));
				stmt.bindDouble(5, data.getLat());
				stmt.bindDouble(6, data.getLon());
				// Stored as "true" or "false" and parsed back with Boolean.valueOf.
				stmt.bindString(7, String.valueOf(data.isLocation_type()));
				stmt.execute();
				stmt.clearBindings();

			}
		
	}

	@Override
	protected String getTable() {
		return STOPS_TABLE;
	}


	@Override
	protected String[] getColumns() {
		// stop_comparable_name is not read back, so cursorToData finds lat at 3, lon at 4 and
		// location type at 5.
		return new String[]{KEY_STOP_ID, KEY_AGENCY_ID, KEY_STOPNAME, KEY_STOPLAT,KEY_STOPLON,KEY_LOCATIONTYPE};
	}


	@Override
	public Stop cursorToData(Cursor c) {
		return new Stop(c.getString(0),c.getString(1),c.getString(2), c.getDouble(3), c.getDouble(4), Boolean.valueOf(c.getString(5)));
	}

	@Override
	public int getConfigCount() {
		return 32;
	}

	@Override
	protected String getInsertRequest() {
		return STOPSDB_INSERT;
	}
	@Override
	public String getSelection(int size) {
		// One LIKE placeholder whatever the size. The argument is matched as a pattern, so % and _
		// act as wildcards.
		return KEY_AGENCY_ID+" LIKE ?";
	}

}
