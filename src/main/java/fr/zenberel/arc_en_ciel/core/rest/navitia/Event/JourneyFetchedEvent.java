/*
 * Wraps one Journeys result in a CacheableEvent: the journey comes in through the constructor or
 * setJourney and is read back with getJourney, while getList returns null.
 */
package fr.zenberel.arc_en_ciel.core.rest.navitia.Event;

import fr.zenberel.arc_en_ciel.core.model.navitia.Journeys;
import fr.zenberel.arc_en_ciel.utils.cache.CacheableEvent;

import java.util.List;

public class JourneyFetchedEvent extends CacheableEvent{

    private Journeys journey ;

    public JourneyFetchedEvent(Journeys journey) {
        this.journey = journey;
    }

    public JourneyFetchedEvent() {
    }

    public Journeys getJourney() {
        return journey;
    }

    public void setJourney(Journeys journey) {
        this.journey = journey;
    }

    @Override
    public List getList() {
        return null;
    }
}
