/*
 * Responds to a Firebase token refresh by reading the current registration token and then, only
 * while the "user_login" preference is true, running a network-availability check. The
 * ApiResponseListener callbacks onSuccess and onError have empty bodies, so server responses
 * routed here have no effect.
 */
package pk.valletia.gov.econnect.firebase;

import app.helpers.AppHelper;

import app.helpers.AppPreference;
import app.api.ApiResponseListener;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import pk.valletia.gov.econnect.api.response.ServerResponse;

public class MyFireBaseInstanceIDService extends FirebaseInstanceIdService implements ApiResponseListener {
    /**
     * called when token is generated
     */
    @Override
    public void onTokenRefresh() {
        FirebaseInstanceId.getInstance().getToken();
        handleTokenRefresh();
    }

    /**
     * only acts while the user is logged in
     */
    public final void handleTokenRefresh() {
        if (AppPreference.getBoolean(getApplicationContext(), "user_login"))
            AppHelper.isNetworkAvailable(getApplicationContext());
    }

    @Override
    public void onSuccess(ServerResponse response) {
    }

    @Override
    public void onError(ServerResponse response) {
    }
}
