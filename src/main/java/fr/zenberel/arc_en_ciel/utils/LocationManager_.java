/*
 * Keeps one lazily created LocationManager_ for the whole process, bound to the application
 * context. Creating it fills the inherited location-service and context fields in init_, so
 * callers must get it through getInstance_ rather than the private constructor.
 */
package fr.zenberel.arc_en_ciel.utils;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LocationManager_
    extends LocationManager
{

    private static LocationManager_ instance_;
    private Context context_;

    private LocationManager_(Context context) {
        context_ = context;
    }

    public static LocationManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is set aside while the instance is built and
            // restored afterwards, so construction does not touch a notifier another component
            // installed.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Using the application context keeps the long-lived singleton from holding on to an
            // activity.
            instance_ = new LocationManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        locationSystemManager = ((android.location.LocationManager) context_.getSystemService(Context.LOCATION_SERVICE));
        context = context_;
    }

}
