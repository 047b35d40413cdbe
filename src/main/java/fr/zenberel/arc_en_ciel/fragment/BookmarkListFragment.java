/*
 * Shows the user's bookmarked stops and routes in one list, each group under a header. Rows can be
 * opened, multi-selected for deletion, or swiped away with an undo bar. Stops come straight from
 * BookmarkUtils, while bookmarked routes are looked up in the route table through DataManager and
 * expanded into one row per bookmarked direction. Every change to the bookmarks goes through add
 * or delete and is followed by refresh, which rebuilds the list from storage and recomputes delete
 * mode from the checked rows. Tapping a stop loads its trip's stop times before opening its detail
 * screen; tapping a route opens its stop times directly.
 */
package fr.zenberel.arc_en_ciel.fragment;

import android.os.Build;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.core.DB.helper.table.RouteTableHelper;
import fr.zenberel.arc_en_ciel.core.DB.helper.table.StopTimesTableHelper;
import fr.zenberel.arc_en_ciel.core.data.DataManager;
import fr.zenberel.arc_en_ciel.core.model.BookmarkItem;
import fr.zenberel.arc_en_ciel.core.model.ItemHeader;
import fr.zenberel.arc_en_ciel.core.model.Route;
import fr.zenberel.arc_en_ciel.core.model.Stop;
import fr.zenberel.arc_en_ciel.core.model.StopBookmark;
import fr.zenberel.arc_en_ciel.core.model.StopTimes;
import fr.zenberel.arc_en_ciel.ui.adapter.BookmarkAdapter;
import fr.zenberel.arc_en_ciel.utils.CalendarUtils;
import fr.zenberel.arc_en_ciel.utils.DeviceUtils;
import fr.zenberel.arc_en_ciel.utils.FontUtils;
import fr.zenberel.arc_en_ciel.utils.Logger;
import fr.zenberel.arc_en_ciel.utils.ThreadUtils;
import fr.zenberel.arc_en_ciel.utils.listviewdissmiss.SwipeDismissListViewTouchListener;
import fr.zenberel.arc_en_ciel.utils.listviewdissmiss.UndoBarController;
import fr.zenberel.arc_en_ciel.utils.preferences.BookmarkUtils;
import fr.zenberel.arc_en_ciel.utils.preferences.NetworkPreferencesUtils;
import fr.zenberel.arc_en_ciel.utils.preferences.RouteBookmark;
import fr.zenberel.arc_en_ciel.utils.ui.BaseListFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ItemLongClick;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;

@OptionsMenu(R.menu.menu_delete)
@EFragment
public class BookmarkListFragment extends BaseListFragment<BookmarkItem> implements UndoBarController.UndoListener
{

	@OptionsMenuItem
	MenuItem actionDel;
    @Bean
    BookmarkAdapter adapter;
    /**
     * True while at least one row is checked; it makes a tap toggle selection instead of opening
     * the row, and it controls the delete menu item.
     */
    boolean flagDeleteMode =false;
    private UndoBarController mUndoBarController;

    @AfterViews
    void afterViews()
    {
    	// Multiple choice lets checked rows mark the bookmarks that actionDel removes.
    	listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(adapter);
        listView.clearChoices();
		mUndoBarController = new UndoBarController(undobar, this);
		// Swipe-to-dismiss is only installed from API 12 (HONEYCOMB_MR1); on older devices
		// bookmarks are deleted through selection only.
		if(DeviceUtils.isAndroidVersionAtLeast(Build.VERSION_CODES.HONEYCOMB_MR1)){
			SwipeDismissListViewTouchListener touchListener = new SwipeDismissListViewTouchListener(listView,new SwipeDismissListViewTouchListener.DismissCallbacks() {

	                @Override
	                public boolean canDismiss(int position) {
	                    // Headers cannot be swiped away; only bookmark rows can.
	                    return (!(adapter.getItem(position)instanceof ItemHeader));
	                }
	                
	                @Override
	                public void onDismiss(ListView listView, int[] reverseSortedPositions) {
	                    // Positions come largest first, so removing a row from the adapter does
	                    // not shift the positions still to be handled.
	                    for (int position : reverseSortedPositions) {        

	                    	// The dismissed item becomes the undo token, so onUndo can add the
	                    	// same bookmark back.
	                    	if( adapter.getItem(position)instanceof StopBookmark)
	                    		mUndoBarController.showUndoBar(false,
	                                getString(R.string.undobar_stop_message),
	                               (StopBookmark)adapter.getItem(position));
	                		else if( adapter.getItem(position)instanceof Route)
	                			mUndoBarController.showUndoBar(false,
	                                getString(R.string.undobar_route_message),
	                                (Route)adapter.getItem(position));
	                		
	                    	BookmarkItem item = adapter.getItem(position);
	                    	adapter.remove(item);
	                        // The bookmark is removed from storage immediately; undo re-adds it
	                        // rather than cancelling the delete.
	                        delete(item);
	                    }
	                    // Rebuilding from storage keeps the headers consistent, e.g. the stop
	                    // header disappears once the last stop is swiped away.
	                    refresh();
	                }

	                		
	            });
				listView.setOnTouchListener(touchListener);
				// Setting this scroll listener is required to ensure that during ListView scrolling,
				// we don't look for swipes.
				listView.setOnScrollListener(touchListener.makeScrollListener());
		}
    	adapter.clear();
    	// Starts the load chain: stops, then routes, then the empty-list check.
    	retrieveStop();
    }

