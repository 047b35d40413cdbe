/*
 * Builds the list of connections for one stop. After the views are ready, it asks DataManager for
 * bus routes by stop id and route id. On success it adds a bus header and the routes, or a
 * placeholder, then on the UI thread appends a TER header and the TER routes read from a
 * per-network JSON asset. The isDetached flag is set in onDetach and checked before the request
 * and in the success callback, so late results are dropped. Clicking a route row opens the stop
 * times pager only when connections are enabled.
 */
package fr.zenberel.arc_en_ciel.fragment;

import android.view.View;

import com.fasterxml.jackson.databind.ObjectMapper;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.core.DB.helper.request.CorrespondenceRequestHelper;
import fr.zenberel.arc_en_ciel.core.data.DataManager;
import fr.zenberel.arc_en_ciel.core.model.DetailsHeader;
import fr.zenberel.arc_en_ciel.core.model.ItemDetails;
import fr.zenberel.arc_en_ciel.core.model.NoCorrespondance;
import fr.zenberel.arc_en_ciel.core.model.Route;
import fr.zenberel.arc_en_ciel.core.model.Stop;
import fr.zenberel.arc_en_ciel.core.model.ter.ArrayStop;
import fr.zenberel.arc_en_ciel.core.model.ter.RouteTER;
import fr.zenberel.arc_en_ciel.core.model.ter.StopPointTER;
import fr.zenberel.arc_en_ciel.ui.adapter.StopDetailsListHoursAdapter;
import fr.zenberel.arc_en_ciel.utils.AssetJsonUtils;
import fr.zenberel.arc_en_ciel.utils.Logger;
import fr.zenberel.arc_en_ciel.utils.NetworkFactory;
import fr.zenberel.arc_en_ciel.utils.preferences.NetworkPreferencesUtils;
import fr.zenberel.arc_en_ciel.utils.ui.BaseListFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;

@EFragment
public class CorrespondenceFragment extends BaseListFragment<ItemDetails> {

    /**
     * The [POSITION] token is replaced by the network preference number, so network 2 reads the
     * asset "ter/stops2.json".
     */
    private static final String FILENAME_JSON = "ter/stops[POSITION].json";
    private static final String POSITION = "[POSITION]";
    public static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    @Bean
    StopDetailsListHoursAdapter adapter;

    @FragmentArg
    Stop stop;
    @FragmentArg
    String routeId;
    @FragmentArg
    double routeDirection;
    @FragmentArg
    boolean correspondenceAvailable;

    /**
     * Set in afterViews before loading starts, and used both for the progress colour and for the
     * TER asset name built in retrieveTERCorres.
     */
    private int positionNetwork;

    private boolean isDetached = false;

    @AfterViews
    void afterViews() {
        Logger.info("stop %s", stop.getName());
        Logger.info("routeId %s", routeId);
        Logger.info("routeDirection %f", routeDirection);
        listView.setAdapter(adapter);
        // This must come before loadCorrespondence, because setItems reaches retrieveTERCorres,
        // which builds the file name from this value.
        positionNetwork = NetworkPreferencesUtils.getInstance().getNetworkPreference(getActivity());
        int color = NetworkFactory.retrieveById(positionNetwork).getColorRes();
        progressWheel.setBarColor(getResources().getColor(color));
        progressWheel.spin(true);
        loadCorrespondence();
    }

