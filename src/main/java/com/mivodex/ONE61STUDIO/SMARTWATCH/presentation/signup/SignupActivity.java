/*
 * Reuses the login screen through its hooks: the button label, a signup use case with the same
 * request type, and onAccepted. Here onAccepted opens the profile instead of posting the home
 * event and opening the step screen.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.signup;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.mivodex.ONE61STUDIO.SMARTWATCH.R;
import com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository.UserRepository;
import com.mivodex.ONE61STUDIO.SMARTWATCH.domain.usecase.UseCase;
import com.mivodex.ONE61STUDIO.SMARTWATCH.domain.usecase.UserLogin;
import com.mivodex.ONE61STUDIO.SMARTWATCH.domain.usecase.UserSignup;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.login.LoginActivity;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.profile.ProfileActivity;

/**
 * Creates an account with an email and a password, then opens the profile.
 */
public class SignupActivity extends LoginActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hidden after super.onCreate has set the layout, so the code-request path can't be
        // reached from this screen.
        findViewById(R.id.account_forgot).setVisibility(View.GONE);
    }

    @Override
    protected int getTitleRes() {
        return R.string.sign_up;
    }

    @Override
    protected UseCase<UserLogin.RequestValues, UserLogin.ResponseValue> getUseCase() {
        return new UserSignup(UserRepository.getInstance());
    }

    @Override
    protected void onAccepted() {
        // Unlike login, no EnterHomeEvevnt is posted; the new user goes straight to the profile.
        startActivity(new Intent(this, ProfileActivity.class));
        finish();
    }
}
