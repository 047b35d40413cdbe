package fr.zenberel.arc_en_ciel.core.DB.helper.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import fr.zenberel.arc_en_ciel.core.DB.helper.AbstractDBHelper;
import fr.zenberel.arc_en_ciel.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for one helper per table. Subclasses give the table name, the columns read back, the insert
 * SQL, the selection and the mapping from a cursor row to an object.
 */
public abstract class AbstractTableHelper<E> extends AbstractDBHelper<E> {

    public abstract void insertNormal(E data);

    /**
     * Insert une liste rapidement dans l'db
     *
     * @param list
     */
    public void insertFast(List<E> list) {
        // Does nothing when db is null. All rows go in one transaction. Any exception is logged,
        // not rethrown, and setTransactionSuccessful is then skipped, so endTransaction rolls back
        // the whole list.
        if (db != null) {
            db.beginTransaction();

            try {
                // Compiled once and reused for every row of the list.
                SQLiteStatement stmt = db.compileStatement(getInsertRequest());
                insertFast(stmt, list);
                db.setTransactionSuccessful();

            } catch (Exception e) {
                Logger.error("insert Fast error", e);
            } finally {
                db.endTransaction();
            }
        }
    }

    protected abstract String getInsertRequest();

    public abstract void insertFast(SQLiteStatement stmt, List<E> list);

    /**
     * supprime les elements correspondant aux criteres
     *
     * @param row_ids
     */
    public void delete(String... row_ids) {
        // The selection built for row_ids.length must hold as many placeholders as ids are passed.
        db.delete(getTable(), getSelection(row_ids.length), row_ids);
    }

    protected abstract String getTable();

    /**
     * récupere toute la table
     *
     * @return
     */
    public List<E> getAll() {
        Cursor c = db.query(getTable(), getColumns(), null, null, null, null, null);
        return cursorToDataList(c);
    }

    public List<E> getPart(int i) {
        Cursor c;
        // limite "offset,nombre" : blocs de 1000 elements
        c = db.query(getTable(), getColumns(), null, null, null, null, null, (i * PART_LIMIT) + "," + PART_LIMIT);
        return cursorToDataList(c);
    }

    /**
     * Récuper un element selon ses criteres
     *
     * @param row_ids
     * @return
     */
    public List<E> get(String... row_ids) {
        Cursor c = db.query(true, getTable(), getColumns(), getSelection(row_ids.length), row_ids, null, null, null, null);
        return cursorToDataList(c);
    }

    /**
     * Compte le nombre d'element contenu dans la BD.
     *
     * @return - le nb d'element ou -1 en cas d'erreur ( db null )
     */
    public int getCount() {
        int count = -1;

        // si l'db est null c'est qu'il y a une erreur et on abandonne
        if (db == null) {
            count = -1;
        }
        // sinon on peut recuperer un cursor sur l'ensemble de la table et retourner le nb d'entrée
        else {
            // count(*) always yields exactly one row, 0 for an empty table.
            Cursor mCount = db.rawQuery("select count(*) from " + getTable(), null);
            // on lit le resultat à la premiere 'ligne' (  et seul ligne )
            mCount.moveToFirst();
            // on recupere le nombre de resultat dans la seule et unique cellule (0,0)
            count = mCount.getInt(0);
            mCount.close();
        }
        return count;
    }

    /**
     * Récuper un element selon les tables joins
     *
     * @param row_ids
     * @return
     */
    public List<E> getJoin(String... row_ids) {
        return null;

    }

    /**
     * Permet de transvaser les données d'un cursor dans une liste
     *
     * @param c
     * @return
     */
    public List<E> cursorToDataList(Cursor c) {
        return cursorToDataList(c, "");
    }

    /**
     * Permet de transvaser les données d'un cursor dans une liste
     *
     * @param c
     * @return
     */
    public List<E> cursorToDataList(Cursor c, String msg) {
        // Never returns null. A null cursor gives an empty list. A failure mid-read is logged and
        // the rows read so far are returned. The cursor is always closed.
        List<E> stops = new ArrayList<E>();
        int i = 0;
        try {
            if (c != null) {
                while (c.moveToNext()) {
                    if (!msg.isEmpty())
                        Logger.info("%s i %d", msg, i++);

                    stops.add(cursorToData(c));
                }
            }
        } catch (Exception e) {
            Logger.error("error cursor", e);
        } finally {
            if (c != null)
                c.close();
        }
        return stops;
    }

    public abstract E cursorToData(Cursor c);

    protected abstract String[] getColumns();

    @Override
    public String toString() {
        return getClass().getName();
    }

    public abstract int getConfigCount();

}
