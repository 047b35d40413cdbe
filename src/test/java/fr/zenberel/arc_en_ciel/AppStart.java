package fr.zenberel.arc_en_ciel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import fr.zenberel.arc_en_ciel.activity.MainActivity_;
import fr.zenberel.arc_en_ciel.core.DB.DBManager;
import fr.zenberel.arc_en_ciel.core.model.ImageAndLabelResources;
import fr.zenberel.arc_en_ciel.core.model.MenuItemEnum;
import fr.zenberel.arc_en_ciel.fragment.ItinaryFragment;
import fr.zenberel.arc_en_ciel.utils.DownloadUtils_;
import fr.zenberel.arc_en_ciel.utils.LocationManager_;
import fr.zenberel.arc_en_ciel.utils.cache.CacheManager_;
import fr.zenberel.arc_en_ciel.utils.preferences.BookmarkUtils;
import fr.zenberel.arc_en_ciel.utils.preferences.CacheUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): the Application of the manifest, then the activity that answers the
 * launcher's intent, followed from screen to screen until the app rests or the time limit
 * passes. Prints the screen and its texts, and saves its picture as target/screenshot.png.
 * Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static final long LIMIT_MS = Long.getLong("start.limit", 60000);

    @Test
    public void start() throws Exception {
        StubServers.start();
        if (Boolean.getBoolean("start.log")) {
            ShadowLog.stream = System.out;
        }
        Activity activity = launch();
        activity = runUntilRest(activity, LIMIT_MS);
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        File png = screenshot(activity, new File("target/screenshot.png"));
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * A new process: the app's singletons forget the previous test's database and files.
     */
    static void newProcess() {
        ReflectionHelpers.setStaticField(DBManager.class, "instance", null);
        BookmarkUtils.clear();
        CacheUtils.clear();
        Crouton.cancelAllCroutons();
        for (Class<?> singleton : new Class<?>[]{DownloadUtils_.class, CacheManager_.class, LocationManager_.class}) {
            ReflectionHelpers.setStaticField(singleton, "instance_", null);
        }
        ItinaryFragment.startStop = null;
        ItinaryFragment.endStop = null;
        ItinaryFragment.itinaryDate = null;
    }

    /**
     * The activity that the launcher starts: the package manager's launch intent for the app.
     */
    static Activity launch() throws ClassNotFoundException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /**
     * Runs the main looper, following each activity the current one starts, until for two
     * seconds nothing is started and the screen's texts stay the same, or the limit passes.
     */
    static Activity runUntilRest(Activity activity, long limitMs) throws Exception {
        long end = System.currentTimeMillis() + limitMs;
        long quietSince = System.currentTimeMillis();
        long clock = System.currentTimeMillis();
        List<String> shown = null;
        // the app's clock keeps pace with the wall clock, as on a device: an animation lasts as
        // long as the work of the threads that run beside it
        ShadowChoreographer.setPaused(true);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(System.currentTimeMillis() - clock));
            clock = System.currentTimeMillis();
            Intent next = shadowOf(activity).getNextStartedActivity();
            List<String> now = texts(activity.getWindow().getDecorView());
            if (next != null) {
                activity = start(next);
                quietSince = System.currentTimeMillis();
            } else if (!now.equals(shown)) {
                shown = now;
                quietSince = System.currentTimeMillis();
            } else if (!activity.isFinishing() && System.currentTimeMillis() - quietSince > 2000) {
                return activity;
            }
            Thread.sleep(20);
        }
        return activity;
    }

    /**
     * From the launch to the main screen of the network at the chooser's position.
     */
    static MainActivity_ choose(int position) throws Exception {
        return choose(runUntilRest(launch(), 60000), position);
    }

    /**
     * The chooser (or the main screen, whose drawer's top row leads to it) picks a network.
     */
    static MainActivity_ choose(Activity chooser, int position) throws Exception {
        if (chooser instanceof MainActivity_) {
            ((ListView) chooser.findViewById(R.id.navigation_drawer)).performItemClick(null, 1, 1);
            chooser = runUntilRest(chooser, 10000);
        }
        ListView networks = chooser.findViewById(R.id.listView);
        networks.performItemClick(networks.getChildAt(position), position, position);
        return (MainActivity_) runUntilRest(chooser, 20000);
    }

    /**
     * Taps the drawer's row of the item and returns the screen it opens.
     */
    static Fragment open(MainActivity_ main, MenuItemEnum item) throws Exception {
        ListView drawer = (ListView) main.findViewById(R.id.navigation_drawer);
        for (int i = 0; i < drawer.getCount(); i++) {
            Object row = drawer.getItemAtPosition(i);
            if (row instanceof ImageAndLabelResources && ((ImageAndLabelResources) row).getId() == item.getImageAndLabelResources().getId()) {
                drawer.performItemClick(null, i, i);
                runUntilRest(main, 10000);
                return main.getSupportFragmentManager().findFragmentById(R.id.container);
            }
        }
        return null;
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static File screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        // as a device's frame does: animated views are drawn where they stand now
        ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
