/*
 * Shows the legs of one journey with a summary header. Every public transport section is kept,
 * street network sections are kept only when their duration is over 60, and all other sections are
 * dropped. The kept legs are listed with the routes passed from the results screen. The header
 * shows the total duration in the network color and the departure and arrival hours. Tapping an
 * item does nothing.
 */
package fr.zenberel.arc_en_ciel.fragment;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.core.model.Network;
import fr.zenberel.arc_en_ciel.core.model.Route;
import fr.zenberel.arc_en_ciel.core.model.navitia.Journey;
import fr.zenberel.arc_en_ciel.core.model.navitia.Section;
import fr.zenberel.arc_en_ciel.core.model.navitia.SectionEnum;
import fr.zenberel.arc_en_ciel.ui.adapter.ItinarySectionAdapter;
import fr.zenberel.arc_en_ciel.ui.view.ItinarySectionListHeader;
import fr.zenberel.arc_en_ciel.ui.view.ItinarySectionListHeader_;
import fr.zenberel.arc_en_ciel.utils.DateUtils;
import fr.zenberel.arc_en_ciel.utils.FormatHourUtils;
import fr.zenberel.arc_en_ciel.utils.NetworkFactory;
import fr.zenberel.arc_en_ciel.utils.preferences.NetworkPreferencesUtils;
import fr.zenberel.arc_en_ciel.utils.ui.BaseListFragment;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;

@EFragment
public class ItinarySectionFragment extends BaseListFragment<Section> {

    @FragmentArg Journey journey;

    @FragmentArg ArrayList<Route> routes;

    @Bean ItinarySectionAdapter adapter;

    /**
     * Emptied at the start of afterViews, so building the view again does not duplicate the legs.
     */
    private ArrayList<Section> selectedSections = new ArrayList<Section>();

    ItinarySectionListHeader header;

    @AfterViews
    void afterViews() {
        selectedSections.clear();
        for(final Section section : journey.getSections()) {
            if (SectionEnum.findWithString(section.getType()) == SectionEnum.PUBLIC_TRANSPORT) {
                selectedSections.add(section);
            } else if(SectionEnum.findWithString(section.getType()) == SectionEnum.STREET_NETWORK && section.getDuration() > 60) {
                selectedSections.add(section);
            }
        }

        int networkId = NetworkPreferencesUtils.getInstance().getNetworkPreference(getActivity());
        Network network = NetworkFactory.getAllNetWorks().get(networkId -1);
        int colorNetwork = getResources().getColor(network.getColorRes());

        header = ItinarySectionListHeader_.build(getActivity());


        listView.setBackgroundColor(getResources().getColor(R.color.grey_background));

        int padding = (int) getResources().getDimension(R.dimen.list_view_home_divider_height);
        // Only bottom padding here; the header sits at the top of the list.
        listView.setPadding(0, 0, 0, padding);

        adapter.setRoutes(routes);
        adapter.clear();
        adapter.addAll(selectedSections);
        listView.removeHeaderView(header);
        // The header is added before setAdapter, which ListView requires on older platform
        // versions.
        listView.addHeaderView(header);
        header.setHeader_title(FormatHourUtils.getDurationFromInt(getActivity(), journey.getDuration()));
        header.setHeader_titleColor(colorNetwork);
        // Fills the subtitle's two placeholders with the departure hour and the arrival hour, in
        // that order.
        header.setHeader_subtitle(getActivity().getString(R.string
                .header_subtitle, DateUtils.formatHour(journey
                .getDeparture_date_time()), DateUtils.formatHour(journey
                .getArrival_date_time())));
        listView.setAdapter(adapter);

    }


    @Override
    protected String getTitle() {
        return null;
    }



    @Override
    protected void listViewItemClicked(final Section item){
    }
}
