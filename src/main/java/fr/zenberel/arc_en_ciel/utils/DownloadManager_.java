/*
 * Subclass that creates DownloadManager instances through a static factory and keeps the context
 * it was built with. rebind swaps that context, but cacheDir stays as fixed at construction.
 */
package fr.zenberel.arc_en_ciel.utils;

import android.content.Context;

public final  class DownloadManager_
    extends DownloadManager
{

    private Context context_;

    private DownloadManager_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static DownloadManager_ getInstance_(Context context) {
        return new DownloadManager_(context) ;
    }

    /**
     * Empty, so construction and rebind only store the context.
     */
    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
