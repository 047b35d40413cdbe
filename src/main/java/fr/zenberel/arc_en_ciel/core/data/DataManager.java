/*
 * Runs database work as background tasks and reports the results through callbacks posted with
 * ThreadUtils.executeOnUi. saveAndRetrieveData fills a table from a CSV asset through a file
 * parser: it inserts each batch the parser pushes, reports the size of that batch, and then
 * signals the end. Every retrieve method first calls initDB, which opens the shared DBManager and
 * attaches its database to the helper, and reports an error string instead when the database has
 * not been created. One retrieveDataWithIds overload adds a cache that is keyed by the helper
 * class and the ids.
 */
package fr.zenberel.arc_en_ciel.core.data;

import android.content.Context;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.core.DB.DBManager;
import fr.zenberel.arc_en_ciel.core.DB.helper.AbstractDBHelper;
import fr.zenberel.arc_en_ciel.core.DB.helper.AbstractRequestHelper;
import fr.zenberel.arc_en_ciel.core.DB.helper.table.AbstractTableHelper;
import fr.zenberel.arc_en_ciel.core.csv.CallbackData;
import fr.zenberel.arc_en_ciel.core.csv.fileparser.AbstractCSVFileParser;
import fr.zenberel.arc_en_ciel.utils.Logger;
import fr.zenberel.arc_en_ciel.utils.ThreadUtils;
import fr.zenberel.arc_en_ciel.utils.cache.CacheStrategy;
import fr.zenberel.arc_en_ciel.utils.preferences.CacheJson;
import fr.zenberel.arc_en_ciel.utils.preferences.CacheUtils;

import java.util.List;

public class DataManager {

    /**
     * Same as the full overload with retrieveAnyway false, so the table is only refilled when it
     * holds fewer rows than its configured count.
     */
    public static <E extends AbstractCSVFileParser> void saveAndRetrieveData(final Context context, final AbstractTableHelper dbHelper, final Class<E> fileParser, final String fileName, final CallbackRetriever callback) {
        saveAndRetrieveData(context, dbHelper, fileParser, fileName, callback, false);
    }

    /**
     * fileParser must have a public no-argument constructor because it is instantiated by
     * reflection. All the parsing and inserting runs in one background task.
     */
    public static <E extends AbstractCSVFileParser> void saveAndRetrieveData(final Context context, final AbstractTableHelper dbHelper, final Class<E> fileParser, final String fileName, final CallbackRetriever callback, final boolean retrieveAnyway) {
        ThreadUtils.executeOnBackground(new Runnable() {
            @Override
            public void run() {
                Logger.info("start saveAndRetrieveData %s", dbHelper.getClass().toString());
                DBManager dbManager = DBManager.getInstance(context);


                // Unlike initDB, this path creates the tables when the database is not initiated
                // yet, so the helper always gets an open database before it counts rows.
                if (!dbManager.dbIsInitiated()) {
                    Logger.info("create tables ");
                    dbManager.open();
                    dbManager.create();
                } else {
                    Logger.info("already create tables ");
                    dbManager.open();
                }
                dbHelper.setDB(dbManager.getDB());

                Logger.info("count %d / %d", dbHelper.getCount(), dbHelper.getConfigCount());

                // For example, a count of 0 against a configured count of 500 triggers a full
                // parse. When the count has already reached the configured count and
                // retrieveAnyway is false, only pushEnd is sent.
                if (dbHelper.getCount() < dbHelper.getConfigCount() || retrieveAnyway) {
                    E parser = null;
                    try {
                        parser = fileParser.newInstance();
                    } catch (InstantiationException e) {
                        Logger.error("file parser instantiate", e);
                    } catch (IllegalAccessException e) {
                        Logger.error("file parser illegal access", e);
                    }

                    if(parser != null) {
                        Logger.info("instance");
                        // The three-argument parse is used, so batches hold up to 10000 rows.
                        parser.parse(context, fileName, new AbstractCSVFileParser.ParsingListener() {
                            @Override
                            public void pushData(CallbackData callbackData, int countTmp) {
                                Logger.info("insertFast dbHelper %s", dbHelper.toString());
                                // The batch is inserted on this background thread before its size
                                // is posted, so a pushData callback follows the rows reaching the
                                // table.
                                dbHelper.insertFast(callbackData.getList());
                                pushDataFromDB(callback, countTmp);
                            }

                            @Override
                            public void endParse() {
                                endPush(callback);
                            }
                        });
                    } else {
                        Logger.info("instance null");
                    }
                } else {
                    endPush(callback);
                }
            }
        });
    }

