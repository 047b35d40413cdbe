/*
 * Lists every route of the selected network agency in both travel directions and lets the user
 * filter them from a search box in the action bar. `afterViews` loads the routes through
 * `DataManager`, expands each one into a BACK and a GO entry, sorts them and keeps the result in
 * `routes` as the unfiltered source. `search` rebuilds the adapter contents from that list on
 * every query change. A tap on a row opens the stop-times pager for that route and direction.
 */
package fr.zenberel.arc_en_ciel.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.analytics.TrackerCustom;
import fr.zenberel.arc_en_ciel.core.DB.helper.table.RouteTableHelper;
import fr.zenberel.arc_en_ciel.core.data.DataManager;
import fr.zenberel.arc_en_ciel.core.model.Network;
import fr.zenberel.arc_en_ciel.core.model.Route;
import fr.zenberel.arc_en_ciel.ui.adapter.RoutesAdapter;
import fr.zenberel.arc_en_ciel.utils.Logger;
import fr.zenberel.arc_en_ciel.utils.NetworkFactory;
import fr.zenberel.arc_en_ciel.utils.StringUtils;
import fr.zenberel.arc_en_ciel.utils.TextViewSearchUtils;
import fr.zenberel.arc_en_ciel.utils.preferences.NetworkPreferencesUtils;
import fr.zenberel.arc_en_ciel.utils.ui.BaseListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;

@EFragment
public class RoutesListFragment extends BaseListFragment<Route> {

    @Bean
    RoutesAdapter adapter;

    /**
     * Full sorted list of route-direction entries, written only by the data callback; the adapter
     * may hold a filtered subset of it, and it stays null until loading succeeds.
     */
    private List<Route> routes;

    @AfterViews
    void afterViews() {

        listView.setDrawSelectorOnTop(false);

        // The divider height is reused as top and bottom padding, so the first and last rows get
        // the same gap as the rows between them.
        int dividerHeight = (int) getResources().getDimension(R.dimen.routes_list_divider_height);
        int network = NetworkPreferencesUtils.getInstance().getNetworkPreference(getActivity());

        Network networkModel = NetworkFactory.getAllNetWorks().get(network - 1);
        int color = networkModel.getColorRes();

        progressWheel.setBarColor(getResources().getColor(color));

        listView.setDividerHeight(dividerHeight);
        listView.setPadding(0, dividerHeight, 0, dividerHeight);
        listView.setAdapter(adapter);

        // Data is requested only while the adapter is empty, so views rebuilt with an adapter that
        // still holds rows skip the reload.
        if (adapter.getCount() <= 0) {
            Logger.info("retrieveData routes");
            progressWheel.spin(true);

            DataManager.retrieveAllData(getActivity(), new RouteTableHelper(), new DataManager.CallbackGetter<Route>() {

                @Override
                public void onRetrieveData(List<Route> data) {
                    progressWheel.spin(false);

                    if (data != null) {

                        List<Route> routeList = new ArrayList<>();

                        for (Route route : data) {

                            // Each route yields two entries, BACK then GO, so 12 routes give 24
                            // rows; their final order comes from Route's natural ordering in the
                            // sort below.
                            routeList.add(new Route(route, Route.Direction.BACK));
                            routeList.add(new Route(route, Route.Direction.GO));
                        }

                        Logger.info("retrieveData routes data ");
                        // Kept before filtering so that an empty query can restore every entry.
                        routes = routeList;
                        Collections.sort(routes);
                        addAll(routes);

                    }
                }

                @Override
                public void onError(String msg) {
                    Logger.error("error retrieving datas");
                    progressWheel.spin(false);
                }
            }, NetworkPreferencesUtils.getInstance().getNetworkAgencyPreference(getActivity()));


            Logger.info("retrieveData routes END");
        }
    }

    /**
     * Replaces the adapter contents instead of appending; both loading and searching go through
     * here.
     */
    private void addAll(List<Route> routes) {
        adapter.clear();
        adapter.addAll(routes);
    }

    @ItemClick
    @Override
    protected void listViewItemClicked(Route item) {
        Logger.info("item %s", item.getRoute_long_name());
        TrackerCustom.getInstance(getActivity()).trackRouteOpen(item.getRoute_long_name());
        startFragment(StopTimesPagerFragment_.builder().route(item).correspondenceAvailable(true), true);

    }

    @Override
    protected String getTitle() {
        return getActivity().getString(R.string.route_liste_title);
    }

    // --- SEARCH ------------------------------------------------------------

    private final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextSubmit(String query) {
            // Filtering already happens on each text change, so submit does nothing extra and
            // returning false leaves the SearchView's default handling in place.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {

            Logger.info("search %s", newText);
            search(newText);
            return false;
        }
    };

    private MenuItem searchItem;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // let's add a menu item
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The inflated menu must contain an item with id action_search, because the SearchView is
        // installed as that item's action view.
        inflater.inflate(R.menu.stop_map_menu, menu);

        searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = new SearchView(getActivity());
        MenuItemCompat.setShowAsAction(searchItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        MenuItemCompat.setActionView(searchItem, searchView);

        // Every TextView inside the SearchView, the query field among them, is given white text.
        List<TextView> textViews = TextViewSearchUtils.findChildrenByClass(searchView, TextView.class);

        for (TextView textView : textViews) {
            textView.setTextColor(Color.WHITE);
        }

        searchView.setOnQueryTextListener(queryListener);
    }

    /**
     * Does nothing before the routes have loaded. An empty query restores the full list. Otherwise
     * it keeps each entry whose long or short name contains the query, compared without accents or
     * case: "gare" matches a long name "Gare Centrale", and both direction entries of that route
     * stay.
     */
    private void search(String text) {

        ArrayList<Route> listTMP = new ArrayList<>();

        if (routes != null) {
            if (text.isEmpty()) {
                addAll(routes);
            } else {

                for (Route route : routes) {

                    String textToSearch = StringUtils.removeAccent(text.toLowerCase());

                    if (StringUtils.removeAccent(route.getRoute_long_name()).toLowerCase().contains(textToSearch)
                            || StringUtils.removeAccent(route.getRoute_short_name()).toLowerCase().contains(textToSearch)) {
                        listTMP.add(route);
                    }
                }

                addAll(listTMP);
            }
        }
    }
}
