package fr.zenberel.arc_en_ciel;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenTest {

    private static final AbstractTableHelper<?>[] TABLES = {new AgencyTableHelper(), new StopTableHelper(), new StopTimesTableHelper(),
            new CalendarDatesTableHelper(), new CalendarTableHelper(), new RouteTableHelper(), new TripTableHelper(), new TripServiceTableHelper()};

    @Test
    public void firstLaunchImportsTheFourNetworksThenOpensTheChooser() throws Exception {
        Activity shown = AppStart.runUntilRest(AppStart.launch(), 60000);

        assertTrue(shown instanceof NetworksChooseActivity_);
        SQLiteDatabase db = DBManager.getInstance(RuntimeEnvironment.getApplication()).getDB();
        for (AbstractTableHelper<?> table : TABLES) {
            table.setDB(db);
            assertEquals(table.toString(), table.getConfigCount(), table.getCount());
        }
    }
}
