/*
 * Creates BookmarkAdapter instances only through getInstance_, because the constructor is private.
 * It stores the context given at creation or to rebind, and init_ does nothing.
 */
package fr.zenberel.arc_en_ciel.ui.adapter;

import android.content.Context;

public final class BookmarkAdapter_
    extends BookmarkAdapter
{

    private Context context_;

    private BookmarkAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static BookmarkAdapter_ getInstance_(Context context) {
        return new BookmarkAdapter_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }

}
