/*
 * Base activity that provides a shared toolbar setup and tracks the device location while the
 * screen is in the foreground. onResume creates a LocationHelper once, when either fine or coarse
 * location permission is granted, and starts updates; onPause stops them. Each update is stored in
 * lastLocation through onLocationUpdate, and currentLatLng reads it. initActivity calls
 * AppCompatActivity.onCreate itself and stores the activity that the home button finishes.
 */
package pk.valletia.gov.econnect.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import core.location.tracking.LocationCallback;
import core.location.tracking.LocationHelper;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import pk.valletia.gov.econnect.R;

public class EMeetingActivity extends AppCompatActivity implements LocationCallback {

    public Activity activity;
    /**
     * getClass() resolves to the runtime subclass, so this holds the concrete activity's name
     * rather than EMeetingActivity.
     */
    public String className = getClass().getName();
    public Toolbar toolbar;
    public TextView titleView;

    /**
     * This is null until the first update arrives, and currentLatLng falls back to (0, 0) while it
     * is null.
     */
    public Location lastLocation = null;


    public EMeetingActivity() {
        new ArrayList<>();
        new ArrayList<>();
    }

    public LocationHelper locationHelper = null;


    @Override
    public void onLocationUpdate(Location location) {

        lastLocation = location;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Either permission is enough. When neither is granted, an existing helper is stopped but
        // kept, so it can restart once permission returns.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The helper is built only once per activity instance, so repeated resumes reuse the
            // same helper instead of registering new ones.
            if (locationHelper == null) {

                LocationRequest locationRequest = new LocationRequest();
                // Updates are requested every 10000 ms, that is every 10 seconds, at balanced
                // power accuracy rather than high accuracy.
                locationRequest.setInterval(10000L);
                locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                locationHelper = new LocationHelper(EMeetingActivity.this, locationRequest, false, EMeetingActivity.this);
            }
            if (locationHelper != null)
                locationHelper.startUpdates();

        } else {
            if (locationHelper != null)
                locationHelper.stopUpdates();
        }
    }


    public void initActivity(Bundle savedInstanceState, Activity self) {
        // This calls AppCompatActivity.onCreate on the caller's behalf. activity must be set here,
        // because onOptionsItemSelected dereferences it.
        super.onCreate(savedInstanceState);
        activity = self;

    }

    public void setupToolbar(Toolbar toolbar, String title) {
        this.toolbar = toolbar;
        // titleView stays null if the toolbar layout has no toolbar_title view, and then
        // updateTitle does nothing.
        titleView = this.toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        updateTitle(title);
    }

    public void updateTitle(String title) {
        if (titleView != null) {
            // The built-in title is blanked so that only the custom title view shows the text.
            getSupportActionBar().setTitle("");
            this.toolbar.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    @Override
    public void onLocationCancelled() {
        Toast.makeText(EMeetingActivity.this, "Location Cancelled", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLocationOn() {
        Toast.makeText(EMeetingActivity.this, "Location On", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 5 is forwarded to the helper together with the result code, and other
            // codes are ignored here.
            case 5:

                if (locationHelper != null)
                    locationHelper.handleResult(resultCode);
                break;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Finishing the stored activity needs initActivity to have run first, or activity is
            // null and this throws a NullPointerException; the item is still passed on to the
            // superclass afterwards.
            activity.finish();
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        super.onPause();

        // Stopping here pairs with starting in onResume, so updates only run while the activity is
        // in the foreground.
        if (locationHelper != null)
            locationHelper.stopUpdates();
    }

    public LatLng currentLatLng() {
        // For example, a last fix at latitude 10.0 and longitude 20.0 gives LatLng(10.0, 20.0).
        // With no fix yet it returns (0, 0), which callers cannot tell apart from a real position
        // at those coordinates.
        return lastLocation != null ? new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()) : new LatLng(0, 0);
    }
}
