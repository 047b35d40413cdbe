/*
 * Runs journey planning through the itinerary screens. The first test chooses stops by typing into
 * the stop search, sets a departure time with the date-time picker, and checks the results and one
 * journey's sections. The second test starts from a simulated GPS position instead of a stop. The
 * chosen stops and date live in ItinaryFragment's static fields, so each test first resets the
 * process and starts the servers. Results depend on the real date and time, which is why days and
 * departures are computed from now.
 */
package fr.zenberel.arc_en_ciel;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import fr.zenberel.arc_en_ciel.activity.MainActivity_;
import fr.zenberel.arc_en_ciel.core.model.MenuItemEnum;
import fr.zenberel.arc_en_ciel.core.model.GroupItinaryHours;
import fr.zenberel.arc_en_ciel.core.model.navitia.Journey;
import fr.zenberel.arc_en_ciel.core.model.navitia.Section;
import fr.zenberel.arc_en_ciel.fragment.ItinaryChoiceStopFragment;
import fr.zenberel.arc_en_ciel.fragment.ItinaryFragment;
import fr.zenberel.arc_en_ciel.fragment.ItinaryHoursFragment;
import fr.zenberel.arc_en_ciel.fragment.ItinaryResultJourneysFragment;
import fr.zenberel.arc_en_ciel.fragment.ItinarySectionFragment;
import fr.zenberel.arc_en_ciel.ui.view.DateTimePicker;
import fr.zenberel.arc_en_ciel.utils.FontUtils;
import fr.zenberel.arc_en_ciel.utils.TextViewSearchUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static fr.zenberel.arc_en_ciel.LinesAndStopsTest.screen;
import static fr.zenberel.arc_en_ciel.LinesAndStopsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ItineraryTest {

    @Before
    public void newProcess() throws Exception {
        AppStart.newProcess();
        StubServers.start();
    }

    /** Opens the stop choice from the button, types the text and taps the first station. */
    private static void chooseStop(MainActivity_ main, int button, String typed) throws Exception {
        screen(main).getView().findViewById(button).performClick();
        AppStart.runUntilRest(main, 5000);
        ItinaryChoiceStopFragment choice = (ItinaryChoiceStopFragment) screen(main);
        // The first EditText on the choice screen is its search field, and setting its text
        // triggers the stop search.
        TextViewSearchUtils.findChildrenByClass(choice.getView(), EditText.class).get(0).setText(typed);
        AppStart.runUntilRest(main, 5000);
        ListView stations = choice.getView().findViewById(R.id.listView);
        // the stations header, then the matching stops
        assertEquals(2, stations.getCount());
        tap(main, stations, 1);
    }

    /**
     * Presses the search bar of the current screen and allows up to ten seconds for the request
     * and the next screen to settle.
     */
    private static void search(MainActivity_ main) throws Exception {
        screen(main).getView().findViewById(R.id.search_layout).performClick();
        AppStart.runUntilRest(main, 10000);
    }

    @Test
    public void stopsByNameADepartureTimeJourneysAndTheirSections() throws Exception {
        MainActivity_ main = AppStart.choose(0);
        // The typed text differs from the stop's stored name in case and accents, yet the search
        // still finds the stop.
        chooseStop(main, R.id.text_from, "hotel de VILLE lys");
        chooseStop(main, R.id.text_to, "marche lys");
        assertEquals("Hôtel de Ville Lys", ItinaryFragment.startStop.getName());
        assertEquals("Place du Marché Lys", ItinaryFragment.endStop.getName());

        // departure at 7:50 on the next weekday
        int daysAfter = 1;
        // Skips Saturday and Sunday, which are ISO days 6 and 7. Run on a Friday: 1 day gives
        // Saturday and 2 gives Sunday, so daysAfter ends at 3, the Monday.
        while (new DateTime().plusDays(daysAfter).getDayOfWeek() >= DateTimeConstants.SATURDAY) {
            daysAfter++;
        }
        DateTime day = new DateTime().plusDays(daysAfter);
        screen(main).getView().findViewById(R.id.text_hours).performClick();
        AppStart.runUntilRest(main, 5000);
        ItinaryHoursFragment hours = (ItinaryHoursFragment) screen(main);
        ExpandableListView groups = hours.getView().findViewById(R.id.listView);
        // The start group must be expanded before its child row, which holds the picker, is built.
        groups.expandGroup(GroupItinaryHours.START_ID.ordinal());
        AppStart.runUntilRest(main, 3000);
        DateTimePicker picker = groups.getExpandableListAdapter().getChildView(GroupItinaryHours.START_ID.ordinal(), 0, true, null, null).findViewById(R.id.dateTimePicker);
        // The date wheel counts days from today, so daysAfter selects the weekday found above. The
        // result is 7:50 on that day.
        picker.getDatePicker().setValue(daysAfter);
        picker.getHoursPicker().setValue(7);
        picker.getMinutesPicker().setValue(50);
        hours.getView().findViewById(R.id.validateItinaryHours).performClick();
        AppStart.runUntilRest(main, 5000);
        // The validated choice is stored as a departure time, not an arrival time.
        assertEquals("departure", ItinaryFragment.itinaryDate.getDateType());
        // the hours screen is gone, so back on the itinerary is the first press of two to leave
        main.onBackPressed();
        AppStart.runUntilRest(main, 3000);
        assertTrue(screen(main) instanceof ItinaryFragment);
        assertFalse(main.isFinishing());

        search(main);
        ItinaryResultJourneysFragment results = (ItinaryResultJourneysFragment) screen(main);
        ListView journeys = results.getView().findViewById(R.id.listView);
        // Three journeys come back for 7:50. The first leaves at 8:04 on the chosen day and lasts
        // 12 * 60 = 720 time units.
        assertEquals(3, journeys.getAdapter().getCount());
        Journey first = (Journey) journeys.getItemAtPosition(0);
        assertEquals(day.withTime(8, 4, 0, 0).getMillis(), first.getDeparture_date_time().getMillis());
        assertEquals(12 * 60, first.getDuration());

        tap(main, journeys, 0);
        ItinarySectionFragment sections = (ItinarySectionFragment) screen(main);
        ListView rows = sections.getView().findViewById(R.id.listView);
        // the header, then the one bus ride
        assertEquals(2, rows.getCount());
        Section ride = (Section) rows.getItemAtPosition(1);
        assertEquals("Place du Marché Lys", ride.getDisplay_informations().getDirection());
        assertTrue(AppStart.texts(rows).contains("101"));
        TextView title = sections.getView().findViewById(R.id.header_title);
        assertEquals(FontUtils.getTypeface(FontUtils.FontType.LIGHT), title.getTypeface());

        // another screen, then back: the sections are shown once
        AppStart.open(main, MenuItemEnum.LIST_LINE_STOP);
        main.onBackPressed();
        AppStart.runUntilRest(main, 5000);
        // There are still 2 rows, not 4: returning to the screen does not add the sections a
        // second time.
        assertEquals(2, ((ListView) screen(main).getView().findViewById(R.id.listView)).getCount());
    }

    @Test
    public void fromTheUsersPositionTheJourneyStartsWithAWalk() throws Exception {
        MainActivity_ main = AppStart.choose(0);
        chooseStop(main, R.id.text_to, "stade lys");
        Fragment itinerary = screen(main);
        // no start and no position yet: nothing is searched, and no wheel turns
        search(main);
        assertNotEquals(View.VISIBLE, itinerary.getView().findViewById(R.id.progressWheel2).getVisibility());
        // The position button inside the "from" field asks for the user's location, and the
        // simulated fix below answers it.
        itinerary.getView().findViewById(R.id.text_from).findViewById(R.id.position).performClick();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(50.1625);
        here.setLongitude(3.2175);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        AppStart.runUntilRest(main, 3000);
        // A start taken from the user's position leaves startStop null and shows the localisation
        // label in the field.
        assertNull(ItinaryFragment.startStop);
        assertTrue(AppStart.texts(itinerary.getView()).contains(main.getString(R.string.localisation)));

        // now: the next departures, or no journey once the day's last bus has left
        search(main);
        // Which branch runs depends on the time of day, and the test accepts both outcomes.
        if (screen(main) instanceof ItinaryResultJourneysFragment) {
            Journey first = (Journey) ((ListView) screen(main).getView().findViewById(R.id.listView)).getItemAtPosition(0);
            Section walk = first.getSections().get(0);
            // The first section is the street-network walk, and it ends at Église Saint-Pierre
            // Lys.
            assertEquals("street_network", walk.getType());
            assertEquals("Église Saint-Pierre Lys", walk.getTo().getName());
            // The departure may be no earlier than one minute before the check, which leaves room
            // for the time the test itself takes.
            assertTrue(first.getDeparture_date_time().isAfter(new DateTime().minusMinutes(1)));
        } else {
            assertTrue(AppStart.texts(main.getWindow().getDecorView()).contains(main.getString(R.string.no_journey_found)));
        }
    }
}
