/*
 * Shows a fixed list of social links for the chosen network and opens the picked one in a web
 * view. afterViews fills the adapter with every OnMapSocialItem constant and sets a background on
 * container_search from the network argument. A click reads the stored network preference and uses
 * it to pick the URL from Config.DataNetwork.
 */
package fr.zenberel.arc_en_ciel.fragment;

import android.view.View;
import android.widget.ListView;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.config.Config;
import fr.zenberel.arc_en_ciel.core.model.Network;
import fr.zenberel.arc_en_ciel.core.model.OnMapItem;
import fr.zenberel.arc_en_ciel.core.model.OnMapSocialItem;
import fr.zenberel.arc_en_ciel.ui.adapter.ListOnMapAdapter;
import fr.zenberel.arc_en_ciel.utils.DrawableUtils;
import fr.zenberel.arc_en_ciel.utils.Logger;
import fr.zenberel.arc_en_ciel.utils.ResourcesUtils;
import fr.zenberel.arc_en_ciel.utils.preferences.NetworkPreferencesUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

/**
 * Socials Fragment .
 */
@EFragment(R.layout.search_map_fragment)
public class SocialFragment extends AbstractModuleFragment {

    /**
     * Passed in when the fragment is built. afterViews reads its id to find the background
     * drawable, so it must be set before the views are bound.
     */
    @FragmentArg
    Network network;

    @ViewById
    ListView listView;

    @Bean
    ListOnMapAdapter adapter;

    @ViewById
    View container_search;

    @AfterViews
    void afterViews() {

        // Clearing first stops items from stacking up if the adapter already held entries when the
        // view is built again.
        adapter.clear();

        // The adapter works on OnMapItem, so the enum constants are copied into a list of that
        // type before being added.
        List<OnMapSocialItem> onMapSocialItems = Arrays.asList(OnMapSocialItem.values());
        List<OnMapItem> onMapItems = new ArrayList<>();
        onMapItems.addAll(onMapSocialItems);
        adapter.addAll(onMapItems);
        listView.setAdapter(adapter);

        // The drawable is looked up by name: a network id of 3 gives "fond_de_carte_splash_3".
        DrawableUtils.applyDrawable(getResources().getDrawable(ResourcesUtils.findDrawableWithString(getActivity(), "fond_de_carte_splash_" + network.getId())), container_search);
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.menu_social);
    }

    @ItemClick
    void listViewItemClicked(OnMapSocialItem item) {
        Logger.info("item clicked %s", getResources().getString(item.getMsg()));

        // The stored preference is one-based, so network - 1 is the index into
        // Config.DataNetwork.values(); a preference of 1 picks the first entry.
        int network = NetworkPreferencesUtils.getInstance().getNetworkPreference(getActivity());

        // Only FACEBOOK and TWITTER open a page; any other constant is only logged.
        switch (item) {
            case FACEBOOK:
                startFragment(WebviewFragment_.builder().title("facebook").url(Config.DataNetwork.values()[network - 1].getSocial_networkFB()), true);
                break;
            case TWITTER:
                startFragment(WebviewFragment_.builder().title("twitter").url(Config.DataNetwork.values()[network - 1].getSocial_networkTW()), true);
                break;
        }
    }
}
