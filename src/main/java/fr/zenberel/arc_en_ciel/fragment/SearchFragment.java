/*
 * Shows the entry screen of the search section: a list built from every `OnMapSearchItem` value,
 * drawn over a background image chosen for the network passed as argument. Selecting an entry
 * records an analytics event and opens either the stop map or the route list, through
 * `startFragment` with its second argument set to true.
 */
package fr.zenberel.arc_en_ciel.fragment;

import android.view.View;
import android.widget.ListView;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.analytics.TrackerCustom;
import fr.zenberel.arc_en_ciel.core.model.Network;
import fr.zenberel.arc_en_ciel.core.model.OnMapItem;
import fr.zenberel.arc_en_ciel.core.model.OnMapSearchItem;
import fr.zenberel.arc_en_ciel.ui.adapter.ListOnMapAdapter;
import fr.zenberel.arc_en_ciel.utils.DrawableUtils;
import fr.zenberel.arc_en_ciel.utils.Logger;
import fr.zenberel.arc_en_ciel.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.search_map_fragment)
public class SearchFragment extends AbstractModuleFragment {

    @FragmentArg
    Network network;

    @Bean
    ListOnMapAdapter adapter;

    @ViewById
    ListView listView;

    @ViewById
    View container_search;

    @AfterViews
    void afterViews() {

        adapter.clear();

        List<OnMapSearchItem> onMapSearchItems = Arrays.asList(OnMapSearchItem.values());
        // A List<OnMapSearchItem> is not a List<OnMapItem> under Java generics, so the enum values
        // are copied into a list of the supertype before being given to the adapter.
        List<OnMapItem> onMapItems = new ArrayList<>();
        onMapItems.addAll(onMapSearchItems);

        adapter.addAll(onMapItems);
        listView.setAdapter(adapter);


        // The background drawable is looked up by name from the network id, so a network with id 3
        // needs a drawable named fond_de_carte_splash_3.
        DrawableUtils.applyDrawable(
                getResources().getDrawable(ResourcesUtils.findDrawableWithString(getActivity(), "fond_de_carte_splash_" + network.getId())),
                container_search);
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.search_title);
    }

    @ItemClick
    void listViewItemClicked(OnMapSearchItem item) {
        Logger.info("item clicked %s", getResources().getString(item.getMsg()));

        // SEARCH opens the stop map and STOP opens the route list; any other value is ignored.
        switch (item) {

            case SEARCH:

                TrackerCustom.getInstance(getActivity()).trackSearchMap();
                startFragment(MapStopFragment_.builder(), true);
                break;

            case STOP:
                TrackerCustom.getInstance(getActivity()).trackSearchList();
                startFragment(RoutesListFragment_.builder(), true);
                break;
            default:
                break;
        }

    }
}
