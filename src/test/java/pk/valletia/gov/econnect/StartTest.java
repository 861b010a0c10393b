/*
 * Checks start-up: the configuration values the application holds, the splash's camera and storage
 * permission request, and where the splash sends the user next. splash() builds and resumes a
 * SplashActivity, then advances the main looper two seconds so delayed work has run before a test
 * reads the started intent. Sign-in state is written straight into AppPreference to choose the
 * branch.
 */
package pk.valletia.gov.econnect;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import app.helpers.AppConstants;
import app.helpers.AppPreference;
import app.helpers.IntentKey;
import pk.valletia.gov.econnect.activity.LoginActivity;
import pk.valletia.gov.econnect.activity.ModeratorActivity;
import pk.valletia.gov.econnect.activity.SlidingHomeActivity;
import pk.valletia.gov.econnect.activity.SplashActivity;
import pk.valletia.gov.econnect.base.EMeetingApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestCase {

    /**
     * Grant results passed to onRequestPermissionsResult are matched to these entries by index.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    SplashActivity splash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Two seconds of virtual time let work the splash posted run before nextStarted reads the
        // result.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return splash;
    }

    void grant() {
        // Grants on the shadow application, so the splash's own permission checks see them.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    @Test
    public void applicationTakesItsKeysAndUrlsFromNativeLib() {
        assertNotNull(EMeetingApplication.instance);
        assertEquals(System.getProperty("econnect.apikey"), AppConstants.APP_KEY);
        assertEquals(System.getProperty("econnect.server"), AppConstants.apiUrl);
        assertEquals(System.getProperty("econnect.crypto1"), AppConstants.AES_KEY);
    }

    @Test
    public void freshInstallAsksForPermissionsThenOpensSignIn() {
        SplashActivity splash = splash();
        // 10 is the request code the splash uses, and the same code is fed back below.
        assertEquals(10, Shadows.shadowOf(splash).getLastRequestedPermission().requestCode);
        grant();
        // Results are delivered by hand because Robolectric shows no permission dialog.
        splash.onRequestPermissionsResult(10, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent next = nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(IntentKey.IS_FROM_LOGIN.value, false));
    }

    @Test
    public void signedInUsersLandOnTheHomeOfTheirRole() {
        grant();
        // The same splash flow runs twice with only role_id changed: "2" leads to
        // ModeratorActivity and "3" to SlidingHomeActivity.
        AppPreference.putBoolean(RuntimeEnvironment.getApplication(), true, "user_login");
        AppPreference.putString(RuntimeEnvironment.getApplication(), "2", "role_id");
        assertEquals(ModeratorActivity.class.getName(), nextStarted(splash()).getComponent().getClassName());
        AppPreference.putString(RuntimeEnvironment.getApplication(), "3", "role_id");
        assertEquals(SlidingHomeActivity.class.getName(), nextStarted(splash()).getComponent().getClassName());
    }

    @Test
    public void deniedPermissionsShowSettingsDialogWhoseCancelClosesTheApp() {
        SplashActivity splash = splash();
        // Denying only the first entry, camera, is enough to raise the settings dialog.
        splash.onRequestPermissionsResult(10, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button's close takes effect once the looper has run.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }
}