    /**
     * Loads every row of the helper's table. onError is called directly from the background task,
     * while onRetrieveData is posted through executeOnUi.
     */
    public static <E> void retrieveAllData(final Context context, final AbstractTableHelper<E> dbHelper, final CallbackGetter<E> callback) {
        ThreadUtils.executeOnBackground(new Runnable() {
            @Override
            public void run() {
                Logger.info("start retrieveAllData");
                boolean dbInitiated = initDB(dbHelper, context);
                if (dbInitiated) {
                    List<E> list = dbHelper.getAll();
                    retrieveDataFromDB(list, callback);
                } else {
                    callback.onError(context.getString(R.string.database_not_created));
                }
            }
        });
    }

    /**
     * Typed variant that loads only the rows matching the given ids through dbHelper.get.
     */
    public static <E> void retrieveAllData(final Context context, final AbstractTableHelper<E> dbHelper, final CallbackGetter<E> callback, final String... rows_id) {
        ThreadUtils.executeOnBackground(new Runnable() {
            @Override
            public void run() {
                Logger.info("start retrieveAllData");
                boolean dbInitiated = initDB(dbHelper, context);
                if (dbInitiated) {
                    List<E> list = dbHelper.get(rows_id);
                    retrieveDataFromDB(list, callback);
                } else {
                    callback.onError(context.getString(R.string.database_not_created));
                }
            }
        });
    }

    /**
     * Loads up to length rows through getPart. The log message it writes is the same as the one
     * retrieveAllData writes.
     */
    public static void retrievePartData(final Context context, final AbstractTableHelper dbHelper, final int length, final CallbackGetter callback) {
        ThreadUtils.executeOnBackground(new Runnable() {
            @Override
            public void run() {
                Logger.info("start retrieveAllData");
                boolean dbInitiated = initDB(dbHelper, context);
                if (dbInitiated) {
                    List list = dbHelper.getPart(length);
                    retrieveDataFromDB(list, callback);
                } else {
                    callback.onError(context.getString(R.string.database_not_created));
                }
            }
        });
    }

    /**
     * Untyped id lookup, which is also the path the cached overload falls back to for strategies
     * other than ASYNC_IF_NEEDED.
     */
    public static void retrieveDataWithIds(final Context context, final AbstractTableHelper dbHelper, final CallbackGetter callback, final String... ids) {
        ThreadUtils.executeOnBackground(new Runnable() {
            @Override
            public void run() {
                Logger.info("start retrieveDataWithIds");
                boolean dbInitiated = initDB(dbHelper, context);
                if (dbInitiated) {
                    List list = dbHelper.get(ids);
                    retrieveDataFromDB(list, callback);
                } else {
                    callback.onError(context.getString(R.string.database_not_created));
                }
            }
        });
    }

