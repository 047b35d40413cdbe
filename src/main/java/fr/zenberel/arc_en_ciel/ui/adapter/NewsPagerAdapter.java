/*
 * Supplies one page per category title, each a NewsInfoListFragment_ given the alert items of that
 * category. Categories and items arrive separately through addCategories and addAlertItems, which
 * both append, and clear empties both; the page count and titles come from the category list
 * alone.
 */
package fr.zenberel.arc_en_ciel.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import fr.zenberel.arc_en_ciel.core.xml.model.AlertItem;
import fr.zenberel.arc_en_ciel.fragment.NewsInfoListFragment_;

import java.util.ArrayList;
import java.util.List;

public class NewsPagerAdapter extends FragmentPagerAdapter {
    private List<String>   categories;
    private List<AlertItem> alertItems;

    public NewsPagerAdapter(FragmentManager fm) {
        super(fm);
        categories = new ArrayList<String>();
        alertItems = new ArrayList<AlertItem>();
    }

    @Override
    public Fragment getItem(int position) {
        // The page position indexes the category list, which also drives getCount and
        // getPageTitle.
        String category = categories.get(position);
        ArrayList<AlertItem> items = new ArrayList<AlertItem>();

        for (AlertItem alertItem : alertItems) {
            // Exact, case-sensitive match of the item's category against the page title; an item
            // with a null category throws here.
            if (alertItem.getCategory().equals(category)) {
                items.add(alertItem);
            }
        }
        // A category with no matching item gets every alert item instead of an empty page.
        if (items.size() == 0) {
            items.addAll(alertItems);
        }
        return NewsInfoListFragment_.builder()
                .alertItems(items)
                .build();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position);
    }

    public void addCategories(List<String> categories) {
        this.categories.addAll(categories);
    }

    public void addAlertItems(List<AlertItem> alertItems) {
        this.alertItems.addAll(alertItems);
    }

    public void clear() {
        alertItems.clear();
        categories.clear();
    }
}
