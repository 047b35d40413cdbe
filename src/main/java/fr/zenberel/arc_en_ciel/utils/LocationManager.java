/*
 * Returns the last known location. It prefers the Play services client when Play services are
 * available and the client is connected, and otherwise falls back to platform providers, fine
 * accuracy first and then coarse. The client is held in one field of this singleton: the
 * synchronized connect and disconnect methods replace or clear it, and a disconnection callback
 * reconnects. Until connectLocationClient has been called and the asynchronous connection has
 * completed, only the platform providers are used.
 */
package fr.zenberel.arc_en_ciel.utils;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationClient;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.SystemService;

/**
 * Classe permettant de centraliser la localisation
 * Permet le renvoi de la derniere localisation connue
 */
@EBean(scope=EBean.Scope.Singleton)
public class LocationManager implements
		GooglePlayServicesClient.ConnectionCallbacks,
		GooglePlayServicesClient.OnConnectionFailedListener {

	@RootContext
	Context context;
	@SystemService
	android.location.LocationManager locationSystemManager;
	LocationClient locationClient;

	/**
	 * Return if the gps is activated, or true when the device has no gps provider
	 */
	public boolean isGpsActivated() {
		if(locationSystemManager.getProvider(android.location.LocationManager.GPS_PROVIDER) != null) {
			return locationSystemManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
		} else {
			Logger.warn("There is no gps provider, therefore we cannot activate it now that it is required");
			return true;
		}
	}

	public synchronized void connectLocationClient() {
		// On verifie qu'on est pas deja connecte
		if (locationClient == null || (!locationClient.isConnected() && !locationClient.isConnecting())) {
			locationClient = new LocationClient(context, this, this);
			try {
				// connect only starts the attempt; the result arrives later through the callbacks
				// below. On an exception the field is cleared so the next call retries.
				locationClient.connect();
			} catch(Exception e) {
				Logger.warn("Can't connect to LocationClient: %s", e.getMessage());
				locationClient = null;
			}
		}
	}

	public synchronized void disconnectLocationClient() {
		if (locationClient != null) {
			locationClient.disconnect();
			// Cleared so the next connectLocationClient builds a fresh client.
			locationClient = null;
		}
	}

	public Location getLastKnownLocation() {
		Location location = null;
		// Tries the three sources in order and stops at the first non-null location; if all fail,
		// it returns null.
		if (isGooglePlayInstalled(context) && locationClient != null && locationClient.isConnected()) {
			location = locationClient.getLastLocation();
		}
		if (location == null) {
			location = getLocationOldApi(Criteria.ACCURACY_FINE);
		}
		if (location == null) {
			location = getLocationOldApi(Criteria.ACCURACY_COARSE);
		}
		return location;
	}

	private Location getLocationOldApi(int accuracy) {
		List<String> providers = getProviders(accuracy);
		// Only the first enabled provider that matches is asked. It can return null, and the
		// caller then moves on to the coarse accuracy.
		return providers.size() > 0 ? locationSystemManager.getLastKnownLocation(providers.get(0)) : null;
	}

	private List<String> getProviders(int accuracy) {
		Criteria criteria = new Criteria();
		criteria.setAccuracy(accuracy);
		// Only enabled providers are listed, so the list may be empty.
		List<String> providers = locationSystemManager.getProviders(criteria, true);
		return providers;
	}

	private boolean isGooglePlayInstalled(Context context) {
		return GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
	}

	@Override
	public void onConnected(Bundle arg0) {
	}


	/*
	 * Called by Location Services if the attempt to Location Services fails.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		// Only logs; a later connectLocationClient call builds a new client, because this one is
		// neither connected nor connecting.
		Logger.error("Connection to LocationClient just failed. Trying again.");
	}

	@Override
	public void onDisconnected() {
		Logger.error("We just got disconnected from LocationClient. Connecting again.");
		// The old client is no longer connected, so this creates and connects a new one.
		connectLocationClient();
	}

}
