/*
 * Shows the first screen, which offers sign-up or log-in with tappable terms and privacy links,
 * and marks the app as past its first launch once it is created. It listens on the default event
 * bus from onCreate to onDestroy and closes itself when an enter-home event is posted. Sign-up
 * replaces this screen, while log-in keeps it on the back stack.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivodex.ONE61STUDIO.SMARTWATCH.R;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.LovewinApplication;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.event.EnterHomeEvevnt;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.login.LoginActivity;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.signup.SignupActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelcomeActivity extends AppCompatActivity {

    @BindView(R.id.welcome_signup)
    Button mSignup;
    @BindView(R.id.welcome_login)
    Button mLogin;
    @BindView(R.id.terms_policy_link)
    TextView mLinks;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        ButterKnife.bind(this);

        // Cleared on every creation, even if the user then leaves without signing up or logging
        // in.
        LovewinApplication.getConfiguration().setIsFirst(false);

        String termsOfUse = "our <a href=\"https://www.watchmaker.example/terms\">Terms of Use</a> and <a href=\"https://www.watchmaker.example/privacy\">Private Policy.</a>";

        // fromHtml turns the anchor tags into link spans, and LinkMovementMethod makes those spans
        // open on tap; without it the text looks like links but ignores clicks.
        mLinks.setText(Html.fromHtml(termsOfUse));
        mLinks.setMovementMethod(LinkMovementMethod.getInstance());

        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.welcome_signup)
    void onSignup() {
        startActivity(new Intent(this, SignupActivity.class));
        finish();
    }

    @OnClick(R.id.welcome_login)
    void onLogin(){
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate, so the bus no longer holds this finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so finish runs there whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterHome(EnterHomeEvevnt evevnt) {
        finish();
    }
}
