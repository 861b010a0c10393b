/*
 * A started service that, on each start, resets its reply counter, prepares request parameters
 * through AppUtils and calls fetchServerData(). It then stops itself at the first success or error
 * callback it receives as an ApiResponseListener.
 */
package pk.valletia.gov.econnect.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import app.api.ApiResponseListener;
import app.helpers.AppUtils;

import pk.valletia.gov.econnect.api.response.ServerResponse;

public class GetServerDataService extends Service implements ApiResponseListener {

    public String logTag = "Server data Service";
    public Context context = this;

    public int responseCount = 0;

    @Override
    public void onCreate() {
        Log.e(logTag, "Service started!");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

        // Reset on every start so that the first callback after this start is the one that stops
        // the service.
        responseCount = 0;

        AppUtils.getRequestParams(context, false);

        fetchServerData();

        // START_STICKY asks the system to recreate the service after killing it, calling this
        // again with a null intent.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Stops and then starts a fresh instance when the app's task is removed, so the service
        // keeps running.
        this.stopSelf();

        // init service again
        Intent intent = new Intent(GetServerDataService.this, GetServerDataService.class);
        startService(intent);
    }

    public void fetchServerData() {
    }

    @Override
    public void onSuccess(ServerResponse serverResponse) {
        responseCount++;
        if (responseCount == 1) {
            GetServerDataService.this.stopSelf();
        }
    }

    @Override
    public void onError(ServerResponse serverResponse) {
        responseCount++;
        if (responseCount == 1) {
            GetServerDataService.this.stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        Log.e(logTag, "Data fetched successfully");
    }
}
