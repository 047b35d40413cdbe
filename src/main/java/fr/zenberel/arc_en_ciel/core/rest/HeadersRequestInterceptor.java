/*
 * Sets the Accept header of every outgoing request to application/json, then passes the request
 * on. NavitiaRestClient_ registers it on its RestTemplate.
 */
package fr.zenberel.arc_en_ciel.core.rest;

import org.springframework.http.HttpRequest;
import org.springframework.http.MediaType;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

import java.io.IOException;
import java.util.Collections;

/**
 * Asks the web services for JSON.
 */
public class HeadersRequestInterceptor implements ClientHttpRequestInterceptor {

	@Override
	public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution) throws IOException {
		// setAccept replaces any Accept value already present, so JSON is the only type asked for.
		request.getHeaders().setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
		// Continues the interceptor chain and sends the body as given.
		return execution.execute(request, body);
	}
}
