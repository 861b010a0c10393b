/*
 * Drives a cold start under Robolectric. It resolves the package's launch intent, builds that
 * activity and then runs up to five rounds. Each round advances the main looper by two seconds,
 * grants a permission request if one is made in the first round, and follows each started activity
 * to build the next screen. The walk ends when a round starts nothing, and collect then gathers
 * the visible texts of the last screen for the printed report.
 */
package pk.valletia.gov.econnect;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * Starts the app as a user would on a fresh install (the README's start command): the launcher
 * activity of the manifest, allowing the permissions it asks for, then prints the screen it reaches.
 */
public class Launch extends AppTestCase {

    @Test
    public void start() throws Exception {
        // getLaunchIntentForPackage resolves the activity the manifest marks as launcher, and its
        // component names the class built by reflection on the next line.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        System.out.println("Started " + screen.getClass().getSimpleName());
        // At most five rounds, so a screen chain that keeps starting activities cannot loop
        // forever; each round first lets two seconds of posted work, such as a delayed start, run.
        for (int step = 0; step < 5; step++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            ShadowActivity shadow = Shadows.shadowOf(screen);
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            // Permissions are answered only in round zero; a request seen later is ignored and the
            // round falls through to look for a started activity. The grant is recorded on the
            // shadow application and also delivered to the activity's callback, since granting
            // alone does not invoke it.
            if (request != null && step == 0) {
                System.out.println("Asked for " + String.join(", ", request.requestedPermissions) + ": allowed");
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                continue;
            }
            Intent next = shadow.getNextStartedActivity();
            // Intents without an explicit component are skipped, because there is no class to
            // build a screen from.
            while (next != null && next.getComponent() == null)
                next = shadow.getNextStartedActivity();
            if (next == null)
                break;
            screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            System.out.println("Opened " + screen.getClass().getSimpleName());
        }
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("Screen reached: " + screen.getClass().getSimpleName() + texts);
    }

    /**
     * Depth-first walk that stops at any view that is not VISIBLE, so children of a hidden parent
     * are never reached. A TextView adds its text, or its hint when the text is empty; an empty
     * field with the hint Email adds [Email].
     */
    static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).length() > 0 ? ((TextView) view).getText() : ((TextView) view).getHint();
            if (text != null && text.length() > 0)
                texts.append("\n  [").append(text).append("]");
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
