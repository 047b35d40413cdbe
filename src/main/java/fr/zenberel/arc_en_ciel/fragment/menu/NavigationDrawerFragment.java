/*
 * Builds and runs the app's side navigation drawer. Once views are injected, initViews adds a
 * header and the menu adapter to the list; setUp then wires the DrawerLayout and the action bar
 * toggle, and fills the adapter with entries that depend on the current network's configured
 * values. Clicking an entry either returns to the network chooser or builds a module fragment,
 * records an analytics event, passes the builder to the activity, highlights the entry and closes
 * the drawer. The host activity must implement NavigationDrawerCallbacks and
 * NavigationActivityListener and be an ActionBarActivity, because the code casts to each.
 */
package fr.zenberel.arc_en_ciel.fragment.menu;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.activity.NavigationActivityListener;
import fr.zenberel.arc_en_ciel.activity.NetworksChooseActivity_;
import fr.zenberel.arc_en_ciel.analytics.TrackerCustom;
import fr.zenberel.arc_en_ciel.config.Config.DataNetwork;
import fr.zenberel.arc_en_ciel.core.model.ImageAndLabelResources;
import fr.zenberel.arc_en_ciel.core.model.ImageAndLabelResources.MenuType;
import fr.zenberel.arc_en_ciel.core.model.MenuItemEnum;
import fr.zenberel.arc_en_ciel.core.model.Network;
import fr.zenberel.arc_en_ciel.fragment.AbstractModuleFragment;
import fr.zenberel.arc_en_ciel.fragment.BookmarkListFragment_;
import fr.zenberel.arc_en_ciel.fragment.ItinaryFragment;
import fr.zenberel.arc_en_ciel.fragment.ItinaryFragment_;
import fr.zenberel.arc_en_ciel.fragment.MapStopFragment_;
import fr.zenberel.arc_en_ciel.fragment.NewsInfoPagerFragment_;
import fr.zenberel.arc_en_ciel.fragment.RoutesListFragment_;
import fr.zenberel.arc_en_ciel.fragment.SearchFragment_;
import fr.zenberel.arc_en_ciel.fragment.SettingsFragment_;
import fr.zenberel.arc_en_ciel.fragment.SocialFragment_;
import fr.zenberel.arc_en_ciel.fragment.TiledMapFragment_;
import fr.zenberel.arc_en_ciel.fragment.WebviewFragment_;
import fr.zenberel.arc_en_ciel.utils.DrawableUtils;
import fr.zenberel.arc_en_ciel.utils.ResourcesUtils;
import fr.zenberel.arc_en_ciel.utils.preferences.NetworkPreferencesUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.builder.FragmentBuilder;

/**
 * AndroidAnnotations inflates this layout and fills the annotated fields and methods below.
 */
@EFragment(R.layout.fragment_navigation_drawer)
public class NavigationDrawerFragment extends Fragment {

	@Bean
	MenuAdapter adapter;

	@ViewById(resName = "menu_listView")
	ListView listView;

	/**
	 * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached.
	 */
	private NavigationDrawerCallbacks mCallbacks;
	private ActionBarDrawerToggle mDrawerToggle;

	private DrawerLayout mDrawerLayout;
	private View mFragmentContainerView;

	/**
	 * network is used by the SEARCH and SOCIAL builders; networkIndex is the zero-based
	 * DataNetwork index computed in setUp and reused by the click handler.
	 */
	private Network network;
	private int networkIndex;

	@AfterViews
	void initViews() {
		// The false flag makes the header non-selectable, so taps on it never reach the item click
		// handler.
		listView.addHeaderView(MenuHeaderView_.build(getActivity()), null,
				false);
		listView.setAdapter(adapter);

		//Change background list view for change color selector (selected line network color)
		int positionNetwork = NetworkPreferencesUtils.getInstance().getNetworkPreference(getActivity());
		// The selector name comes from the stored network preference, so preference 3 looks up the
		// drawable "list_item_menu_3", giving the selected row that network's colour.
		Drawable d =  getResources().getDrawable(ResourcesUtils.findDrawableWithString(getActivity(),"list_item_menu_" + positionNetwork));
		listView.setSelector(d);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without this call, onCreateOptionsMenu and onPrepareOptionsMenu are never invoked for
		// this fragment.
		setHasOptionsMenu(true);
	}

	public boolean isDrawerOpen() {
		// Returns false until setUp has supplied the drawer layout.
		return mDrawerLayout != null
				&& mDrawerLayout.isDrawerOpen(mFragmentContainerView);
	}

