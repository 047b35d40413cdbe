/*
 * Lets the user pick a stop for an itinerary, either the start or the end one. The list holds
 * bookmarked stops whose names match the typed text, followed by a stations header and all stops
 * returned by a database search. Each text change clears the adapter and runs both steps again.
 * The bookmark step fills adapterList synchronously; the search callback appends to that same
 * field and then replaces the adapter contents with it, so the bookmark step has to run first.
 * Picking a stop stores it in a static field of ItinaryFragment, hides the keyboard and closes the
 * screen with the back action.
 */
package fr.zenberel.arc_en_ciel.fragment;

import android.view.View;
import android.widget.ListView;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.core.DB.helper.request.StopTableSearchRequestHelper;
import fr.zenberel.arc_en_ciel.core.data.DataManager;
import fr.zenberel.arc_en_ciel.core.model.ItemHeader;
import fr.zenberel.arc_en_ciel.core.model.Network;
import fr.zenberel.arc_en_ciel.core.model.Stop;
import fr.zenberel.arc_en_ciel.core.model.StopBookmark;
import fr.zenberel.arc_en_ciel.core.model.StopItinaryItem;
import fr.zenberel.arc_en_ciel.ui.adapter.StopItinaryAdapter;
import fr.zenberel.arc_en_ciel.ui.view.ItinaryEditText;
import fr.zenberel.arc_en_ciel.utils.DrawableUtils;
import fr.zenberel.arc_en_ciel.utils.KeyBoardUtils;
import fr.zenberel.arc_en_ciel.utils.Logger;
import fr.zenberel.arc_en_ciel.utils.NetworkFactory;
import fr.zenberel.arc_en_ciel.utils.ResourcesUtils;
import fr.zenberel.arc_en_ciel.utils.TextUtils;
import fr.zenberel.arc_en_ciel.utils.ThreadUtils;
import fr.zenberel.arc_en_ciel.utils.preferences.BookmarkUtils;
import fr.zenberel.arc_en_ciel.utils.preferences.NetworkPreferencesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.itinary_choice_fragment)
public class ItinaryChoiceStopFragment extends AbstractModuleFragment {

    @Bean
    StopItinaryAdapter adapter;

    /**
     * Recreated by each retrieveBookmark call; the search callbacks read the field when they run,
     * not a copy taken when the search started.
     */
    private ArrayList<StopItinaryItem> adapterList;

    @ViewById()
    ItinaryEditText edit_text;
    @ViewById()
    ListView listView;
    @ViewById()
    View container;
    @FragmentArg
    String hintEdit;

    @FragmentArg
    Boolean startStop;

    @AfterViews
    void afterViews() {

        Logger.info("afterViews itinary");


        int networkId = NetworkPreferencesUtils.getInstance().getNetworkPreference(getActivity());
        // Network ids are treated as 1-based here, so id 1 maps to index 0 of the network list.
        Network network = NetworkFactory.getAllNetWorks().get(networkId-1);

        try {
            // The drawable name is built from the network id, for example "fond_de_carte_splash_2"
            // for network 2. An OutOfMemoryError while loading it is swallowed, so the screen goes
            // on without that background.
            DrawableUtils.applyDrawable(getResources().getDrawable(ResourcesUtils.findDrawableWithString(getActivity(), "fond_de_carte_splash_" + network.getId())), container);
        } catch (OutOfMemoryError ignore) {
        }

        if (hintEdit != null) {
            edit_text.init(hintEdit);
        }
        listView.setAdapter(adapter);
        // With an empty query every bookmark passes the filter and the search gets "%%".
        retrieveBookmark("");
        retrieveAllStop("");
        edit_text.setListener(new ItinaryEditText.OnTextChangeListener() {
            @Override
            public void onChange(final String query) {
                // The adapter is emptied at once and is refilled only when the search reports a
                // result or an error.
                adapter.clear();
                retrieveBookmark(query);
                retrieveAllStop(query);
            }
        });

    }

    /**
     * A header is added whenever bookmarks exist, even if none of them match the query. Both the
     * stop name and the query go through TextUtils.removeAccents and toLowerCase before a contains
     * test, so the query "gar" matches the name "Gare".
     */
    private void retrieveBookmark(String query) {
        adapterList = new ArrayList<>();
        List<StopBookmark> stopBookmarks = BookmarkUtils.getInstance(getActivity()).getAllStop();

        if ((stopBookmarks != null) && stopBookmarks.size() > 0) {
            Collections.sort(stopBookmarks);
            adapterList.add(new ItemHeader(getResources().getString(R.string.my_bookmark)));
            for (StopBookmark stopBookmark : stopBookmarks) {
                Stop stop = stopBookmark.getStop();
                String stopName = TextUtils.removeAccents(stop.getName()).toLowerCase();
                String search = TextUtils.removeAccents(query).toLowerCase();
                if (query.isEmpty() || stopName.contains(search))
                    adapterList.add(stop);
            }
        }
    }

    private void retrieveAllStop(String query) {
        // The query is wrapped in % on each side, so typing "gar" sends "%gar%" to
        // StopTableSearchRequestHelper.
        query = "%" + query + "%";
        DataManager.retrieveRequest(getActivity(), new StopTableSearchRequestHelper(), new DataManager.CallbackGetter<Stop>() {
            @Override
            public void onRetrieveData(List<Stop> arrets) {

                Logger.info("data size -> %d", arrets.size());

                adapterList.add(new ItemHeader(getResources().getString(R.string.stations), false));
                List<StopItinaryItem> data = new ArrayList<StopItinaryItem>();

                // The search results are sorted by Stop's natural order and placed after the
                // bookmark rows. The adapter is then cleared again and given the whole combined
                // list.
                Collections.sort(arrets);
                data.addAll(arrets);
                adapterList.addAll(data);
                adapter.clear();
                adapter.addAll(adapterList);
            }

            @Override
            public void onError(String message) {
                Logger.info(message);
                // The bookmarks found for the query are shown without the stations.
                ThreadUtils.executeOnUi(new Runnable() {
                    @Override
                    public void run() {
                        adapter.clear();
                        adapter.addAll(adapterList);
                    }
                });
            }
        }, query);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.menu_itinary);
    }

    @ItemClick
    public void listViewItemClicked(StopItinaryItem stopItinaryItem) {
        // Only Stop rows react to a click, so headers are ignored. The startStop argument decides
        // whether the chosen stop goes into startStop or endStop.
        if(stopItinaryItem instanceof Stop) {
            if(startStop)
                ItinaryFragment.startStop = (Stop) stopItinaryItem;
            else
                ItinaryFragment.endStop = (Stop) stopItinaryItem;
            KeyBoardUtils.hideKeyboard(getActivity());
            getActivity().onBackPressed();
        }
    }
}
