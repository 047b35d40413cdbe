/*
 * Base class for turning database cursor rows into model objects: subclasses map one row, and
 * cursorToDataList walks the cursor, collects the results and closes the cursor.
 */
package fr.zenberel.arc_en_ciel.core.converter;

import android.database.Cursor;

import fr.zenberel.arc_en_ciel.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseConverter<E> {

    public List<E> cursorToDataList(Cursor cursor) {
        return cursorToDataList(cursor, "");
    }

    protected abstract E cursorToData(Cursor cursor);


    /**
     * Reads from the cursor's current position to its end, and a null cursor gives an empty list.
     * Any exception stops the reading, is logged, and the rows built so far are returned. The
     * cursor is closed in every case. A non-empty msg logs each row with a counter that starts at
     * 0.
     */
    public List<E> cursorToDataList(Cursor cursor, String msg) {
        List<E> dataList = new ArrayList<>();

        if (null != cursor) {
            try {


                int i = 0;
                while (cursor.moveToNext()) {
                    if (!msg.isEmpty()) Logger.info("%s i %d", msg, i++);
                    dataList.add(cursorToData(cursor));
                }
            } catch (Exception e) {
                Logger.error("error cursor", e);
            } finally {
                cursor.close();
            }
        }
        return dataList;


    }
}
