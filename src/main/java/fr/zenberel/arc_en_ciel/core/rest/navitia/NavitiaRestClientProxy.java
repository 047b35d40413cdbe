/*
 * Wraps NavitiaRestClient so each journeys request runs inside AbstractRestClientProxy's execute.
 * The generated subclass NavitiaRestClientProxy_ assigns restClient before configureRestClient,
 * and getRestTemplate hands back that client's template.
 */
package fr.zenberel.arc_en_ciel.core.rest.navitia;

import fr.zenberel.arc_en_ciel.core.model.navitia.Journeys;
import fr.zenberel.arc_en_ciel.utils.rest.AbstractRestClientProxy;
import fr.zenberel.arc_en_ciel.utils.rest.exception.RestException;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.rest.RestService;
import org.springframework.web.client.RestTemplate;

@EBean
public class NavitiaRestClientProxy extends AbstractRestClientProxy {

	/**
	 * The generated subclass assigns a new NavitiaRestClient_ here; the field is null until then.
	 */
	@RestService
	NavitiaRestClient restClient;

	/**
	 * The call runs inside the inherited execute, which is where RestException reaches callers.
	 */
	public Journeys getJourneys(final String start, final String destination, final String date, final String dateType) throws RestException{
		// The anonymous executor captures the four final arguments and calls the client only when
		// execute runs it.
		return execute(new SimpleRestExecutor<Journeys>() {
			@Override
			public Journeys execute() {
				return restClient.getJourney(start, destination, date, dateType);
			}
		});
	}

    @Override
    protected RestTemplate getRestTemplate() {
        // Returns the client's own RestTemplate, so changes made through it apply to every later
        // request of this proxy.
        return restClient.getRestTemplate();
    }
}
