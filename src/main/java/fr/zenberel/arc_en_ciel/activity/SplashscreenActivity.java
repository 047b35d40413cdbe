/*
 * Fills the local database from four numbered data sets, then moves on to the next screen.
 * afterViews colours and starts the progress wheel and calls checkNext, which runs one pass per
 * set. Each pass chains eight DataManager.saveAndRetrieveData calls, one table after another, and
 * the last step raises flagCount and calls checkNext again. Every batch that is read reports its
 * line count to checkProgress, which keeps a running total and shows a percent in two texts and in
 * a notification. After the fourth pass the wheel stops, and the activity opens either the main
 * screen for the stored network or the network chooser, then finishes.
 */
package fr.zenberel.arc_en_ciel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.core.DB.helper.table.AgencyTableHelper;
import fr.zenberel.arc_en_ciel.core.DB.helper.table.CalendarDatesTableHelper;
import fr.zenberel.arc_en_ciel.core.DB.helper.table.CalendarTableHelper;
import fr.zenberel.arc_en_ciel.core.DB.helper.table.RouteTableHelper;
import fr.zenberel.arc_en_ciel.core.DB.helper.table.StopTableHelper;
import fr.zenberel.arc_en_ciel.core.DB.helper.table.StopTimesTableHelper;
import fr.zenberel.arc_en_ciel.core.DB.helper.table.TripServiceTableHelper;
import fr.zenberel.arc_en_ciel.core.DB.helper.table.TripTableHelper;
import fr.zenberel.arc_en_ciel.core.csv.fileparser.AgencyFileParser;
import fr.zenberel.arc_en_ciel.core.csv.fileparser.CalendarDatesFileParser;
import fr.zenberel.arc_en_ciel.core.csv.fileparser.CalendarFileParser;
import fr.zenberel.arc_en_ciel.core.csv.fileparser.RouteFileParser;
import fr.zenberel.arc_en_ciel.core.csv.fileparser.StopFileParser;
import fr.zenberel.arc_en_ciel.core.csv.fileparser.StopTimesFileParser;
import fr.zenberel.arc_en_ciel.core.csv.fileparser.TripFileParser;
import fr.zenberel.arc_en_ciel.core.csv.fileparser.TripServiceFileParser;
import fr.zenberel.arc_en_ciel.core.data.DataManager;
import fr.zenberel.arc_en_ciel.core.model.Agency;
import fr.zenberel.arc_en_ciel.core.model.Notification;
import fr.zenberel.arc_en_ciel.utils.CustomStyle;
import fr.zenberel.arc_en_ciel.utils.FontUtils;
import fr.zenberel.arc_en_ciel.utils.Logger;
import fr.zenberel.arc_en_ciel.utils.NetworkFactory;
import fr.zenberel.arc_en_ciel.utils.NotificationsUtils;
import fr.zenberel.arc_en_ciel.utils.ResourcesUtils;
import fr.zenberel.arc_en_ciel.utils.preferences.NetworkPreferencesUtils;
import fr.zenberel.arc_en_ciel.utils.progresswheel.ProgressWheel;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.NoTitle;
import org.androidannotations.annotations.ViewById;

@NoTitle
@EActivity(R.layout.activity_splascreen)
public class SplashscreenActivity extends Activity {
    /**
     * Static, and passed to StopTableHelper on every stop step. Nothing in this class assigns it,
     * so each pass uses whatever value it holds at that moment, possibly null.
     */
    public static String agencyId;

    /**
     * Scales Math.random in afterViews to pick a fallback colour; the result is then reduced
     * modulo the number of networks.
     */
    private static final int COUNT_NETWORK = 4;

    @ViewById
    ProgressWheel progressWheel;

    @ViewById
    TextView inProgressText;

    @ViewById
    TextView percentText;

    /**
     * Stays -1 only until afterViews reads the stored preference. A value above 0 means a network
     * was chosen, and it selects both the wheel colour and the exit path in checkNext.
     */
    private int positionNetwork = -1;
    /**
     * Counts finished passes. While it is 3 or less, checkNext loads set flagCount + 1, so sets
     * "1" to "4" load in order; at 4 the screen exits.
     */
    private int flagCount = 0;
    /**
     * Set by checkNext for the pass about to start. The chained methods take the string as a
     * parameter, which shadows the stringIndex field.
     */
    private int index;
    private String stringIndex;

