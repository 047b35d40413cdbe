/*
 * Shows the stops of one trip in a list, sorted by departure time, and highlights the stop nearest
 * to the user once a location fix arrives. afterViews adds a date header and starts the database
 * load, but only when the adapter is empty. The load callback stores the sorted rows in data,
 * fills the adapter, then asks for the user's location. The location listener picks the nearest
 * stop from data, or warns when a provider is turned off. Clicking a row opens a stop-details
 * pager over every stop of the trip, starting at the clicked one.
 */
package fr.zenberel.arc_en_ciel.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.analytics.TrackerCustom;
import fr.zenberel.arc_en_ciel.core.DB.helper.table.StopTimesTableHelper;
import fr.zenberel.arc_en_ciel.core.data.DataManager;
import fr.zenberel.arc_en_ciel.core.model.Stop;
import fr.zenberel.arc_en_ciel.core.model.StopTimes;
import fr.zenberel.arc_en_ciel.ui.adapter.StopTimesAdapter;
import fr.zenberel.arc_en_ciel.ui.view.HeaderViewStop;
import fr.zenberel.arc_en_ciel.ui.view.HeaderViewStop_;
import fr.zenberel.arc_en_ciel.utils.CalendarUtils;
import fr.zenberel.arc_en_ciel.utils.CustomStyle;
import fr.zenberel.arc_en_ciel.utils.DateUtils;
import fr.zenberel.arc_en_ciel.utils.FontUtils;
import fr.zenberel.arc_en_ciel.utils.LocationUtils;
import fr.zenberel.arc_en_ciel.utils.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.joda.time.DateTime;

/**
 * fragment with a listview of stoptime
 */
@EFragment(R.layout.stoptimes_list_fragment)
public class StopTimesListFragment extends AbstractModuleFragment {

    private static final String TAG = "StopTimesListFragment";
    /**
     * Stop times of the trip, sorted by departure; null until the first load returns, and read
     * later by findNearestStop and by item clicks.
     */
    public List<StopTimes> data;
    /**
     * Static, so it is shared by every instance; it keeps a second GPS dialog from opening while
     * one is up, and only the "yes" button clears it.
     */
    private static boolean alreadyShow = false;
    @FragmentArg
    String routeColor;
    @FragmentArg
    String tripId;
    @FragmentArg
    String routeShortName;
    @FragmentArg
    String routeId;
    @FragmentArg
    Boolean correspondenceAvailable;
    @FragmentArg
    double routeDirection;
    /**
     * Only the header text uses this; the query uses the trip id alone, and null makes the header
     * show today's date.
     */
    @FragmentArg
    String date;
    @ViewById
    ListView listView;
    @ViewById
    TextView text_scroll_indicator;
    @SystemService
    protected LocationManager locationManager;
    @Bean
    StopTimesAdapter adapter;
    /**
     * Kept in a field so onDestroy can unregister it.
     */
    private LocationListener locationListener;

    @AfterViews
    void afterViews() {
        Log.d(TAG, "afterViews: ");
        FontUtils.setFont(FontUtils.FontType.LIGHT, text_scroll_indicator);
        adapter.setRoute_color(routeColor);
        HeaderViewStop headerViewStop = HeaderViewStop_.build(getActivity());
        headerViewStop.setRouteColor(routeColor);
        if (date == null) {
            headerViewStop.setDate(DateUtils.formatDayDate(new DateTime()));
        } else {
            headerViewStop.setDate(date);
        }
        // The header is not selectable, so clicks on it do not reach listViewItemClicked; it is
        // added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headerViewStop, null, false);
        listView.setAdapter(adapter);
        // The adapter bean lives as long as the fragment, so a re-created view reuses rows already
        // loaded instead of querying again.
        if (adapter.getCount() <= 0) {
            findStopTime(tripId);
        }

    }

    private void findStopTime(String tripId) {
        Log.d(TAG, "findStopTime: " + tripId);
        StopTimesTableHelper tableHelper = new StopTimesTableHelper();
        DataManager.retrieveJoinData(getActivity(), tableHelper, new DataManager.CallbackGetter<StopTimes>
                () {
            @Override
            public void onRetrieveData(List<StopTimes> data) {
                Log.d(TAG, "onRetrieveData: " + data.size());
                // Orders rows by departure time, with each hour string turned into a Calendar
                // split on ":", so the list runs from first to last stop.
                Collections.sort(data, new Comparator<StopTimes>() {
                    @Override
                    public int compare(StopTimes lhs, StopTimes rhs) {
                        Calendar calendar1 = CalendarUtils.createCalendarFromHourString(lhs
                                .getDeparture_time(), ":");
                        Calendar calendar2 = CalendarUtils.createCalendarFromHourString(rhs
                                .getDeparture_time(), ":");
                        return calendar1.compareTo(calendar2);
                    }
                });
                StopTimesListFragment.this.data = data;
                adapter.clear();
                adapter.addAll(StopTimesListFragment.this.data);
                // The location lookup starts only after data is set, because findNearestStop reads
                // that field.
                sendUserLocation();
            }

            @Override
            public void onError(String msg) {
                Logger.error("StopTimes error : %s", msg);
            }
        }, tripId);
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    protected void setLoadingState(boolean active) {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof ActionBarActivity) {
            ActionBarActivity actionBarActivity = (ActionBarActivity) activity;
            actionBarActivity.setSupportProgressBarIndeterminateVisibility(active);
        }
    }

