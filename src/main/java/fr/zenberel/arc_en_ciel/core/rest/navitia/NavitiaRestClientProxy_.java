/*
 * Builds a NavitiaRestClientProxy tied to a Context. init_ fills the inherited restClient, context
 * and both interceptor fields, then calls configureRestClient. Each getInstance_ call returns a
 * new object, and rebind swaps the Context and rebuilds all of these fields.
 */
package fr.zenberel.arc_en_ciel.core.rest.navitia;

import android.content.Context;

import fr.zenberel.arc_en_ciel.utils.rest.interceptor.CommonHeadersInterceptor_;
import fr.zenberel.arc_en_ciel.utils.rest.interceptor.MyAuthInterceptor_;

public final class NavitiaRestClientProxy_
    extends NavitiaRestClientProxy
{

    private Context context_;

    private NavitiaRestClientProxy_(Context context) {
        context_ = context;
        init_();
    }

    public static NavitiaRestClientProxy_ getInstance_(Context context) {
        return new NavitiaRestClientProxy_(context);
    }

    /**
     * configureRestClient runs last, after restClient, context and both interceptors have been
     * assigned.
     */
    private void init_() {
        restClient = new NavitiaRestClient_(context_);
        context = context_;
        myAuthInterceptor = MyAuthInterceptor_.getInstance_(context_);
        commonHeadersInterceptor = CommonHeadersInterceptor_.getInstance_(context_);
        configureRestClient();
    }

    /**
     * Replaces the Context, then builds a new client and new interceptors in place of the ones
     * these fields held.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
