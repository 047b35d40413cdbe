package fr.zenberel.arc_en_ciel.utils.cache;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A result that CacheManager can store: it knows when it was cached and whether it was read back
 * from the cache.
 */
public abstract class CacheableEvent implements Serializable {

    private boolean cached;
    private Date cachedDate;

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public Date getCachedDate() {
        return cachedDate;
    }

    public void setCachedDate(Date cachedDate) {
        this.cachedDate = cachedDate;
    }

    public abstract List getList();
}
