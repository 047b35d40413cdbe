/*
 * Drives one user path through the first network's transport screens. It filters the line list,
 * opens a line's departures, switches the date and bookmarks the line. It then finds the stop
 * nearest a simulated position, opens that stop's hours and follows a correspondence to another
 * line. Each step reads whatever fragment sits in the main container through screen, and the
 * current pager page through page, so the asserts must follow the same order as the taps. NewsTest
 * and SubscriptionsTest reuse the static helpers.
 */
package fr.zenberel.arc_en_ciel;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.widget.ListView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.android.gms.analytics.Tracker;

import fr.zenberel.arc_en_ciel.activity.MainActivity_;
import fr.zenberel.arc_en_ciel.analytics.TrackerCustom;
import fr.zenberel.arc_en_ciel.core.model.MenuItemEnum;
import fr.zenberel.arc_en_ciel.core.model.Route;
import fr.zenberel.arc_en_ciel.core.model.StopTimes;
import fr.zenberel.arc_en_ciel.core.model.ter.RouteTER;
import fr.zenberel.arc_en_ciel.fragment.CorrespondenceFragment;
import fr.zenberel.arc_en_ciel.fragment.StopDetailsPagerFragment;
import fr.zenberel.arc_en_ciel.fragment.StopTimesListFragment;
import fr.zenberel.arc_en_ciel.fragment.StopTimesPagerFragment;
import fr.zenberel.arc_en_ciel.utils.TextViewSearchUtils;
import fr.zenberel.arc_en_ciel.utils.preferences.BookmarkUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LinesAndStopsTest {

    @Before
    public void newProcess() {
        AppStart.newProcess();
    }

    static Fragment screen(MainActivity_ main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Lets the activity run before asking the adapter for the current page's fragment, so a page
     * set just before the call has had time to be created.
     */
    static Fragment page(MainActivity_ main, ViewPager pager) throws Exception {
        AppStart.runUntilRest(main, 10000);
        return (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    /**
     * getChildAt indexes only the rows on screen, so the position is shifted by the first visible
     * one; for example, position 3 with row 0 first visible uses child 3. The activity then runs,
     * so the screen the tap opens is in place before the caller reads it.
     */
    static void tap(MainActivity_ main, ListView list, int position) throws Exception {
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        AppStart.runUntilRest(main, 20000);
    }

    /**
     * Gives the index of the first Route row with this short name and direction, skipping rows of
     * any other type, and -1 when none matches.
     */
    static int position(ListView list, String shortName, Route.Direction direction) {
        for (int i = 0; i < list.getCount(); i++) {
            Object row = list.getItemAtPosition(i);
            if (row instanceof Route && ((Route) row).getRoute_short_name().equals(shortName) && ((Route) row).getDirection() == direction) {
                return i;
            }
        }
        return -1;
    }

    static boolean weekend(Calendar day) {
        return day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
    }

    @Test
    public void aLineItsDeparturesATripAStopAndItsCorrespondences() throws Exception {
        MainActivity_ main = AppStart.choose(0);
        ListView lines = AppStart.open(main, MenuItemEnum.LIST_LINE_STOP).getView().findViewById(R.id.listView);
        assertEquals(6, lines.getCount());
        SearchView search = TextViewSearchUtils.findChildrenByClass(main.getWindow().getDecorView(), SearchView.class).get(0);
        // The filter is applied on each query change without submitting: this query keeps 2 of the
        // 6 rows, and the empty query brings back all 6.
        search.setQuery("MARCHE", false);
        assertEquals(2, lines.getCount());
        search.setQuery("", false);
        assertEquals(6, lines.getCount());

        // line 101 towards Place du Marché: 16 trips on weekdays, 6 on weekends
        tap(main, lines, position(lines, "101", Route.Direction.GO));
        // The tracker is read from TrackerCustom's private field; its last hit must be the one
        // sent by opening the line.
        Tracker tracker = ReflectionHelpers.getField(TrackerCustom.getInstance(main), "tracker");
        Map<String, String> opened = tracker.getHits().get(tracker.getHits().size() - 1);
        assertEquals("Ouverture d'une ligne", opened.get("action"));
        StopTimesPagerFragment departures = (StopTimesPagerFragment) screen(main);
        ViewPager trips = departures.getView().findViewById(R.id.pager);
        Calendar today = Calendar.getInstance();
        // The number of trips the pager shows depends on the day the test runs, so the expected
        // count is chosen from today's kind of day.
        assertEquals(weekend(today) ? 6 : 16, trips.getAdapter().getCount());

        // another date: the next day of the other kind
        Calendar other = (Calendar) today.clone();
        // Steps one day at a time until the kind of day changes. From a Friday it stops on
        // Saturday; from a Saturday it passes Sunday and stops on Monday. The new date therefore
        // always gives the other count.
        do {
            other.add(Calendar.DAY_OF_MONTH, 1);
        } while (weekend(other) == weekend(today));
        shadowOf(main).clickMenuItem(R.id.actionCalendar);
        AppStart.runUntilRest(main, 5000);
        DatePickerDialog picker = (DatePickerDialog) main.getSupportFragmentManager().findFragmentByTag(StopTimesPagerFragment.DATEPICKER_TAG);
        // The picker is given Calendar's own year, month and day values, and the done button
        // confirms the choice before the pager reloads.
        picker.onDayOfMonthSelected(other.get(Calendar.YEAR), other.get(Calendar.MONTH), other.get(Calendar.DAY_OF_MONTH));
        picker.getDialog().findViewById(com.fourmob.datetimepicker.R.id.done).performClick();
        AppStart.runUntilRest(main, 20000);
        assertEquals(weekend(other) ? 6 : 16, trips.getAdapter().getCount());

        shadowOf(main).clickMenuItem(R.id.actionFav);
        // The toolbar's bookmark action stores the shown line under its id together with its
        // direction.
        assertTrue(BookmarkUtils.getInstance(main).contains("R101", Route.Direction.GO));

        // a trip's stops, the nearest to the user marked
        StopTimesListFragment trip = (StopTimesListFragment) page(main, trips);
        ListView stops = trip.getView().findViewById(R.id.listView);
        // One header row for the date plus the trip's 5 stops.
        assertEquals(1 + 5, stops.getCount());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(50.1625);
        here.setLongitude(3.2175);
        // The location manager's shadow hands this position to the app as a GPS fix; the adapter's
        // private nearestStopTimes then holds the stop judged nearest.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        AppStart.runUntilRest(main, 5000);
        StopTimes nearest = ReflectionHelpers.getField(ReflectionHelpers.getField(trip, "adapter"), "nearestStopTimes");
        assertEquals("1002", nearest.getStop().getId());
        // the list's header (the date) takes no tap
        assertFalse(stops.getAdapter().isEnabled(0));

        // a stop's hours, then its bookmark
        tap(main, stops, 3);
        StopDetailsPagerFragment stopHours = (StopDetailsPagerFragment) screen(main);
        ViewPager stopPages = stopHours.getView().findViewById(R.id.pager);
        assertEquals(5, stopPages.getAdapter().getCount());
        assertEquals(2, stopPages.getCurrentItem());
        ListView hours = page(main, stopPages).getView().findViewById(R.id.listViewHours);
        assertTrue(hours.getCount() > 2);
        shadowOf(main).clickMenuItem(R.id.actionFav);
        assertEquals("1002", BookmarkUtils.getInstance(main).getAllStop().get(0).getStop().getId());

        // the first stop's correspondences: line 102 both ways, then the trains
        stopPages.setCurrentItem(0);
        hours = page(main, stopPages).getView().findViewById(R.id.listViewHours);
        tap(main, hours, 0);
        CorrespondenceFragment correspondences = (CorrespondenceFragment) screen(main);
        ListView rows = correspondences.getView().findViewById(R.id.listView);
        // Six rows, 1 + 2 + 1 + 2: two groups of two routes, each group led by one more row, so
        // index 5 is the last train route.
        assertEquals(1 + 2 + 1 + 2, rows.getCount());
        assertEquals("Lys - Arras", ((RouteTER) rows.getItemAtPosition(5)).getRouteName());
        tap(main, rows, position(rows, "102", Route.Direction.BACK));
        assertEquals("R102", ((Route) ReflectionHelpers.getField(screen(main), "route")).getRoute_id());
    }
}
