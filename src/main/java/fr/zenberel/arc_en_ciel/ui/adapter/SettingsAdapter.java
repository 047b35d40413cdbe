/*
 * Renders each Route as a settings row showing its long name, a checked state read from
 * SettingsUtils for that route's settings id, and a tinted picto with its short name. getView
 * builds a view holder once per inflated row and stores it as the row's tag. On API 14 and above
 * the holder uses a Switch, and below that it uses a CheckBox. Later calls bind data by testing
 * which holder class the tag is. Both paths end in setRouteColor through the shared HolderParent
 * fields, and every bound row records its checked state in checkedMap.
 */
package fr.zenberel.arc_en_ciel.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.core.model.Route;
import fr.zenberel.arc_en_ciel.utils.ColorUtils;
import fr.zenberel.arc_en_ciel.utils.FontUtils;
import fr.zenberel.arc_en_ciel.utils.SettingsUtils;
import fr.zenberel.arc_en_ciel.utils.adapter.AbstractAdapter;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.EBean;

@EBean
public class SettingsAdapter extends AbstractAdapter<Route> {

    /**
     * Filled only as rows are drawn, so it holds just the routes shown at least once; a later bind
     * of the same route overwrites its value. Keys depend on Route's equals and hashCode.
     */
    private Map<Route, Boolean> checkedMap = new HashMap<>();

    SettingsAdapter(final Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.list_item_settings, parent, false);

            // Switch exists only from API level 14 (Ice Cream Sandwich), so older devices read the
            // same settings_switch view as a CheckBox.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                final Holder holder = new Holder();

                holder.headerTitle = (TextView) convertView.findViewById(R.id.preference_header_title);
                holder.settingsSwitch = (Switch) convertView.findViewById(R.id.settings_switch);
                holder.routePictoText = (TextView) convertView.findViewById(R.id.routes_picto_text);
                holder.routePicto = (ImageView) convertView.findViewById(R.id.routes_picto_color);
                convertView.setTag(holder);
            } else {
                final HolderOldVersion holder = new HolderOldVersion();

                holder.headerTitle = (TextView) convertView.findViewById(R.id.preference_header_title);
                holder.settingsSwitch = (CheckBox) convertView.findViewById(R.id.settings_switch);
                holder.routePictoText = (TextView) convertView.findViewById(R.id.routes_picto_text);
                holder.routePicto = (ImageView) convertView.findViewById(R.id.routes_picto_color);
                convertView.setTag(holder);
            }
        }
        final Route item = getItem(position);
        // The state is read from stored settings on every bind, not kept in the view, so a
        // recycled row shows the state of the route it now holds.
        boolean itemChecked = SettingsUtils.getIsChecked(context, SettingsUtils.getSettingsId(item));

        // Dispatching on the tag's class means a view is always read with the holder class it was
        // created with.
        if (convertView.getTag() instanceof Holder) {
            Holder holder = (Holder) convertView.getTag();

            FontUtils.setFont(FontUtils.FontType.LIGHT, new TextView[]{holder.headerTitle});

            if (holder.headerTitle != null) {
                holder.headerTitle.setText(item.getRoute_long_name());
            }
            if (holder.settingsSwitch != null) {

                holder.settingsSwitch.setChecked(itemChecked);
                // With focus and clicks disabled, touches go to the list row rather than toggling
                // the widget; the shown state changes only when the row is bound again.
                holder.settingsSwitch.setFocusableInTouchMode(false);
                holder.settingsSwitch.setFocusable(false);
                holder.settingsSwitch.setClickable(false);
            }
            setRouteColor(holder, getItem(position));
        } else {
            HolderOldVersion holder = (HolderOldVersion) convertView.getTag();

            FontUtils.setFont(FontUtils.FontType.LIGHT, new TextView[]{holder.headerTitle});

            if (holder.headerTitle != null) {
                holder.headerTitle.setText(item.getRoute_long_name());
            }
            if (holder.settingsSwitch != null) {
                holder.settingsSwitch.setChecked(itemChecked);
                holder.settingsSwitch.setFocusableInTouchMode(false);
                holder.settingsSwitch.setFocusable(false);
                holder.settingsSwitch.setClickable(false);
            }
            setRouteColor(holder, getItem(position));
        }
        checkedMap.put(item, itemChecked);

        return convertView;
    }

    /**
     * Takes the base class so both holder variants can use it. The SRC_ATOP filter paints the
     * parsed route color over the picto's opaque pixels and keeps its shape.
     */
    private void setRouteColor(HolderParent holder, Route route){
        holder.routePictoText.setText(route.getRoute_short_name());
        FontUtils.setFont(FontUtils.FontType.LIGHT, new TextView[]{holder.routePictoText});

        String color = ColorUtils.getColor(route.getRoute_color());
        holder.routePicto.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
    }

    public Map<Route, Boolean> getCheckedMap() {
        return checkedMap;
    }

    /**
     * Replaces the map reference itself, so later getView calls write into the map passed in.
     */
    public void setCheckedMap(Map<Route, Boolean> checkedMap) {
        this.checkedMap = checkedMap;
    }

    /**
     * Holds the picto fields that setRouteColor needs, shared by both holder variants.
     */
    private class HolderParent {
        TextView routePictoText;
        ImageView routePicto;
    }

    private class Holder extends HolderParent {
        TextView headerTitle;
        Switch settingsSwitch;
    }

    private class HolderOldVersion extends HolderParent {
        TextView headerTitle;
        CheckBox settingsSwitch;
    }
}
