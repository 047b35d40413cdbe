/*
 * Wraps a SnappyDB key-value store in the app's files directory and uses it as a cache for
 * CacheableEvent results. The six-argument execute reads the cached value according to a
 * CacheStrategy and delivers it, then decides whether to run the AsyncExecutor. executeAsync
 * stores a fresh result with a timestamp and delivers it through the callback, or through the
 * EventBus when no callback is given. When the database cannot be opened, every accessor returns a
 * default instead of failing.
 */
package fr.zenberel.arc_en_ciel.utils.cache;

import android.content.Context;

import com.snappydb.DB;
import com.snappydb.SnappydbException;

import de.greenrobot.event.EventBus;

import fr.zenberel.arc_en_ciel.utils.Logger;

import java.io.File;
import java.util.Date;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean(scope = EBean.Scope.Singleton)
public class CacheManager {

    @RootContext
    Context context;

    /**
     * This is null until the first getDb call, after closeDb, or while opening keeps failing.
     */
    private DB db;
    
    /**
     * These are ages in minutes. A cached value older than the limit for its strategy is fetched
     * again.
     */
    private static final long CACHE_DURATION_MIN = 10;
    
    private static final long CACHE_DURATION_MANIFEST = 10;

    /**
     * Synchronized so that concurrent background tasks open a single database instance.
     */
    public synchronized DB getDb() {
        if (db == null) {
            try {
                String path = context.getFilesDir().getAbsolutePath() + File.separator + "snappydb";
                db = new ExtendedSnappyDB(path);
            } catch (SnappydbException e) {
                // db stays null here, so the next getDb call tries to open the database again.
                Logger.error("Can't open cache database. No data will be cached", e);
            }
        }
        return db;
    }

    public synchronized void closeDb() {
        if (db != null) {
            try {
                db.close();
            } catch (SnappydbException e) {
                Logger.error("Can't close cache database", e);
            }
            // Clearing the field lets the next getDb call reopen the store.
            db = null;
        }
    }

    public void put(String key, CacheableEvent value) {
        // Without a database the value is dropped and nothing is reported.
        if (getDb() == null) {
            return;
        }
        try {
            getDb().put(key, value);
        } catch (SnappydbException e) {
            Logger.warn("Data with key %s couldn't be put in cache", e, key);
        }
    }

    public void del(String key) {
        if (getDb() == null) {
            return;
        }
        try {
            getDb().del(key);
        } catch (SnappydbException e) {
            Logger.warn("Data with key %s couldn't be deleted from cache", e, key);
        }
    }

    public <T extends CacheableEvent> T get(String key, Class<T> clazz) {
        return get(key, clazz, null);
    }

    public <T extends CacheableEvent> T get(String key, Class<T> clazz, 
                                T defaultValue) {
        // The default is returned both when no database is open and when the key is absent.
        if (getDb() == null) {
            return defaultValue;
        }
        try {
            return getDb().exists(key) ? getDb().get(key, clazz) : defaultValue;
        } catch (SnappydbException e) {
            Logger.warn("Data with key %s couldn't be retrieved from cache", e, key);
            return null;
        }
    }

    public boolean exists(String key) {
        if (getDb() == null) {
            return false;
        }
        try {
            return getDb().exists(key);
        } catch (SnappydbException e) {
            Logger.warn("Can't check if there is data for with key %s", e, key);
            return false;
        }
    }

    public <T extends CacheableEvent> void execute(String key, Class<T> clazz, 
                                 AsyncExecutor<T> asyncExecutor, CacheCallback<T> callback) {
        // These shorter forms default to CACHE_THEN_ASYNC and the current time as the reference
        // for staleness.
        execute(key, CacheStrategy.CACHE_THEN_ASYNC, clazz, asyncExecutor, callback, new Date());
    }

    public <T extends CacheableEvent> void execute(String key, 
                                 CacheStrategy strategy, Class<T> clazz, AsyncExecutor<T> asyncExecutor, 
                                 CacheCallback<T> callback) {
        execute(key, strategy, clazz, asyncExecutor, callback, new Date());
    }

