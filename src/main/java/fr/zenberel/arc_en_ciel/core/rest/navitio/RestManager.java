package fr.zenberel.arc_en_ciel.core.rest.navitio;

import fr.zenberel.arc_en_ciel.core.model.navitia.Journeys;
import fr.zenberel.arc_en_ciel.core.rest.navitio.Event.JourneyFetchedEvent;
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

    @Bean
    NavitioRestClientProxy restClient;
    @Bean
    CacheManager cacheManager;

    public void retrieveJourney(CacheStrategy cacheStrategy,final String start, final String destination, final String date,final String dateType  , CacheManager.CacheCallback<JourneyFetchedEvent> cacheCallback) {
        cacheManager.execute(ITINARY_JOURNEY_KEY + "_" + start + "_" + destination + "_" + date + "_" + dateType, cacheStrategy, JourneyFetchedEvent.class, new CacheManager.AsyncExecutor<JourneyFetchedEvent>() {
            @Override
            public JourneyFetchedEvent execute() throws Exception {
                JourneyFetchedEvent result1 = null;
                try {
                    // A RestException, like any other, leaves execute for the cache manager, which
                    // reports it once through onDataNotRetrieved.
                    result1 = new JourneyFetchedEvent(loadJourney(start,destination, date, dateType));
                } catch (RestException e) {
                    throw e;
                }
                return result1;
            }
        }, cacheCallback);
}

    /**
     * Passes the proxy's RestException straight through without wrapping it.
     */
    private Journeys loadJourney(String start, String destination, String date, String dateType) throws RestException{
        return restClient.getJourneys(start, destination, date, dateType);
    }
}
