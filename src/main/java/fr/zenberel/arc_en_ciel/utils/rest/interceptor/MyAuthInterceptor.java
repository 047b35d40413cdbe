/*
 * Puts the key held in Config.NAVITIA_KEY into every outgoing request's Authorization header,
 * replacing any earlier value. The request and its body then pass on down the chain, and the
 * response comes back unread and unchanged.
 */
package fr.zenberel.arc_en_ciel.utils.rest.interceptor;

import fr.zenberel.arc_en_ciel.config.Config;

import org.androidannotations.annotations.EBean;
import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

import java.io.IOException;

/**
 * Gives Navitia the app's key, as its Authorization header.
 */
@EBean
public class MyAuthInterceptor implements ClientHttpRequestInterceptor {

	@Override
	public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution) throws IOException {
		request.getHeaders().set("Authorization", Config.NAVITIA_KEY);
		return execution.execute(request, body);
	}
}
