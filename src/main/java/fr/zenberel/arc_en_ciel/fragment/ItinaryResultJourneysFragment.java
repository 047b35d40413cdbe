/*
 * Lists the journeys passed in as a fragment argument, keeping only those with at least one public
 * transport section. It first loads all routes through DataManager, and only in that callback does
 * it fill the adapter, so the list stays empty until then and stays empty on error. The loaded
 * routes go to the adapter and into the routes field, which is passed on with the tapped journey
 * to ItinarySectionFragment.
 */
package fr.zenberel.arc_en_ciel.fragment;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.core.DB.helper.request.AllRouteRequest;
import fr.zenberel.arc_en_ciel.core.data.DataManager;
import fr.zenberel.arc_en_ciel.core.model.Network;
import fr.zenberel.arc_en_ciel.core.model.Route;
import fr.zenberel.arc_en_ciel.core.model.navitia.Journey;
import fr.zenberel.arc_en_ciel.core.model.navitia.Journeys;
import fr.zenberel.arc_en_ciel.core.model.navitia.Section;
import fr.zenberel.arc_en_ciel.core.model.navitia.SectionEnum;
import fr.zenberel.arc_en_ciel.ui.adapter.JourneysAdapter;
import fr.zenberel.arc_en_ciel.utils.DrawableUtils;
import fr.zenberel.arc_en_ciel.utils.Logger;
import fr.zenberel.arc_en_ciel.utils.NetworkFactory;
import fr.zenberel.arc_en_ciel.utils.ResourcesUtils;
import fr.zenberel.arc_en_ciel.utils.preferences.NetworkPreferencesUtils;
import fr.zenberel.arc_en_ciel.utils.ui.BaseListFragment;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ItemClick;

@EFragment
public class ItinaryResultJourneysFragment extends BaseListFragment<Journey> {

    /**
     * Response from the journey search, handed in by ItinaryFragment through the builder.
     */
    @FragmentArg Journeys journeys;
    @Bean JourneysAdapter adapter;

    /**
     * Filled in the same callback that fills the list, so any journey that can be tapped already
     * has its routes here.
     */
    public ArrayList<Route> routes = new ArrayList<Route>();

    @AfterViews
    void afterViews() {

        int networkId = NetworkPreferencesUtils.getInstance().getNetworkPreference(getActivity());
        Network network = NetworkFactory.getAllNetWorks().get(networkId -1);
        DrawableUtils.applyDrawable(getResources().getDrawable(
                ResourcesUtils.findDrawableWithString(getActivity(), "fond_de_carte_splash_" + network.getId())),
                layout);


        listView.setAdapter(adapter);
        listView.setBackgroundColor(getResources().getColor(R.color.grey_light_transparent_background));

        // One dimension serves as both the divider height and the top and bottom padding, so the
        // gaps look even.
        int padding = (int) getResources().getDimension(R.dimen.list_view_home_divider_height);
        listView.setDividerHeight(padding);
        listView.setPadding(0, padding, 0, padding);
        getAllRoutes();
    }


    @Override
    protected String getTitle() {
        return getActivity().getString(R.string.search_result);
    }



    @Override
    @ItemClick
    protected void listViewItemClicked(final Journey item){
        startFragment(ItinarySectionFragment_.builder().journey(item).routes(routes), true);
    }



    private void getAllRoutes() {
        DataManager.retrieveRequest(getActivity(), new AllRouteRequest(), new DataManager.CallbackGetter<Route>() {
            @Override
            public void onRetrieveData(List<Route> data) {
                Logger.info("Route data retrieve");
                adapter.setRoutes(data);
                // Clearing the field and the adapter before refilling keeps a second callback from
                // showing duplicates.
                routes.clear();
                routes.addAll(data);
                adapter.clear();

                ArrayList<Journey> publicTransportJourneys = new ArrayList<Journey>();
                for(final Journey currentJourney : journeys.getJourneys()) {
                    boolean add = false;
                    // A journey is kept if any section is public transport: [street_network,
                    // public_transport] stays, while [street_network] alone is dropped.
                    for(final Section currentSection : currentJourney.getSections()) {
                        if (SectionEnum.findWithString(currentSection.getType()) == SectionEnum.PUBLIC_TRANSPORT) {
                            add = true;
                        }
                    }

                    if(add) {
                        publicTransportJourneys.add(currentJourney);
                    }

                }
                adapter.addAll(publicTransportJourneys);

            }

            @Override
            public void onError(String err) {
                // Nothing is added on error, so the list stays empty.
                Logger.error("Route error retrieve", err);
            }
        });
    }
}
