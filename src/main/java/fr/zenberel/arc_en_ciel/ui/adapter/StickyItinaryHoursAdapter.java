/*
 * Backs an expandable list of itinerary time choices: each group is a GroupItinaryHours entry
 * looked up by position in a SparseArray, and every group except NOW has one child row holding a
 * DateTimePicker. Group rows show the entry's text, a check icon and a divider whose look follows
 * the expansion state. Child views are cached per group position in mapChildView, so each group
 * keeps one picker across redraws. getChildView copies the picker's current time into the group,
 * and getDateTimeFromGroup reads a group's time through that same cached view.
 */
package fr.zenberel.arc_en_ciel.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.core.model.GroupItinaryHours;
import fr.zenberel.arc_en_ciel.ui.view.DateTimePicker;
import fr.zenberel.arc_en_ciel.utils.NetworkFactory;
import fr.zenberel.arc_en_ciel.utils.preferences.NetworkPreferencesUtils;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

public class StickyItinaryHoursAdapter extends BaseExpandableListAdapter {

    public static final int NB_MINUTES = 60;
    public static final int NB_HOURS = 24;
    /**
     * getGroupCount uses size() while getGroup uses get(position), so keys must be the positions 0
     * to size-1; a missing key returns null.
     */
    private SparseArray<GroupItinaryHours> groups;
    public LayoutInflater inflater;
    Context context;
    /**
     * Entries are only ever added or overwritten, keyed by group position.
     */
    private Map<Integer, View> mapChildView;

    public SparseArray<GroupItinaryHours> getGroups() {
        return groups;
    }

    public void setGroups(SparseArray<GroupItinaryHours> groups) {
        this.groups = groups;
    }

    private class Holder {
        DateTimePicker dateTimePicker;
    }

    public StickyItinaryHoursAdapter(Context context, SparseArray<GroupItinaryHours> groups) {
        this.context = context;
        this.groups = groups;
        // The context must be an Activity; the cast supplies the inflater for both group and child
        // rows.
        inflater = ((Activity) context).getLayoutInflater();
        mapChildView = new HashMap<>();
    }

    /**
     * Sets no fields; while groups is null, getGroupCount reports no groups.
     */
    public StickyItinaryHoursAdapter() {}

    @Override
    public int getGroupCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // NOW has no child row; any other group has exactly one, the picker.
        return groups.get(groupPosition) == GroupItinaryHours.NOW ? 0 : 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is ignored because a group has at most one child; the value is the group's
        // stored time, which getChildView refreshes from the picker.
        return groups.get(groupPosition).getDateTime();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids come from positions rather than from the entries, so they are not reported as
        // stable.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView,
                             ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.itinary_hours_list_group, null);
        }

        final GroupItinaryHours group = (GroupItinaryHours) getGroup(groupPosition);

        if (convertView != null) {
            TextView tvGroupName = (TextView) convertView.findViewById(R.id.tvGroupName);
            tvGroupName.setText(group.getText_res());

            ImageView iconChecked = (ImageView) convertView.findViewById(R.id.iconChecked);
            setIcon(iconChecked, isExpanded);

            View divider = convertView.findViewById(R.id.dividerGroup);
            if(isExpanded){
                // The stored network id is 1-based, so 1 is subtracted to index NetworkFactory's
                // list; for example, network id 2 reads element 1.
                int networkId = NetworkPreferencesUtils.getInstance().getNetworkPreference(context);
                int color = NetworkFactory.getAllNetWorks().get(networkId - 1).getColorRes();
                divider.setBackgroundColor(context.getResources().getColor(color));
            } else{
                divider.setBackgroundColor(context.getResources().getColor(R.color.itinary_hours_divider_grey));
            }
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        // The cached view for this group is used, not a view recycled from another group, so the
        // same picker instance is returned for a group.
        convertView = mapChildView.get(groupPosition);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.itinary_hours_list_item, null);
        }

        Holder holder = new Holder();

        holder.dateTimePicker = (DateTimePicker) convertView.findViewById(R.id.dateTimePicker);

        ((GroupItinaryHours) getGroup(groupPosition)).setDateTime(
                holder.dateTimePicker.getCurrentDateTime());

        // Caching here makes later calls for this group return this same view and picker, whatever
        // convertView the list passes.
        mapChildView.put(groupPosition, convertView);

        return convertView;
    }

    public DateTime getDateTimeFromGroup(final int groupPosition) {

        // Null views can be passed because getChildView ignores convertView and parent in favour
        // of the cache. The first call for a group inflates and caches a new picker, and each call
        // also writes the picker's time into the group.
        final DateTimePicker dateTimePicker = (DateTimePicker) getChildView(groupPosition, 0, true, null, null).findViewById(
                R.id.dateTimePicker);

        return (dateTimePicker != null) ? dateTimePicker.getCurrentDateTime() : null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Decodes the bitmap on each call: the selected check when expanded, the plain check
     * otherwise.
     */
    public void setIcon(ImageView iconChecked, boolean isExpanded) {
        if(isExpanded) {
            Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.picto_check_selected);
            iconChecked.setImageBitmap(bm);
        } else{
            Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.picto_check);
            iconChecked.setImageBitmap(bm);
        }
    }

}
