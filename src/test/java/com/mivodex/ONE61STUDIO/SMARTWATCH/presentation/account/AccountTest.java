/*
 * Drives the signup, login, forgotten-password and password-update screens end to end through
 * Robolectric against the account server, checking their toasts, the activities they start and the
 * EnterHomeEvevnt they post. Each test fills the screen's EditTexts, clicks, runs the main looper
 * and then polls for answers that arrive asynchronously. A code mailed by the server is caught
 * from standard output and typed back into the confirm screen. The fields mEnterHome and the
 * application configuration carry state between steps within a test.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.mivodex.ONE61STUDIO.SMARTWATCH.R;
import com.mivodex.ONE61STUDIO.SMARTWATCH.TestSupport;
import com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository.UserRepository;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.LovewinApplication;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.confirmcode.ConfirmCodeActivity;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.event.EnterHomeEvevnt;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.login.LoginActivity;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.profile.ProfileActivity;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.signup.SignupActivity;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.steps.StepsActivity;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.updatepassword.UpdatePasswordActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends TestSupport {

    /**
     * Set only by onEnterHome, so a null value after a step means no EnterHomeEvevnt reached this
     * test in between.
     */
    private EnterHomeEvevnt mEnterHome;

    @Subscribe
    public void onEnterHome(EnterHomeEvevnt event) {
        mEnterHome = event;
    }

    /**
     * Pairs fields[i] with texts[i], so texts needs at least as many entries as fields or the loop
     * throws; extra texts are ignored. Idling the main looper after the click runs the work the
     * click posted, so checks made directly afterwards see its synchronous toasts.
     */
    private static void submit(Activity activity, int button, int[] fields, String... texts) {
        for (int i = 0; i < fields.length; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(texts[i]);
        }
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Used where the toast depends on a server reply and so appears only after some later looper
     * turn.
     */
    private static void awaitToast(String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Resolves string resources so expectations follow the app's own texts.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void signupThenLoginWithTheSameAccount() throws Exception {
        int[] fields = {R.id.account_email, R.id.account_password};
        Activity signup = Robolectric.setupActivity(SignupActivity.class);
        assertEquals("Sign up", ((Button) signup.findViewById(R.id.account_submit)).getText().toString());
        submit(signup, R.id.account_submit, fields, "ann@example.com", "secret1");
        // A new account is expected to go on to the profile screen and to have its email stored in
        // the configuration.
        awaitStarted(signup, ProfileActivity.class);
        assertEquals("ann@example.com", LovewinApplication.getConfiguration().getUserEmail());

        Activity login = Robolectric.setupActivity(LoginActivity.class);
        assertEquals("Log in", ((Button) login.findViewById(R.id.account_submit)).getText().toString());
        submit(login, R.id.account_submit, fields, "ann@example.com", "secret1");
        // Logging in goes to the steps screen instead and must have posted an EnterHomeEvevnt with
        // isEnter true.
        awaitStarted(login, StepsActivity.class);
        assertTrue(mEnterHome.isEnter());
    }

    @Test
    public void forgotPasswordMailsACodeThatLogsIn() throws Exception {
        // Creates the account without the UI, so only the forgot path is under test here.
        UserRepository.getInstance().signup("bob@example.com", "secret1");
        int[] email = {R.id.account_email};
        Activity login = Robolectric.setupActivity(LoginActivity.class);
        submit(login, R.id.account_forgot, email, "");
        // An empty email is rejected before any request, so the toast is checked without waiting.
        assertEquals(text(R.string.empty_email), ShadowToast.getTextOfLatestToast());
        submit(login, R.id.account_forgot, email, "eve@example.com");
        // The server's own text for an unknown email is shown as the toast.
        awaitToast("No account has this email.");
        // The server prints the code instead of mailing it, so standard output is captured while
        // the code is requested and restored once the confirm screen starts; this only sees the
        // text when the server runs in this JVM.
        PrintStream out = System.out;
        ByteArrayOutputStream mail = new ByteArrayOutputStream();
        System.setOut(new PrintStream(mail));
        submit(login, R.id.account_forgot, email, "bob@example.com");
        awaitStarted(login, ConfirmCodeActivity.class);
        System.setOut(out);

        int[] code = {R.id.confirm_code};
        // Built through a controller so that the end of the test can pause, stop and destroy this
        // same activity.
        ActivityController<ConfirmCodeActivity> controller = Robolectric.buildActivity(ConfirmCodeActivity.class).setup();
        Activity activity = controller.get();
        submit(activity, R.id.confirm_submit, code, "");
        assertEquals(text(R.string.empty_code), ShadowToast.getTextOfLatestToast());
        // Codes are 100000 plus a value below 900000, so 100000 to 999999, and six zeros can never
        // match; a wrong code must show confirm_text3 and post no event.
        submit(activity, R.id.confirm_submit, code, "000000");
        awaitToast(text(R.string.confirm_text3));
        assertNull(mEnterHome);

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the app reports network_error at once; the saved info is put back
        // afterwards so the later submits reach the server again.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        submit(activity, R.id.confirm_submit, code, "123456");
        assertEquals(text(R.string.network_error), ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Requests then go to paths under /none, which match none of the account server's cases
        // and are answered 404, so the app must show server_error.
        LovewinApplication.getConfiguration().setServerAddress(mServer.getAddress() + "/none");
        submit(activity, R.id.confirm_submit, code, "123456");
        awaitToast(text(R.string.server_error));
        LovewinApplication.getConfiguration().setServerAddress(mServer.getAddress());

        submit(activity, R.id.confirm_submit, code, mail.toString().replaceAll("(?s).*is (\\d+).*", "$1"));
        awaitStarted(activity, UpdatePasswordActivity.class);
        assertTrue(mEnterHome.isEnter());
        assertTrue(activity.isFinishing());
        mEnterHome = null; // the user leaves before the login ends
        // The code is now the account's password on the server, so clicking again starts a second
        // valid login; the activity is destroyed before it completes.
        activity.findViewById(R.id.confirm_submit).performClick();
        controller.pause().stop().destroy();
        // Checks that the event is still posted after the screen that started the login has gone.
        await(() -> mEnterHome != null);
    }

    @Test
    public void updatePasswordChecksTheInputThenChangesIt() throws Exception {
        int[] fields = {R.id.update_new_password, R.id.update_confirm_password};
        // Sets only the email, so at first no account exists for the password change.
        LovewinApplication.getConfiguration().setUserEmail("cy@example.com");
        Activity activity = Robolectric.setupActivity(UpdatePasswordActivity.class);
        // Each input pair is rejected with the toast at the same index, e.g. "abc" twice fails
        // only on length while six characters pass it.
        String[][] cases = {{"", "x"}, {"abcdef", ""}, {"abc", "abc"}, {"abcdef", "abcdeg"}};
        int[] toasts = {R.string.empty_password, R.string.empty_confirm_password,
                R.string.too_short_password, R.string.different_confirm_password};
        for (int i = 0; i < cases.length; i++) {
            submit(activity, R.id.update_pwd_submit, fields, cases[i]);
            assertEquals(text(toasts[i]), ShadowToast.getTextOfLatestToast());
        }
        submit(activity, R.id.update_pwd_submit, fields, "abcdef", "abcdef");
        // Valid input for an email without an account is refused by the server and shown as
        // server_error.
        awaitToast(text(R.string.server_error));

        UserRepository.getInstance().signup("cy@example.com", "old123");
        submit(activity, R.id.update_pwd_submit, fields, "new123", "new123");
        awaitStarted(activity, ProfileActivity.class);
        // The old password must have been replaced, so logging in with the new one returns OK.
        assertEquals("OK", UserRepository.getInstance().login("cy@example.com", "new123"));
    }
}
