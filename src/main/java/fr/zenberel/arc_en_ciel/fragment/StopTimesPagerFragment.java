/*
 * Builds a swipeable pager of departures for one route, one page per trip, opened at the next
 * departure after the current time. afterViews loads the route's trips, filtered by direction when
 * there is one. retrieveStopTimes then queries the stop times of each trip for a date, one trip
 * after another. Each trip that has stop times adds its first one to stopTimeses. When the last
 * trip answers, endOfRetrieving sorts the list, builds the adapter and sets endOfRetrieving. Only
 * after that does the calendar action allow the chain to run again for a picked date. The
 * favourite action toggles a bookmark for the route and direction and refreshes the menu icon.
 */
package fr.zenberel.arc_en_ciel.fragment;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.DatePickerDialog;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.analytics.TrackerCustom;
import fr.zenberel.arc_en_ciel.core.DB.helper.request.TripWithTimeRequestHelper;
import fr.zenberel.arc_en_ciel.core.DB.helper.table.TripTableHelper;
import fr.zenberel.arc_en_ciel.core.data.DataManager;
import fr.zenberel.arc_en_ciel.core.model.Route;
import fr.zenberel.arc_en_ciel.core.model.StopTimes;
import fr.zenberel.arc_en_ciel.core.model.StopTimesWithtrip;
import fr.zenberel.arc_en_ciel.core.model.Trip;
import fr.zenberel.arc_en_ciel.ui.adapter.StopTimesPagerAdapter;
import fr.zenberel.arc_en_ciel.utils.CalendarUtils;
import fr.zenberel.arc_en_ciel.utils.CustomStyle;
import fr.zenberel.arc_en_ciel.utils.DateUtils;
import fr.zenberel.arc_en_ciel.utils.Logger;
import fr.zenberel.arc_en_ciel.utils.NetworkFactory;
import fr.zenberel.arc_en_ciel.utils.ThreadUtils;
import fr.zenberel.arc_en_ciel.utils.preferences.BookmarkUtils;
import fr.zenberel.arc_en_ciel.utils.preferences.NetworkPreferencesUtils;
import fr.zenberel.arc_en_ciel.utils.progresswheel.ProgressWheel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.ViewById;
import org.joda.time.DateTime;

/**
 * fragment who display a viewpager of stoptime list
 */
@EFragment(R.layout.base_pager_layout)
@OptionsMenu(R.menu.menu_fav)
public class StopTimesPagerFragment extends AbstractModuleFragment {

    /**
     * Tag under which the date picker dialog is added to the activity's fragment manager.
     */
    public static final String DATEPICKER_TAG = "datepicker";
    private static final String TAG = "StopTimesPagerFragment";

    @ViewById
    protected ViewPager pager;
    @ViewById
    protected TextView errorTextView;
    @ViewById
    protected ProgressWheel progressWheel;

    @FragmentArg
    Route route;
    @FragmentArg
    Boolean correspondenceAvailable;

    @OptionsMenuItem
    MenuItem actionFav;
    /**
     * Survives a view re-creation while the fragment instance lives, letting afterViews reattach
     * the pager without reloading.
     */
    StopTimesPagerAdapter adapter;
    /**
     * Trips from the first load; a date picked later reuses them instead of querying trips again.
     */
    public List<Trip> trips;

    /**
     * Only reset to 0 here; the trip index moves forward through retrieveStopTimes' parameter of
     * the same name, which hides this field.
     */
    int flagCount = 0;
    /**
     * One entry per trip that returned stop times, holding that trip's first stop time; it is
     * emptied before every new chain.
     */
    List<StopTimesWithtrip> stopTimeses = new ArrayList<>();
    private boolean isDetached = false;
    /**
     * Set only when a chain finishes with at least one trip, and it gates the calendar action.
     */
    private boolean endOfRetrieving = false;

