/*
 * Concrete subclass reached through getInstance_, which wraps the private constructor; init_ has
 * no body, so construction and rebind only record the given context in context_.
 */
package fr.zenberel.arc_en_ciel.ui.adapter;

import android.content.Context;

public final class StopDetailsListHoursAdapter_
    extends StopDetailsListHoursAdapter
{

    private Context context_;

    private StopDetailsListHoursAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static StopDetailsListHoursAdapter_ getInstance_(Context context) {
        return new StopDetailsListHoursAdapter_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
