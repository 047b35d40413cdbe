package fr.zenberel.arc_en_ciel.core.DB.helper.request;

import android.database.Cursor;

import fr.zenberel.arc_en_ciel.core.DB.helper.AbstractRequestHelper;
import fr.zenberel.arc_en_ciel.core.converter.StopConverter;
import fr.zenberel.arc_en_ciel.core.model.Stop;

import java.util.List;

/**
 * Helper to make request to the DB that give all the possible stop corresponding to a party of the given name
 */
public class StopTableSearchRequestHelper extends AbstractRequestHelper<Stop>{

    /**
     * @param row_ids The values for the where clause
     * @return a list of the stops that corresponds to the given name (parameter) search
     */
    @Override
    public List<Stop> getRequest(String... row_ids) {
        // One bind value, matched with LIKE against stop_comparable_name. The caller supplies any
        // wildcards: "%gare%" matches names containing "gare", while a value without % matches
        // whole names only.
        String nameRequest = "SELECT * FROM stops  WHERE "+getSelection(row_ids.length);
        Cursor cursor = db.rawQuery(nameRequest, row_ids);
        StopConverter stopConverter = new StopConverter();
        return stopConverter.cursorToDataList(cursor);
    }

    /**
     * String making possible to identify the values in the "where" clause
     * @param value an optional value for the selection
     * @return a String in form for the clause "where"
     */
    @Override
    public String getSelection(int value) {
        return "stops.stop_comparable_name LIKE ?";
    }
}
