/*
 * Checks the welcome screen: opening it clears the first-launch flag, its link text holds two URL
 * spans, the login button starts LoginActivity and keeps the screen open, the signup button starts
 * SignupActivity and finishes it, and an EnterHomeEvevnt posted on the EventBus closes a fresh
 * one.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.mivodex.ONE61STUDIO.SMARTWATCH.R;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.LovewinApplication;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.event.EnterHomeEvevnt;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.login.LoginActivity;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.signup.SignupActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void welcomeLeadsToLoginAndSignupAndClosesOnEnterHome() {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity activity = controller.get();
        // The screen is expected to clear the first-launch flag as soon as it is set up.
        assertFalse(LovewinApplication.getConfiguration().getIsFirst());
        TextView links = activity.findViewById(R.id.terms_policy_link);
        // Two URL spans are expected, one for each link in the text.
        assertEquals(2, ((Spanned) links.getText()).getSpans(0, links.length(), URLSpan.class).length);

        activity.findViewById(R.id.welcome_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
        // Runs the tasks queued by the login click before the signup button is tried.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.welcome_signup).performClick();
        assertEquals(SignupActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        controller.destroy();

        // A fresh screen is used because the first one has already finished after signup.
        controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        EventBus.getDefault().post(new EnterHomeEvevnt(true));
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }
}
