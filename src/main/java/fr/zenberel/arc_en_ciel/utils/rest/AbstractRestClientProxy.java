/*
 * Base for AndroidAnnotations-built REST clients over Spring's RestTemplate. After injection,
 * configureRestClient sets 40-second connect and read timeouts on the subclass's request factory
 * when it is one of the two handled kinds, and appends the header and auth interceptors.
 * Subclasses wrap their calls in execute. It turns any thrown exception, or a nonzero status in a
 * ResultDTO, into a RestException whose localized message comes from buildException and
 * getErrorMessage.
 */
package fr.zenberel.arc_en_ciel.utils.rest;

import android.content.Context;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.utils.Logger;
import fr.zenberel.arc_en_ciel.utils.rest.dto.ResultDTO;
import fr.zenberel.arc_en_ciel.utils.rest.exception.KnownRestException;
import fr.zenberel.arc_en_ciel.utils.rest.exception.RestException;
import fr.zenberel.arc_en_ciel.utils.rest.exception.SessionExpiredException;
import fr.zenberel.arc_en_ciel.utils.rest.interceptor.CommonHeadersInterceptor;
import fr.zenberel.arc_en_ciel.utils.rest.interceptor.MyAuthInterceptor;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.springframework.http.HttpStatus;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

@EBean
public abstract class AbstractRestClientProxy {

    /** Connection timeout for network requests, in ms (40 secs). */
    public static final int CONNECT_TIMEOUT = 40 * 1000;

    /** Socket timeout in ms, which is the timeout for waiting for data (40 secs). */
    public static final int READ_TIMEOUT = 40 * 1000;

    /**
     * Injected root context, used only to resolve error strings, so exceptions can only be built
     * after injection.
     */
    @RootContext
    protected Context context;

    @Bean
    protected CommonHeadersInterceptor commonHeadersInterceptor;
    @Bean
    protected MyAuthInterceptor myAuthInterceptor;

    /** should be override by sub-class to return your own {@link RestTemplate}. */
    protected abstract RestTemplate getRestTemplate();

    @AfterInject
    protected void configureRestClient() {
        RestTemplate template = getRestTemplate();

        // Request factories of any other type keep their own timeout settings.
        ClientHttpRequestFactory factory = template.getRequestFactory();

        // config timeout
        if (factory instanceof SimpleClientHttpRequestFactory) {
            Logger.debug("HttpUrlConnection is used");
            ((SimpleClientHttpRequestFactory) factory).setConnectTimeout(CONNECT_TIMEOUT);
            ((SimpleClientHttpRequestFactory) factory).setReadTimeout(READ_TIMEOUT);
        } else if (factory instanceof HttpComponentsClientHttpRequestFactory) {
            Logger.debug("HttpClient is used");
            ((HttpComponentsClientHttpRequestFactory) factory).setConnectTimeout(CONNECT_TIMEOUT);
            ((HttpComponentsClientHttpRequestFactory) factory).setReadTimeout(READ_TIMEOUT);
        }

        // intercepteurs HTTP
        List<ClientHttpRequestInterceptor> interceptors = template.getInterceptors();
        // Creates a list when the template reports none, then sets it back so the additions take
        // effect.
        if (interceptors == null){
            interceptors = new ArrayList<ClientHttpRequestInterceptor>();
        }
        // Appended after any interceptors the template already had, and Spring runs them in list
        // order: common headers first, then auth.
        interceptors.add(commonHeadersInterceptor);
        interceptors.add(myAuthInterceptor);
        template.setInterceptors(interceptors);
    }

    protected interface RestExecutor<E> {
        ResultDTO<E> execute();
    }

    public interface SimpleRestExecutor<E> {
        E execute();
    }

    protected <E> E execute(final SimpleRestExecutor<E> restExecutor) throws RestException {
        try {
            return restExecutor.execute();
        } catch (Exception e) {
            throw buildException(0, e);
        }
    }

    protected <E> ResultDTO<E> execute(final RestExecutor<E> restExecutor) throws RestException {
        ResultDTO<E> result;
        try {
            result = restExecutor.execute();
        } catch (Exception e) {
            throw buildException(0, e);
        }

        // check for business exception if no rest exception
        if (result.getStatus() != 0) {
            throw buildException(result.getStatus(), null);
        }

        return result;
    }

    /**
     * Known business codes map to dedicated exception types with fixed messages; every other
     * status, including the 0 passed for thrown exceptions, gets a message derived from the cause.
     */
    protected RestException buildException(final int status, final Throwable cause) {
        if(status == KnownRestException.ERROR_SESSION_EXPIRED) {
            return new SessionExpiredException(context.getString(R.string.rest_errorSessionExpired), cause);
        } else if(status == KnownRestException.ERROR_GENERIC) {
            return new KnownRestException(context.getString(R.string.rest_errorGeneric), cause);
        } else {
            return new RestException(getErrorMessage(cause), cause);
        }
    }

    protected String getErrorMessage(final Throwable cause) {
        // Only a 404 gets its own message; other client errors fall through to the generic one.
        if (cause instanceof HttpClientErrorException) {
            final HttpStatus statusCode = ((HttpClientErrorException) cause).getStatusCode();
            switch (statusCode) {
                case NOT_FOUND:
                    return context.getString(R.string.rest_errorNotFound);
                default:
                    // other client errors fall back to the generic message
            }
        } else if (cause instanceof ResourceAccessException) {
            // ResourceAccessException wraps the underlying I/O error, so the wrapped cause decides
            // between the timeout and unreachable messages.
            final Throwable realCause = cause.getCause();
            if (realCause != null) {
                if (realCause instanceof SocketTimeoutException) {
                    return context.getString(R.string.rest_errorTimeout);
                } else if (realCause instanceof UnknownHostException) {
                    return context.getString(R.string.rest_errorUnreachable);
                }
            }
        }
        // Also reached when cause is null, as for a nonzero business status that matches no known
        // code.
        return context.getString(R.string.rest_errorGeneric);
    }

}
