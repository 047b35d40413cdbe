/*
 * Fetches journeys through a cache. retrieveJourney builds a key from its four inputs and passes
 * CacheManager that key, the caller's CacheStrategy and an executor that loads from the Navitia
 * proxy. Whether and when the executor runs is left to CacheManager. A loaded result is wrapped in
 * a JourneyFetchedEvent and reaches the caller through the given callback.
 */
package fr.zenberel.arc_en_ciel.core.rest.navitia;

import fr.zenberel.arc_en_ciel.core.model.navitia.Journeys;
import fr.zenberel.arc_en_ciel.core.rest.navitia.Event.JourneyFetchedEvent;
import fr.zenberel.arc_en_ciel.utils.cache.CacheManager;
import fr.zenberel.arc_en_ciel.utils.cache.CacheStrategy;
import fr.zenberel.arc_en_ciel.utils.rest.exception.RestException;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class RestManager {

    /**
     * Prefix of the cache key; start, destination, date and dateType follow it.
     */
    private static final String ITINARY_JOURNEY_KEY = "ITINARY_JOURNEY";

    /**
     * Both collaborators are null until RestManager_.init_ assigns them.
     */
    @Bean
    NavitiaRestClientProxy restClient;
    @Bean
    CacheManager cacheManager;

    public void retrieveJourney(CacheStrategy cacheStrategy,final String start, final String destination, final String date,final String dateType  , CacheManager.CacheCallback<JourneyFetchedEvent> cacheCallback) {
        // Key example: start "A", destination "B", date "D" and dateType "arrival" give
        // ITINARY_JOURNEY_A_B_D_arrival. A null input appears in the key as the text null.
        cacheManager.execute(ITINARY_JOURNEY_KEY + "_" + start + "_" + destination + "_" + date + "_" + dateType, cacheStrategy, JourneyFetchedEvent.class, new CacheManager.AsyncExecutor<JourneyFetchedEvent>() {
            @Override
            public JourneyFetchedEvent execute() throws Exception {
                // A RestException, like any other, leaves execute for the cache manager, which
                // reports it once through onDataNotRetrieved.
                return new JourneyFetchedEvent(loadJourney(start,destination, date, dateType));
            }
        }, cacheCallback);
}

    /**
     * Delegates to the proxy's getJourneys, and a RestException it throws passes straight up
     * through execute.
     */
    private Journeys loadJourney(String start, String destination, String date, String dateType) throws RestException{
        return restClient.getJourneys(start, destination, date, dateType);
    }
}
