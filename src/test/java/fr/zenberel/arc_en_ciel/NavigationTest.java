/*
 * Checks the main screen a network opens into: its action bar colour, logo and title, its drawer
 * row count, what the top row and the back key do, and which fragment and analytics category each
 * drawer row gives. AppStart.choose counts networks from 0, so choose(2) is the third network and
 * is checked against the network_3 and logo_3 resources.
 */
package fr.zenberel.arc_en_ciel;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.GoogleMap;

import fr.zenberel.arc_en_ciel.activity.MainActivity_;
import fr.zenberel.arc_en_ciel.activity.NetworksChooseActivity_;
import fr.zenberel.arc_en_ciel.analytics.TrackerCustom;
import fr.zenberel.arc_en_ciel.core.model.MenuItemEnum;
import fr.zenberel.arc_en_ciel.fragment.BookmarkListFragment;
import fr.zenberel.arc_en_ciel.fragment.ItinaryFragment;
import fr.zenberel.arc_en_ciel.fragment.MapStopFragment;
import fr.zenberel.arc_en_ciel.fragment.NewsInfoPagerFragment;
import fr.zenberel.arc_en_ciel.fragment.RoutesListFragment;
import fr.zenberel.arc_en_ciel.fragment.SettingsFragment;
import fr.zenberel.arc_en_ciel.fragment.SocialFragment;
import fr.zenberel.arc_en_ciel.fragment.TiledMapFragment;
import fr.zenberel.arc_en_ciel.fragment.WebviewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Before
    public void newProcess() {
        AppStart.newProcess();
    }

    /**
     * The navigation drawer's list; its row count includes the header row.
     */
    private static ListView drawer(Activity main) {
        return main.findViewById(R.id.navigation_drawer);
    }

    @Test
    public void aNetworkOpensTheMainScreenInItsColourWithTheRowsItHas() throws Exception {
        MainActivity_ main = AppStart.choose(2);

        // The bar's background is read from the private mBackground field; when there is none, 0
        // is compared, which cannot match the network's colour.
        ColorDrawable bar = ReflectionHelpers.getField(main.findViewById(android.support.v7.appcompat.R.id.action_bar_container), "mBackground");
        assertEquals(main.getResources().getColor(R.color.network_3), bar == null ? 0 : bar.getColor());
        // header, top row, 5 rows every network has, news, alerts, price, social; network 3 has no outings
        assertEquals(11, drawer(main).getCount());
        assertEquals(main.getString(R.string.menu_itinary), main.getSupportActionBar().getTitle());
        Toolbar toolbar = (Toolbar) main.findViewById(android.support.v7.appcompat.R.id.action_bar);
        assertEquals(R.drawable.logo_3, shadowOf(toolbar.getLogo()).getCreatedFromResId());
    }

    @Test
    public void topRowBringsBackTheChooserAndBackTwiceLeaves() throws Exception {
        MainActivity_ main = AppStart.choose(0);
        assertEquals(12, drawer(main).getCount());
        // Row 1 is the top row under the header; the click passes no view, only its position and
        // id.
        drawer(main).performItemClick(null, 1, 1);
        assertEquals(NetworksChooseActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Going back to the chooser starts it and finishes the main screen, so the main screen is
        // not left underneath.
        assertTrue(main.isFinishing());

        // the network is saved: the next launch opens the main screen
        main = (MainActivity_) AppStart.runUntilRest(AppStart.launch(), 20000);
        // The first back press leaves the activity running; only the second finishes it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void eachRowOpensItsScreenAndSendsItsEvent() throws Exception {
        MainActivity_ main = AppStart.choose(0);
        Tracker tracker = ReflectionHelpers.getField(TrackerCustom.getInstance(main), "tracker");
        // Each row holds a menu item, the fragment class it must put in the container and the
        // analytics category of the event it sends. PLAN must follow AROUND_ME, because the back
        // step below expects the around-me map underneath.
        Object[][] rows = {
                {MenuItemEnum.AROUND_ME, MapStopFragment.class, "CARTE"},
                {MenuItemEnum.PLAN, TiledMapFragment.class, "CARTE"},
                {MenuItemEnum.LIST_LINE_STOP, RoutesListFragment.class, "Lignes"},
                {MenuItemEnum.BOOKMARK, BookmarkListFragment.class, "Favoris"},
                {MenuItemEnum.NEWS, NewsInfoPagerFragment.class, "Actualité"},
                {MenuItemEnum.ALERT, SettingsFragment.class, "Abonnement"},
                {MenuItemEnum.PRICE, WebviewFragment.class, "Tarif"},
                {MenuItemEnum.SOCIAL, SocialFragment.class, "Réseaux sociaux"},
                {MenuItemEnum.OUTPUT, WebviewFragment.class, "Sortie"},
                {MenuItemEnum.ITINARY, ItinaryFragment.class, "Itinéraire"},
        };
        for (Object[] row : rows) {
            // The hit count taken before opening is the index of the first hit the opening sends.
            int hits = tracker.getHits().size();
            Fragment screen = AppStart.open(main, (MenuItemEnum) row[0]);
            assertTrue(row[0] + " opens " + screen, ((Class<?>) row[1]).isInstance(screen));
            assertEquals(row[2], tracker.getHits().get(hits).get("category"));
            if (row[0] == MenuItemEnum.PLAN) {
                // back shows Around me again, with the map and the stops it kept
                main.onBackPressed();
                AppStart.runUntilRest(main, 10000);
                Fragment around = main.getSupportFragmentManager().findFragmentById(R.id.container);
                assertTrue(around instanceof MapStopFragment && around.isVisible());
                // The map kept its 8 stop markers across the trip to the plan and back.
                assertEquals(8, ((GoogleMap) ReflectionHelpers.getField(around, "map")).getMarkers().size());
            }
        }
    }
}
