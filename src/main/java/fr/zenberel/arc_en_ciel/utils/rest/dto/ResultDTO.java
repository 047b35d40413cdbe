package fr.zenberel.arc_en_ciel.utils.rest.dto;

/**
 * A web service's answer: a status, 0 when the call succeeded, and its data.
 */
public class ResultDTO<E> {

	private int status;
	private E data;

	public int getStatus() {
		return status;
	}

	public E getData() {
		return data;
	}
}
