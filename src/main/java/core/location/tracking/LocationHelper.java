/*
 * Listens directly to the platform LocationManager, not fused location, and uses LocationRequest
 * only for its interval. startUpdates registers this object with every enabled provider. When none
 * is enabled it may open the settings screen. The host must pass that screen's result code to
 * handleResult, which reports it and retries. stopUpdates must be called to unregister before the
 * activity goes away.
 */
package core.location.tracking;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import com.google.android.gms.location.LocationRequest;

/**
 * Delivers location fixes from the platform's GPS and network providers at the request's interval.
 * With askToEnable set, when no provider is on it opens the location settings for result code 5,
 * whose outcome comes back through handleResult.
 */
public class LocationHelper implements LocationListener {

    public Activity activity;
    public LocationRequest request;
    public boolean askToEnable;
    public LocationCallback callback;
    public LocationManager manager;

    public LocationHelper(Activity activity, LocationRequest request, boolean askToEnable, LocationCallback callback) {
        this.activity = activity;
        this.request = request;
        this.askToEnable = askToEnable;
        this.callback = callback;
        manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    public void startUpdates() {
        // Both providers are registered when both are on, so fixes from each arrive interleaved.
        boolean started = false;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.isProviderEnabled(provider)) {
                // A minimum distance of 0 makes updates time-based only, at the request's interval
                // in milliseconds. The caller must already hold location permission, or the
                // platform throws a SecurityException.
                manager.requestLocationUpdates(provider, request.getInterval(), 0f, this);
                started = true;
            }
        }
        // With no provider on and askToEnable false, nothing starts and no callback is made.
        if (!started && askToEnable)
            activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 5);
    }

    public void stopUpdates() {
        // Unregisters this listener from every provider it was registered with.
        manager.removeUpdates(this);
    }

    public void handleResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            callback.onLocationOn();
            // The retry may open the settings again if the user still left every provider off.
            startUpdates();
        } else {
            callback.onLocationCancelled();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        callback.onLocationUpdate(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