	/**
	 * Users of this fragment must call this method to set up the navigation
	 * drawer interactions.
	 *
	 * @param fragmentId
	 *            The android:id of this fragment in its activity's layout.
	 * @param drawerLayout
	 *            The DrawerLayout containing this fragment's UI.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout, Network network) {
		// The fragment's own container view is the drawer that isDrawerOpen and closeDrawer act
		// on.
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				Gravity.START);

		// setUp needs the views already injected, since it styles listView and fills adapter.
		setNetwork(network);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		mDrawerToggle = new ActionBarDrawerToggle(getActivity(),
				mDrawerLayout, R.drawable.ic_drawer,
				R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				// The listener can fire after the fragment is detached, when getActivity() would
				// be null.
				if (!isAdded()) {
					return;
				}
				getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);

				if (!isAdded()) {
					return;
				}

				getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
			}
		};

		// Defer code dependent on restoration of previous instance state.
		mDrawerLayout.post(new Runnable() {
			@Override
			public void run() {
				mDrawerToggle.syncState();
			}
		});

		mDrawerLayout.setDrawerListener(mDrawerToggle);
		
		// The background is looked up by formatting bg_sliding with the network argument's id, so
		// network must be non-null here.
		int bgId = ResourcesUtils.findDrawableWithString(getActivity(), getActivity().getString(R.string.bg_sliding, network.getId()));
		Drawable bgDrawable = getResources().getDrawable(bgId);
		DrawableUtils.applyDrawable(bgDrawable, listView);

		int iconId = ResourcesUtils.findDrawableWithString(getActivity(), getString(R.string.sliding_diamond, network.getId()));

		// The stored preference is one-based: preference 1 gives networkIndex 0, which is
		// DataNetwork.values()[0]. A value outside the enum's range throws
		// ArrayIndexOutOfBoundsException here.
		networkIndex = NetworkPreferencesUtils.getInstance().getNetworkPreference(getActivity()) - 1;
		DataNetwork dataNetwork = DataNetwork.values()[networkIndex];

		// Id -1 and MenuType.TOP mark this first "Menu" entry; the click handler sends it to the
		// network chooser instead of opening a fragment.
		ImageAndLabelResources closeable = new ImageAndLabelResources(-1, iconId, "Menu");
		closeable.setMenuType(MenuType.TOP);

		adapter.add(closeable);
		adapter.add(MenuItemEnum.ITINARY.getImageAndLabelResources());
		adapter.add(MenuItemEnum.AROUND_ME.getImageAndLabelResources());
		adapter.add(MenuItemEnum.PLAN.getImageAndLabelResources());

		adapter.add(MenuItemEnum.LIST_LINE_STOP.getImageAndLabelResources());
		adapter.add(MenuItemEnum.BOOKMARK.getImageAndLabelResources());
		
		// Optional entries appear only when the network has a non-empty value for them; SOCIAL
		// appears when either the Facebook or the Twitter value is non-empty.
		if (!dataNetwork.getNews().isEmpty()) {
			adapter.add(MenuItemEnum.NEWS.getImageAndLabelResources());
		}
		adapter.add(MenuItemEnum.ALERT.getImageAndLabelResources());
		if (!dataNetwork.getPrice().isEmpty()) {
			adapter.add(MenuItemEnum.PRICE.getImageAndLabelResources());
		}
		if (!dataNetwork.getSocial_networkFB().isEmpty() ||!dataNetwork.getSocial_networkTW().isEmpty()) {
			adapter.add(MenuItemEnum.SOCIAL.getImageAndLabelResources());
		}
		if (!dataNetwork.getOutput().isEmpty()) {
			adapter.add(MenuItemEnum.OUTPUT.getImageAndLabelResources());
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the interface fails at attach time with a message
			// naming it.
			mCallbacks = (NavigationDrawerCallbacks) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity must implement " + NavigationDrawerCallbacks.class.getName());
		}
	}

	public void show() {
		// Does nothing before setUp.
		if(mDrawerLayout!=null)
			mDrawerLayout.openDrawer(Gravity.LEFT);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Lets the toggle refresh its drawer indicator for the new configuration.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		// Resets the action bar to the global title only while the drawer is open.
		if (mDrawerLayout != null && isDrawerOpen()) {
			showGlobalContextActionBar();
		}

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// Items in group 0 are hidden while the drawer is open and shown again once it closes.
		menu.setGroupVisible(0, !isDrawerOpen()); // hide options menu when drawer is open

		if (mCallbacks != null) {
			// Runs on every options menu invalidation, including the ones the toggle triggers on
			// drawer open and close, so the activity learns each state change.
			mCallbacks.onMenuOpen ( isDrawerOpen() ); // Tell the activity whether the drawer is open
		}

		super.onPrepareOptionsMenu(menu);
	}

	@ItemClick
	void menu_listViewItemClicked(ImageAndLabelResources menuItem) {

		// Finishing the current activity after starting the chooser means Back does not return to
		// it.
		if(menuItem.getMenuType() == MenuType.TOP){
			NetworksChooseActivity_.intent(getActivity()).start();
			getActivity().finish();
		}
		else{

			FragmentBuilder<?, ? extends AbstractModuleFragment> fragmentBuilder = null;

			TrackerCustom tracker = TrackerCustom.getInstance(getActivity());

			// Entries with no case here fall to default, leave the builder null and only show the
			// toast below.
			switch (MenuItemEnum.getMenuWithId(menuItem.getId())) {
			case PLAN:
				fragmentBuilder = TiledMapFragment_.builder();

				tracker.trackNetworkMap();
				break;
			case AROUND_ME:
				fragmentBuilder = MapStopFragment_.builder();

				tracker.trackOpenMap();
				break;
			case LIST_LINE_STOP:
				fragmentBuilder = RoutesListFragment_.builder();

				tracker.trackRoute();
				break;
			case ITINARY:
				fragmentBuilder = ItinaryFragment_.builder();

				// These static fields are cleared so the itinerary screen starts with no start
				// stop, end stop or date.
				ItinaryFragment.endStop = null;
				ItinaryFragment.startStop = null;
				ItinaryFragment.itinaryDate = null;

				tracker.trackItinary();
				break;
			case SEARCH:
				fragmentBuilder = SearchFragment_
				.builder()
				.network(network);

				tracker.trackSearch();
				break;
			case BOOKMARK:
				fragmentBuilder = BookmarkListFragment_.builder();

				tracker.trackBookmark();
				break;	
			case NEWS :

				String urlNews = DataNetwork.values()[networkIndex].getNews();

				if(urlNews.startsWith("http://rss")){
					fragmentBuilder = NewsInfoPagerFragment_
							.builder()
							.url(urlNews);
				}
				else{
					fragmentBuilder = WebviewFragment_
							.builder()
							.title(getResources().getString(R.string.menu_news))
							.url(urlNews);
				}

				tracker.trackNews();
				break;
				case SOCIAL :
					DataNetwork dataNetwork = DataNetwork.values()[networkIndex];

					// Both accounts set opens the combined social screen; with only one set, its
					// URL opens in the web view. Because the menu adds SOCIAL only when at least
					// one is set, one branch always matches.
					if (!dataNetwork.getSocial_networkFB().isEmpty() && !dataNetwork.getSocial_networkTW().isEmpty()) {
						fragmentBuilder = SocialFragment_
								.builder()
								.network(network);
					}
					else if (!dataNetwork.getSocial_networkTW().isEmpty()) {
				
				String tw = DataNetwork.values()[networkIndex].getSocial_networkTW();
				fragmentBuilder = WebviewFragment_
						.builder()
						.title(getResources().getString(R.string.twitter))
						.url(tw);
						
					}
					else if (!dataNetwork.getSocial_networkFB().isEmpty()) {
						
							String fb = DataNetwork.values()[networkIndex].getSocial_networkFB();
							fragmentBuilder = WebviewFragment_
									.builder()
									.title(getResources().getString(R.string.facebook))
									.url(fb);
								}
				
				tracker.trackNetwork();
				
				break;
			case PRICE :
				String urlprice = DataNetwork.values()[networkIndex].getPrice();
				fragmentBuilder = WebviewFragment_
						.builder()
						.title(getResources().getString(R.string.menu_price))
						.url(urlprice);
				
				tracker.trackPrice();
				break;
				case ALERT :
					fragmentBuilder = SettingsFragment_.builder();

					tracker.trackAbo();
					break;
				case OUTPUT:
					String urlOutput = DataNetwork.values()[networkIndex].getOutput();
					fragmentBuilder = WebviewFragment_
							.builder()
							.title(getResources().getString(R.string.menu_output))
							.url(urlOutput);

					tracker.trackOut();
					break;
				default:
					break;
			}

			//Open fragment and mark the matching menu item as selected
			if(fragmentBuilder != null){
				((NavigationActivityListener)getActivity()).startFragment(fragmentBuilder, true);
				
				// The adapter index is found by matching ids, and the first match is highlighted.
				for (int i = 0; i < adapter.getCount(); i++) {
					if(adapter.getItem(i).getId() == menuItem.getId()){
						adapter.setCurrentSelected(i);
						break;
					}
				}
				adapter.notifyDataSetChanged();
				
			} else {
				
				// Shown when the chosen entry has no screen to open.
				Toast.makeText(getActivity(), "dev in progress", Toast.LENGTH_SHORT).show();
			}

			if(mDrawerLayout != null) {
				// The drawer closes after every non-header click, whether or not a fragment was
				// opened.
				mDrawerLayout.closeDrawer(mFragmentContainerView);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle handles the home button, opening or closing the drawer, and the tap stops
		// here.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Per the navigation drawer design guidelines, updates the action bar to show the global app
	 * 'context', rather than just what's in the current screen.
	 */
	private void showGlobalContextActionBar() {
		ActionBar actionBar = getActionBar();		

		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
	}

	private ActionBar  getActionBar() {
		// Throws ClassCastException if the host is not an ActionBarActivity.
		return ((ActionBarActivity) getActivity()).getSupportActionBar();
	}

	public interface NavigationDrawerCallbacks {
		/**
		 * Called when an item in the navigation drawer is selected.
		 */
		void onNavigationDrawerItemSelected(int position);

		/**
		 * Receives the current drawer state from onPrepareOptionsMenu.
		 */
		void onMenuOpen(boolean isOpen);
	}

	/**
	 * setUp also calls this, so a later call only replaces the network used by the SEARCH and
	 * SOCIAL builders.
	 */
	public void setNetwork(Network network) {
		this.network = network;
	}
}
