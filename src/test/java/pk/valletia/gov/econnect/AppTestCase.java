/*
 * Base of the screen tests. Before each test it starts ApiServer from the econnect.server and
 * econnect.apikey system properties and the seed file, and it clears two of the app's statics;
 * after each test it stops the server. The static helpers let subclasses sign in through the real
 * sign-in screen and launch screens fully set up. They also wait for asynchronous replies by
 * pumping the main looper.
 */
package pk.valletia.gov.econnect;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.events.EventBus;
import app.helpers.AppPreference;
import standin.ApiServer;

import static org.junit.Assert.assertTrue;

/**
 * Runs each test on a fresh install against a fresh stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected ApiServer server;

    @Before
    public void startServer() {
        server = ApiServer.start(System.getProperty("econnect.server"), System.getProperty("econnect.apikey"),
                new File("stubs/server/seed.json"));
        // The app keeps these in statics, which outlive one test's application.
        AppPreference.prefs = null;
        EventBus.instance = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as replies arrive from the server. */
    protected static void waitUntil(BooleanSupplier condition) {
        // Waits at most 15 seconds. Each pass runs what the main looper has due, then sleeps 5 ms
        // so background threads can deliver their replies.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // The interrupt is rethrown unchecked so that callers and lambdas need not declare
                // it.
                throw new RuntimeException(e);
            }
        }
    }

    protected static Intent nextStarted(Activity activity) {
        // peek leaves the intent queued and get then removes it, so each started screen is
        // returned only once.
        waitUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** Signs in through the sign-in screen and returns the intent of the home screen it opens. */
    protected static Intent signIn(String email, String password) {
        // The sign-in screen starts the home screen only after the server accepts the credentials,
        // so the returned intent marks a completed login.
        return nextStarted(SignInTest.typeAndSignIn(email, password));
    }

    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume and makes it visible, so its
        // views are laid out and usable at once.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
