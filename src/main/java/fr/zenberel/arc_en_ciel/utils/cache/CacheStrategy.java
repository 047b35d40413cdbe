package fr.zenberel.arc_en_ciel.utils.cache;

/**
 * Cache strategy on application
 * 
 *
 *
 */
public enum CacheStrategy {

	/**
	 * Load from cache then from web
	 */
    CACHE_THEN_ASYNC, 
    
    /**
     * Load from cache, from web if the cache is outdated
     */
    ASYNC_IF_NEEDED, 
    
    /**
     * Only cache (do not load the data from the network)
     */
    JUST_CACHE, 
    
    /**
     * No cache
     */
    NO_CACHE, 
    
    /**
     * Load from cache, from web if the cached manifest is outdated
     */
    ASYNC_IF_NEEDED_MANIFEST,
    
    /**
     * No cache but saved on phone
     */
    NO_CACHE_BUT_SAVED;
}
