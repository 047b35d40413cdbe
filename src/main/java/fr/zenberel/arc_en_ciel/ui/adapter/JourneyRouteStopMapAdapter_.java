/*
 * Final subclass of JourneyRouteStopMapAdapter reached through the static getInstance_, as its
 * constructor is private; it holds the context in context_, and rebind replaces that context and
 * reruns init_.
 */
package fr.zenberel.arc_en_ciel.ui.adapter;

import android.content.Context;

public final class JourneyRouteStopMapAdapter_
    extends JourneyRouteStopMapAdapter
{

    private Context context_;

    private JourneyRouteStopMapAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static JourneyRouteStopMapAdapter_ getInstance_(Context context) {
        return new JourneyRouteStopMapAdapter_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
