package fr.zenberel.arc_en_ciel.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;

/**
 * Class Location Utils
 * 
 *
 */
public abstract class LocationUtils {
    /**
     * Minimum metres moved before another update is delivered. MIN_TIME is the minimum gap in
     * milliseconds.
     */
    private static final float MIN_DISTANCE = 1000;
    private static final long MIN_TIME = 400;
    
	/**
	 * Distance for location
	 * @param lat1 double
	 * @param lng1 double
	 * @param lat2 double
	 * @param lng2 double
	 * @return float distance
	 */
	public static float distance(double lat1, double lng1, double lat2, double lng2){
	    // Coordinates are narrowed to float. Near 45 degrees a float step is about 4e-6 degrees,
	    // under half a metre.
	    return distance((float)lat1, (float)lng1, (float)lat2, (float)lng2);
	}

	/**
	 * Distance for location
	 * @param lat1 float
	 * @param lng1 float
	 * @param lat2 float
	 * @param lng2 float
	 * @return float distance
	 */
	public static float distance(float lat1, float lng1, float lat2, float lng2){
		// distanceBetween writes the distance in metres to slot 0. One slot is enough because
		// bearings are not asked for.
		float[] results=new float[1];
		Location.distanceBetween(lat1, lng1, lat2, lng2, results);
		return results[0];
	}
	
	/**
	 * Send user location request
	 * @param context context
	 * @param listener listener
	 */
	@SuppressLint("InlinedApi")
	public static void sendUserLocationRequest(final Context context, final LocationListener listener) {
	    // With no context the listener is called once with null, so listeners must accept a null
	    // Location.
	    if (context == null) {
	        listener.onLocationChanged((Location) null);
	    }
	    else {
	        android.location.LocationManager mLocationManager =(android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	        
	        // Each provider is requested only if the device has it. When both exist, the same
	        // listener gets updates from both until updates are removed.
	        if (mLocationManager.getAllProviders().contains(
	                        android.location.LocationManager.NETWORK_PROVIDER)){
	                mLocationManager.requestLocationUpdates(android.location.LocationManager.NETWORK_PROVIDER, MIN_TIME, MIN_DISTANCE, listener );
	        }
	        if (mLocationManager.getAllProviders().contains(
	                android.location.LocationManager.GPS_PROVIDER)){
	                mLocationManager.requestLocationUpdates(android.location.LocationManager.GPS_PROVIDER, MIN_TIME, MIN_DISTANCE,  listener );
	        }
	    }
	}
	
}
