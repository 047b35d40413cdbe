/*
 * Final subclass of NetworkHomeAdapter built only via getInstance_, as its constructor is private;
 * context_ holds the context, and rebind replaces it and reruns init_.
 */
package fr.zenberel.arc_en_ciel.ui.adapter;

import android.content.Context;

public final class NetworkHomeAdapter_
    extends NetworkHomeAdapter
{

    private Context context_;

    private NetworkHomeAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static NetworkHomeAdapter_ getInstance_(Context context) {
        return new NetworkHomeAdapter_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
