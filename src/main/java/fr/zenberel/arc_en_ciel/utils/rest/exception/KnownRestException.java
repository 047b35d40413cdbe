/*
 * Subclass of RestException with two integer code constants. Each constructor forwards its message
 * and/or cause to the matching parent constructor.
 */
package fr.zenberel.arc_en_ciel.utils.rest.exception;

public class KnownRestException extends RestException {

	public static final int ERROR_GENERIC = 1000;
	public static final int ERROR_SESSION_EXPIRED = 1001;

	public KnownRestException() {

	}

	public KnownRestException(String message, Throwable cause) {
		super(message, cause);
	}

	public KnownRestException(String message) {
		super(message);
	}

	public KnownRestException(Throwable cause) {
		super(cause);
	}
}
