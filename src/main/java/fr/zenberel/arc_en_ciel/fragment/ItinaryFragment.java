/*
 * Builds the itinerary search screen. On view creation it colors the background and accents for
 * the network saved in preferences. It wires three ItinaryButton rows: the departure row can open
 * the stop picker or start a location request, the arrival row opens the stop picker, and the
 * hours row opens the hours picker. It then shows any stops or date already held in the static
 * fields, which outlive this instance and are also written from other classes, as
 * ItinaryHoursFragment does for itinaryDate. Tapping search turns the start (a stop or the device
 * position) and the end stop into "lon;lat" strings, asks RestManager for journeys, and opens the
 * results fragment when some come back.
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
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.core.model.ItinaryDate;
import fr.zenberel.arc_en_ciel.core.model.Network;
import fr.zenberel.arc_en_ciel.core.model.Stop;
import fr.zenberel.arc_en_ciel.core.rest.navitia.Event.JourneyFetchedEvent;
import fr.zenberel.arc_en_ciel.core.rest.navitia.RestManager;
import fr.zenberel.arc_en_ciel.ui.view.ItinaryButton;
import fr.zenberel.arc_en_ciel.utils.CustomStyle;
import fr.zenberel.arc_en_ciel.utils.DateUtils;
import fr.zenberel.arc_en_ciel.utils.DrawableUtils;
import fr.zenberel.arc_en_ciel.utils.FontUtils;
import fr.zenberel.arc_en_ciel.utils.LocationUtils;
import fr.zenberel.arc_en_ciel.utils.Logger;
import fr.zenberel.arc_en_ciel.utils.NetworkFactory;
import fr.zenberel.arc_en_ciel.utils.ResourcesUtils;
import fr.zenberel.arc_en_ciel.utils.cache.CacheManager;
import fr.zenberel.arc_en_ciel.utils.cache.CacheStrategy;
import fr.zenberel.arc_en_ciel.utils.preferences.NetworkPreferencesUtils;
import fr.zenberel.arc_en_ciel.utils.progresswheel.ProgressWheel;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Contain all UI components that are used with itinary fragment
 *
 */
@EFragment(R.layout.itinary_fragment)
public class ItinaryFragment extends AbstractModuleFragment {

    /**
     * Injected REST client; search_layoutClicked uses it only for retrieveJourney, with the result
     * coming back through a CacheCallback.
     */
    @Bean
    RestManager manager;


    @ViewById
    View container;

    @ViewById
    TextView search_text;


    @ViewById
    ItinaryButton text_from;


    @ViewById
    ItinaryButton text_to;


    @ViewById
    ItinaryButton text_hours;


    @ViewById
    View search_separator;


    @ViewById
    ProgressWheel progressWheel2;


    /**
     * Required for a search: while it is null, search_layoutClicked returns without doing
     * anything.
     */
    public static Stop endStop;

    /**
     * Departure stop; when null, the search falls back to currentlatLng. A location fix sets it
     * back to null, so the latest fix wins over an earlier stop choice.
     */
    public static Stop startStop;

    /**
     * Shared search date, created in afterViews on first display so it is never null afterwards;
     * ItinaryHoursFragment writes into it without a null check and relies on this.
     */
    public static ItinaryDate itinaryDate;


    /**
     * True from the moment a request is sent until either callback runs; while true, further taps
     * on search are ignored.
     */
    private boolean loading = false;

    /**
     * Keeps a second GPS dialog from opening over the first; only the positive button sets it back
     * to false.
     */
    private boolean alreadyShow = false;

    /**
     * Last device position. It is an instance field, so unlike the static stops it is lost when a
     * new fragment instance is created.
     */
    private LatLng currentlatLng;

    private int colorNetwork;


    @SystemService protected LocationManager locationManager;

    /**
     * Kept so that onDestroy can unregister updates still pending.
     */
    private LocationListener locationListener;


