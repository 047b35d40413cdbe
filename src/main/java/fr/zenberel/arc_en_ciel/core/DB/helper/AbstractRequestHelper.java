package fr.zenberel.arc_en_ciel.core.DB.helper;

import java.util.List;

/**
 * Contains all methods to access the DB
 * @param <E> Data Structure to be returned when requesting SQLiteDatabase
 *            (See fr.zenberel.arc_en_ciel.core.model)
 */
public abstract class AbstractRequestHelper<E> extends AbstractDBHelper<E> {

    /**
     * Make the nameRequest to SQLiteDatabase
     * @param row_ids to make the request
     * @return accurate items matching the fr.zenberel.arc_en_ciel.core.model of the params described in the
     * converters
     */
    public abstract List<E> getRequest(String... row_ids);

}