    private void sendUserLocation() {
        // The loading indicator stays on until a non-null fix arrives or a provider is reported
        // disabled.
        setLoadingState(true);
        LocationUtils.sendUserLocationRequest(getActivity(), locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (location != null) {
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    // Updates stop after the first usable fix, so the nearest stop is computed
                    // once per load; a null location is ignored and updates continue.
                    locationManager.removeUpdates(this);
                    adapter.setNearestStopTimes(findNearestStop(latLng));
                    adapter.notifyDataSetChanged();
                    setLoadingState(false);
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {
                setLoadingState(false);
                Logger.info("disabled");
                final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

                // GPS itself is off: offer the system location settings, at most once at a time
                // across all instances.
                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    if (!alreadyShow) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                        alreadyShow = true;
                        builder.setMessage(R.string.gps_disabled_message)
                                .setCancelable(false)
                                .setPositiveButton(getActivity().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                    @SuppressWarnings("deprecation")
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        dialog.dismiss();
                                        final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        // NO_HISTORY keeps the settings screen off the back stack
                                        // once the user leaves it.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        startActivity(intent);
                                        alreadyShow = false;
                                    }
                                })
                                .setNegativeButton(getActivity().getString(R.string.R_string_no), new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        dialog.cancel();
                                    }
                                });

                        final AlertDialog alert = builder.create();
                        alert.show();
                    }
                } else {
                    // GPS is on but some other provider went off: show a short notice instead,
                    // unless the GPS dialog is still flagged as shown.
                    if (!alreadyShow) {
                        Crouton.cancelAllCroutons();
                        Crouton.makeText(getActivity(), R.string.gps_off, CustomStyle.getStyle()).show();
                    }
                }
            }
        });
    }

    /**
     * Linear scan for the stop closest to coord in straight-line distance; an empty list gives
     * null, and on a tie the earlier stop in departure order wins, since only a strictly smaller
     * distance replaces it.
     */
    private StopTimes findNearestStop(LatLng coord) {
        Location myLocation = new Location("");
        myLocation.setLatitude(coord.latitude);
        myLocation.setLongitude(coord.longitude);

        StopTimes stopNearest = null;
        if (data == null) {
            return null;
        }

        for (StopTimes stop : data) {
            if (stopNearest == null) {
                stopNearest = stop;
            } else {
                // The current nearest stop's location is rebuilt on each pass, so both distances
                // come from the same point at the same moment.
                Location locationStopNearest = new Location("");
                locationStopNearest.setLatitude(stopNearest.getStop().getLat());
                locationStopNearest.setLongitude(stopNearest.getStop().getLon());

                Location locationCurrent = new Location("");
                locationCurrent.setLatitude(stop.getStop().getLat());
                locationCurrent.setLongitude(stop.getStop().getLon());

                float distanceCurrent = myLocation.distanceTo(locationCurrent);

                float distanceNearest = myLocation.distanceTo(locationStopNearest);

                if (distanceCurrent < distanceNearest) {
                    stopNearest = stop;
                }

            }
        }

        return stopNearest;
    }

    @ItemClick
    protected void listViewItemClicked(StopTimes item) {
        // The pager gets every stop of the trip in departure order; index is the position of the
        // first stop equal to the clicked one.
        ArrayList<Stop> stopList = getStopFromStopTimes(this.data);
        int index = stopList.indexOf(item.getStop());
        Logger.info("clicked stop %d , %s", index, item.getStop().getName());
        TrackerCustom.getInstance(getActivity()).trackRouteOpenStop(item.getStop().getName());
        startFragment(StopDetailsPagerFragment_.
                        builder().
                        index(index).
                        stopList(stopList).
                        tripId(tripId).
                        routeId(routeId).
                        routeColor(routeColor).
                        routeDirection(routeDirection).
                        routeShortName(routeShortName).
                        correspondenceAvailable(correspondenceAvailable),
                true
        );
    }


    public ArrayList<Stop> getStopFromStopTimes(List<StopTimes> stopTimeses) {
        ArrayList<Stop> stopList = new ArrayList<>();
        for (StopTimes stopTimes : stopTimeses) {
            stopList.add(stopTimes.getStop());
        }
        return stopList;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }
}
