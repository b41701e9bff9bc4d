package com.qualcomm.qce.allplay.controllersdk;

/**
 * If an error occurred during processing of <code>IControllerCallback</code> methods, errors are
 * indicated by one of the <code>IControllerEventListener.onZonePlaybackError</code> callbacks, with the parameter
 * <code>error</code> set to one of the following error types. The error types indicate the kind of
 * playback error that occurred.
 * 
 * The list of possible errors includes as follows:
 * - <code>Error.NONE</code>, no error.
 * - <code>Error.REQUEST</code>, the request was invalid and could not be processed; for example,
 * a bad URL.
 * - <code>Error.NETWORK</code>, a network error occurred that prevented processing; for example,
 * the ALLPLAY™ Router is unreachable or there is a problem with the Wi-Fi adapter.
 * - <code>Error.FORMAT</code>, an invalid data format prevented processing; for example, a
 * malformed response was received from the ALLPLAY™ Router device.
 * - <code>Error.STREAM</code>, the selected media item could not be played.
 * - <code>Error.AUTHENTICATION</code>, an attempt to “login” or authenticate with a media
 * service failed.
 * - <code>Error.MEDIA_RULES_ENGINE</code>, the specified audio format is not supported by the
 * connected ALLPLAY™ system, or format conversion required by the ALLPLAY™ system does not
 * exist.
 * - <code>Error.INVALID_PLAYER</code>, indicates the ALLPLAY™ system cannot locate the player
 * device specified when trying to run the commands. 
 */
public enum Error {
	/**
	 * Each errorValue equals the constant's ordinal, 0 through 8, but it is given explicitly, so
	 * reordering or inserting constants does not change the numeric codes.
	 */
	NONE(0),
	UNKNOWN(1),
	REQUEST(2),
	NETWORK(3),
	FORMAT(4),
	STREAM(5),
	AUTHENTICATION(6),
	MEDIA_RULES_ENGINE(7),
	INVALID_PLAYER(8);
	
	/**
	 * Public and final, read directly as the numeric code; NONE, with value 0, means no error.
	 */
	public final int errorValue;   
	
	Error(int errorValue) {
		this.errorValue = errorValue;
	}
}