    /**
     * Lines reported so far across all tables and passes; this is the numerator in checkProgress.
     */
    private int currentCount = 0;
    /**
     * Denominator for the percent, set in afterViews. If more lines arrive than this value, the
     * shown percent goes above 100.
     */
    private int totalCount;

    /**
     * Makes checkProgress launch the progress notification only once, on the first nonzero
     * percent.
     */
    private boolean firstLaunch = true;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.splascreen, menu);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started in onCreate, ahead of the @AfterViews loading chain.
        Crashlytics.start(this);
    }


    @AfterViews
    void afterViews() {
        // A fixed line total that checkProgress treats as 100 percent; it is not computed from the
        // files being loaded.
        totalCount = 3408;
        FontUtils.initFont(this);

        Logger.info("CHECK DATA");
        // With four networks, Math.random() * 4 lies in [0, 4), the modulo leaves it unchanged,
        // and the int cast of the value plus 1 gives 1 to 4; for example, 2.7 becomes 3. With two
        // networks, 2.7 % 2 = 0.7, which gives 1.
        int rand = (int) (((Math.random() * COUNT_NETWORK) % NetworkFactory.getAllNetWorks().size()) + 1);
        Logger.info("rand %d", rand);
        // A stored position of 0 or less sends checkNext to the chooser and makes the wheel use
        // the random colour.
        positionNetwork = NetworkPreferencesUtils.getInstance().getNetworkPreference(this);
        // The fallback colour is found by resource name, network_ followed by rand, so the names
        // it can reach run from network_1 up to the network count.
        int colorRes = positionNetwork > 0 ? NetworkFactory.retrieveById(positionNetwork).getColorRes() : ResourcesUtils.findColorWithString(this, "network_" + rand);
        progressWheel.setBarColor(getResources().getColor(colorRes));
        progressWheel.spin();
        progressWheel.setVisibility(View.VISIBLE);


        // Starts the first pass. Everything after this runs through callbacks that end by calling
        // checkNext again.
        checkNext();
    }


    private void checkNext() {
        // Reached only after the fourth pass has raised flagCount to 4.
        if (flagCount > 3) {
            progressWheel.stopSpinning();
            progressWheel.setVisibility(View.GONE);

            Logger.info("checkNext");
            if (positionNetwork > 0) {
                // Reads all agencies again so that the agency at the chosen position can be
                // stored. Positions count from 1, so position 2 stores the id of data.get(1).
                DataManager.retrieveAllData(this, new AgencyTableHelper(), new DataManager.CallbackGetter<Agency>() {
                    @Override
                    public void onRetrieveData(List<Agency> data) {
                        // Sets the notification to 100 on success; the error path below leaves it
                        // where it was.
                        NotificationsUtils.progress(100);
                        NetworkPreferencesUtils.getInstance().storePreference(SplashscreenActivity.this, data.get(positionNetwork - 1).getAgency_id());
                        // Uses the builder generated for MainActivity and hands it the network
                        // object for the stored position.
                        MainActivity_.intent(SplashscreenActivity.this).network(NetworkFactory.retrieveById(positionNetwork)).start();
                        CustomStyle.initColor(NetworkFactory.retrieveById(positionNetwork).getColorRes());
                    }

                    @Override
                    public void onError(String msg) {
                        // The agency stored when the network was chosen stays; the main screen opens.
                        MainActivity_.intent(SplashscreenActivity.this).network(NetworkFactory.retrieveById(positionNetwork)).start();
                        CustomStyle.initColor(NetworkFactory.retrieveById(positionNetwork).getColorRes());
                    }
                });
            } else {
                // With no stored network, the data is still loaded, and the user then picks a
                // network on the chooser screen.
                NotificationsUtils.progress(100);
                NetworksChooseActivity_.intent(this).start();


            }
            // Runs straight after retrieveAllData is started, not inside its callbacks. The
            // callbacks use this activity only as a Context to start the next screen.
            finish();

        } else {
            // Data sets are numbered from 1, so pass 0 loads "1" and pass 3 loads "4".
            index = flagCount + 1;
            stringIndex = String.valueOf(index);
            nextAgency(stringIndex);

        }
    }


    /**
     * First of eight chained steps: agency, stop, stop times, calendar dates, calendar, route,
     * trip, trip service. Each step starts only from the previous step's pushEnd, so tables load
     * one after another in this order. An onError goes on as pushEnd does, so the chain always
     * reaches checkNext.
     */
    private void nextAgency(final String stringIndex) {
        // The set number selects which files are parsed. pushData feeds the progress count, and
        // pushEnd moves on to stops.
        Logger.info("CHECK Agency %d %s", flagCount, stringIndex);
        DataManager.saveAndRetrieveData(this, new AgencyTableHelper(), AgencyFileParser.class, stringIndex, new DataManager.CallbackRetriever() {

                    @Override
                    public void onError(String msg) {
                        // The error message is dropped without logging, unlike the later steps;
                        // the chain carries on as if the table had finished.
                        pushEnd();

                    }

                    @Override
                    public void pushData(int lineRead) {
                        Logger.info("pushData Agency");
                        checkProgress(lineRead);
                    }

                    @Override
                    public void pushEnd() {
                        Logger.info("onRetrieveData AGENCY ");
                        nextStop(stringIndex);


                    }
                }
        );
    }

    private void nextStop(final String stringIndex) {
        Logger.info("CHECK Stop %s", stringIndex);

        // The only table helper built with an argument, the static agencyId.
        DataManager.saveAndRetrieveData(this, new StopTableHelper(agencyId), StopFileParser.class, stringIndex, new DataManager.CallbackRetriever() {

                    @Override
                    public void pushData(int lineRead) {
                        Logger.info("pushData STOP %s", stringIndex);
                        checkProgress(lineRead);
                    }


                    @Override
                    public void pushEnd() {
                        Logger.info("onRetrieveData STOP %s", stringIndex);


                        nextStopTimes(stringIndex);


                    }

                    @Override
                    public void onError(String msg) {
                        Logger.error("nextStop error %s error %s", stringIndex, msg);
                        // Calling its own pushEnd makes the error path the same as success, so the
                        // next table loads anyway.
                        pushEnd();

                    }
                }
        );
    }


    private void nextStopTimes(final String stringIndex) {
        Logger.info("CHECK StopTime %s", stringIndex);
        DataManager.saveAndRetrieveData(this, new StopTimesTableHelper(), StopTimesFileParser.class, stringIndex, new DataManager.CallbackRetriever() {

                    @Override
                    public void pushData(int lineRead) {
                        Logger.info("pushData StopTime %s", stringIndex);
                        checkProgress(lineRead);
                    }

                    @Override
                    public void pushEnd() {
                        Logger.info("onRetrieveData STOPTIME %s", stringIndex);
                        // Stop times are followed by calendar dates, then the calendar.
                        nextCalendarDates(stringIndex);

                    }

                    @Override
                    public void onError(String msg) {
                        Logger.error("nextStopTimes error %s error %s", stringIndex, msg);
                        pushEnd();

                    }
                }
        );
    }


    private void nextCalendarDates(final String stringIndex) {
        Logger.info("CHECK CalendarDates %s", stringIndex);
        DataManager.saveAndRetrieveData(this, new CalendarDatesTableHelper(), CalendarDatesFileParser.class, stringIndex, new DataManager.CallbackRetriever() {

                    @Override
                    public void pushData(int lineRead) {
                        Logger.info("pushData CalendarDates %s", stringIndex);
                        checkProgress(lineRead);
                    }

                    @Override
                    public void pushEnd() {
                        Logger.info("saveAndRetrieveData CALENDAR date %s", stringIndex);
                        // Calendar dates load before the calendar itself in this chain.
                        nextCalendar(stringIndex);

                    }

                    @Override
                    public void onError(String msg) {
                        Logger.error("saveAndRetrieveData CALENDAR date %s", msg);
                        pushEnd();

                    }
                }
        );
    }


    private void nextCalendar(final String stringIndex) {
        Logger.info("CHECK Calendar %s", stringIndex);

        DataManager.saveAndRetrieveData(this, new CalendarTableHelper(), CalendarFileParser.class, stringIndex, new DataManager.CallbackRetriever() {

                    @Override
                    public void pushData(int lineRead) {
                        Logger.info("pushData Calendar %s", stringIndex);
                        checkProgress(lineRead);
                    }

                    @Override
                    public void pushEnd() {
                        Logger.info("saveAndRetrieveData CALENDAR %s", stringIndex);
                        // Routes are loaded only after both calendar tables.
                        nextRoute(stringIndex);

                    }

                    @Override
                    public void onError(String msg) {
                        Logger.error("saveAndRetrieveData CALENDAR  %s", msg);
                        pushEnd();

                    }
                }
        );
    }

    private void nextRoute(final String stringIndex) {
        Logger.info("CHECK route %s", stringIndex);
        DataManager.saveAndRetrieveData(this, new RouteTableHelper(), RouteFileParser.class, stringIndex, new DataManager.CallbackRetriever() {

                    @Override
                    public void pushData(int lineRead) {
                        Logger.info("pushData route %s", stringIndex);
                        checkProgress(lineRead);
                    }

                    @Override
                    public void pushEnd() {
                        Logger.info("saveAndRetrieveData Route %s", stringIndex);


                        // Trips follow routes, and trip services close the pass.
                        nextTrip(stringIndex);


                    }

                    @Override
                    public void onError(String msg) {
                        Logger.error("saveAndRetrieveData Route %s", msg);
                        pushEnd();
                    }
                }
        );
    }

    private void nextTrip(final String stringIndex) {
        Logger.info("CHECK trip %s", stringIndex);
        DataManager.saveAndRetrieveData(this, new TripTableHelper(), TripFileParser.class, stringIndex, new DataManager.CallbackRetriever() {

                    @Override
                    public void pushData(int lineRead) {
                        Logger.info("pushData trip %s", stringIndex);
                        checkProgress(lineRead);
                    }

                    @Override
                    public void pushEnd() {
                        Logger.info("saveAndRetrieveData trip %s", stringIndex);

                        nextTripService(stringIndex);


                    }

                    @Override
                    public void onError(String msg) {
                        Logger.error("saveAndRetrieveData Trip %s", msg);
                        pushEnd();

                    }
                }
        );
    }

    private void nextTripService(final String stringIndex) {
        Logger.info("CHECK tripSErvice %s", stringIndex);

        DataManager.saveAndRetrieveData(this, new TripServiceTableHelper(), TripServiceFileParser.class, stringIndex, new DataManager.CallbackRetriever() {

                    @Override
                    public void pushData(int lineRead) {
                        Logger.info("pushData tripSErvice %s", stringIndex);
                        checkProgress(lineRead);
                    }

                    @Override
                    public void pushEnd() {
                        // The increment must come before checkNext; without it, checkNext would
                        // start set "1" again on every call and the chain would never end.
                        flagCount += 1;
                        Logger.info("pushData tripSErvice %s", stringIndex);
                        Logger.info("FINISH HIM -> %d", flagCount);
                        checkNext();


                    }

                    @Override
                    public void onError(String msg) {
                        Logger.error("saveAndRetrieveData tripSErvice %s", msg);
                        // Even a failed last step counts the pass as done.
                        pushEnd();

                    }
                }
        );

    }

	private void checkProgress(int lineRead) {
        // A batch of zero lines changes nothing and skips the UI update.
        if (lineRead == 0) return;
        currentCount += lineRead;
        Logger.info("=> %d/%d", currentCount, totalCount);
        // Integer percent, truncated. For example, 341 lines over 3408 gives 10. Fewer than
        // 35 lines gives 0, so nothing is shown until then.
        int realPercent = (int) ((float) currentCount / (float) totalCount * 100);
        // Below 1 percent, the texts and the notification stay as they were.
        if (realPercent > 0) {
            if (firstLaunch) {
                firstLaunch = false;
                // The notification id and its French title and text are fixed values.
                NotificationsUtils.launchProgressNotification(this, new Notification(12445723, R.drawable.ic_launcher, "Base de Données", "Base de données en cours de création"));
            }
            // Updates the notification launched above to the new percent.
            NotificationsUtils.progress(realPercent);
            // Shows the same stop-times string whichever table is loading.
            inProgressText.setText(getString(R.string.init_bdd_stop_times));
            // Formats the percent through the percent string resource, with realPercent as its
            // argument.
            percentText.setText(getResources().getString(R.string.percent, realPercent));
        }

    }
}
