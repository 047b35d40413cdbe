/*
 * Final subclass of ListOnMapAdapter whose private constructor is reached through getInstance_; it
 * stores the context in context_, and rebind replaces it and calls init_ again.
 */
package fr.zenberel.arc_en_ciel.ui.adapter;

import android.content.Context;

public final class ListOnMapAdapter_
    extends ListOnMapAdapter
{

    private Context context_;

    private ListOnMapAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static ListOnMapAdapter_ getInstance_(Context context) {
        return new ListOnMapAdapter_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
