package fr.zenberel.arc_en_ciel.utils.cache;

import com.snappydb.SnappydbException;
import com.snappydb.internal.DBImpl;

/**
 * The cache's key-value store, kept in the folder at the given path.
 */
public class ExtendedSnappyDB extends DBImpl {

    public ExtendedSnappyDB(String path) throws SnappydbException {
        super(path);
    }
}
