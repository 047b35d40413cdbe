package fr.zenberel.arc_en_ciel.core.DB.helper.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import fr.zenberel.arc_en_ciel.core.model.Route;

import java.util.List;

/** 
 * 	contient tous les parametre de configuration de la table des Routes 
 */
public class RouteTableHelper extends AbstractTableHelper<Route>{
	
	/** nom de la table des routes*/
	public static final String 	ROUTES_TABLE = "routes";
	/** Champ de l'id de route dans la table des Routes*/
	public static final String KEY_ROUTEID = "route_id";
	/** Nom du champ de l'agence , cle etrangere  */
	public static final String KEY_AGENCYID = "agency_id";
	/** Champ des initial de la Route */
	public static final String KEY_ROUTE_SHORT_NAME ="route_short_name";
	/** Champ du nom long de la route */
	public static final String KEY_ROUTE_LONG_NAME = "route_long_name";
	/** Champ du type de la route, tram bus metro ... */
	public static final String KEY_ROUTE_TYPE = "route_type";
	/** Champ de la couleur de la route */
	public static final String KEY_ROUTE_COLOR = "route_color";
	/** Champ de la couleur du texte de la route */
	public static final String KEY_ROUTE_TEXTCOLOR = "route_text_color";
	
	/** Requette de creation de la table des routes */
	public static final String 	ROUTESDB_CREATE= "create table routes (" +
			"route_id \t\tSTRING primary key, agency_id \t\tSTRING, route_short_name  STRING, " +
			"route_long_name  STRING, route_type \t\tSTRING,route_color \t\tCHAR,route_text_color STRING" 	+
			");";
	/** Requette d'insertion dans la table des routes */
	private static final String ROUTESDB_INSERT = "INSERT OR REPLACE INTO routes ( route_id,agency_id,route_short_name,route_long_name,route_type,route_color,route_text_color ) VALUES ( ?, ?, ?, ?, ?, ?, ? )";
   
	/**
	 * route_id is the primary key, so this statement replaces any row that has the same route_id.
	 */
	@Override
	protected String getInsertRequest() {
		return ROUTESDB_INSERT;
	}
	
	@Override
	public void insertNormal(Route data) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_ROUTEID, data.getRoute_id());
		initialValues.put(KEY_AGENCYID, data.getAgency_id());
		initialValues.put(KEY_ROUTE_SHORT_NAME, data.getRoute_short_name());
		initialValues.put(KEY_ROUTE_LONG_NAME, data.getRoute_long_name());
		initialValues.put(KEY_ROUTE_TYPE, data.getRoute_type());
		initialValues.put(KEY_ROUTE_COLOR, data.getRouteColor());
		initialValues.put(KEY_ROUTE_TEXTCOLOR, data.getRoute_text_color());
		db.insert(ROUTES_TABLE, null, initialValues);
	}
	
	@Override
	public void insertFast(SQLiteStatement stmt, List<Route> list){
			for(Route data : list){
				
				stmt.bindString(1, data.getRoute_id());
				stmt.bindString(2, data.getAgency_id());
				stmt.bindString(3, data.getRoute_short_name());
				stmt.bindString(4, data.getRoute_long_name());
				// route_type is bound as a double and read back with getDouble.
				stmt.bindDouble(5, data.getRoute_type());
				// String concatenation never yields null, so this bind cannot throw. A null color
				// is stored as the text "null".
				stmt.bindString(6,""+data.getRouteColor());
				stmt.bindString(7, data.getRoute_text_color());
				stmt.execute();
				stmt.clearBindings();
				
			}

	}


	@Override
	protected String getTable() {
		return ROUTES_TABLE;
	}

	@Override
	protected String[] getColumns() {
		return new String[]{KEY_ROUTEID, KEY_AGENCYID, KEY_ROUTE_SHORT_NAME, KEY_ROUTE_LONG_NAME, KEY_ROUTE_TYPE, KEY_ROUTE_COLOR, KEY_ROUTE_TEXTCOLOR};
	}


	@Override
	public Route cursorToData(Cursor c) {
		return new Route(c.getString(0),c.getString(1),c.getString(2), c.getString(3), c.getDouble(4), c.getString(5), c.getString(6));
	}

	@Override
	public int getConfigCount() {
		return 12;
	}


	@Override
	public String getSelection(int rowSize) {
		// One placeholder for the agency, then one LIKE per further id. rowSize 1 gives
		// "agency_id=? ". rowSize 3 gives "agency_id=? AND (route_id LIKE ? OR route_id LIKE ?)".
		// rowSize 0 still yields one placeholder.
		String selection = KEY_AGENCYID+"=? ";
		int i=0;
		if(rowSize>1){
			selection+= "AND ("+KEY_ROUTEID+" LIKE ?";
		}
		// Starts at 2: argument 0 is the agency, and argument 1 already has its LIKE inside the
		// opening parenthesis.
		i=2;
		for (; i < rowSize; i++) {
			selection +=" OR "+KEY_ROUTEID+" LIKE ?";
		}
		if(rowSize>1){
			selection+=")";
		}
		return selection ;
	}

}
