/*
 * Shows the alert items passed as a fragment argument in a white list through NewsListAdapter; it
 * sets no title, and tapping an item does nothing.
 */
package fr.zenberel.arc_en_ciel.fragment;

import fr.zenberel.arc_en_ciel.core.xml.model.AlertItem;
import fr.zenberel.arc_en_ciel.ui.adapter.NewsListAdapter;
import fr.zenberel.arc_en_ciel.utils.ui.BaseListFragment;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;

/**
 * Display news alert list
 * 
 */
@EFragment
public class NewsInfoListFragment extends BaseListFragment<AlertItem> {
	@Bean
	NewsListAdapter adapter;
	@FragmentArg
	ArrayList<AlertItem> alertItems;

	@AfterViews
	void afterViews() {
		listView.setDrawSelectorOnTop(false);
		listView.setAdapter(adapter);
		listView.setBackgroundColor(getResources().getColor(
				android.R.color.white));
		// Clearing first keeps a repeated afterViews call from adding the items twice.
		adapter.clear();
		adapter.addAll(alertItems);
	}

	@Override
	protected String getTitle() {
		return null;
	}

	@Override
	protected void listViewItemClicked(AlertItem item) {
	}
}