    @AfterViews
    void afterViews() {
        Logger.info("afterViews");
        isDetached = false;
        if (adapter != null) {
            pager.setAdapter(adapter);
            progressWheel.setVisibility(View.GONE);
        } else {
            int positionNetwork = NetworkPreferencesUtils.getInstance().getNetworkPreference(getActivity());
            // The spinner takes the color of the network chosen in preferences.
            int color = NetworkFactory.retrieveById(positionNetwork).getColorRes();
            progressWheel.setBarColor(getResources().getColor(color));
            progressWheel.setTextColor(getResources().getColor(color));
            progressWheel.setVisibility(View.VISIBLE);
            progressWheel.spin();
            // Entries a chain left before the fragment was detached would be shown twice.
            stopTimeses.clear();

            String direction = "";

            if (route.getDirection() != null) {
                direction = String.valueOf(route.getDirection().getDirection());
            }

            // Query ids are the route id, followed by the direction only when the route has one.
            ArrayList<String> rows = new ArrayList<String>();
            rows.add(route.getRoute_id());
            if (!direction.isEmpty()) {
                rows.add(direction);
            }

            TripTableHelper tableHelper = new TripTableHelper();
            DataManager.retrieveDataWithIds(getActivity(), tableHelper, new DataManager.CallbackGetter<Trip>() {
                @Override
                public void onRetrieveData(List<Trip> data) {
                    Logger.info("trip data %d", data.size());
                    flagCount = 0;
                    trips = data;
                    // Starts the chain at trip 0 with a null calendar, which makes
                    // retrieveStopTimes use the current date.
                    retrieveStopTimes(data, flagCount, null);
                }

                @Override
                public void onError(String msg) {
                    Logger.info("trip error : %s", msg);
                    progressWheel.spin(false);
                    ThreadUtils.executeOnUi(new Runnable() {
                        @Override
                        public void run() {
                            errorTextView.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }, rows.toArray(new String[rows.size()]));
        }
    }

    /**
     * Requests one trip at a time. The callback for trip flagCount starts trip flagCount + 1, so
     * requests never overlap and progress grows by one step per trip. With no trips, the spinner
     * is hidden and endOfRetrieving stays false. A trip whose request fails counts as one with no
     * stop times.
     */
    private void retrieveStopTimes(final List<Trip> trips, final int flagCount, Calendar calendar) {
        Log.d(TAG, "retrieveStopTimes: " + trips.size());
        if (trips.size() == 0) {
            progressWheel.stopSpinning();
            progressWheel.setVisibility(View.GONE);
        } else {

            endOfRetrieving = false;
            final int flagSizeData = trips.size();

            if (calendar == null) {
                calendar = Calendar.getInstance();
            }

            // The same formatted date is sent as both bounds, so each request covers a single day.
            String formatedDate = DateUtils.formatDate(new DateTime(calendar));
            if (!isDetached) {

                // Locale.US yields English weekday names, lowercased to values like "monday",
                // whatever the device language.
                SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.US);

                final String day = sdf.format(calendar.getTime()).toLowerCase();
                final Calendar finalCalendar = calendar;
                DataManager.retrieveRequest(getActivity(), new TripWithTimeRequestHelper(), new DataManager.CallbackGetter<StopTimes>() {
                    @Override
                    public void onRetrieveData(List<StopTimes> data) {

                        Log.d(TAG, "onRetrieveData: " + data.size());
                        if (!isDetached) {
                            // Progress is the share of trips answered; with 3 trips it shows 33,
                            // then 66, then 100, because the int cast truncates 33.3 and 66.6.
                            progressWheel.setText(StopTimesPagerFragment.this.getString(R.string.percent, (int) ((float) (flagCount + 1) / flagSizeData * 100)));

                            if (data.size() > 0) {
                                stopTimeses.add(new StopTimesWithtrip(trips.get(flagCount).getTrip_id(), trips.get(flagCount).getRoute_id(), data.get(0)));
                            }

                            // The last trip has index flagSizeData - 1; reaching it ends the
                            // chain, otherwise the next trip is requested with the same date.
                            if (flagCount >= flagSizeData - 1) {

                                endOfRetrieving(finalCalendar.getTime());
                            } else {
                                retrieveStopTimes(trips, flagCount + 1, finalCalendar);
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        Logger.error(msg);
                        // The chain goes on as for a trip with no stop times.
                        ThreadUtils.executeOnUi(new Runnable() {
                            @Override
                            public void run() {
                                onRetrieveData(new ArrayList<StopTimes>());
                            }
                        });
                    }
                }, trips.get(flagCount).getTrip_id(), formatedDate, formatedDate, day);
            } else {
                Logger.info("IS DETACHED");
            }
        }
    }

    private void endOfRetrieving(Date lastDate) {
        // Puts departures in time order by reading each departure time as an hour string split on
        // ":".
        Collections.sort(stopTimeses, new Comparator<StopTimesWithtrip>() {
            @Override
            public int compare(StopTimesWithtrip lhs, StopTimesWithtrip rhs) {
                Calendar calendar1 = CalendarUtils.createCalendarFromHourString(lhs.getStopTimes().getDeparture_time(), ":");
                Calendar calendar2 = CalendarUtils.createCalendarFromHourString(rhs.getStopTimes().getDeparture_time(), ":");
                return calendar1.compareTo(calendar2);
            }
        });

        if (stopTimeses != null && stopTimeses.size() > 0) {
            int index = 0;
            Calendar calendarNow = Calendar.getInstance();
            // Picks the first departure strictly after now; if none is later, index stays 0 and
            // the pager opens on the first one. For example, 07:00, 12:00 and 18:00 at 13:00 give
            // index 2.
            for (StopTimesWithtrip stopTimesWithtrip : stopTimeses) {
                Calendar calendar = CalendarUtils.createCalendarFromHourString(stopTimesWithtrip.getStopTimes().getDeparture_time(), ":");
                if (calendar.after(calendarNow)) {
                    index = stopTimeses.indexOf(stopTimesWithtrip);
                    break;
                }
            }

            Logger.info("index %d", index);

            // -1 stands for a route without a direction.
            double direction = -1.;
            if (route.getDirection() != null) {
                direction = route.getDirection().getDirection();
            }
            // lastDate is the day that was queried, handed on to the pages.
            adapter = new StopTimesPagerAdapter(getChildFragmentManager(), this.stopTimeses, this.route.getRouteColor(), this.route.getRoute_short_name(), direction, correspondenceAvailable, lastDate);
            pager.setVisibility(View.VISIBLE);
            pager.setAdapter(adapter);
            pager.setCurrentItem(index, false);
            progressWheel.stopSpinning();
            progressWheel.setVisibility(View.GONE);
        } else {
            // No trip had stop times that day: show the error text in place of the pager.
            errorTextView.setVisibility(View.VISIBLE);
            pager.setVisibility(View.GONE);
            progressWheel.stopSpinning();
            progressWheel.setVisibility(View.GONE);
        }

        endOfRetrieving = true;

    }

    @Override
    protected String getTitle() {
        // The text before the first "-" in the long name is the start and the rest is the end. For
        // "A - B" going GO the title reads "short A > B"; any other direction, null included,
        // reads "short B > A". Without a "-", both parts are the whole name.
        String start = route.getRoute_long_name().split("-")[0].trim();
        String end = route.getRoute_long_name().substring(route.getRoute_long_name().indexOf("-") + 1).trim();

        String go = (route.getDirection() == Route.Direction.GO) ? start : end;
        String no = (route.getDirection() == Route.Direction.GO) ? end : start;

        return route.getRoute_short_name() + " " + go + " > " + no;

    }

    @OptionsItem
    protected void actionFav() {
        BookmarkUtils bookmark = BookmarkUtils.getInstance(getActivity());
        // Toggles the bookmark for this route and direction, then shows a notice and records the
        // event.
        if (bookmark.contains(route.getRoute_id(), route.getDirection())) {
            bookmark.removeRoute(route.getRoute_id(), route.getDirection());
            Crouton.makeText(getActivity(), R.string.remove_to_favoris_done, CustomStyle.getStyle()).show();
            TrackerCustom.getInstance(getActivity()).trackBookmarkDelete();

        } else {
            bookmark.addRoute(route.getRoute_id(), route.getDirection());
            Crouton.makeText(getActivity(), R.string.add_to_favoris_done, CustomStyle.getStyle()).show();
            TrackerCustom.getInstance(getActivity()).trackRouteAddBookmark(route.getRoute_long_name());
        }
        checkFavoris();
    }

    @OptionsItem
    protected void actionCalendar() {
        // Ignored while a chain is running, so two chains never add to stopTimeses together.
        if (endOfRetrieving) {
            Logger.info("calendar");
            Calendar calendar = Calendar.getInstance();
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                    Logger.info("year %s month %s day %s", year, monthOfYear, dayOfMonth);
                    Calendar calendar = Calendar.getInstance();
                    // Month is zero-based, as Calendar expects, and the time of day stays at the
                    // current time.
                    calendar.set(year, monthOfYear, dayOfMonth);
                    pager.setVisibility(View.GONE);
                    errorTextView.setVisibility(View.GONE);

                    int positionNetwork = NetworkPreferencesUtils.getInstance().getNetworkPreference(getActivity());
                    int color = NetworkFactory.retrieveById(positionNetwork).getColorRes();
                    progressWheel.setBarColor(getResources().getColor(color));
                    progressWheel.setTextColor(getResources().getColor(color));

                    progressWheel.setVisibility(View.VISIBLE);
                    progressWheel.spin();
                    stopTimeses.clear();
                    // Reruns the chain from trip 0 with the trips already loaded, for the picked
                    // date.
                    retrieveStopTimes(trips, 0, calendar);
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false
            );
            datePickerDialog.setVibrate(false);

            // The picker opens on today and allows the year before through the year after the
            // current one.
            datePickerDialog.setYearRange(calendar.get(Calendar.YEAR) - 1, calendar.get(Calendar.YEAR) + 1);
            datePickerDialog.setCloseOnSingleTapDay(false);
            datePickerDialog.show(getActivity().getSupportFragmentManager(), DATEPICKER_TAG);

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The favourite icon can be set only once the menu item exists.
        checkFavoris();
    }

    private void checkFavoris() {
        // Skipped when the menu is not yet inflated or the route has no direction, as bookmarks
        // are keyed on both.
        if (actionFav != null && route.getDirection() != null) {
            actionFav.setIcon(BookmarkUtils.getInstance(getActivity()).contains(route.getRoute_id(), route.getDirection()) ? R.drawable.picto_favoris_selected : R.drawable.picto_favoris);
        }
    }

    @Override
    public void onDetach() {
        Logger.info("onDetach");
        // Pending callbacks check this flag and stop the chain instead of touching the views.
        isDetached = true;
        super.onDetach();
    }
}
