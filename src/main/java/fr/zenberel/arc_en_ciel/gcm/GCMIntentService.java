package fr.zenberel.arc_en_ciel.gcm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.activity.MainActivity_;
import fr.zenberel.arc_en_ciel.core.model.Network;
import fr.zenberel.arc_en_ciel.utils.Logger;
import fr.zenberel.arc_en_ciel.utils.NetworkFactory;
import fr.zenberel.arc_en_ciel.utils.preferences.NetworkPreferencesUtils;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 * {@code GCMBroadcastReceiver} (a {@code WakefulBroadcastReceiver}) holds a partial wake lock for this service while the service does its work. When the service is finished, it calls {@code completeWakefulIntent()} to release the wake lock.
 */
public class GCMIntentService extends IntentService {

    /**
     * Every message is posted under this same id, so a new message replaces the previous
     * notification instead of adding a second one.
     */
    public static final int NOTIFICATION_ID = 1;

    private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder;


    /**
     * The name is given to the worker thread. IntentService handles queued intents one at a time
     * on that thread, off the main thread.
     */
    public GCMIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);

        // The getMessageType() intent parameter must be the intent you received in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        // Intents with no extras post nothing, but the wake lock below is still released in every
        // case.
        if (!extras.isEmpty()) { // has effect of unparcelling Bundle
            /*
             * Only regular GCM messages are handled; any other message type is ignored.
             */
            if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                // Post notification of received message.
                Logger.info("Completed work @ " + SystemClock.elapsedRealtime());
                // When the "message" extra is absent, getString returns null and the notification
                // is posted with no text.
                sendNotification(extras.getString("message"));
                Logger.info("Received: " + extras.toString());
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GCMBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * Method called on received GCM message.
     * Posts a notification in the notification bar when a message is received.
     *
     * @param msg GCM message received.
     */
    public void sendNotification(String msg) {

        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        /* getting the preference of the user */
        int positionNetwork = NetworkPreferencesUtils.getInstance().getNetworkPreference(this);
        // The tap opens the app on the network stored in the user's preference, looked up at the
        // moment the message arrives.
        Network network = NetworkFactory.retrieveById(positionNetwork);

        // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity is brought forward and receives
        // the intent, and activities above it are closed. No second copy is started.
        Intent intent = MainActivity_.intent(getApplicationContext())
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .get();
        intent.putExtra(Network.class.getName(), network);

        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier pending intent, so the
        // network extra always reflects the current message.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);


        NotificationCompat.BigPictureStyle notiStyle = new NotificationCompat.BigPictureStyle();
        notiStyle.setBigContentTitle("Arc en Ciel");
        notiStyle.setSummaryText(msg);

        // Auto-cancel is off, so tapping does not remove the notification. It stays until the user
        // dismisses it or the next message replaces it.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle("Arc en Ciel")
                        .setContentText(msg)
                        .setStyle(notiStyle)
                        .setAutoCancel(false);

        mBuilder.setContentIntent(contentIntent);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }
}
