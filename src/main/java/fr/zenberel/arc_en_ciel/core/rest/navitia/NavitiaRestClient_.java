/*
 * Implements NavitiaRestClient with a Spring RestTemplate set up in the constructor. Three message
 * converters are appended, and the interceptor list is replaced by one holding only
 * HeadersRequestInterceptor. getJourney expands the URL template from a name-to-value map, issues
 * a GET and returns the decoded Journeys body.
 */
package fr.zenberel.arc_en_ciel.core.rest.navitia;

import android.content.Context;

import fr.zenberel.arc_en_ciel.core.model.navitia.Journeys;
import fr.zenberel.arc_en_ciel.core.rest.HeadersRequestInterceptor;
import fr.zenberel.arc_en_ciel.utils.rest.httpconverter.CustomJacksonHttpMessageConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class NavitiaRestClient_
    implements NavitiaRestClient
{


    private RestTemplate restTemplate;
    private String rootUrl;

    public NavitiaRestClient_(Context context) {
        restTemplate = new RestTemplate();
        rootUrl = "https://api.navitia.io/v1/";
        // The custom converter is appended before the stock Jackson one, so among the appended
        // converters it is tried first for JSON responses.
        restTemplate.getMessageConverters().add(new CustomJacksonHttpMessageConverter());
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        restTemplate.setInterceptors(new ArrayList());
        restTemplate.getInterceptors().add(new HeadersRequestInterceptor());
    }

    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    public Journeys getJourney(String start, String destination, String date, String dateType) {
        // Keys must match the placeholder names in the template exactly. Insertion order does not
        // matter, because expansion looks values up by name.
        Map<String, Object> urlVariables_ = new HashMap();
        urlVariables_ .put("start", start);
        urlVariables_ .put("dateType", dateType);
        urlVariables_ .put("date", date);
        urlVariables_ .put("destination", destination);
        // No request entity is sent with this GET. RestTemplate encodes the expanded values into
        // the query string, and an error status raises an exception from the default error handler
        // instead of returning.
        HttpEntity<Journeys> responseEntity_ = restTemplate.exchange(rootUrl.concat("journeys?from={start}&to={destination}&datetime={date}&min_nb_journeys=3&datetime_represents={dateType}&max_duration_to_pt=600"), HttpMethod.GET, null, Journeys.class, urlVariables_ );
        // A response without a body gives null, which is returned as is.
        Journeys result_ = responseEntity_.getBody();
        return result_;
    }
}
