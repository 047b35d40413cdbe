/*
 * Shows the alert news feed as a tabbed pager with one page per category. It fetches the RSS
 * document at the `url` argument through the injected `HandleXML`, which parses and converts the
 * entries into `AlertItem` objects. The parser reports back through an `XMLParseListener`
 * callback. On success the callback builds the category list, fills `NewsPagerAdapter` and
 * attaches it to the pager. On failure it shows an error banner. The progress wheel and title
 * strip take the colour of the network chosen in preferences, and both callbacks do nothing once
 * the fragment is no longer added.
 */
package fr.zenberel.arc_en_ciel.fragment;

import android.view.View;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.core.model.Network;
import fr.zenberel.arc_en_ciel.core.xml.HandleXML;
import fr.zenberel.arc_en_ciel.core.xml.RSSElement;
import fr.zenberel.arc_en_ciel.core.xml.converter.AlertItemConverter;
import fr.zenberel.arc_en_ciel.core.xml.model.AlertItem;
import fr.zenberel.arc_en_ciel.ui.adapter.NewsPagerAdapter;
import fr.zenberel.arc_en_ciel.utils.CustomStyle;
import fr.zenberel.arc_en_ciel.utils.Logger;
import fr.zenberel.arc_en_ciel.utils.NetworkFactory;
import fr.zenberel.arc_en_ciel.utils.preferences.NetworkPreferencesUtils;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;

@EFragment
public class NewsInfoPagerFragment extends BasePagerFragment {

    @FragmentArg
    String url;

    @Bean
    HandleXML manager;

    NewsPagerAdapter adapter;

    @AfterViews
    void afterViews() {

        // The stored network preference is treated as one-based, so a value of 1 selects index 0
        // of the network list.
        int network = NetworkPreferencesUtils.getInstance().getNetworkPreference(getActivity());

        Network networkModel = NetworkFactory.getAllNetWorks().get(network - 1);
        int color = networkModel.getColorRes();

        pager_title_strip.setBackgroundColor(getResources().getColor(color));
        progressWheel.setBarColor(getResources().getColor(color));

        progressWheel.setVisibility(View.GONE);
        progressWheel.stopSpinning();

        // new a ViewPagerAdapter for ViewPager
        adapter = new NewsPagerAdapter(getChildFragmentManager());

        // The wheel stays visible from the start of the fetch until one of the two callbacks hides
        // it.
        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.spin();

        manager.fetchXML(url, new RSSElement<AlertItem>(), new AlertItemConverter(), new HandleXML.XMLParseListener<AlertItem>() {
            @Override
            public void onRetrieveData(RSSElement<AlertItem> rssItem) {

                // Results can arrive after the fragment has been detached or removed; the resources
                // and views used below belong to it, so nothing is touched then.
                if (isAdded()) {
                    Logger.info("retrieve Info");
                    // The "all" entry always comes first, followed by each distinct item category
                    // in order of first appearance; items in categories A, B, A give ["all", A,
                    // B].
                    List<String> categories = new ArrayList<>();
                    categories.add(getResources().getString(R.string.all));

                    for (AlertItem item : rssItem.getItems()) {
                        if (!categories.contains(item.getCategory())) {
                            categories.add(item.getCategory());
                        }
                    }

                    // The adapter is cleared before refilling, so a repeated callback replaces its
                    // pages instead of adding duplicate categories and items.
                    adapter.clear();
                    adapter.addCategories(categories);
                    adapter.addAlertItems(rssItem.getItems());
                    adapter.notifyDataSetChanged();

                    // The adapter is attached only after it holds data, so the pager shows no
                    // pages while the feed loads.
                    pager.setAdapter(adapter);

                    progressWheel.setVisibility(View.GONE);
                    progressWheel.stopSpinning();
                }

            }

            @Override
            public void onError(Exception e) {

                if (isAdded()) {
                    Logger.error("error XML", e);
                    progressWheel.setVisibility(View.GONE);
                    progressWheel.stopSpinning();
                    // A socket timeout is reported as no connection; any other failure, parse
                    // errors included, gets the generic connection error.
                    if (e instanceof SocketTimeoutException) {
                        Crouton.makeText(getActivity(), R.string.no_connection, CustomStyle.getStyle()).show();
                    } else {
                        Crouton.makeText(getActivity(), R.string.error_connection, CustomStyle.getStyle()).show();
                    }
                }
            }
        });


    }

    @Override
    protected String getTitle() {
        return getString(R.string.menu_news);
    }
}
