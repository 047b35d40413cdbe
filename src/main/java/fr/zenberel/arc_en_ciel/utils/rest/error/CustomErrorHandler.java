/*
 * Implements the AndroidAnnotations REST error callback with an empty body, so a reported
 * NestedRuntimeException causes no action here.
 */
package fr.zenberel.arc_en_ciel.utils.rest.error;

import org.androidannotations.annotations.EBean;
import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;

@EBean
public class CustomErrorHandler implements RestErrorHandler {

	@Override
	public void onRestClientExceptionThrown(NestedRuntimeException e) {
	}

}