    @Background
    public <T extends CacheableEvent> void execute(String key, 
                                CacheStrategy strategy, Class<T> clazz, AsyncExecutor<T> asyncExecutor, 
                                CacheCallback<T> callback, Date date) {
        boolean foundFromCache = false;
        // NO_CACHE and NO_CACHE_BUT_SAVED skip the cache read and go straight to the fetch at the
        // end.
        if (strategy != CacheStrategy.NO_CACHE && strategy != CacheStrategy.NO_CACHE_BUT_SAVED) {
            T result = get(key, clazz);
            if (result != null) {
                foundFromCache = true;
                // The cached flag lets listeners tell a cached value from a freshly fetched one.
                result.setCached(true);
                Logger.info("timeBetweenThenAndNowInMin %d", timeBetweenThenAndNowInMin(result.getCachedDate(), date));
                // A stale cached value is not delivered. The fetch runs with foundFromCache set to
                // true, so a failed fetch does not call onDataNotRetrieved. For example, a value
                // cached 11 minutes ago is refetched, while one cached exactly 10 minutes ago is
                // delivered, because the test is strictly greater.
                if (strategy == CacheStrategy.ASYNC_IF_NEEDED_MANIFEST && timeBetweenThenAndNowInMin(result.getCachedDate(), date) > CACHE_DURATION_MANIFEST) {
                    executeAsync(key, strategy, asyncExecutor, callback, foundFromCache);
                    return ;
                } else if (strategy == CacheStrategy.ASYNC_IF_NEEDED && timeBetweenThenAndNowInMin(result.getCachedDate(), date) > CACHE_DURATION_MIN) {
                    // si le cache date de plus de  10 minutes,
                    // on le considere invalide et on récupère
                    // les données dans le réseau
                    executeAsync(key, strategy, asyncExecutor, callback, foundFromCache);
                    return ;
                } else {
                    if (callback != null) {
                        callback.onRetrieveData(result, true);
                    } else {
                        EventBus.getDefault().post(result);
                    }
                    // After a cache hit these strategies stop. CACHE_THEN_ASYNC falls through to
                    // the fetch, so its caller receives two deliveries: the cached value first,
                    // then the fresh one.
                    if (strategy == CacheStrategy.JUST_CACHE || strategy == CacheStrategy.ASYNC_IF_NEEDED || strategy == CacheStrategy.ASYNC_IF_NEEDED_MANIFEST) {
                        return;
                    }
                }
            }
        }
        // This line is reached on a cache miss, for the two no-cache strategies, and after a
        // CACHE_THEN_ASYNC hit.
        executeAsync(key, strategy, asyncExecutor, callback, foundFromCache);

    }

    /**
     * Both times are truncated to whole seconds and the difference to whole minutes, so a gap of
     * 659 seconds counts as 10 minutes.
     */
    private long timeBetweenThenAndNowInMin(Date then, Date now) {
        long timeThen = (then.getTime() / 1000);
        long timeNow = (now.getTime() / 1000);
        return (timeNow - timeThen) / 60;
    }
     
    @Background
    protected <T extends CacheableEvent> void executeAsync(String key, 
                                 CacheStrategy strategy, AsyncExecutor<T> asyncExecutor, 
                                   CacheCallback<T> callback, boolean foundFromCache) {
        Exception exception = null;
        try {
            T result = asyncExecutor.execute();
            if (result != null) {
                // NO_CACHE_BUT_SAVED still stores the result, so later calls with a caching
                // strategy can read it.
                if (strategy != CacheStrategy.NO_CACHE) {
                    // This timestamp is the one the staleness checks in execute compare against.
                    result.setCachedDate(new Date());
                    put(key, result);
                }
                if (callback != null) {
                    callback.onRetrieveData(result, false);
                } else {
                    EventBus.getDefault().post(result);
                }
                return ;
            }
        } catch (Exception e) {
            exception = e;        	
            Logger.error("Couldn't execute CacheableExecutor", e);
        }
        // A null result with no exception also lands here and reports a null exception. Without a
        // callback, a failure goes no further than the logger.
        if (!foundFromCache && callback != null) {
            callback.onDataNotRetrieved(exception);
        }
    }

    /**
     * fromCache is true for values read from the store and false for values just fetched.
     */
    public interface CacheCallback<E extends CacheableEvent> {

        void onRetrieveData(E data, boolean fromCache);

        void onDataNotRetrieved(Exception e);
    }

    /**
     * The executor runs on a background thread and may throw. Any exception it throws is passed to
     * onDataNotRetrieved.
     */
    public interface AsyncExecutor<E extends CacheableEvent> {

        E execute() throws Exception;
    }
}
