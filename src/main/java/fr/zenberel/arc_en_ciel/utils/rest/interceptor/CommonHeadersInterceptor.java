/*
 * Sets each outgoing request's User-Agent header to the app's package name, taken from the root
 * Android context. set replaces any earlier value, and the request and its body then go on down
 * the chain unchanged.
 */
package fr.zenberel.arc_en_ciel.utils.rest.interceptor;

import android.content.Context;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

import java.io.IOException;

/**
 * Names the app in every request.
 */
@EBean
public class CommonHeadersInterceptor implements ClientHttpRequestInterceptor {

	/**
	 * AndroidAnnotations fills this field with the root context before the bean is handed out, and
	 * intercept reads it on every call.
	 */
	@RootContext
	Context context;

	@Override
	public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution) throws IOException {
		request.getHeaders().set("User-Agent", context.getPackageName());
		return execution.execute(request, body);
	}
}
