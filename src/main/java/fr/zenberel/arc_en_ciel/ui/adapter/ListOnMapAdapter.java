/*
 * Binds each OnMapItem to a row with an icon and a text read from string resources, with a text
 * colour chosen per item. Items are read straight from data by position, and rows are recycled
 * through a Holder tag that caches the two views.
 */
package fr.zenberel.arc_en_ciel.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.core.model.OnMapItem;
import fr.zenberel.arc_en_ciel.utils.adapter.AbstractAdapter;

import org.androidannotations.annotations.EBean;

@EBean
public class ListOnMapAdapter extends AbstractAdapter<OnMapItem> {

    public ListOnMapAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_on_map, parent, false);
            Holder holder = new Holder();

            holder.onMapIcon = (ImageView) convertView.findViewById(R.id.onMapIcon);
            holder.onMapTextView = (TextView) convertView.findViewById(R.id.onMapTextView);

            convertView.setTag(holder);
        }

        Holder holder = (Holder) convertView.getTag();
        // Reads the backing list directly rather than through getItem; position must be a valid
        // index of data.
        final OnMapItem onMapItem = data.get(position);

        // getImage and getMsg are resource ids: the image id goes to setImageResource and the
        // message id is resolved to a string here.
        holder.onMapIcon.setImageResource(onMapItem.getImage());
        holder.onMapTextView.setText(context.getResources().getString(onMapItem.getMsg()));
        // 0 means no text colour: the row's own grey of list_item_on_map.
        if (onMapItem.getTextColor() != 0) {
            // A non-zero value is read as a colour state list resource, so the text colour can
            // follow the view's pressed or selected state.
            holder.onMapTextView.setTextColor(context.getResources()
                    .getColorStateList(onMapItem.getTextColor()));
        } else {
            // Setting a colour in both branches resets a recycled row that last showed an item
            // with its own colour.
            holder.onMapTextView.setTextColor(context.getResources().getColor(R.color.grey_dark));
        }

        return convertView;
    }

    /**
     * The Class Holder.
     */
    private class Holder {
        ImageView onMapIcon;
        TextView onMapTextView;
    }
}
