/*
 * Opens the tiled network plan for each of the four networks in turn and checks its tiles and the
 * progress text of the shared map archive. The first opening shows 100% and fills the map and
 * sample folders of the external cache. Later networks must reuse that archive, which is checked
 * by counting DOWNLOAD_IN_PROGRESS broadcasts before and after each opening.
 */
package fr.zenberel.arc_en_ciel;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qozix.tileview.TileView;

import fr.zenberel.arc_en_ciel.activity.MainActivity_;
import fr.zenberel.arc_en_ciel.core.model.MenuItemEnum;
import fr.zenberel.arc_en_ciel.utils.DownloadUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkMapTest {

    @Before
    public void newProcess() throws Exception {
        AppStart.newProcess();
        StubServers.start();
    }

    /**
     * Counts every DOWNLOAD_IN_PROGRESS broadcast the application has recorded, so the difference
     * between two calls is what happened in between.
     */
    private static int downloadBroadcasts() {
        int count = 0;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            count += DownloadUtils.DOWNLOAD_IN_PROGRESS.equals(intent.getAction()) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void eachNetworkShowsItsTilesAndTheArchiveIsDownloadedOnce() throws Exception {
        MainActivity_ main = null;
        for (int network = 1; network <= 4; network++) {
            // The first pass starts the app on index 0; later passes switch the running activity
            // to index network - 1, so network counts from 1 as in the tile names.
            main = main == null ? AppStart.choose(0) : AppStart.choose(main, network - 1);
            int before = downloadBroadcasts();
            Fragment map = AppStart.open(main, MenuItemEnum.PLAN);

            ViewGroup tiledMap = map.getView().findViewById(R.id.tiledMap);
            TileView tiles = (TileView) tiledMap.getChildAt(0);
            assertEquals(1, tiledMap.getChildCount());
            // 4800 x 3648 at the 0.5 level: 5 columns of 4 rows of 512 px tiles
            assertEquals(20, tiles.getChildCount());
            // Child 19 is the last of the 20 tiles; its tag names the current network's tile file,
            // and a non-null drawable shows the tile was loaded.
            assertEquals("tiles/25/aec" + network + "_4_3_4.png", tiles.getChildAt(19).getTag());
            assertNotNull(((ImageView) tiles.getChildAt(19)).getDrawable());

            String progress = ((TextView) map.getView().findViewById(R.id.text)).getText().toString();
            if (network == 1) {
                assertEquals(main.getString(R.string.download_in_progress, "100%"), progress);
                File cache = RuntimeEnvironment.getApplication().getExternalCacheDir();
                assertTrue(new File(cache, "map").isDirectory() && new File(cache, "sample").isDirectory());
            } else {
                assertEquals("", progress);
                // No new progress broadcast means the archive was not fetched again.
                assertEquals(before, downloadBroadcasts());
            }
        }
    }
}
