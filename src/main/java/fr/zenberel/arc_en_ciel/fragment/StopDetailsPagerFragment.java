/*
 * Pages through a list of stops of one route, one stop per page, and lets the user bookmark the
 * stop on screen. afterViews picks the starting stop from index, tints the title strip and wheel
 * with the network colour, and fills a StopDetailsPagerAdapter that is given the route id and
 * direction. onPageSelected moves currentStop and refreshes the bookmark icon. A bookmark is keyed
 * by the stop together with the route id, colour, short name, direction and trip id, and actionFav
 * and checkFavoris both use that same set.
 */
package fr.zenberel.arc_en_ciel.fragment;

import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.analytics.TrackerCustom;
import fr.zenberel.arc_en_ciel.core.model.Stop;
import fr.zenberel.arc_en_ciel.ui.adapter.StopDetailsPagerAdapter;
import fr.zenberel.arc_en_ciel.utils.CustomStyle;
import fr.zenberel.arc_en_ciel.utils.Logger;
import fr.zenberel.arc_en_ciel.utils.NetworkFactory;
import fr.zenberel.arc_en_ciel.utils.preferences.BookmarkUtils;
import fr.zenberel.arc_en_ciel.utils.preferences.NetworkPreferencesUtils;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;

@OptionsMenu(R.menu.menu_fav_2)
@EFragment
public class StopDetailsPagerFragment extends BasePagerFragment implements ViewPager.OnPageChangeListener {

    @FragmentArg
    ArrayList<Stop> stopList;

    @FragmentArg
    int index;

    @FragmentArg
    String routeId;

    @FragmentArg
    double routeDirection;

    @FragmentArg
    String tripId;

    @FragmentArg
    String routeColor;

    @FragmentArg
    String routeShortName;

    @FragmentArg
    Boolean correspondenceAvailable;

    /**
     * The stop on the current page. It is set in afterViews and changed on each page selection,
     * and it is the stop that the favourite action adds or removes.
     */
    private Stop currentStop;

    @OptionsMenuItem
    MenuItem actionFav;


    StopDetailsPagerAdapter adapter;

    @Override
    protected String getTitle() {
        return null;
    }

    @AfterViews
    void afterViews() {
        Logger.info("afterView");
        currentStop = stopList.get(index);
        int networkId = NetworkPreferencesUtils.getInstance().getNetworkPreference(getActivity());
        // Network preferences are one-based, so networkId - 1 indexes the list of all networks; 1
        // picks the first.
        int color = NetworkFactory.getAllNetWorks().get(networkId - 1).getColorRes();
        pager_title_strip.setBackgroundColor(getResources().getColor(color));
        progressWheel.setBarColor(getResources().getColor(color));

        pager.setOnPageChangeListener(this);

        // A new adapter on the child fragment manager is made each time the views are bound, so
        // its pages belong to this fragment.
        adapter = new StopDetailsPagerAdapter(getChildFragmentManager(), correspondenceAvailable);
        adapter.clear();
        adapter.setRouteId(routeId);
        adapter.setRouteDirection(routeDirection);
        adapter.addAll(stopList);

        pager.setAdapter(adapter);
        // Passing false moves to the starting page without animation.
        pager.setCurrentItem(index, false);
        progressWheel.setVisibility(View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentStop = stopList.get(position);
        checkFavoris();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OptionsItem
    protected void actionFav() {
        BookmarkUtils bookmarkUtils = BookmarkUtils.getInstance(getActivity());

        // The action toggles: a stop already bookmarked with these six values is removed, any
        // other is added, and the icon is refreshed at the end to match.
        if (bookmarkUtils.contains(currentStop, routeId, routeColor, routeShortName, routeDirection, tripId)) {
            bookmarkUtils.removeStop(currentStop, routeId, routeColor, routeShortName, routeDirection, tripId);
            Crouton.makeText(getActivity(), R.string.remove_to_favoris_done, CustomStyle.getStyle()).show();
            TrackerCustom.getInstance(getActivity()).trackBookmarkDelete();
        } else {
            bookmarkUtils.addStop(currentStop, routeId, routeColor, routeShortName, routeDirection, tripId);
            Crouton.makeText(getActivity(), R.string.add_stop_to_favoris_done, CustomStyle.getStyle()).show();
            TrackerCustom.getInstance(getActivity()).trackStopAddBookmark(currentStop.getName());
        }

        checkFavoris();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        checkFavoris();
    }

    private void checkFavoris() {

        // Either may still be null: actionFav before the menu is created, currentStop before
        // afterViews has run.
        if (actionFav != null && currentStop != null) {
            actionFav.setIcon(BookmarkUtils.getInstance(getActivity()).contains(currentStop, routeId, routeColor, routeShortName, routeDirection, tripId) ? R.drawable.picto_favoris_selected : R.drawable.picto_favoris);
        }
    }
}
