/*
 * Binds each Network to a NetworkLineView row with its colour, label and a drawable looked up by a
 * name built from the network id, and records the line view bound at each position so
 * applyAnimation can animate it later. getCount sizes the position-indexed networkLineViews array
 * and getView fills it, so the array exists only once the list has asked for a count above zero.
 */
package fr.zenberel.arc_en_ciel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.core.model.Network;
import fr.zenberel.arc_en_ciel.ui.view.NetworkLineView;
import fr.zenberel.arc_en_ciel.utils.ResourcesUtils;
import fr.zenberel.arc_en_ciel.utils.adapter.AbstractAdapter;

import java.util.Arrays;

import org.androidannotations.annotations.EBean;

@EBean
public class NetworkHomeAdapter extends AbstractAdapter<Network> {

    /**
     * Shadows the base class's inflater; getView here uses this one, built from the constructor's
     * context.
     */
    private final LayoutInflater inflater;

    /**
     * Line view last bound at each position; entries stay null until that position is bound, and a
     * recycled view can end up stored under several positions.
     */
    private NetworkLineView[] networkLineViews;

    /**
     * Constructor
     *
     * @param context
     */
    public NetworkHomeAdapter(Context context) {
        super(context, null);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        // Allocated at the first non-zero count, and grown with the list, keeping the views
        // already stored.
        if (networkLineViews == null && count > 0) {
            networkLineViews = new NetworkLineView[count];
        } else if (networkLineViews != null && networkLineViews.length < count) {
            networkLineViews = Arrays.copyOf(networkLineViews, count);
        }

        return count;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_network_home, parent, false);
            Holder holder = new Holder();
            holder.networkLineView = (NetworkLineView) convertView.findViewById(R.id.networkLine);

            convertView.setTag(holder);
        }

        Holder holder = (Holder) convertView.getTag();
        Network item = getItem(position);

        // The drawable name is the network_choose_diamond string formatted with the network id,
        // and d is the resource id the lookup returns for it.
        int d = ResourcesUtils.findDrawableWithString(context, context.getString(R.string.network_choose_diamond, item.getId()));

        holder.networkLineView.setData(context.getResources(), item.getColorRes(), item.getLabel(), d);

        // Null when getView runs before any getCount above zero; the view is then simply not
        // recorded.
        if (networkLineViews != null) {
            networkLineViews[position] = holder.networkLineView;
        }

        return convertView;
    }

    /**
     * The array must exist and position must be within it, otherwise this throws; a position never
     * bound is skipped.
     */
    public void applyAnimation(int position, NetworkLineView.Callback callback) {
        if (networkLineViews[position] != null) {
            networkLineViews[position].applyAnimation(callback);
        }
    }

    private class Holder {
        public NetworkLineView networkLineView;
    }
}
