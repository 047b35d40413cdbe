/*
 * Creates RestManager instances bound to a Context. init_ fills restClient with a new proxy and
 * cacheManager from CacheManager_.getInstance_, and rebind repeats this for a new Context.
 */
package fr.zenberel.arc_en_ciel.core.rest.navitia;

import android.content.Context;

import fr.zenberel.arc_en_ciel.utils.cache.CacheManager_;

public final class RestManager_
    extends RestManager
{

    private Context context_;

    private RestManager_(Context context) {
        context_ = context;
        init_();
    }

    public static RestManager_ getInstance_(Context context) {
        return new RestManager_(context);
    }

    private void init_() {
        restClient = NavitiaRestClientProxy_.getInstance_(context_);
        cacheManager = CacheManager_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
