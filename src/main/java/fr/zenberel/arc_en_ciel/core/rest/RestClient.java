/*
 * Declares the REST contract for the push registration service: one POST of form fields whose JSON
 * reply is read as RegisterPushResultDTO. The annotation names the root URL, the two converters
 * and HeadersRequestInterceptor that the implementing class installs.
 */
package fr.zenberel.arc_en_ciel.core.rest;

import fr.zenberel.arc_en_ciel.core.rest.dto.RegisterPushResultDTO;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

@Rest(rootUrl = "http://203.0.113.10/", converters = {FormHttpMessageConverter.class,
		MappingJackson2HttpMessageConverter.class }, interceptors = {HeadersRequestInterceptor.class})
public interface RestClient {

	// FormHttpMessageConverter writes the field map as a form body, and the Accept header asks for
	// JSON.
	@Post("/ws.register.php")
	@Accept("application/json")
	RegisterPushResultDTO registerToPush(MultiValueMap formfields);

	RestTemplate getRestTemplate();

}