    @AfterViews
    void afterViews() {

        // Network ids start at 1 and the list at 0, so preference id 1 maps to element 0.
        int networkId = NetworkPreferencesUtils.getInstance().getNetworkPreference(getActivity());
        Network network = NetworkFactory.getAllNetWorks().get(networkId -1);

        // we change background depending of the network
        try {
            // If loading the large background runs out of memory, the error is only logged, the
            // default background stays and the rest of the setup still runs.
            DrawableUtils.applyDrawable(getResources().getDrawable(ResourcesUtils.findDrawableWithString(getActivity(),
                    "fond_de_carte_splash_" + network.getId())), container);
        } catch (OutOfMemoryError error) {
            Logger.error("out of memory");
        }

        colorNetwork = getResources().getColor(network.getColorRes());

        search_separator.setBackgroundColor(colorNetwork);
        search_text.setTextColor(colorNetwork);
        progressWheel2.setBarColor(colorNetwork);


        text_from.init(getResources().getString(R.string.start), true, true, R.drawable.picto_recherche_depart);
        text_to.init(getResources().getString(R.string.end), false, true, R.drawable.picto_recherche_arrivee);

        // A date with a time shows its own text; a missing date or a null time shows "now". A
        // missing date is also created here, so the search guard on itinaryDate passes.
        if (ItinaryFragment.itinaryDate != null) {
            if(ItinaryFragment.itinaryDate.getDateTime() != null) {
                text_hours.init(ItinaryFragment.itinaryDate.toString(), false, false, R.drawable.picto_recherche_heure);
            } else {
                text_hours.init(getResources().getString(R.string.now), false, false, R.drawable.picto_recherche_heure);
            }
        } else {
            text_hours.init(getResources().getString(R.string.now), false, false, R.drawable.picto_recherche_heure);
            ItinaryFragment.itinaryDate = new ItinaryDate(getActivity());
        }

        FontUtils.setFont(FontUtils.FontType.LIGHT, text_from.getTextView(), text_hours.getTextView(), text_to.getTextView());

        text_hours.setTextColor(colorNetwork);



        // Departure row: the location action asks for a device fix, and a tap opens the stop
        // picker flagged as the start stop.
        text_from.setListener(new ItinaryButton.OnClickListener() {
            @Override
            public void onLocationStarted() {
                Logger.info("location started");
                startLocation(text_from);
            }

            @Override
            public void onViewClicked() {
                Logger.info("view started");
                startFragment(ItinaryChoiceStopFragment_
                        .builder()
                        .hintEdit(getResources().getString(R.string.start_station))
                        .startStop(true), true);
            }
        });


        // Arrival row: it has no location action, so only a tap, which opens the stop picker for
        // the end stop, does anything.
        text_to.setListener(new ItinaryButton.OnClickListener() {
            @Override
            public void onLocationStarted() {
                Logger.info("Nothing to do");
            }

            @Override
            public void onViewClicked() {
                Logger.info("view started");
                startFragment(ItinaryChoiceStopFragment_
                        .builder()
                        .hintEdit(getResources().getString(R.string.stop_station))
                        .startStop(false), true);
            }
        });


        text_hours.setListener(new ItinaryButton.OnClickListener() {
            @Override
            public void onLocationStarted() {
                Logger.info("Nothing to do");
            }

            @Override
            public void onViewClicked() {
                Logger.info("view started");
                startFragment(ItinaryHoursFragment_.builder(),true);
            }
        });


        // A chosen start stop is shown before a location fix; the fix label appears only when no
        // stop is set.
        if(startStop != null) {
            setStopToButton(text_from, startStop);
        } else if(currentlatLng != null) {
            text_from.setTextColor(colorNetwork);
            text_from.setText(R.string.localisation);
        }

        if(endStop != null) {
            setStopToButton(text_to, endStop);
        }

    }


