/*
 * Holds one cache object of a CacheJson type, loaded from and saved to the file named by key. The
 * first getInstance call fixes context, key and type for every later call until clear, whatever
 * arguments those calls pass. If the file parses to null, it creates an empty instance by
 * reflection; if that fails, the stack trace is printed and keyList stays null. setCache replaces
 * the object and rewrites the file.
 */
package fr.zenberel.arc_en_ciel.utils.preferences;

import android.content.Context;

import fr.zenberel.arc_en_ciel.utils.FileUtils;


public class CacheUtils<T extends CacheJson>{

    private static CacheUtils instance = null;

    private T keyList;
    private String key;
    private Context context;


    private CacheUtils() {

    }

    public static <T extends CacheJson> CacheUtils getInstance(Context context, String key, Class<T> type) {
        if (instance == null) {
            instance = new CacheUtils<T>();
            instance.context = context;
            instance.key = key;
            instance.keyList = FileUtils.getParsedFile(context, key, type);
            if (instance.keyList == null) {
                try {
                    // Needs an accessible no-argument constructor on the type, as ListStop has.
                    instance.keyList = type.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return instance;
    }
    public static void clear(){
        instance = null;
    }

    public void setCache(T cache) {
        instance.keyList = cache;
        FileUtils.saveFile(context, key, keyList);
    }

    public T retrieveCache() {
        return (T) instance.keyList;
    }
}
