package com.qualcomm.qce.allplay.controllersdk;

/**
 * Receives the result of an asynchronous request once the ALLPLAY™ system has finished it.
 */
public interface IControllerCallback {

    /**
     * @param error <code>Error.NONE</code> on success, otherwise the kind of failure.
     */
    public void call(Error error);
}
