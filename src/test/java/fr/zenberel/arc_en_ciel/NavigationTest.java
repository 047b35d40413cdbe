package fr.zenberel.arc_en_ciel;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

import fr.zenberel.arc_en_ciel.activity.MainActivity_;
import fr.zenberel.arc_en_ciel.activity.NetworksChooseActivity_;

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

    private static ListView drawer(Activity main) {
        return main.findViewById(R.id.navigation_drawer);
    }

    @Test
    public void aNetworkOpensTheMainScreenInItsColourWithTheRowsItHas() throws Exception {
        MainActivity_ main = AppStart.choose(2);

        ColorDrawable bar = ReflectionHelpers.getField(main.findViewById(android.support.v7.appcompat.R.id.action_bar_container), "mBackground");
        assertEquals(main.getResources().getColor(R.color.network_3), bar == null ? 0 : bar.getColor());
        // header, top row, 5 rows every network has, news, alerts, price, social; network 3 has no outings
        assertEquals(11, drawer(main).getCount());
        assertEquals(main.getString(R.string.menu_itinary), main.getSupportActionBar().getTitle());
    }

    @Test
    public void topRowBringsBackTheChooserAndBackTwiceLeaves() throws Exception {
        MainActivity_ main = AppStart.choose(0);
        assertEquals(12, drawer(main).getCount());
        drawer(main).performItemClick(null, 1, 1);
        assertEquals(NetworksChooseActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());

        // the network is saved: the next launch opens the main screen
        main = (MainActivity_) AppStart.runUntilRest(AppStart.launch(), 20000);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
