package fr.zenberel.arc_en_ciel.core.rest.navitio;

import fr.zenberel.arc_en_ciel.core.model.navitia.Journeys;
import fr.zenberel.arc_en_ciel.utils.rest.AbstractRestClientProxy;
import fr.zenberel.arc_en_ciel.utils.rest.exception.RestException;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.rest.RestService;
import org.springframework.web.client.RestTemplate;

@EBean
public class NavitioRestClientProxy extends AbstractRestClientProxy {

	@RestService
	NavitioRestClient restClient;

	/**
	 * The call runs inside the inherited execute, which is where RestException reaches callers.
	 */
	public Journeys getJourneys(final String start, final String destination, final String date, final String dateType) throws RestException{
		return execute(new SimpleRestExecutor<Journeys>() {
			@Override
			public Journeys execute() {
				Journeys result_ = restClient.getJourney(start, destination, date, dateType);
				return result_;
			}
		});
	}

    @Override
    protected RestTemplate getRestTemplate() {
        return restClient.getRestTemplate();
    }
}
