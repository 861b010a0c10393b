/*
 * Runs password recovery on ForgotPasswordActivity and ResetPasswordActivity against ApiServer. An
 * email asks for a code, VerificationPresenter's dialog checks the code, and a verified user sets
 * a new password and is signed in. Codes are read from server.lastOtp, so no test guesses one. The
 * helpers chain in the order sendCode, codeDialog, verify, verifiedReset, reset, while snackbar
 * and nextStarted wait for the asynchronous replies.
 */
package pk.valletia.gov.econnect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.orm.SugarRecord;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.helpers.AppPreference;
import app.meeting.VerificationPresenter;
import pk.valletia.gov.econnect.activity.ForgotPasswordActivity;
import pk.valletia.gov.econnect.activity.ModeratorActivity;
import pk.valletia.gov.econnect.activity.ResetPasswordActivity;
import pk.valletia.gov.econnect.activity.SlidingHomeActivity;
import pk.valletia.gov.econnect.api.response.login.Departments;
import pk.valletia.gov.econnect.api.response.login.UserInfo;
import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ForgotPasswordTest extends AppTestCase {

    static final String BILAL = "bilal@econnect.test", MODERATOR = "moderator@econnect.test";

    static ForgotPasswordActivity sendCode(String email) {
        // A null Intent is enough, since the screen starts with an empty field.
        ForgotPasswordActivity forgot = launch(ForgotPasswordActivity.class, null);
        forgot.binding.emailField.setText(email);
        forgot.binding.submitText.performClick();
        return forgot;
    }

    /** Sends a code, waits for the code dialog and returns the presenter. */
    static VerificationPresenter codeDialog(String email) {
        VerificationPresenter p = sendCode(email).presenter;
        // The dialog appears only after the server has sent a code, so waiting for it also waits
        // for that request.
        waitUntil(() -> p.verifyDialog != null && p.verifyDialog.isShowing());
        return p;
    }

    static void verify(VerificationPresenter p, String code) {
        p.codeInput.setText(code);
        p.verifyButton.performClick();
    }

    static String snackbar(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Waits until a snackbar text view exists anywhere in the window, then reads its text.
        waitUntil(() -> root.findViewById(android.support.design.R.id.snackbar_text) != null);
        return ((TextView) root.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    /** The code flow up to the reset screen's intent. */
    Intent verifiedReset(String email) {
        VerificationPresenter p = codeDialog(email);
        verify(p, server.lastOtp(email));
        // p.context is the forgot-password screen, which starts the reset screen once the code is
        // accepted.
        return nextStarted((Activity) p.context);
    }

    static ResetPasswordActivity reset(Intent intent, String password, String confirm) {
        ResetPasswordActivity reset = launch(ResetPasswordActivity.class, intent);
        ((EditText) reset.findViewById(R.id.et_password)).setText(password);
        ((EditText) reset.findViewById(R.id.et__cnfrm_password)).setText(confirm);
        reset.binding.submitButton.performClick();
        return reset;
    }

    @Test
    public void emailedCodeOpensTheResetScreen() {
        VerificationPresenter p = codeDialog(BILAL);
        assertEquals("Verification code has been sent to " + BILAL, ShadowToast.getTextOfLatestToast());
        assertEquals("Resend Code", p.resendButton.getText().toString());
        // The resend button starts out disabled under its plain label.
        assertFalse(p.resendButton.isEnabled());
        verify(p, server.lastOtp(BILAL));
        Intent next = nextStarted((Activity) p.context);
        assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());
        // The user id travels as a string, hence the + "" conversion.
        assertEquals(server.findUser(BILAL).id + "", next.getStringExtra("uId"));
        assertEquals(BILAL, next.getStringExtra("email"));
    }

    @Test
    public void badEmailsAreStoppedOrAnsweredWithTheirMessage() {
        // An empty or malformed address is stopped in the app, and no code is generated for the
        // account.
        assertEquals("Please enter valid email address", snackbar(sendCode("")));
        assertEquals("Please enter valid email address", snackbar(sendCode("bilal@econnect")));
        assertNull(server.lastOtp(BILAL));
        // An unknown address does reach the server; its message is shown and no code dialog is
        // created.
        ForgotPasswordActivity unknown = sendCode("nobody@econnect.test");
        assertEquals("No account found with this email", snackbar(unknown));
        assertNull(unknown.presenter.verifyDialog);
        // With the server stopped, the request cannot connect. The server is then restarted on the
        // same base URL the app still uses, so the stop in AppTestCase finds a running server.
        server.stop();
        assertEquals("Could not reach the server, please check your internet connection", snackbar(sendCode(BILAL)));
        server = ApiServer.start(server.baseUrl(), System.getProperty("econnect.apikey"), new File("stubs/server/seed.json"));
    }

    @Test
    public void emptyOrWrongCodeKeepsTheDialog() {
        VerificationPresenter p = codeDialog(BILAL);
        Activity forgot = (Activity) p.context;
        verify(p, "");
        assertEquals("Enter verification code", p.codeInput.getError().toString());
        String code = server.lastOtp(BILAL);
        // Picks a code that surely differs from the real one: "111111" if the real code is
        // "000000", and "000000" otherwise.
        verify(p, code.equals("000000") ? "111111" : "000000");
        assertEquals("Invalid verification code", snackbar(forgot));
        assertTrue(p.verifyDialog.isShowing());
        // A wrong code keeps the dialog open and starts no screen.
        assertNull(Shadows.shadowOf(forgot).getNextStartedActivity());
    }

    @Test
    public void resendCountsDownThirtySecondsAndSendsANewCode() {
        VerificationPresenter p = codeDialog(BILAL);
        // This typed text is expected to be cleared by the resend.
        p.codeInput.setText("12");
        // The countdown runs on looper time: after 1 s it reads 00:29, after 29 s 00:01, and at 30
        // s the button is enabled again with its plain label.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Resend Code in 00:29", p.resendButton.getText().toString());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(28));
        assertEquals("Resend Code in 00:01", p.resendButton.getText().toString());
        assertFalse(p.resendButton.isEnabled());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Resend Code", p.resendButton.getText().toString());
        assertTrue(p.resendButton.isEnabled());
        // The old toast is cleared so that the wait ends on the resend's own toast.
        ShadowToast.reset();
        p.resendButton.performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The resend restarts the countdown, empties the field and keeps the dialog open, and the
        // newly sent code is then accepted.
        assertFalse(p.resendButton.isEnabled());
        assertEquals("", p.codeInput.getText().toString());
        assertTrue(p.verifyDialog.isShowing());
        verify(p, server.lastOtp(BILAL));
        assertEquals(ResetPasswordActivity.class.getName(), nextStarted((Activity) p.context).getComponent().getClassName());
    }

    @Test
    public void closeClosesTheCodeDialog() {
        VerificationPresenter p = codeDialog(BILAL);
        // Closing also stops the countdown: 5 s later the button reads plain "Resend Code" rather
        // than 00:25.
        p.closeButton.performClick();
        assertFalse(p.verifyDialog.isShowing());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("Resend Code", p.resendButton.getText().toString());
    }

    @Test
    public void resetSignsInWithTheNewPasswordAndOpensTheHome() {
        ResetPasswordActivity reset = reset(verifiedReset(BILAL), "Changed@456", "Changed@456");
        Intent home = nextStarted(reset);
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(SlidingHomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(reset.isFinishing());
        assertEquals("Changed@456", server.findUser(BILAL).password);
        // A reset signs the user in like a login: the flag and profile are in preferences, the
        // stored password is empty, and the saved token is active on the server.
        assertTrue(AppPreference.getBoolean(app, "user_login"));
        assertEquals("Bilal Ahmed", AppPreference.getString(app, "name"));
        assertEquals("3", AppPreference.getString(app, "role_id"));
        assertEquals("", AppPreference.getString(app, "user_password"));
        assertTrue(server.isTokenActive(AppPreference.getString(app, "user_access_token")));
        // Exactly one user and some departments are written to the local database.
        assertEquals(1, SugarRecord.count(UserInfo.class));
        assertTrue(SugarRecord.count(Departments.class) > 0);
    }

    @Test
    public void resetChecksItsFieldsThenTheServerMustHaveVerifiedTheCode() {
        // This intent skips the code step, so the server holds no verified code for this user.
        Intent unverified = new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class)
                .putExtra("uId", server.findUser(MODERATOR).id + "");
        // Field rules run in order (password length, then confirm length, then match), each
        // showing its message on its field.
        ResetPasswordActivity reset = reset(unverified, "", "");
        assertEquals("Password must be atleast 8 characters long", snackbar(reset));
        assertEquals("Password must be atleast 8 characters long", reset.binding.passwordInput.getError().toString());
        reset = reset(unverified, "Changed@456", "short");
        assertEquals("Password must be atleast 8 characters long", reset.binding.confirmPasswordInput.getError().toString());
        reset = reset(unverified, "Changed@456", "Changed@457");
        assertEquals("Password does not match.", reset.binding.confirmPasswordInput.getError().toString());
        // No progress dialog exists yet, so none of the failing field checks sent a request.
        assertNull(reset.presenter.progressDialog);
        reset = reset(unverified, "Changed@456", "Changed@456");
        // Valid fields do reach the server, which refuses an unverified reset; the progress dialog
        // is hidden and the password stays as seeded.
        assertEquals("Please verify your email first", snackbar(reset));
        assertFalse(reset.presenter.progressDialog.isShowing());
        assertEquals("Moderator@123", server.findUser(MODERATOR).password);
        reset = reset(verifiedReset(MODERATOR), "Changed@456", "Changed@456");
        // After a real verification the same user lands on ModeratorActivity, so the screen opened
        // after a reset depends on the user.
        assertEquals(ModeratorActivity.class.getName(), nextStarted(reset).getComponent().getClassName());
    }

    @Test
    public void eyeIconsToggleTheMaskingOfTheirOwnField() {
        ResetPasswordActivity reset = launch(ResetPasswordActivity.class, new Intent().putExtra("uId", "1"));
        assertSame(reset.binding.passwordInput.getParent(), reset.binding.passwordVisibilityIcon.getParent());
        assertSame(reset.binding.confirmPasswordInput.getParent(), reset.binding.confirmVisibilityIcon.getParent());
        // Each icon toggles only its own field: one tap removes the masking, and a second tap
        // restores PasswordTransformationMethod.
        reset.binding.passwordVisibilityIcon.performClick();
        assertNull(reset.binding.passwordInput.getTransformationMethod());
        assertTrue(reset.binding.confirmPasswordInput.getTransformationMethod() instanceof PasswordTransformationMethod);
        reset.binding.confirmVisibilityIcon.performClick();
        assertNull(reset.binding.confirmPasswordInput.getTransformationMethod());
        reset.binding.passwordVisibilityIcon.performClick();
        reset.binding.confirmVisibilityIcon.performClick();
        assertTrue(reset.binding.passwordInput.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertTrue(reset.binding.confirmPasswordInput.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
