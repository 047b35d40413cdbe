/*
 * Declares the journey planning call to the Navitia v1 API: one GET of the journeys endpoint whose
 * JSON answer is read into Journeys. The three converters and the HeadersRequestInterceptor listed
 * in the annotation are the ones the implementing class installs.
 */
package fr.zenberel.arc_en_ciel.core.rest.navitia;

import fr.zenberel.arc_en_ciel.core.model.navitia.Journeys;
import fr.zenberel.arc_en_ciel.core.rest.HeadersRequestInterceptor;
import fr.zenberel.arc_en_ciel.utils.rest.httpconverter.CustomJacksonHttpMessageConverter;

import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Rest(rootUrl = "https://api.navitia.io/v1/", converters = {CustomJacksonHttpMessageConverter.class, FormHttpMessageConverter.class,
MappingJackson2HttpMessageConverter.class }, interceptors = {HeadersRequestInterceptor.class})
public interface NavitiaRestClient {

    // The four placeholders are filled from the method arguments by name. min_nb_journeys=3 and
    // max_duration_to_pt=600 are fixed for every request.
    @Get("journeys?from={start}&to={destination}&datetime={date}&min_nb_journeys=3&datetime_represents={dateType}&max_duration_to_pt=600")
    Journeys getJourney(String start, String destination , String date, String dateType);

    RestTemplate getRestTemplate();

}
