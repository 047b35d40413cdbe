package fr.zenberel.arc_en_ciel.utils.rest.exception;

/**
 * A call refused because the user's session has expired (status 1001).
 */
public class SessionExpiredException extends RestException {

	public SessionExpiredException(String message, Throwable cause) {
		super(message, cause);
	}
}
