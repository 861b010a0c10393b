/*
 * Receives, per request code, either the parsed success reply or a ServerResponse describing the
 * failure.
 */
package app.api;

import pk.valletia.gov.econnect.api.response.ServerResponse;

/**
 * Receives the replies of ApiCallback. Implementers name the failure method onError or onFailure;
 * each default hands over to the other, so whichever one is implemented gets the failure.
 */
public interface ApiResponseListener {

    void onSuccess(ServerResponse response);

    /**
     * An implementer must override at least one of onError and onFailure.
     */
    default void onError(ServerResponse response) {
        onFailure(response);
    }

    default void onFailure(ServerResponse response) {
        onError(response);
    }
}
