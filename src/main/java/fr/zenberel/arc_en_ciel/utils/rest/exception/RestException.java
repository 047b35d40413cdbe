package fr.zenberel.arc_en_ciel.utils.rest.exception;

/**
 * A failed call to a web service, with a message for the user.
 */
public class RestException extends Exception {

	public RestException() {
	}

	public RestException(String message, Throwable cause) {
		super(message, cause);
	}

	public RestException(String message) {
		super(message);
	}

	public RestException(Throwable cause) {
		super(cause);
	}
}
