package com.qualcomm.qce.allplay.clicksdk;

/**
 * AllPlayError describes reasons why AllPlay controller could not be initialized
 * or became unavailable.
 */
public enum AllPlayError {

    /**
     * AllPlayPlayer went offline.
     */
    PLAYER_OFFLINE,

    UNKNOWN,

    /**
     * Invalid request.
     */
    REQUEST,

    /**
     * Network failure.
     */
    NETWORK,

    /**
     * Media format not supported.
     */
    FORMAT,

    /**
     * Stream failure.
     */
    STREAM,

    /**
     * Authentication failed.
     */
    AUTHENTICATION,

    /**
     * Failure within the media rules engine.
     */
    MEDIA_RULES_ENGINE;
}
