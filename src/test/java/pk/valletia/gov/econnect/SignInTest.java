/*
 * Exercises the login screen and the API callback under Robolectric. typeAndSignIn fills the two
 * fields and clicks sign in; snackbarText waits for the message the screen shows, and nextStarted
 * reads the screen the login opens. Assertions check what a successful sign-in leaves in
 * AppPreference and the SugarRecord tables, and the messages for bad input or an unreachable
 * server. They also check how ApiCallback turns an HTTP error body into a ServerResponse. A test
 * that stops the server restarts it at the same URL and reassigns `server`.
 */
package pk.valletia.gov.econnect;

import android.content.Context;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.TextView;

import com.orm.SugarRecord;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.api.ApiCallback;
import app.api.ApiResponseListener;
import app.databinding.SignInFormBinding;
import app.helpers.AppPreference;
import pk.valletia.gov.econnect.activity.ForgotPasswordActivity;
import pk.valletia.gov.econnect.activity.LoginActivity;
import pk.valletia.gov.econnect.activity.ModeratorActivity;
import pk.valletia.gov.econnect.activity.SlidingHomeActivity;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import pk.valletia.gov.econnect.api.response.ServerResponse;
import pk.valletia.gov.econnect.api.response.login.AllDepartments;
import pk.valletia.gov.econnect.api.response.login.Departments;
import pk.valletia.gov.econnect.api.response.login.LoginResponse;
import pk.valletia.gov.econnect.api.response.login.UserInfo;
import retrofit2.Response;
import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class SignInTest extends AppTestCase {

    static LoginActivity typeAndSignIn(String email, String password) {
        // Always launches a fresh LoginActivity, so the fields start empty and no snackbar is left
        // from an earlier attempt. Callers wait for the outcome of the click.
        LoginActivity login = launch(LoginActivity.class, null);
        login.binding.emailField.setText(email);
        login.binding.passwordField.setText(password);
        login.binding.signInText.performClick();
        return login;
    }

    static String snackbarText(LoginActivity login) {
        // The snackbar is searched from the root view and polled, because it appears only after
        // validation or the network reply.
        waitUntil(() -> login.binding.rootLayout.getRootView().findViewById(android.support.design.R.id.snackbar_text) != null);
        return ((TextView) login.binding.rootLayout.getRootView().findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void initiatorSignsInToTheUserHome() {
        Intent home = signIn("bilal@econnect.test", "Initiator@123");
        Context login = RuntimeEnvironment.getApplication();
        assertEquals(SlidingHomeActivity.class.getName(), home.getComponent().getClassName());
        // The password is not kept in preferences. role_id 3 is the value StartTest routes to
        // SlidingHomeActivity.
        assertTrue(AppPreference.getBoolean(login, "user_login"));
        assertEquals("Bilal Ahmed", AppPreference.getString(login, "name"));
        assertEquals("3", AppPreference.getString(login, "role_id"));
        assertNull(AppPreference.getString(login, "user_password"));
        // The stored token must be one the server still treats as active.
        assertTrue(server.isTokenActive(AppPreference.getString(login, "user_access_token")));
        // Exactly one UserInfo row, for the signed-in user; the department tables only need to be
        // non-empty.
        assertEquals(1, SugarRecord.count(UserInfo.class));
        assertTrue(SugarRecord.count(Departments.class) > 0);
        assertTrue(SugarRecord.count(AllDepartments.class) > 0);
    }

    @Test
    public void moderatorSignsInToTheModeratorHome() {
        // The same form sends this account to ModeratorActivity instead of the user home.
        Intent home = nextStarted(typeAndSignIn("moderator@econnect.test", "Moderator@123"));
        assertEquals(ModeratorActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void emptyFieldsAndWrongPasswordShowTheirMessages() {
        // An empty email gives the username message even though a password is typed.
        assertEquals("Please enter username", snackbarText(typeAndSignIn("", "x")));
        assertEquals("Please enter password.", snackbarText(typeAndSignIn("bilal@econnect.test", "")));
        LoginActivity wrong = typeAndSignIn("bilal@econnect.test", "wrong");
        assertEquals("Invalid email or password", snackbarText(wrong));
        // A wrong password must leave the user on the login screen with nothing started.
        assertNull(Shadows.shadowOf(wrong).getNextStartedActivity());
    }

    @Test
    public void lostConnectionAndHttpErrorsReachTheListenerWithAMessage() {
        // With the server stopped, the request fails at the connection and the screen shows the
        // connectivity message.
        server.stop();
        assertEquals("Could not reach the server, please check your internet connection",
                snackbarText(typeAndSignIn("bilal@econnect.test", "Initiator@123")));
        // A one-slot array lets the anonymous listener hand back the response it received.
        ServerResponse[] failure = new ServerResponse[1];
        ApiResponseListener listener = new ApiResponseListener() {
            public void onSuccess(ServerResponse response) {
                fail();
            }

            public void onError(ServerResponse response) {
                failure[0] = response;
            }
        };
        // Drives the callback directly with a 500 whose JSON body carries a message; the call
        // argument is null. Request code 7 is passed in so the assertion can confirm it is carried
        // through to onError.
        new ApiCallback<LoginResponse>(listener, 7, null).onResponse(null, Response.error(500,
                ResponseBody.create(MediaType.parse("application/json"), "{\"status_code\":500,\"message\":\"Try later\"}")));
        assertEquals("Try later", failure[0].getMessage());
        assertEquals(7, failure[0].getRequestCode());
        // Starts a new server at the old base URL with the key and the seed file, so `server`
        // points at a running instance again.
        server = ApiServer.start(server.baseUrl(), System.getProperty("econnect.apikey"), new java.io.File("stubs/server/seed.json"));
    }

    @Test
    public void eyeTogglesMaskingAndForgotOpensReset() {
        LoginActivity login = launch(LoginActivity.class, null);
        // The first tap removes the transformation method, which unmasks the password; the second
        // restores PasswordTransformationMethod.
        login.binding.togglePasswordIcon.performClick();
        assertNull(login.binding.passwordField.getTransformationMethod());
        login.binding.togglePasswordIcon.performClick();
        assertTrue(login.binding.passwordField.getTransformationMethod() instanceof PasswordTransformationMethod);
        ((SignInFormBinding) login.binding).forgotPasswordText.performClick();
        assertEquals(ForgotPasswordActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }
}
