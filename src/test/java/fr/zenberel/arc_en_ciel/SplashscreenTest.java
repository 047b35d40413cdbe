/*
 * Runs the app from its launcher activity on a fresh process. On the first launch, the splash
 * screen reaches 100 %, posts a finished notification, fills each listed table to its configured
 * count and opens the network chooser. After a network is chosen, a second launch goes straight to
 * the main screen with that network and leaves the agency rows as they were.
 */
package fr.zenberel.arc_en_ciel;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.TextView;

import fr.zenberel.arc_en_ciel.activity.MainActivity_;
import fr.zenberel.arc_en_ciel.activity.NetworksChooseActivity_;
import fr.zenberel.arc_en_ciel.core.DB.DBManager;
import fr.zenberel.arc_en_ciel.core.DB.helper.table.AbstractTableHelper;
import fr.zenberel.arc_en_ciel.core.DB.helper.table.AgencyTableHelper;
import fr.zenberel.arc_en_ciel.core.DB.helper.table.CalendarDatesTableHelper;
import fr.zenberel.arc_en_ciel.core.DB.helper.table.CalendarTableHelper;
import fr.zenberel.arc_en_ciel.core.DB.helper.table.RouteTableHelper;
import fr.zenberel.arc_en_ciel.core.DB.helper.table.StopTableHelper;
import fr.zenberel.arc_en_ciel.core.DB.helper.table.StopTimesTableHelper;
import fr.zenberel.arc_en_ciel.core.DB.helper.table.TripServiceTableHelper;
import fr.zenberel.arc_en_ciel.core.DB.helper.table.TripTableHelper;
import fr.zenberel.arc_en_ciel.core.model.Network;
import fr.zenberel.arc_en_ciel.utils.preferences.NetworkPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenTest {

    @Before
    public void newProcess() {
        AppStart.newProcess();
    }

    /**
     * One helper per checked table; each is pointed at the application's database before counting.
     */
    private static final AbstractTableHelper<?>[] TABLES = {new AgencyTableHelper(), new StopTableHelper(), new StopTimesTableHelper(),
            new CalendarDatesTableHelper(), new CalendarTableHelper(), new RouteTableHelper(), new TripTableHelper(), new TripServiceTableHelper()};

    @Test
    public void firstLaunchImportsTheFourNetworksThenOpensTheChooser() throws Exception {
        Activity splash = AppStart.launch();
        // The import gets a longer limit than the other waits.
        Activity shown = AppStart.runUntilRest(splash, 60000);

        assertTrue(shown instanceof NetworksChooseActivity_);
        assertEquals("100 %", ((TextView) splash.findViewById(R.id.percentText)).getText().toString());
        NotificationManager notifications = (NotificationManager) splash.getSystemService(Context.NOTIFICATION_SERVICE);
        // The progress notification is fetched by its id; its text must say the database was
        // created.
        Notification progress = shadowOf(notifications).getNotification(12445723);
        assertEquals("Base de données créée", String.valueOf(progress.extras.getCharSequence(Notification.EXTRA_TEXT)));
        SQLiteDatabase db = DBManager.getInstance(RuntimeEnvironment.getApplication()).getDB();
        for (AbstractTableHelper<?> table : TABLES) {
            table.setDB(db);
            // Each table's row count must equal its configured count; the helper's toString names
            // the table that fails.
            assertEquals(table.toString(), table.getConfigCount(), table.getCount());
        }
    }

    @Test
    public void laterLaunchOpensTheSavedNetworkWithoutImportingAgain() throws Exception {
        Activity chooser = AppStart.runUntilRest(AppStart.launch(), 60000);
        ListView networks = chooser.findViewById(R.id.listView);
        // Row 3 is the fourth network; choosing it saves it before the next launch.
        networks.performItemClick(networks.getChildAt(3), 3, 3);
        AppStart.runUntilRest(chooser, 20000);

        Activity shown = AppStart.runUntilRest(AppStart.launch(), 20000);

        assertTrue(shown instanceof MainActivity_);
        assertEquals(4, ReflectionHelpers.<Network>getField(shown, "network").getId());
        AgencyTableHelper agencies = new AgencyTableHelper();
        agencies.setDB(DBManager.getInstance(RuntimeEnvironment.getApplication()).getDB());
        // Still 4 agency rows after the second launch, so the data was not imported again.
        assertEquals(4, agencies.getCount());
        // The agency saved alongside the network must be this fixed id.
        assertEquals("9b539e0f-f399-49dd-a109-70058e367a6c", NetworkPreferencesUtils.getInstance().getNetworkAgencyPreference(shown));
    }
}
