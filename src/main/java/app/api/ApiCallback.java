/*
 * Turns each Retrofit reply into exactly one listener call, stamped with the request code given at
 * construction, so one listener can tell several requests apart. Success needs both a 2xx status
 * and a non-null body. Every other reply becomes a ServerResponse passed to onError, and so does a
 * failed connection. The message comes from the server's JSON when it has one.
 */
package app.api;

import android.content.Context;

import pk.valletia.gov.econnect.api.response.ServerResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Tags each reply with its request code and hands it to the listener: a parsed body to onSuccess;
 * an HTTP error or a lost connection to onError, with a message a screen can show.
 */
public class ApiCallback<T extends ServerResponse> implements Callback<T> {

    public ApiResponseListener listener;
    public int requestCode;
    public Context context;

    public ApiCallback(ApiResponseListener listener, int requestCode, Context context) {
        this.listener = listener;
        this.requestCode = requestCode;
        this.context = context;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A 2xx reply with a null body, such as a 204, falls through to the error path and ends as
        // "Server error 204, please try again".
        if (response.isSuccessful() && response.body() != null) {
            T body = response.body();
            body.setRequestCode(requestCode);
            listener.onSuccess(body);
            return;
        }
        ServerResponse error = null;
        try {
            // errorBody() is null for a 2xx reply, and a body that is not JSON fails to parse;
            // either way the catch leaves error null.
            error = ApiClient.gson.fromJson(response.errorBody().string(), ServerResponse.class);
        } catch (Exception ignored) {
        }
        if (error == null || error.getMessage() == null) {
            error = new ServerResponse();
            error.setMessage("Server error " + response.code() + ", please try again");
        }
        // A status code of 0 in the parsed JSON means the server sent none, so the HTTP code is
        // used: 0 with HTTP 500 gives 500, while 403 in the JSON stays 403.
        error.setStatusCode(error.getStatusCode() != 0 ? error.getStatusCode() : response.code());
        error.setRequestCode(requestCode);
        listener.onError(error);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        ServerResponse error = new ServerResponse();
        error.setMessage("Could not reach the server, please check your internet connection");
        error.setThrowable(t);
        error.setRequestCode(requestCode);
        listener.onError(error);
    }
}
