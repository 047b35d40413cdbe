/*
 * Drives the around-me map screen end to end under Robolectric. After a fresh process it picks the
 * first network and opens the map from the drawer. It then checks the stop markers, the search
 * filter, one stop's lines and departure pages, the map-type toggle, and recentring on a simulated
 * position. Each step waits with AppStart.runUntilRest, so the assertions see the screen after the
 * app's background work has settled.
 */
package fr.zenberel.arc_en_ciel;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import fr.zenberel.arc_en_ciel.activity.MainActivity_;
import fr.zenberel.arc_en_ciel.core.model.MenuItemEnum;
import fr.zenberel.arc_en_ciel.fragment.MapStopFragment;
import fr.zenberel.arc_en_ciel.utils.TextViewSearchUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

import static fr.zenberel.arc_en_ciel.LinesAndStopsTest.page;
import static fr.zenberel.arc_en_ciel.LinesAndStopsTest.weekend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AroundMeTest {

    /**
     * Each test starts from cleared static state, so bookmarks, caches and chosen stops from an
     * earlier test cannot change the counts asserted here.
     */
    @Before
    public void newProcess() {
        AppStart.newProcess();
    }

    /**
     * A linear scan by exact title. If titles repeat, the first match wins, and null comes back
     * when no marker has the title.
     */
    private static Marker marker(GoogleMap map, String title) {
        for (Marker marker : map.getMarkers()) {
            if (marker.getTitle().equals(title)) {
                return marker;
            }
        }
        return null;
    }

    @Test
    public void stopsOnTheMapAStopsLinesAndNextDeparturesMapTypeAndRecenter() throws Exception {
        MainActivity_ main = AppStart.choose(0);
        Fragment around = AppStart.open(main, MenuItemEnum.AROUND_ME);
        assertTrue(around instanceof MapStopFragment);
        GoogleMap map = ReflectionHelpers.getField(around, "map");
        // Eight markers before any search is the baseline that the marker count must return to
        // once the query is cleared.
        assertEquals(8, map.getMarkers().size());

        SearchView search = TextViewSearchUtils.findChildrenByClass(main.getWindow().getDecorView(), SearchView.class).get(0);
        // The false argument sets the text without submitting it, so the filter reacts to the text
        // change alone. "gare" leaves one stop.
        search.setQuery("gare", false);
        assertEquals(1, map.getMarkers().size());
        search.setQuery("", false);
        assertEquals(8, map.getMarkers().size());

        // Gare Lys: lines 101 and 102, a page each with the next departure each way
        View window = map.clickMarker(marker(map, "Gare Lys"));
        assertTrue(AppStart.texts(window).contains("Gare Lys"));
        AppStart.runUntilRest(main, 10000);
        assertEquals("Gare Lys", ((TextView) around.getView().findViewById(R.id.route_name)).getText().toString());
        assertEquals(2, ((GridView) around.getView().findViewById(R.id.hlistView)).getCount());
        ViewPager pager = around.getView().findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        Fragment line101 = page(main, pager);
        // a tap on line 102's cell turns the pager to its page, and back
        GridView cells = around.getView().findViewById(R.id.hlistView);
        cells.performItemClick(cells.getChildAt(1), 1, 1);
        assertEquals(1, pager.getCurrentItem());
        cells.performItemClick(cells.getChildAt(0), 0, 0);
        assertEquals(0, pager.getCurrentItem());
        Calendar now = Calendar.getInstance();
        // The expected direction text depends on the real clock. A departure is still left before
        // 18:00 on a weekend day, or before 21:00 on a weekday. For example, at 20:00 on a
        // Saturday, 20 < 18 is false, so "-" is expected.
        boolean departureLeft = now.get(Calendar.HOUR_OF_DAY) < (weekend(now) ? 18 : 21);
        assertEquals(departureLeft ? "Place du Marché Lys" : "-", ((TextView) line101.getView().findViewById(R.id.stop_direction_name)).getText().toString());

        around.getView().findViewById(R.id.carte_mode).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        around.getView().findViewById(R.id.carte_mode).performClick();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());

        // no fix yet: a message, then the first fix centres the map on the user
        around.getView().findViewById(R.id.carte_recenter).performClick();
        // Three seconds without any location fix is enough for the recenter tap to show its error
        // text.
        AppStart.runUntilRest(main, 3000);
        assertTrue(AppStart.texts(main.getWindow().getDecorView()).contains(main.getString(R.string.map_errorLocationNotFound)));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(50.16);
        here.setLongitude(3.21);
        // The shadow LocationManager delivers this fix to the app's registered listeners, as a GPS
        // update would.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        AppStart.runUntilRest(main, 3000);
        // The camera moves to the fix's latitude at zoom 15.
        assertEquals(50.16, map.getCameraTarget().latitude, 1e-9);
        assertEquals(15f, map.getCameraZoom(), 0);
    }
}