	private void refresh() {
		adapter.clear();
		// Checked positions would point at different rows after the rebuild, so they are cleared
		// before reloading.
		listView.clearChoices();
		retrieveStop();
		hideOrShowDelete();
	}

	private void retrieveStop() {
        List<StopBookmark> stopBookmarks = BookmarkUtils.getInstance(getActivity()).getAllStop();
        // The header is added only when stops exist, so an empty group has no header.
        if(stopBookmarks.size()>0){
            adapter.add(new ItemHeader(getResources().getString(R.string.my_stop)));
            for(StopBookmark stopBookmark:stopBookmarks){
                adapter.add(stopBookmark);
            }
            adapter.notifyDataSetChanged();
        }
        // Called after the stops are already in the adapter, so route rows always come after them.
        retrieveRoute();
    }

    private void retrieveRoute() {

         List<RouteBookmark> routeBookmarks = BookmarkUtils.getInstance(getActivity()).getAllRoute();

        // With no route bookmarks the empty check runs now; otherwise it waits for the lookup
        // callback.
        if(routeBookmarks==null || routeBookmarks.size() == 0)
            checkAdapterSize();
        else{
            // Slot 0 carries the network agency preference and the route ids follow, e.g.
            // bookmarks r1 and r2 give {agency, r1, r2}.
            String[] rows_id = new String[routeBookmarks.size()+1];
            rows_id[0]=NetworkPreferencesUtils.getInstance().getNetworkAgencyPreference(getActivity());
            for(RouteBookmark routeBookmark:routeBookmarks){
                rows_id[routeBookmarks.indexOf(routeBookmark)+1]=routeBookmark.getRouteId();
            }

            DataManager.retrieveAllData(getActivity(),new RouteTableHelper(), new DataManager.CallbackGetter<Route>() {
            @Override
            public void onRetrieveData(List<Route> data) {
                Logger.info("retrieve data size : %d , original size : %d",data.size(),rows_id.length);
                // When the lookup returns nothing, no route header is added.
                if(data.size()!=0 ){
                    adapter.add(new ItemHeader(getResources().getString(R.string.my_route)));
                    List<BookmarkItem> bookmarkItems = new ArrayList<BookmarkItem>();
                    // Routes are sorted by their natural order before rows are built, and a route
                    // bookmarked in both directions yields a GO row and then a BACK row.
                    Collections.sort(data);
                    for(Route route:data){
                    	if(BookmarkUtils.getInstance(getActivity()).contains(route.getRoute_id(), Route.Direction.GO))
                    		bookmarkItems.add(new Route(route,Route.Direction.GO));
                    	if(BookmarkUtils.getInstance(getActivity()).contains(route.getRoute_id(), Route.Direction.BACK))
                    		bookmarkItems.add(new Route(route,Route.Direction.BACK));
                    }
                    adapter.addAll(bookmarkItems);
                }
                checkAdapterSize();
            }

            @Override
            public void onError(String msg) {
                Logger.error("bookmarked routes error : %s", msg);
                // The empty check touches views, so on the error path it is posted to the UI
                // thread.
                ThreadUtils.executeOnUi(new Runnable() {
                    @Override
                    public void run() {
                        checkAdapterSize();
                    }
                });
            }
        },rows_id);
        }
    }

    private void checkAdapterSize() {
		// The message shows only when the adapter has no rows at all, headers included.
		if(adapter.getCount()==0){
			errorTextView.setText(getResources().getString(R.string.no_bookmark));
			FontUtils.setFont(FontUtils.FontType.LIGHT,new TextView[]{errorTextView});
			errorTextView.setVisibility(View.VISIBLE);
		}else{
			errorTextView.setVisibility(View.GONE);
		}
	}

	@Override
    protected void listViewItemClicked(final BookmarkItem item){}


    private void findStopTime(final StopBookmark sb) {
        DataManager.retrieveJoinData(getActivity(),new StopTimesTableHelper(), new DataManager.CallbackGetter<StopTimes>() {
        @Override
        public void onRetrieveData(List<StopTimes> data) {
            // Stop times are ordered by departure time parsed as a clock time, so the stop list
            // follows the trip's order.
            Collections.sort(data, new Comparator<StopTimes>() {
                @Override
                public int compare(StopTimes lhs, StopTimes rhs) {
                    Calendar calendar1 = CalendarUtils.createCalendarFromHourString(lhs.getDeparture_time(),":");
                    Calendar calendar2 = CalendarUtils.createCalendarFromHourString(rhs.getDeparture_time(),":");
                    return calendar1.compareTo(calendar2);
                }
            });
       
            ArrayList<Stop> stopList = BookmarkListFragment.this.getStopFromStopTimes(data);  
            // Index of the bookmarked stop in that order, found with equals; it is -1 when the
            // stop is not among the trip's stop times.
            int index = stopList.indexOf(sb.getStop());
            BookmarkListFragment.this.startFragment(
            		StopDetailsPagerFragment_
            		.builder()
            		.routeId(sb.getRoute_id())
            		.tripId(sb.getTrip_id())
            		.stopList(stopList)
            		.routeDirection(sb.getDirection())
            		.routeColor(sb.getRoute_color())
            		.routeShortName(sb.getRoute_short_name())
            		.correspondenceAvailable(true)
            		.index(index)
            		,true);
        }

        @Override
        public void onError(String msg) {Logger.error("StopTimes error : %s", msg);
        }
    }, sb.getTrip_id());
    }

