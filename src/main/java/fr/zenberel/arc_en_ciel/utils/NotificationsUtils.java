/*
 * Posts system notifications built from a Notification model. launchNotification sends a one-off
 * notification whose tap opens the given intent. launchProgressNotification only stores a builder
 * and a manager in static fields, and progress later uses them to show a progress bar. The stored
 * notification's unique id is reused for every update, so repeated posts replace the same
 * notification instead of stacking new ones.
 */
package fr.zenberel.arc_en_ciel.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import fr.zenberel.arc_en_ciel.core.model.Notification;

/**
 * Notification utils
 * 
 *
 */
public class NotificationsUtils {

	/**
	 * Launch notification
	 * @param context Context
	 * @param notif Notification
	 * @param resultIntent Intent
	 */
	public static void launchNotification(Context context, Notification notif, Intent resultIntent) {
		// Creation de la notification
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context)
				.setSmallIcon(notif.getDrawableId())
				.setContentTitle(notif.getTitle())
				.setContentText(notif.getDescription());

		// The back stack is built from the parent chain declared for the calling context's class,
		// so pressing back after opening the notification goes through those parents.
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

		stackBuilder.addParentStack(context.getClass());

		stackBuilder.addNextIntent(resultIntent);

		// Request code 0 together with FLAG_UPDATE_CURRENT reuses a matching pending intent and
		// replaces its extras with those of the new intent.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);

		mBuilder.setContentIntent(resultPendingIntent);

		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// On utilise le même id pour mettre à jour la notification
		mNotificationManager.notify(notif.getUniqueId(), mBuilder.build());

	}

	/**
	 * These three fields are shared between launchProgressNotification, which sets them, and
	 * progress, which reads them, so progress has to be called after a launch.
	 */
	private static NotificationManager mNotifyManager;
	private static NotificationCompat.Builder mBuilder;
	private static Notification notification;
	
	/**
	 * Launch progress notification
	 * @param context Context
	 * @param notif Notification
	 */
	public static void launchProgressNotification(Context context,	Notification notif) {

		mNotifyManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mBuilder = new NotificationCompat.Builder(context);
		notification = notif;
		mBuilder.setSmallIcon(notif.getDrawableId())
				.setContentTitle(notif.getTitle())
				.setContentText(notif.getDescription());
	}

	/**
	 * On progress
	 * @param incr int
	 */
	public static void progress(int incr) {

		// Before any launch the builder and notification are null, and the update is then skipped.
		if (mBuilder != null && notification != null) {
			// A value below 100 is shown as a share of 100, so 42 draws a bar at 42 percent. A
			// value of 100 or more removes the bar and shows the completion text.
			if (incr < 100) {
				mBuilder.setProgress(100, incr, false);

				mNotifyManager.notify(notification.getUniqueId(),
						mBuilder.build());
			} else {
				mBuilder.setContentText("Base de données créée").setProgress(0, 0,
						false);

				mNotifyManager.notify(notification.getUniqueId(),
						mBuilder.build());
			}
		}
	}
}
