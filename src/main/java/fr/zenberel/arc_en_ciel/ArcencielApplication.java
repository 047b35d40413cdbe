/*
 * Application subclass that, when the process starts, sets up Joda-Time's resource-based time zone
 * data before any activity uses dates.
 */
package fr.zenberel.arc_en_ciel;

import android.app.Application;

import net.danlew.android.joda.ResourceZoneInfoProvider;

import org.androidannotations.annotations.EApplication;

/**
 * Application main
 */
@EApplication
public class ArcencielApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ResourceZoneInfoProvider.init(this);
	}


}
