/*
 * Shows the current network's transit stops as markers on a Google map, filters them by name from
 * the action-bar search view, and on a marker tap slides up a panel with the stop's routes and a
 * pager of next departures. Loading runs from afterViews through getStops into fillMap, which
 * draws the markers and installs the marker and map click listeners. A marker tap goes through
 * getStopData and retrieveRouteColor to createPager, and a tap on the map slides the panel back
 * down. The stop list, the marker-id-to-index map and the shared marker icon are reused across
 * redraws.
 */
package fr.zenberel.arc_en_ciel.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.analytics.TrackerCustom;
import fr.zenberel.arc_en_ciel.core.DB.helper.request.StopRouteColorRequest;
import fr.zenberel.arc_en_ciel.core.DB.helper.table.StopTableHelper;
import fr.zenberel.arc_en_ciel.core.data.DataManager;
import fr.zenberel.arc_en_ciel.core.model.Network;
import fr.zenberel.arc_en_ciel.core.model.Route;
import fr.zenberel.arc_en_ciel.core.model.Stop;
import fr.zenberel.arc_en_ciel.core.model.StopRoute;
import fr.zenberel.arc_en_ciel.ui.adapter.CustomWindowInfoAdapter;
import fr.zenberel.arc_en_ciel.ui.adapter.JourneyRouteStopMapAdapter;
import fr.zenberel.arc_en_ciel.ui.adapter.MapStopTimesPagerAdapter;
import fr.zenberel.arc_en_ciel.utils.AlphanumericComparator;
import fr.zenberel.arc_en_ciel.utils.AnimationUtils;
import fr.zenberel.arc_en_ciel.utils.BitmapUtils;
import fr.zenberel.arc_en_ciel.utils.CustomStyle;
import fr.zenberel.arc_en_ciel.utils.KeyBoardUtils;
import fr.zenberel.arc_en_ciel.utils.LocationUtils;
import fr.zenberel.arc_en_ciel.utils.Logger;
import fr.zenberel.arc_en_ciel.utils.NetworkFactory;
import fr.zenberel.arc_en_ciel.utils.TextViewSearchUtils;
import fr.zenberel.arc_en_ciel.utils.cache.CacheStrategy;
import fr.zenberel.arc_en_ciel.utils.preferences.ListStop;
import fr.zenberel.arc_en_ciel.utils.preferences.NetworkPreferencesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class MapStopFragment extends MapFragment {
    /**
     * Full stop list from the last getStops load; search filters from it and does nothing while it
     * is still null.
     */
    public List<Stop> stops;
    /**
     * Keys are Marker ids and values are positions in the list passed to the fillMap call that
     * added the marker; the marker click listener and the info window adapter use them to find the
     * Stop.
     */
    HashMap<String, Integer> mapMarkerIds = new HashMap<String, Integer>();
    /**
     * Created on the first createPager call and then reused, with only its stop and routes
     * replaced, for each later stop.
     */
    MapStopTimesPagerAdapter adapter;
    /**
     * Icon shared by every marker, built lazily from mNewBitmapColor; it is set back to null
     * whenever that color is recomputed, so the next fillMap rebuilds it.
     */
    private BitmapDescriptor bitmapDescriptorSeveral;
    /**
     * 30x30 round bitmap tinted with the current network's color.
     */
    private Bitmap mNewBitmapColor;
    /**
     * Pixel height of the sliding stop panel, passed to the up and down animations.
     */
    private int container_height = 0;
    /**
     * True while the enable-GPS dialog has been offered and Yes was not chosen; while true, a
     * disabled provider only shows a Crouton instead of another dialog.
     */
    private boolean alreadyShow;
    /**
     * Flips on every afterViews call, so the setup body runs on the first call, is skipped on the
     * second, runs on the third, and so on.
     */
    private boolean afterViews = false;
    private MenuItem searchItem;
    /**
     * Last query handled by search; a repeat of the same text is ignored.
     */
    private String currentSearch = "";

    @ViewById
    protected View layout_pager;
    @ViewById
    protected ViewPager pager;
    @ViewById
    protected GridView hlistView;
    @ViewById
    protected TextView route_name;
    @Bean
    JourneyRouteStopMapAdapter journeyRouteStopMapAdapter;

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.menu_around_me);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        if (null != contentView_) {
            // The content view is inflated once and reused, so it must be detached from its
            // previous parent before it is returned to be attached again.
            ViewGroup parent = (ViewGroup) contentView_.getParent();
            if (parent != null) {
                parent.removeView(contentView_);
            }
        }
        // inflate only if null
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.stop_map_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    @AfterViews
    void afterViews() {
        if (afterViews) {
            afterViews = false;
        } else {
            Logger.info("afterViews map");
            afterViews = true;
            // getDimension gives pixels as a float; the cast truncates it.
            container_height = (int) getActivity().getResources().getDimension(R.dimen.pager_map_height);
            getStops();
            int networkPref = NetworkPreferencesUtils.getInstance().getNetworkPreference(getActivity());
            // The network preference is 1-based: a stored 1 selects element 0 of getAllNetWorks.
            Network network = NetworkFactory.getAllNetWorks().get(networkPref - 1);
            // This color becomes the marker icon the first time fillMap runs.
            mNewBitmapColor = BitmapUtils.roundColor(30, 30, getResources().getColor(network.getColorRes()));
        }
    }


    /**
     * get all transportation stop
     */
    private void getStops() {
        Logger.info("getStops");
        // NO_CACHE makes every call reload, restricted to the preferred agency; on success the
        // list is kept and all of it is drawn with centering on, while errors are ignored and
        // leave the map unchanged.
        DataManager.retrieveDataWithIds(CacheStrategy.NO_CACHE, ListStop.class, getActivity(), new StopTableHelper(), new DataManager.CallbackGetter<Stop>() {
            @Override
            public void onRetrieveData(List<Stop> data) {
                stops = data;
                fillMap(stops, true);
            }

            @Override
            public void onError(String msg) {

            }
        }, NetworkPreferencesUtils.getInstance().getNetworkAgencyPreference(getActivity()));
    }

    /**
     * retrieve the routes serving a stop
     *
     * @param stop
     */
    private void retrieveRouteColor(final Stop stop) {

        DataManager.retrieveRequest(getActivity(), new StopRouteColorRequest(), new DataManager.CallbackGetter<StopRoute>() {
            @Override
            public void onRetrieveData(List<StopRoute> data) {
                // Groups the returned rows by stop id, for example rows (S1,R1),(S1,R2) give {S1:
                // [R1, R2]}; createPager then keeps only the list for the tapped stop.
                Map<String, List<Route>> stopRouteMap = new HashMap<String, List<Route>>();
                for (StopRoute stopRoute : data) {
                    if (stopRouteMap.get(stopRoute.getStopId()) == null) {
                        stopRouteMap.put(stopRoute.getStopId(), new ArrayList<Route>());
                    }
                    stopRouteMap.get(stopRoute.getStopId()).add(stopRoute.getRoute());
                }
                createPager(stop, stopRouteMap);
            }

            @Override
            public void onError(String msg) {
            }
        }, stop.getId());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Closes the soft keyboard each time the options menu is prepared.
        KeyBoardUtils.hideKeyboard(getActivity());
    }

    /**
     * display stops on the map
     *
     * @param stops
     */
    private void fillMap(List<Stop> stops, boolean center) {
        // Clears the map, adds one marker per stop and gathers their positions into bounds.
        // Markers are added only while every stop's agency matches the preferred agency; on the
        // first mismatch the color is recomputed, the cached icon dropped and getStops reloads and
        // redraws, so this call returns early with only the earlier markers drawn.
        Logger.info("FILL MAP");
        if (map != null) {
            map.clear();
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // add a marker for each stop
            if (bitmapDescriptorSeveral == null) {
                bitmapDescriptorSeveral = BitmapDescriptorFactory.fromBitmap(mNewBitmapColor);
            }
            // fill view
            int marker = 0;
            for (final Stop stop : stops) {
                // The preferred agency is read again for every stop.
                if (stop.getAgency_id().equals(NetworkPreferencesUtils.getInstance().getNetworkAgencyPreference(getActivity()))) {
                    ++marker;
                    final MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(new LatLng(stop.getLat(), stop.getLon()));
                    markerOptions.title(stop.getName());
                    markerOptions.flat(true);
                    // set stop marker
                    markerOptions.icon(bitmapDescriptorSeveral).anchor(0.5f, 0.5f);
                    final Marker m = map.addMarker(markerOptions);
                    // indexOf returns the first equal element, so the stored index points into the
                    // list this call was given.
                    mapMarkerIds.put(m.getId(), stops.indexOf(stop));
                    builder.include(markerOptions.getPosition());
                } else {
                    Logger.error("error wrong agency for stop");
                    int networkPref = NetworkPreferencesUtils.getInstance().getNetworkPreference(getActivity());
                    Network network = NetworkFactory.getAllNetWorks().get(networkPref - 1);
                    mNewBitmapColor = BitmapUtils.roundColor(30, 30, getResources().getColor(network.getColorRes()));
                    bitmapDescriptorSeveral = null;
                    getStops();
                    return;
                }
            }
            // center map if marker > 0
            if (marker > 0) {
                final LatLngBounds bounds = builder.build();
                try {
                    // newLatLngBounds with 60 px padding throws before the map has been laid out;
                    // the catch defers the same move to onMapLoaded and only then honours the
                    // center flag.
                    map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 60));
                } catch (Exception e) {
                    map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                        @Override
                        public void onMapLoaded() {
                            if (center) {
                                map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 60));
                            }
                        }
                    });
                }
            }
            // Set the info window adapter.
            map.setInfoWindowAdapter(new CustomWindowInfoAdapter(getActivity(), mapMarkerIds, stops));
            // Set a listener for marker click.
            map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker m) {
                    KeyBoardUtils.hideKeyboard(getActivity());
                    // Here stops is the list passed to this call, which matches the indices stored
                    // in mapMarkerIds.
                    final Stop stop = stops.get(mapMarkerIds.get(m.getId()));
                    Logger.info("STOP %s", stop.getName());
                    getStopData(stop);
                    // Returning false keeps the map's default behaviour of showing the info window
                    // and moving the camera to the marker.
                    return false;
                }
            });
            // Set a listener for map click.
            map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng arg0) {
                    KeyBoardUtils.hideKeyboard(getActivity());
                    // A tap on the map hides the stop panel and removes the bottom padding that
                    // createPager added.
                    AnimationUtils.setAnimationDown(layout_pager, container_height);
                    map.setPadding(0, 0, 0, 0);
                }
            });
        }
    }

    @Override
    protected void onMapReady() {
        super.onMapReady();
        // The panel starts hidden, so the map starts with no padding.
        map.setPadding(0, 0, 0, 0);
    }

    /**
     * retrieve all data for a stop
     *
     * @param stop
     */
    private void getStopData(Stop stop) {
        Logger.info("stop retrieving... %s", stop.getId());
        TrackerCustom.getInstance(getActivity()).trackNextTransit();
        retrieveRouteColor(stop);
    }

    /**
     * create pager with journey schedules
     *
     * @param stop
     * @param stopRouteMap
     */

    private void createPager(Stop stop, Map<String, List<Route>> stopRouteMap) {
        // Shows the stop name, resets the route strip to its first item, loads the stop's sorted
        // routes into both the strip and the pager and links their selections. It then sizes the
        // pager, pads the map by the panel height once layout is done, and slides the panel up.
        route_name.setText(stop.getName());
        journeyRouteStopMapAdapter.clear();
        hlistView.setAdapter(journeyRouteStopMapAdapter);
        journeyRouteStopMapAdapter.setPositionSelected(0);

        // The cast holds because retrieveRouteColor stores ArrayLists; a stop with no rows gets an
        // empty list.
        ArrayList<Route> routeList = (ArrayList<Route>) stopRouteMap.get(stop.getId());
        if (routeList == null) {
            routeList = new ArrayList<Route>();
        }
        Collections.sort(routeList, new Comparator<Route>() {
            AlphanumericComparator comparator = new AlphanumericComparator();

            @Override
            public int compare(Route route, Route route2) {
                // Null routes sort as if their short name were empty; non-null names are compared
                // by AlphanumericComparator.
                String route_short_name = "";
                String route_short_name2 = "";
                if (route != null) {
                    route_short_name = route.getRoute_short_name();
                }
                if (route2 != null) {
                    route_short_name2 = route2.getRoute_short_name();
                }
                return comparator.compare(route_short_name, route_short_name2);
            }
        });
        journeyRouteStopMapAdapter.addAll(routeList);
        // Selecting a strip cell, for example by keyboard, moves the pager to the matching page
        // with smooth scrolling.
        hlistView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                pager.setCurrentItem(position, true);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // A tap in touch mode clicks a cell without selecting it.
        hlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pager.setCurrentItem(position, true);
            }
        });
        if (adapter == null) {
            // Pages are hosted through the child fragment manager because they are fragments
            // nested inside this one.
            adapter = new MapStopTimesPagerAdapter(getChildFragmentManager(), null);
            pager.setAdapter(adapter);
        }

        adapter.setStop(stop);
        adapter.setRoutes(routeList);

        adapter.notifyDataSetChanged();

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping the pager moves the highlight in the route strip to the same position.
                journeyRouteStopMapAdapter.setPositionSelected(position);
                journeyRouteStopMapAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // set pager height

        pager.getLayoutParams().height = adapter.getCount() > 1 ? (int) getResources().getDimension(R.dimen.pager_journey_height) : (int) getResources().getDimension(
                R.dimen.pager_journey_height_without_paging);
        // The listener removes itself on its first call, so the map padding is set once per
        // createPager; the method to remove it was renamed in Jelly Bean, hence the version check.
        layout_pager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressLint("NewApi")
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    layout_pager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    layout_pager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                // Bottom padding equal to the panel's height keeps the map's controls and camera
                // center above the panel.
                map.setPadding(0, 0, 0, layout_pager.getHeight());

            }
        });
        AnimationUtils.setAnimationUp(layout_pager, container_height);
    }

    @Click
    void carte_modeClicked() {
        // Toggles between normal and satellite; any other map type switches back to normal.
        int type = GoogleMap.MAP_TYPE_NORMAL; // 1
        if (map.getMapType() == GoogleMap.MAP_TYPE_NORMAL) { // 1
            type = GoogleMap.MAP_TYPE_SATELLITE;// 2
        }
        map.setMapType(type);
    }

    @Click
    void carte_recenterClicked() {
        // getMyLocation returns null when the map has no location fix.
        final Location location = map.getMyLocation();
        if (location != null) {
            // With a fix, the camera centers on it at zoom level 15.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15);
            centerCamera(cameraUpdate);
        } else {
            // Display information and send request
            if (getActivity() != null) {
                // Without a fix, a notice is shown and location updates are requested; the first
                // non-null update recenters the camera.
                Crouton.makeText(getActivity(), R.string.map_errorLocationNotFound, CustomStyle.getStyle()).show();
                LocationUtils.sendUserLocationRequest(getActivity(), new LocationListener() {

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                        Logger.info("disabled");
                        if (getActivity() != null) {
                            LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                            // If GPS is on, or the dialog is pending, only a Crouton is shown;
                            // otherwise a dialog offers to open the location settings.
                            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || alreadyShow) {
                                Crouton.makeText(getActivity(), R.string.gps_off, CustomStyle.getStyle()).show();
                            } else {
                                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                alreadyShow = true;
                                builder.setMessage(R.string.gps_disabled_message).setCancelable(false).setPositiveButton(getActivity().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        // NO_HISTORY keeps the settings screen out of the back
                                        // stack once the user leaves it.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        startActivity(intent);
                                        alreadyShow = false;
                                    }
                                }).setNegativeButton(getActivity().getString(R.string.R_string_no), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                                final AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }
                    }

                    @Override
                    public void onLocationChanged(Location location) {
                        if (null != location) {
                            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                            try {
                                // get user location
                                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 15);
                                // center camera
                                centerCamera(cameraUpdate);
                                // remove requestUpdate
                                locationManager.removeUpdates(this);
                            } catch (NullPointerException e) {
                                Logger.error("you have not google play service", e);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are never called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.stop_map_menu, menu);
        searchItem = menu.findItem(R.id.action_search);
        // The SearchView is built in code and set as the action view, and its inner TextViews are
        // recolored white.
        SearchView searchView = new SearchView(getActivity());
        MenuItemCompat.setShowAsAction(searchItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
        MenuItemCompat.setActionView(searchItem, searchView);
        final List<TextView> editTextList = TextViewSearchUtils.findChildrenByClass(searchView, TextView.class);
        for (final TextView t : editTextList) {
            t.setTextColor(Color.WHITE);
        }
        searchView.setOnQueryTextListener(queryListener);
    }

    /**
     * Every text change runs search; returning false leaves submit and change handling to the
     * SearchView's defaults.
     */
    private final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            Logger.info("search %s", newText);
            search(newText);
            return false;
        }
    };

    private void search(String newText) {
        // Filters by case-insensitive substring on the stop name, for example "gare" matches "Gare
        // Centrale", and redraws with only the matches. Empty text redraws every stop, text equal
        // to the last query is ignored, and nothing happens before the stops are loaded.
        if (!newText.equals(currentSearch)) {
            currentSearch = newText;
            ArrayList<Stop> listTMP = new ArrayList<Stop>();
            if (stops != null) {
                if (newText.isEmpty()) {
                    fillMap(stops, true);
                } else {
                    for (final Stop stop : stops) {
                        if (stop.getName().toLowerCase().contains(newText.toLowerCase())) {
                            listTMP.add(stop);
                        }
                    }
                    fillMap(listTMP, true);
                }
            }
        }
    }
}
