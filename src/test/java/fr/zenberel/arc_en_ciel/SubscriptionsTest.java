/*
 * Checks the alert subscription screen, where each line row has a switch that registers that line
 * with the push server. Taps go through LinesAndStopsTest.tap, switches are read on the visible
 * rows, and what the server keeps is read back over HTTP through the proxy StubServers sets. The
 * network state is toggled through the connectivity shadow; online holds the connected state
 * captured in newProcess so a test can restore it.
 */
package fr.zenberel.arc_en_ciel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.widget.CompoundButton;
import android.widget.ListView;

import fr.zenberel.arc_en_ciel.activity.MainActivity_;
import fr.zenberel.arc_en_ciel.core.model.MenuItemEnum;
import fr.zenberel.arc_en_ciel.core.model.Route;
import fr.zenberel.arc_en_ciel.utils.GCMUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static fr.zenberel.arc_en_ciel.LinesAndStopsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionsTest {

    private NetworkInfo online;

    @Before
    public void newProcess() throws Exception {
        AppStart.newProcess();
        StubServers.start();
        online = connectivity().getActiveNetworkInfo();
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static ListView lines(Fragment screen) {
        return screen.getView().findViewById(R.id.listView);
    }

    /** The row's check, the header being row 0. */
    private static boolean checked(Fragment screen, int row) {
        // getChildAt counts visible rows, which matches the list position only while the list is
        // not scrolled.
        return ((CompoundButton) lines(screen).getChildAt(row).findViewById(R.id.settings_switch)).isChecked();
    }

    /** What the push server keeps for this device. */
    private static String kept() throws Exception {
        // The device's push registration token identifies it to the server; the reply body is
        // returned as it is.
        String token = GCMUtils.getRegistrationId(RuntimeEnvironment.getApplication());
        try (InputStream in = new URL("http://203.0.113.10/ws.register.php?devicetoken=" + token).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void checkedLinesAreSentAndKeptAndSurviveReopening() throws Exception {
        MainActivity_ main = AppStart.choose(0);
        Fragment screen = AppStart.open(main, MenuItemEnum.ALERT);
        // The header plus 3 lines.
        assertEquals(4, lines(screen).getCount());
        assertTrue(AppStart.texts(screen.getView()).contains(main.getString(R.string.settings_header)));
        tap(main, lines(screen), 1);
        tap(main, lines(screen), 2);

        // back on the screen, the first line unchecked: the server keeps exactly the second
        AppStart.open(main, MenuItemEnum.BOOKMARK);
        screen = AppStart.open(main, MenuItemEnum.ALERT);
        assertTrue(checked(screen, 1));
        tap(main, lines(screen), 1);
        Route second = (Route) lines(screen).getItemAtPosition(2);
        // The server keeps a JSON array holding the second line's route id followed by :0, and
        // nothing for the first line.
        assertEquals("[\"" + second.getRoute_id() + ":0\"]", kept());
        assertFalse(checked(screen, 1));
        assertTrue(checked(screen, 2));
        assertFalse(checked(screen, 3));

        // With no active network, the tap is refused with a message and the switch stays off.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        tap(main, lines(screen), 3);
        assertTrue(AppStart.texts(main.getWindow().getDecorView()).contains(main.getString(R.string.no_connection_to_send_alerts)));
        assertFalse(checked(screen, 3));
    }

    @Test
    public void aDeviceThatCouldNotRegisterForPushIsRefused() throws Exception {
        MainActivity_ main = AppStart.choose(1);
        // Opening the screen while offline leaves the device unregistered. The connection comes
        // back before the tap, so the server error shows rather than the no-connection message.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        Fragment screen = AppStart.open(main, MenuItemEnum.ALERT);
        shadowOf(connectivity()).setActiveNetworkInfo(online);

        tap(main, lines(screen), 1);
        assertTrue(AppStart.texts(main.getWindow().getDecorView()).contains(main.getString(R.string.alerts_server_error)));
        assertFalse(checked(screen, 1));
    }
}
