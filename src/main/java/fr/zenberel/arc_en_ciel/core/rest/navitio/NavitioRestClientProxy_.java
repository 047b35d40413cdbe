package fr.zenberel.arc_en_ciel.core.rest.navitio;

import android.content.Context;

import fr.zenberel.arc_en_ciel.utils.rest.interceptor.CommonHeadersInterceptor_;
import fr.zenberel.arc_en_ciel.utils.rest.interceptor.MyAuthInterceptor_;

public final class NavitioRestClientProxy_
    extends NavitioRestClientProxy
{

    private Context context_;

    private NavitioRestClientProxy_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Builds a new proxy and client on every call, so nothing is shared.
     */
    public static NavitioRestClientProxy_ getInstance_(Context context) {
        return new NavitioRestClientProxy_(context);
    }

    private void init_() {
        restClient = new NavitioRestClient_(context_);
        context = context_;
        myAuthInterceptor = MyAuthInterceptor_.getInstance_(context_);
        commonHeadersInterceptor = CommonHeadersInterceptor_.getInstance_(context_);
        // Runs last, so restClient and both interceptors are already assigned when it runs.
        configureRestClient();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