    /**
     * With ASYNC_IF_NEEDED, a non-empty cached list is returned without touching the database. Any
     * other strategy delegates to the uncached overload.
     */
    public static <T extends CacheJson> void retrieveDataWithIds(final CacheStrategy strategy, final Class<T> clazz, final Context context, final AbstractTableHelper dbHelper, final CallbackGetter callback, final String... ids) {
        ThreadUtils.executeOnBackground(new Runnable() {
            @Override
            public void run() {

                if(strategy == CacheStrategy.ASYNC_IF_NEEDED) {
                    Logger.info("start retrieveDataWithIds");
                    // The key is the helper's Class.toString plus "_" and each id in order, so
                    // helper class a.B with ids "1" and "2" gives "class a.B_1_2". Without ids the
                    // key is just "class a.B".
                    String cacheKey = dbHelper.getClass().toString();
                    if(ids != null && ids.length > 0){
                        for(String id : ids){
                            cacheKey = cacheKey + "_" + id;
                        }
                    }
                    CacheJson cached = get(context, cacheKey, clazz);


                    // A non-empty cached list is posted to the UI thread like a database result. A
                    // missing or empty cache falls through to the database, and the result is
                    // stored under the same key.
                    if (cached != null && cached.getList() != null && cached.getList().size() > 0) {
                        Logger.info("start foundFromCache");
                        retrieveDataFromDB(cached.getList(), callback);
                    } else {
                        Logger.info("start retrieveDataWithIds event cache");
                        boolean dbInitiated = initDB(dbHelper, context);
                        if (dbInitiated) {
                            List list = dbHelper.get(ids);
                            T cache=null;
                            try {
                                // clazz must have a no-argument constructor. The new cache object
                                // is filled with the database rows and then stored, replacing any
                                // empty entry under cacheKey.
                                cache = clazz.newInstance();
                            } catch (InstantiationException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                            cache.addAll(list);
                            CacheUtils.getInstance(context, cacheKey, clazz).setCache(cache);
                            retrieveDataFromDB(list, callback);
                        } else {
                            callback.onError(context.getString(R.string.database_not_created));
                        }
                    }

                } else {
                    // This starts a second background task from inside the current one.
                    retrieveDataWithIds( context,  dbHelper,  callback,   ids);
                }
            }
        });
    }

    /**
     * Reads the cache entry stored under key for the given type through CacheUtils; the entry is
     * null or empty when nothing was cached.
     */
    public static <T extends CacheJson> CacheJson get(Context context, String key, Class<T> type) {
        CacheUtils cacheUtils = CacheUtils.getInstance(context, key, type);
        return cacheUtils.retrieveCache();
    }

    /**
     * Delivers the list, whether it came from the database or the cache, through executeOnUi.
     */
    private static void retrieveDataFromDB(final List list, final CallbackGetter callback) {
        ThreadUtils.executeOnUi(new Runnable() {
            @Override
            public void run() {
                callback.onRetrieveData(list);
            }
        });
    }

    private static void retrieveDataFromDB(final AbstractTableHelper dbHelper, final CallbackGetter callback, final boolean sendDataBack) {
        ThreadUtils.executeOnUi(new Runnable() {
            @Override
            public void run() {
                callback.onRetrieveData(sendDataBack ? dbHelper.getAll() : null);
            }
        });
    }

    /**
     * Returns true and attaches the database to the helper only when DBManager reports it
     * initiated. Otherwise it still opens the manager but leaves the helper without a database,
     * and the caller reports database_not_created.
     */
    private static boolean initDB(AbstractDBHelper dbHelper, Context context) {
        boolean dbInitiated;
        DBManager dbManager = DBManager.getInstance(context);

        if (dbManager.dbIsInitiated()) {
            dbManager.open();
            dbHelper.setDB(dbManager.getDB());
            dbInitiated = true;
        } else {
            dbManager.open();
            dbInitiated = false;
        }
        return dbInitiated;
    }

    /**
     * Closes the shared database only if it was initiated, and returns whether it was.
     */
    public static boolean stop(Context context) {
        boolean dbInitiated;
        DBManager dbManager = DBManager.getInstance(context);

        if (dbManager.dbIsInitiated()) {
            dbManager.close();
            dbInitiated = true;
        } else {
            dbInitiated = false;
        }
        return dbInitiated;
    }

    /**
     * countTmp is the size of one batch and not a running total, so a listener that wants the
     * total must add the values up.
     */
    private static void pushDataFromDB(final CallbackRetriever callback, final int countTmp) {
        ThreadUtils.executeOnUi(new Runnable() {
            @Override
            public void run() {
                callback.pushData(countTmp);
            }
        });
    }

    /**
     * Posted after the last batch's pushData because both calls come from the same thread in
     * order.
     */
    private static void endPush(final CallbackRetriever callback) {
        ThreadUtils.executeOnUi(new Runnable() {
            @Override
            public void run() {
                callback.pushEnd();
            }
        });
    }

    /**
     * Same flow as the id lookup, except that rows come from the helper's getJoin.
     */
    public static void retrieveJoinData(final Context context, final AbstractTableHelper dbHelper, final CallbackGetter callback, final String... row_ids) {
        ThreadUtils.executeOnBackground(new Runnable() {
            @Override
            public void run() {
                boolean dbInitiated = initDB(dbHelper, context);
                if (dbInitiated) {
                    List list = dbHelper.getJoin(row_ids);
                    retrieveDataFromDB(list, callback);
                } else {
                    callback.onError(context.getString(R.string.database_not_created));
                }
            }
        });
    }

    /**
     * Runs a helper-specific query through getRequest. The helper is passed to initDB, so an
     * AbstractRequestHelper is also an AbstractDBHelper.
     */
    public static <E> void retrieveRequest(final Context context, final AbstractRequestHelper<E> dbHelper, final CallbackGetter<E> callback, final String... row_ids) {
        ThreadUtils.executeOnBackground(new Runnable() {
            @Override
            public void run() {
                boolean dbInitiated = initDB(dbHelper, context);
                if (dbInitiated) {
                    List<E> list = dbHelper.getRequest(row_ids);
                    retrieveDataFromDB(list, callback);
                } else {
                    callback.onError(context.getString(R.string.database_not_created));
                }
            }
        });
    }

    /**
     * Receives one pushData for each batch inserted by saveAndRetrieveData and then a single
     * pushEnd.
     */
    public interface CallbackRetriever<E> {

        public void pushData(int count);

        public void pushEnd();

        public void onError(String message);
    }

    /**
     * Receives one list from a retrieve method, or an error message when the database has not been
     * created.
     */
    public interface CallbackGetter<E> {

        public void onRetrieveData(List<E> list);

        public void onError(String message);
    }
}
