/*
 * Checks app start-up without opening any screen. The Application is ArcencielApplication_,
 * time-zone data is usable, and exactly one activity of the package answers the launcher intent,
 * SplashscreenActivity_.
 */
package fr.zenberel.arc_en_ciel;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensTheSplashAfterTheApplicationLoadedItsZones() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ArcencielApplication_);
        // Zone data comes from the app's resources, which the Application loaded at its start.
        assertEquals(3600000, DateTimeZone.forID("Europe/Paris").getStandardOffset(0));

        // setPackage limits the query to this app's activities, so the count of 1 cannot include
        // another app's launcher.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(1, found.size());
        assertEquals("fr.zenberel.arc_en_ciel.activity.SplashscreenActivity_", found.get(0).activityInfo.name);
    }
}
