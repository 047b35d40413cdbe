package fr.zenberel.arc_en_ciel.core.DB.helper;

import android.database.sqlite.SQLiteDatabase;

/**
 * Abstract class defining similarities for all DBHelpers used to make request and convert rawQueries back into
 * model objects with a converter.
 * Those DBHelpers are responsible to know which and how much variables are needed to fill a request in accordance to
 * the Selection() Override
 * @param <E> any model object (c.f @see : core.model) that a cursor will be converted to
 */
public abstract class AbstractDBHelper<E> {

  /**
   * SQLiteDatabase to  be read
   */
  protected SQLiteDatabase db;
  /**
   * Some request may exceed the maximum bind parameters of SQLite.
   * This static value act as a partition size for such requests
   */
  protected static final int PART_LIMIT = 1000;

  /**
   * Set the SQLiteDatabase to be read
   * @param db SQLiteDatabase to be red
   */
  public void setDB(SQLiteDatabase db) {
    // Every request helper runs its query through this field, so setDB must be called before
    // getRequest; until then db is null.
    this.db = db;
  }

  /**
   * this abstract method return the "where" clause, with its bind parameters, used by the
   * following request
   * @param value an optional value for the Selection
   * @return the selection with its bind parameters
   */
  public abstract String getSelection(int value);

}
