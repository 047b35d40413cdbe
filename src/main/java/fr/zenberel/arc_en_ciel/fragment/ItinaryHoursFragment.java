/*
 * Shows an expandable list with one hour-choice group per GroupItinaryHours constant over the
 * network background, and on validate writes the choice into the shared
 * ItinaryFragment.itinaryDate. Expanding a group collapses all the others, so at most one is open.
 * The open group decides the date type: START_ID gives a departure time, ARRIVAL_ID an arrival
 * time, and no open group clears both the time and the type, which ItinaryFragment shows as "now".
 */
package fr.zenberel.arc_en_ciel.fragment;

import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.IconButton;
import android.widget.RelativeLayout;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.core.model.GroupItinaryHours;
import fr.zenberel.arc_en_ciel.core.model.ItinaryDate;
import fr.zenberel.arc_en_ciel.core.model.Network;
import fr.zenberel.arc_en_ciel.ui.adapter.StickyItinaryHoursAdapter;
import fr.zenberel.arc_en_ciel.utils.DrawableUtils;
import fr.zenberel.arc_en_ciel.utils.FontUtils;
import fr.zenberel.arc_en_ciel.utils.NetworkFactory;
import fr.zenberel.arc_en_ciel.utils.ResourcesUtils;
import fr.zenberel.arc_en_ciel.utils.preferences.NetworkPreferencesUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.layout_itinary_hours)
public class ItinaryHoursFragment extends AbstractModuleFragment implements ExpandableListView.OnGroupExpandListener {


    @ViewById
    RelativeLayout layoutItinaryHours;

    @ViewById
    ExpandableListView listView;


    @ViewById
    IconButton validateItinaryHours;


    @ViewById
    View validateSeparator;


    /**
     * Built only when null, so a fragment instance whose view is recreated keeps the same adapter
     * and the values chosen in it.
     */
    StickyItinaryHoursAdapter adapter;


    @Override
    protected String getTitle() {
        return null;
    }



    @AfterViews
    public void afterViews() {
        // Keys are the constant ordinals, so group position i is GroupItinaryHours.values()[i];
        // the validate handler relies on this when it looks groups up by ordinal().
        SparseArray<GroupItinaryHours> groups = new SparseArray<GroupItinaryHours>();
        if(adapter == null) {
            for(int i = 0; i < GroupItinaryHours.values().length ; i++) {
                groups.put(i, GroupItinaryHours.values()[i]);
            }

            adapter = new StickyItinaryHoursAdapter(getActivity(), groups);
        }

        listView.setChildIndicator(null);

        listView.setOnGroupExpandListener(this);
        listView.setAdapter(adapter);

        // we change background depending of the network
        int networkId = NetworkPreferencesUtils.getInstance().getNetworkPreference(getActivity());

        // Preference ids start at 1 while the network list starts at 0, hence the minus one.
        Network network = NetworkFactory.getAllNetWorks().get(networkId -1);

        validateItinaryHours.setTypeface(FontUtils.getTypeface(FontUtils.FontType.LIGHT), Typeface.NORMAL);

        DrawableUtils.applyDrawable(getResources().getDrawable(ResourcesUtils.findDrawableWithString(getActivity(),
                "fond_de_carte_splash_" + network.getId())), layoutItinaryHours);


        int color = NetworkFactory.getAllNetWorks().get(networkId -1 ).getColorRes();
        validateSeparator.setBackgroundColor(getResources().getColor(color));
        validateItinaryHours.setTextColor(getResources().getColor(color));

    }



    @Override
    public void onGroupExpand(int groupPosition) {
        // Collapsing every other group keeps exactly one choice open, which is what the validate
        // handler's if/else chain expects.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (groupPosition != i) {
                listView.collapseGroup(i);
            }
        }
    }



    @Click
    public void validateItinaryHoursClicked() {
        // START_ID is checked first. With only one group open at a time the order would not
        // matter, but it decides the case if both were ever open.
        if(listView.isGroupExpanded(GroupItinaryHours.START_ID.ordinal())) {
            ItinaryFragment.itinaryDate.setDateTime(adapter.getDateTimeFromGroup(GroupItinaryHours.START_ID.ordinal()));
            ItinaryFragment.itinaryDate.setDateType(ItinaryDate.START_AT);
        } else if(listView.isGroupExpanded(GroupItinaryHours.ARRIVAL_ID.ordinal())) {
            ItinaryFragment.itinaryDate.setDateTime(adapter.getDateTimeFromGroup(GroupItinaryHours.ARRIVAL_ID.ordinal()));
            ItinaryFragment.itinaryDate.setDateType(ItinaryDate.END_AT);
        } else {
            // No open group means "now": ItinaryFragment then shows its "now" label, and the
            // search falls back to START_AT.
            ItinaryFragment.itinaryDate.setDateTime(null);
            ItinaryFragment.itinaryDate.setDateType(null);
        }
        deleteFragments(1);
    }

}
