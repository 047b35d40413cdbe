package fr.zenberel.arc_en_ciel.core.rest.dto;

/**
 * The push server's answer to a subscription: whether it was recorded.
 */
public class RegisterPushResultDTO {

	private boolean status;

	public boolean isStatus() {
		return status;
	}
}
