/*
 * Delivers push messages the way the system does and checks the notification they make. Each
 * message goes out as a broadcast, the manifest's receiver starts GCMIntentService, and the test
 * then builds that service and runs its onHandleIntent itself. Network 3 is saved as the user's
 * choice before each test, and tapping the notification must open it.
 */
package fr.zenberel.arc_en_ciel;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import fr.zenberel.arc_en_ciel.activity.MainActivity_;
import fr.zenberel.arc_en_ciel.core.model.Network;
import fr.zenberel.arc_en_ciel.gcm.GCMIntentService;
import fr.zenberel.arc_en_ciel.utils.preferences.NetworkPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private Application app;
    private NotificationManager notifications;

    @Before
    public void savedNetwork() {
        AppStart.newProcess();
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Saves network id 3, which the notification's intent must later open.
        NetworkPreferencesUtils.getInstance().storePreference(app, 3);
    }

    /**
     * Android's delivery: the broadcast reaches the manifest's receiver, which starts the service.
     */
    private void deliver(Intent message) throws Exception {
        app.sendBroadcast(message.setPackage(app.getPackageName()));
        // Running the main looper lets the receiver handle the broadcast before the started
        // service is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        // The service is created, and its onHandleIntent is called through reflection with the
        // intent that started it, so the message is handled at once on this thread.
        GCMIntentService service = Robolectric.buildService(GCMIntentService.class, started).create().get();
        ReflectionHelpers.callInstanceMethod(service, "onHandleIntent", ReflectionHelpers.ClassParameter.from(Intent.class, started));
    }

    private static Intent message(String text) {
        // The text travels in the message extra; other extras, such as message_type, decide
        // whether anything is shown.
        return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", text);
    }

    @Test
    public void aMessageBecomesTheOneNotificationThatOpensTheSavedNetwork() throws Exception {
        deliver(message("Ligne 301 déviée"));
        deliver(message("Ligne 302 déviée"));

        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        // Two messages give one notification whose text is the later one, so each new message
        // replaces the one shown.
        assertEquals(1, shown.size());
        assertEquals("Arc en Ciel", shadowOf(shown.get(0)).getContentTitle());
        assertEquals("Ligne 302 déviée", shadowOf(shown.get(0)).getContentText());

        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        // The notification's saved intent is started, and the main screen must use network id 3.
        MainActivity_ main = (MainActivity_) AppStart.start(tap);
        assertEquals(3, ((Network) ReflectionHelpers.getField(main, "network")).getId());
    }

    @Test
    public void anotherMessageTypePostsNothing() throws Exception {
        // A message of type deleted_messages must post no notification.
        deliver(message("supprimés").putExtra("message_type", "deleted_messages"));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
