/*
 * Concrete subclass reached through getInstance_, which wraps the private constructor; init_ has
 * no body, so construction and rebind only store the context in context_.
 */
package fr.zenberel.arc_en_ciel.ui.adapter;

import android.content.Context;

public final class SettingsAdapter_
    extends SettingsAdapter
{

    private Context context_;

    private SettingsAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static SettingsAdapter_ getInstance_(Context context) {
        return new SettingsAdapter_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
