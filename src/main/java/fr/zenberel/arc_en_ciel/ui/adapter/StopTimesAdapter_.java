/*
 * Creates the times adapter through getInstance_ and remembers the context it was created with;
 * because init_ does nothing, rebind merely swaps that context.
 */
package fr.zenberel.arc_en_ciel.ui.adapter;

import android.content.Context;

public final class StopTimesAdapter_ extends StopTimesAdapter {

    private Context context_;

    private StopTimesAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static StopTimesAdapter_ getInstance_(Context context) {
        return new StopTimesAdapter_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
