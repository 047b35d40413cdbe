/*
 * Lists today's departure times of one stop on one route, grouped under hour headers, with a
 * correspondence row above them. afterViews builds the query arguments from the fragment arguments
 * and the current date, shows a spinning wheel and hands the query to DataManager. The callback
 * adds the hours to the adapter and hides the wheel. The isDetached flag, set in onDetach, is
 * checked in the callbacks so that results arriving after the fragment has left its activity touch
 * neither the adapter nor the resources.
 */
package fr.zenberel.arc_en_ciel.fragment;

import android.view.View;
import android.widget.ListView;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.core.DB.helper.request.CorrespondenceRequestHelper;
import fr.zenberel.arc_en_ciel.core.DB.helper.request.StopTimesForStopRequestHelper;
import fr.zenberel.arc_en_ciel.core.data.DataManager;
import fr.zenberel.arc_en_ciel.core.model.Details;
import fr.zenberel.arc_en_ciel.core.model.DetailsHeader;
import fr.zenberel.arc_en_ciel.core.model.DetailsHeaderCorres;
import fr.zenberel.arc_en_ciel.core.model.DetailsHoursHeader;
import fr.zenberel.arc_en_ciel.core.model.ItemDetails;
import fr.zenberel.arc_en_ciel.core.model.NoCorrespondance;
import fr.zenberel.arc_en_ciel.core.model.Route;
import fr.zenberel.arc_en_ciel.core.model.Stop;
import fr.zenberel.arc_en_ciel.ui.adapter.StopDetailsListHoursAdapter;
import fr.zenberel.arc_en_ciel.utils.DateUtils;
import fr.zenberel.arc_en_ciel.utils.Logger;
import fr.zenberel.arc_en_ciel.utils.NetworkFactory;
import fr.zenberel.arc_en_ciel.utils.preferences.NetworkPreferencesUtils;
import fr.zenberel.arc_en_ciel.utils.progresswheel.ProgressWheel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.joda.time.DateTime;

@EFragment(R.layout.stop_details_fragment)
public class StopDetailsListFragment extends AbstractModuleFragment {

    @FragmentArg
    Stop stop;

    @FragmentArg
    String routeId;

    /**
     * Unboxed when the correspondence item is clicked, so it must be given as an argument before
     * that click.
     */
    @FragmentArg
    Boolean correspondenceAvailable;

    /**
     * Only 0.0 and 1.0 are sent as a query argument; any other value leaves the direction out.
     */
    @FragmentArg
    double routeDirection;

    @Bean
    StopDetailsListHoursAdapter adapter;

    @ViewById
    ListView listViewHours;

    @ViewById
    ProgressWheel progressWheel;

    /**
     * Written only from onDetach and read by the asynchronous callbacks, which may run after the
     * fragment is gone.
     */
    private boolean isDetached = false;