    /**
     * Keeps the order of the stop times, one stop per entry, duplicates included.
     */
    public ArrayList<Stop> getStopFromStopTimes(List<StopTimes> stopTimeses)
    {
        ArrayList<Stop> stopList=new ArrayList<Stop>();
        for (StopTimes stopTimes : stopTimeses)
        {
            stopList.add(stopTimes.getStop());
        }
        return stopList;
    }
    
    @ItemClick
    protected void listViewItemClicked(int position){
    	BookmarkItem item = adapter.getItem(position);
    	// Outside delete mode a tap opens the row: the check the list gave it is taken back, or it
    	// would come back selected with the list's saved state.
    	if(!flagDeleteMode)
    		listView.setItemChecked(position, false);
    	// In delete mode the list has already toggled the row's check on tap, so that value is
    	// kept and delete mode is recomputed; unchecking the last row therefore leaves delete
    	// mode.
    	if(flagDeleteMode && (item instanceof StopBookmark || item instanceof Route)){
    		listView.setItemChecked(position,listView.isItemChecked(position));
    		hideOrShowDelete();
    	}
    	else if (item instanceof StopBookmark)
    		findStopTime((StopBookmark)item);
    	else if (item instanceof Route){
    		Route route = (Route)item;
    		startFragment(StopTimesPagerFragment_
    				.builder()
    				.route(route)
    				.correspondenceAvailable(true)
    				,true);
    	}
    }

    @ItemLongClick
    protected void listViewItemLongClicked(int position){
    	
    	// A long press toggles the check on bookmark rows only, and this is how delete mode is
    	// entered.
    	if(adapter.getItem(position) instanceof StopBookmark || adapter.getItem(position) instanceof Route){
    		listView.setItemChecked(position, !listView.isItemChecked(position));
    		hideOrShowDelete();
    	}
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu item exists only from here on, so its visibility is synced with the current
        // checks each time the menu is built.
        hideOrShowDelete();
    }

	private void hideOrShowDelete() {
		// Skipped while listView is still null; delete mode then keeps its previous value.
		if(listView!=null){
    	    SparseBooleanArray checked  = listView.getCheckedItemPositions();
			flagDeleteMode=false;
	    	// Delete mode is on when any adapter position is checked, e.g. checks at rows 1 and 3
	    	// of 5 turn it on.
	    	for(int i=0;i<adapter.getCount();i++){
	    		if(checked.get(i))
	    			flagDeleteMode=true;
	    	}
	    	if(actionDel!=null)
	    		actionDel.setVisible(flagDeleteMode);
		}
	}
	
    @Override
    protected String getTitle()
    {
        return getResources().getString(R.string.my_bookmark);
    }

	@OptionsItem
	void actionDel(){
    	// Each checked bookmark is removed from storage, and checked headers match neither type in
    	// delete, so they are skipped; refresh then clears the checks and hides the menu item.
    	SparseBooleanArray checked  = listView.getCheckedItemPositions();
		flagDeleteMode=false;
    	for(int i=0;i<adapter.getCount();i++){
    		if(checked.get(i)){
    			BookmarkItem item = adapter.getItem(i);
            	delete(item);
    		}
    	}
    	refresh();
    }

    private void add(BookmarkItem item) {
        // Stops are stored as whole StopBookmark objects, routes by id plus direction.
        if (item instanceof StopBookmark)
            BookmarkUtils.getInstance(getActivity()).addStop((StopBookmark) item);
        else if (item instanceof Route) {
        	Route route = (Route)item;
            BookmarkUtils.getInstance(getActivity()).addRoute(route.getRoute_id(),route.getDirection());
        }
    }

    private void delete(BookmarkItem item) {

        if(item instanceof StopBookmark)
            BookmarkUtils.getInstance(getActivity()).removeStop((StopBookmark)item);
        else if (item instanceof Route) {
        	Route route = (Route)item;
            BookmarkUtils.getInstance(getActivity()).removeRoute(route.getRoute_id(),route.getDirection());
        }
    }

    @Override
    public void onUndo(Serializable token)
    {
    	// The token is the item passed to showUndoBar on swipe; it is stored again and the list is
    	// rebuilt.
    	add((BookmarkItem) token);
    	Logger.info("undeleted");
    	refresh();
    }

}