    /**
     * Registers a listener through LocationUtils; the parameter shadows the field of the same
     * name, and it is the button that gets updated once a fix arrives.
     */
    private void startLocation(final ItinaryButton text_from) {
        LocationUtils.sendUserLocationRequest(getActivity(), locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                Logger.info("location ; " + location);
                // Only the first non-null fix is used: it stores the coordinates, then unregisters
                // this listener so no later fix overwrites them.
                if(location != null) {
                    currentlatLng = new LatLng(location.getLatitude(),
                                               location.getLongitude());

                    locationManager.removeUpdates(this);

                    // Clears the stop so that search_layoutClicked builds the departure from
                    // currentlatLng.
                    startStop = null;

                    text_from.setTextColor(colorNetwork);
                    text_from.setText(R.string.localisation);
                    text_from.finishLocation(true);
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                Logger.info("onStatusChanged ; " + status);
            }

            @Override
            public void onProviderEnabled(String provider) {
                Logger.info("onProviderEnabled ; " + provider);
            }

            @Override
            public void onProviderDisabled(String provider) {

                Logger.info("onProviderDisabled ; " + provider);
                Logger.info("disabled");
                LocationManager lm = (LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE);

                // The dialog opens only when the GPS provider is off and no dialog is already
                // showing. Otherwise a crouton is shown, for example when another provider is
                // turned off while GPS is on, or when a dialog is already open.
                if(!lm.isProviderEnabled(LocationManager.GPS_PROVIDER) && !alreadyShow) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    alreadyShow = true;
                    builder.setMessage(R.string.gps_disabled_message)
                            .setCancelable(false)
                            .setPositiveButton(getActivity().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    dialog.dismiss();
                                    Intent myIntent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS );
                                    // NO_HISTORY keeps the settings screen off the back stack once
                                    // the user leaves it.
                                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    startActivity(myIntent);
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
                } else {
                    Crouton.makeText(getActivity(), R.string.gps_off, CustomStyle.getStyle()).show();
                }

            }
        });

    }


    /**
     * Colors the row with the network color and shows the stop name in place of its hint.
     */
    private void setStopToButton(final ItinaryButton button, final Stop stop) {
        button.setTextColor(colorNetwork);
        button.setText(stop.getName());
    }


    @Click
    void search_layoutClicked() {
        // Without an end stop or a date, or while a request is running, the tap does nothing at
        // all.
        if(!loading &&
           endStop != null &&
           ItinaryFragment.itinaryDate != null) {


            // Uses Stop.equals; when the two stops match, a message is shown and no request is
            // sent.
            if(startStop != null &&
               startStop.equals(endStop)) {
                Crouton.makeText(getActivity(), R.string.start_stop_equals, CustomStyle.getStyle()).show();
            } else {
                String from = "";
                if (startStop != null) {
                    from = createLongLatFromStop(startStop);
                } else if (currentlatLng != null) {
                    from = limitTo6digit(currentlatLng.longitude) + ";" + limitTo6digit(currentlatLng.latitude);
                } else {return;}
                progressWheel2.spin(true);

                String to = createLongLatFromStop(endStop);
                String dateDeparture = DateUtils.formatToNavitiaDate(itinaryDate.getDateTime());

                // to prevent that user click to many times on search
                loading = true;

                String dateType;
                // A cleared date type, as ItinaryHoursFragment leaves it for "now", is sent as a
                // departure time.
                if (itinaryDate.getDateType() == null) {
                    dateType = ItinaryDate.START_AT;
                } else {
                    dateType = itinaryDate.getDateType();
                }

                // NO_CACHE makes each search go to the service, so results always match the
                // current date and stops.
                manager.retrieveJourney(CacheStrategy.NO_CACHE, from, to,
                        dateDeparture, dateType,
                        new CacheManager.CacheCallback<JourneyFetchedEvent>() {
                            @Override
                            public void onRetrieveData(JourneyFetchedEvent data, boolean fromCache) {

                                // Both callbacks stop the spinner and reset loading so a new
                                // search can start. Results open only for a non-empty journey
                                // list; an empty or null list shows the same message as a failure.
                                Logger.info("onRetrieveData %s", data.getJourney());
                                progressWheel2.spin(false);
                                loading = false;
                                if (data.getJourney().getJourneys() != null &&
                                    data.getJourney().getJourneys().size() > 0) {
                                    startFragment(ItinaryResultJourneysFragment_.builder().journeys
                                            (data.getJourney()), true);
                                } else {
                                    showToast(R.string.no_journey_found);
                                }
                            }

                            @Override
                            public void onDataNotRetrieved(Exception e) {
                                Logger.error("onDataNotRetrieved", e);
                                progressWheel2.spin(false);
                                loading = false;
                                showToast(R.string.no_journey_found);
                            }
                        }
                );
            }
        }
    }


    private String getIdNavitia(final Stop stop) {
        String agencyId = stop.getAgency_id();
        String networkStr = TypeNetwork.findValueFromId(agencyId);
        return "stop_point:59" + networkStr + ":SP:" + stop.getId();
    }


    private static enum TypeNetwork {

        A("ffc6a6b7-2e3d-4306-8e4e-ff74e2ca61f2"),
        B("7ecd3e43-01f6-4a54-b701-47bd1493ba5e"),
        C("2ef321e0-c398-45a5-83e6-fd4f4b144340"),
        D("9b539e0f-f399-49dd-a109-70058e367a6c")
        ;

        private final String id;

        private TypeNetwork(final String id) {
            this.id = id;
        }

        public static String findValueFromId(final String id) {
            String network = "";
            for (TypeNetwork typeNetwork : TypeNetwork.values()) {
                if (typeNetwork.getId().equals(id)) {
                    network = typeNetwork.name();
                    break;
                }
            }
            return network;
        }

        public String getId() {
            return id;
        }

    }

    /**
     * Runs on the UI thread because it is also called from the network callback.
     */
    @UiThread
    protected void showToast(final int resId) {
        Crouton.makeText(getActivity(), resId, CustomStyle.getStyle()).show();
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.menu_itinary);
    }



    /**
     * Longitude comes first, then latitude, joined by ";", which is the same order the
     * device-position branch uses.
     */
    private String createLongLatFromStop(final Stop stop) {
        return limitTo6digit(stop.getLon()) +
                ";" +
                limitTo6digit(stop.getLat());
    }


    /**
     * Rounds to six decimals: 2.3522219 × 1000000 = 2352221.9, which rounds to 2352222 and becomes
     * 2.352222.
     */
    private double limitTo6digit(final double number) {
        return ((double)Math.round(number * 1000000))/1000000;
    }


    @Override
    public void onStart() {
        super.onStart();
        Logger.info("onStart");
    }


    @Override
    public void onStop() {
        super.onStop();
        Logger.info("onStop");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info("onResume");
    }

    @Override
    public void onDestroy() {
        // Unregisters a listener still waiting for a fix, for example when the user leaves before
        // any position arrives.
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

}