    @AfterViews
    void afterViews() {
        Logger.info("stop %s", stop.getId());

        listViewHours.setAdapter(adapter);

        // An adapter that already holds items is shown as is, so no second request is sent and no
        // entries are added twice.
        if (adapter.getCount() <= 0) {
            int positionNetwork = NetworkPreferencesUtils.getInstance().getNetworkPreference(getActivity());
            // The preferred network's colour tints the wheel and is handed to the adapter for its
            // rows.
            int color = NetworkFactory.retrieveById(positionNetwork).getColorRes();
            progressWheel.setBarColor(getResources().getColor(color));
            adapter.setCurrentColor(color);
            progressWheel.setVisibility(View.VISIBLE);
            progressWheel.spin();

            //Correspondence
            adapter.add(new DetailsHeaderCorres(getResources().getString(R.string.correspondence)));

            //Hours
            adapter.add(new DetailsHeader(getResources().getString(R.string.hours)));
            // Arguments are passed in this order: today's date twice, stop id, route id, then the
            // direction if kept. A direction of 1.0 gives five arguments ending in "1.0"; a
            // direction of 2.0 gives four.
            String dateToday = DateUtils.formatDate(new DateTime());
            ArrayList<String> rows = new ArrayList<>();
            rows.add(dateToday);
            rows.add(dateToday);
            rows.add(stop.getId());
            rows.add(routeId);
            if (routeDirection == 0.0 || routeDirection == 1.0) {
                rows.add(String.valueOf(routeDirection));
            }

            DataManager.retrieveRequest(getActivity(), new StopTimesForStopRequestHelper(), new DataManager.CallbackGetter<Details>() {
                @Override
                public void onRetrieveData(List<Details> data) {
                    Logger.info("retrieve StopTimesForStopHelper %d", data.size());
                    if (!isDetached) {

                        if (data != null && data.size() > 0) {
                            Details prec = null;
                            // The hour is the text before the first colon of the departure time.
                            // For times 08:05, 08:40 and 09:10 the rows become header 08, two
                            // times, header 09, one time: a header is added each time the hour
                            // differs from the previous row's.
                            adapter.add(new DetailsHoursHeader(data.get(0).getDeparture_time().split(":")[0]));

                            for (Details hoursOfStop : data) {
                                if (prec != null && !prec.getDeparture_time().split(":")[0].equals(hoursOfStop.getDeparture_time().split(":")[0])) {
                                    adapter.add(new DetailsHoursHeader(hoursOfStop.getDeparture_time().split(":")[0]));
                                }
                                adapter.add(hoursOfStop);
                                prec = hoursOfStop;
                            }

                            adapter.notifyDataSetChanged();
                        }
                        // The wheel is hidden even when the query returned no rows, leaving only
                        // the two headers.
                        progressWheel.setVisibility(View.GONE);
                        progressWheel.stopSpinning();
                    }

                }

                @Override
                public void onError(String msg) {
                    Logger.info("onError StopTimesForStopHelper : %s", msg);
                    progressWheel.spin(false);
                }
            }, rows.toArray(new String[rows.size()]));
        }
    }

    /**
     * Adds a correspondence header and then the routes found for this stop, queried with the stop
     * id and route id.
     */
    private void loadCorrespondence() {

        if (!isDetached) {
            DataManager.retrieveRequest(getActivity(), new CorrespondenceRequestHelper(), new DataManager.CallbackGetter<Route>() {
                @Override
                public void onRetrieveData(List<Route> data) {

                    if (!isDetached) {
                        Logger.info("correspondance found %d", data.size());

                        adapter.add(new DetailsHeader(getResources().getString(R.string.correspondence)));

                        List<ItemDetails> itemDetailses = new ArrayList<>();

                        if (data.size() > 0) {

                            List<Route> routeList = new ArrayList<>();
                            // Routes are sorted by their own ordering, then each is added twice,
                            // as BACK and then GO, so n routes give 2n rows.
                            Collections.sort(data);
                            for (Route route : data) {
                                routeList.add(new Route(route, Route.Direction.BACK));
                                routeList.add(new Route(route, Route.Direction.GO));
                            }

                            itemDetailses.addAll(routeList);
                        } else {
                            // An empty result still gets one row, so the header never stands
                            // alone.
                            itemDetailses.add(new NoCorrespondance());
                        }

                        adapter.addAll(itemDetailses);

                        progressWheel.setVisibility(View.GONE);
                        progressWheel.stopSpinning();
                    }

                }

                @Override
                public void onError(String msg) {
                    Logger.error("correspondance error %s", msg);
                }
            }, stop.getId(), routeId);
        }
    }


    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    public void onDetach() {
        isDetached = true;
        super.onDetach();
    }

    @ItemClick
    void listViewHoursItemClicked(ItemDetails itemDetails) {
        Logger.info("onClick %s", itemDetails.getViewType());
        switch (itemDetails.getViewType()) {
            // Items of view type 6 open CorrespondenceFragment with the same stop, route and
            // direction; other view types are only logged.
            case 6:
                startFragment(CorrespondenceFragment_.builder()
                        .stop(stop)
                        .routeId(routeId)
                        .routeDirection(routeDirection)
                        .correspondenceAvailable(correspondenceAvailable.booleanValue()), true);
                break;
        }
    }
}