    /**
     * Reads the network's TER asset and parses it as an ArrayStop of stop points, then returns the
     * routes of the first stop point whose id equals this stop's id. A read or parse IOException
     * is only printed; with no parsed stop points or no match the result is an empty list, not
     * null.
     */
    private ArrayList<RouteTER> retrieveTERCorres() {
        String jsonString = "";
        try {
            jsonString = AssetJsonUtils.getJsonFile(FILENAME_JSON.replace(POSITION, String.valueOf(positionNetwork)), getActivity());
        } catch (IOException e) {
            e.printStackTrace();
        }
        ArrayList<StopPointTER> stopPointTERs = null;
        try {
            stopPointTERs = OBJECT_MAPPER.readValue(jsonString, ArrayStop.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ArrayList<RouteTER> routeTERs = new ArrayList<RouteTER>();
        if (stopPointTERs != null) {
            for (StopPointTER stopPointTER : stopPointTERs) {
                // The break means only the first stop point with a matching id contributes routes,
                // even if the asset repeats the id.
                if (stopPointTER.getId().equals(stop.getId())) {
                    routeTERs.addAll(stopPointTER.getRoutes());
                    break;
                }
            }
        }
        return routeTERs;
    }

    private void loadCorrespondence() {
        if (isDetached) {
            return;
        }
        // The stop id and route id passed after the callback are the request arguments for
        // CorrespondenceRequestHelper.
        DataManager.retrieveRequest(getActivity(), new CorrespondenceRequestHelper(), new DataManager.CallbackGetter<Route>() {
            @Override
            public void onRetrieveData(List<Route> routesData) {
                // A result can arrive after the fragment left its activity; returning here keeps
                // the code from touching resources or the adapter then.
                if (isDetached) {
                    return;
                }
                Logger.info("correspondance found %d", routesData.size());

                //insert header
                adapter.add(new DetailsHeader(getResources().getString(R.string.bus_correspondence)));
                // The bus header is added to the adapter before these rows go through setItems, so
                // the final order is bus header, bus rows, TER header, TER rows.
                List<ItemDetails> data = new ArrayList<ItemDetails>();
                if (routesData.size() > 0) {
                    List<Route> orderedAdapterRoutes = new ArrayList<Route>();
                    // Sorts routesData in place by Route's natural order, and each route then
                    // gives two rows, BACK before GO; for example 3 routes become 6 rows.
                    Collections.sort(routesData);
                    for (Route route : routesData) {
                        orderedAdapterRoutes.add(new Route(route, Route.Direction.BACK));
                        orderedAdapterRoutes.add(new Route(route, Route.Direction.GO));
                    }
                    data.addAll(orderedAdapterRoutes);
                } else {
                    data.add(new NoCorrespondance());
                }
                setItems(data);
            }

            @Override
            public void onError(String message) {
                Logger.error("correspondance error %s", message);
                // On error no rows or headers are added and the wheel only stops spinning; unlike
                // in setItems it is not hidden.
                progressWheel.spin(false);
            }
        }, stop.getId(), routeId);
    }

    @UiThread
    protected void setItems(List<ItemDetails> correspondances) {
        adapter.addAll(correspondances);
        adapter.add(new DetailsHeader(getResources().getString(R.string.ter_correspondence)));
        List<RouteTER> correspondencesFromTer = retrieveTERCorres();
        if (correspondencesFromTer != null && correspondencesFromTer.size() > 0) {
            Logger.info("TER Corres found %d", correspondencesFromTer.size());

            // The TER routes are copied into a list of ItemDetails so they can go through the same
            // adapter addAll as the bus rows.
            List<ItemDetails> routesData = new ArrayList<>();
            routesData.addAll(correspondencesFromTer);

            adapter.addAll(routesData);
        } else {
            Logger.info("TER Corres NOT found");
            adapter.add(new NoCorrespondance());
        }

        // The adapter is refreshed once, after both sections are in place, and only then is the
        // progress wheel hidden.
        adapter.notifyDataSetChanged();
        progressWheel.setVisibility(View.GONE);
        progressWheel.spin(false);
    }

    @Override
    public void onDetach() {
        // The flag is set before the base detach so that any callback still pending sees it.
        isDetached = true;
        super.onDetach();
    }

    @Override
    protected String getTitle() {
        return stop != null ? stop.getName() : null;
    }

    @Override
    @ItemClick
    protected void listViewItemClicked(ItemDetails route) {
        // view type 3 is a route row
        if ((route.getViewType() == 3) && correspondenceAvailable) {
            // The cast relies on view type 3 rows being Route objects. The pager gets
            // correspondenceAvailable false, so its rows do not open connections again.
            Route routeClicked = (Route) route;
            startFragment(StopTimesPagerFragment_.builder()
                    .route(routeClicked)
                    .correspondenceAvailable(false), true);
        }
    }
}
