/*
 * Binds each AlertItem to a news row: a title, a description turned from HTML into plain text, a
 * relative publication time, a category icon and a divider hidden on the last row. The title
 * colour is resolved once in the constructor from the network stored in preferences and applied to
 * every row, so a change of network shows only in a newly built adapter.
 */
package fr.zenberel.arc_en_ciel.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.core.model.CategoryRss;
import fr.zenberel.arc_en_ciel.core.xml.model.AlertItem;
import fr.zenberel.arc_en_ciel.utils.DateUtils;
import fr.zenberel.arc_en_ciel.utils.FontUtils;
import fr.zenberel.arc_en_ciel.utils.NetworkFactory;
import fr.zenberel.arc_en_ciel.utils.adapter.AbstractAdapter;
import fr.zenberel.arc_en_ciel.utils.preferences.NetworkPreferencesUtils;

import org.androidannotations.annotations.EBean;

/**
 * The Class NewsListAdapter.
 */
@EBean
public class NewsListAdapter extends AbstractAdapter<AlertItem> {

    /**
     * A resolved colour value, not a resource id, fixed at construction.
     */
    private final int color;

    /**
     * Instantiates a new news list adapter.
     *
     * @param context the context
     */
    public NewsListAdapter(Context context) {
        super(context);

        // The stored network id counts from 1: id n reads entry n-1 of getAllNetWorks, e.g. id 1
        // gives the first network.
        int networkId = NetworkPreferencesUtils.getInstance().
                getNetworkPreference(context);
        color = context.getResources().getColor(NetworkFactory.getAllNetWorks()
                .get(networkId - 1).getColorRes());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_news, parent, false);
            Holder holder = new Holder();

            holder.title = (TextView) convertView.findViewById(R.id.news_title);
            holder.newsIcon = (ImageView) convertView.findViewById(R.id.news_icon);
            holder.description = (TextView) convertView.findViewById(R.id.news_description);
            holder.timeAgo = (TextView) convertView.findViewById(R.id.news_times_ago);
            holder.divider = convertView.findViewById(R.id.divider);

            convertView.setTag(holder);
        }

        Holder holder = (Holder) convertView.getTag();

        AlertItem item = getItem(position);

        holder.title.setText(item.getTitle());

        String description = item.getDescription();
        // Removes every occurrence of the title followed by <br/>, which would repeat the text
        // already in the title view.
        description = description.replace(item.getTitle() + "<br/>", "");
        // Removes every <p> tag before conversion, so those tags add no paragraph breaks of their
        // own.
        description = description.replace("<p>", "");
        // fromHtml turns the remaining markup into text and decodes entities; toString then drops
        // any styling.
        description = Html.fromHtml(description).toString();
        // A single pass: each pair of newlines becomes one, so three in a row become two, not one.
        description = description.replace("\n\n", "\n");

        holder.description.setText(description);

        // An item without a publication date shows empty text, which also clears the time left by
        // a recycled row.
        holder.timeAgo
                .setText(item.getPubDate() != null ?
                        DateUtils.formatTimeAgo(
                                context,
                                item.getPubDate())
                        : "");

        // 0 stands for no icon; it stays 0 only for a category that has no case below.
        int icon = 0;
        switch (CategoryRss.getCategoryRssFromString(item.getCategory())) {
            case ALERT:
                icon = R.drawable.notif_picto_alerte;
                break;
            case DEVIATION:
                icon = R.drawable.notif_picto_reseau;
                break;
            case INFOS:
            case UNKNOW:
                icon = R.drawable.notif_picto_reseau;
                break;

        }

        // When icon is 0 the image view is left untouched, so a recycled row keeps its previous
        // icon.
        if (icon != 0) {
            holder.newsIcon.setImageResource(icon);
        }


        // Set on every bind so a recycled view that was the last row gets its divider back at any
        // other position.
        holder.divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);

        FontUtils.setFont(FontUtils.FontType.LIGHT,
                new TextView[]{
                        holder.description,
                        holder.timeAgo
                });

        FontUtils.setFont(FontUtils.FontType.MEDIUM,
                new TextView[]{
                        holder.title
                });

        // Colours are set on each bind; the title takes the network colour resolved in the
        // constructor.
        holder.timeAgo.setTextColor(context.getResources().getColor(R.color.grey_dark));
        holder.title.setTextColor(color);

        return convertView;
    }
    /**
     * The Class Holder.
     */
    private class Holder {
        public View divider;
        /**
         * The icon.
         */
        public ImageView newsIcon;
        public TextView timeAgo;
        /**
         * The title.
         */
        public TextView title;
        public TextView description;

    }

}
