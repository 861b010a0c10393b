/*
 * Three events from LocationHelper: a new fix, and the user's return from the location settings
 * screen, which is either on or cancelled.
 */
package core.location.tracking;

import android.location.Location;

/**
 * Receives what LocationHelper reports.
 */
public interface LocationCallback {

    void onLocationUpdate(Location location);

    void onLocationCancelled();

    void onLocationOn();
}
