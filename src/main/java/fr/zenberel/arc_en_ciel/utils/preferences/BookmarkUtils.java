/*
 * Keeps the user's route and stop bookmarks in memory and mirrors them to a JSON file whose name
 * depends on the selected network. The first getInstance call loads that file through FileUtils;
 * if parsing yields null, it starts from empty route and stop lists. Later calls return the same
 * object and ignore their context. Each add or remove changes a list only when equals finds the
 * entry absent or present, then rewrites the whole file. clear drops the object, so the next
 * getInstance reads the file again and works out the name anew.
 */
package fr.zenberel.arc_en_ciel.utils.preferences;

import android.content.Context;

import fr.zenberel.arc_en_ciel.core.model.Bookmarks;
import fr.zenberel.arc_en_ciel.core.model.Route;
import fr.zenberel.arc_en_ciel.core.model.Stop;
import fr.zenberel.arc_en_ciel.core.model.StopBookmark;
import fr.zenberel.arc_en_ciel.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class BookmarkUtils {

    /**
     * Placeholder in FILENAME that getFilename replaces with the stored network id; for example,
     * id 3 gives "bookmarks3.json".
     */
    private static final String TOKEN = "{$1}";
    private static final String FILENAME = "bookmarks{$1}.json";

    private static BookmarkUtils instance = null;

    /**
     * Empty until the first getFilename call, then cached for the life of this instance.
     */
    private String finalFileName = "";

    private Bookmarks keyList;
    private Context context;


    private BookmarkUtils() {

    }

    public static BookmarkUtils getInstance(Context context) {
        if (instance == null) {
            instance = new BookmarkUtils();
            instance.context = context;
            // context must already be set here, because getFilename reads the network preference
            // through it.
            instance.keyList = FileUtils.getParsedFile(context, instance.getFilename(), Bookmarks.class);
            if (instance.keyList == null) {
                instance.keyList = new Bookmarks();
                // Empty lists let later contains, add and remove calls work without null checks
                // when no file exists yet.
                instance.keyList.setListRoute(new ArrayList<RouteBookmark>());
                instance.keyList.setListStop(new ArrayList<StopBookmark>());
            }
        }
        return instance;
    }

    public static void clear() {
        instance = null;
    }

    public void addRoute(String key, Route.Direction direction) {
        add(keyList.getListRoute(), new RouteBookmark(key, direction.getDirection()));
    }

    public void removeRoute(String key, Route.Direction direction) {
        remove(keyList.getListRoute(), new RouteBookmark(key, direction.getDirection()));
    }

    public List<RouteBookmark> getAllRoute() {
        return keyList.getListRoute();
    }

    public void addStop(Stop stop, String route_id, String route_color, String route_short_name, double direction, String tripId) {

        StopBookmark sb = new StopBookmark(stop, route_id, route_color, route_short_name,direction, tripId);
        addStop(sb);
    }
    public void addStop(final StopBookmark station) {
        // Duplicates are detected through StopBookmark.equals; the file is saved only when the
        // list actually changed.
        if (!keyList.getListStop().contains(station)) {
            keyList.getListStop().add(station);
            FileUtils.saveFile(context, getFilename(), keyList);
        }
    }

    public void removeStop(final StopBookmark station) {
        if (keyList.getListStop().contains(station)) {
            keyList.getListStop().remove(station);
            FileUtils.saveFile(context, getFilename(), keyList);
        }
    }

    public void removeStop(Stop stop, String route_id, String route_color, String route_short_name, double direction, String tripId) {

        removeStop(new StopBookmark(stop, route_id, route_color, route_short_name, direction, tripId));
    }

    public List<StopBookmark> getAllStop() {
        return keyList.getListStop();
    }

    /**
     * Shared by addRoute, so a route already present by equals is neither added twice nor
     * re-saved.
     */
    private void add(ArrayList<RouteBookmark> routeBookmarks, RouteBookmark key) {
        if (!routeBookmarks.contains(key)) {
            routeBookmarks.add(key);
            FileUtils.saveFile(context, getFilename(), keyList);
        }
    }

    private void remove(ArrayList<RouteBookmark> routeBookmarks, RouteBookmark key) {
        if (routeBookmarks.contains(key)) {
            routeBookmarks.remove(key);
            FileUtils.saveFile(context, getFilename(), keyList);
        }
    }

    /**
     * Builds a temporary RouteBookmark only to compare it by equals against the stored ones.
     */
    public boolean contains(String key, Route.Direction direction) {
        return contains(new RouteBookmark(key, direction.getDirection()));
    }


    public boolean contains(RouteBookmark key) {
        return keyList.getListRoute().contains(key);
    }

    public boolean contains(Stop stop, String route_id, String route_color, String route_short_name, double direction, String tripId) {

        StopBookmark sb = new StopBookmark(stop, route_id, route_color, route_short_name, direction, tripId);
        return keyList.getListStop().contains(sb);
    }

    public String getFilename() {
        if (finalFileName.isEmpty()) {
            // With no stored network id, getIntPref returns -1, which gives "bookmarks-1.json".
            finalFileName = FILENAME.replace(TOKEN, String.valueOf(NetworkPreferencesUtils.getInstance().getNetworkPreference(context)));
        }
        return finalFileName;
    }
}
