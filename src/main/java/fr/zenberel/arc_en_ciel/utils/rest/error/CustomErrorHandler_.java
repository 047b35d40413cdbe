/*
 * Context-holding subclass of the error handler. getInstance_ builds a new instance on every call,
 * and rebind replaces the stored context and reruns the empty init_ step.
 */
package fr.zenberel.arc_en_ciel.utils.rest.error;

import android.content.Context;

public final class CustomErrorHandler_
    extends CustomErrorHandler
{


    private Context context_;

    private CustomErrorHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static CustomErrorHandler_ getInstance_(Context context) {
        return new CustomErrorHandler_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
