/*
 * The submit button and the forgot link both go through send. send validates the fields and the
 * network, saves the email in Configuration and runs a use case on UseCaseHandler. An "OK" result
 * runs the Runnable that was given, and any other outcome shows a toast. getTitleRes, getUseCase
 * and onAccepted are the hooks that let SignupActivity reuse the whole screen.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivodex.ONE61STUDIO.SMARTWATCH.R;
import com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository.UserRepository;
import com.mivodex.ONE61STUDIO.SMARTWATCH.domain.executor.UseCaseHandler;
import com.mivodex.ONE61STUDIO.SMARTWATCH.domain.usecase.UseCase;
import com.mivodex.ONE61STUDIO.SMARTWATCH.domain.usecase.UserLogin;
import com.mivodex.ONE61STUDIO.SMARTWATCH.domain.usecase.UserRequestCode;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.LovewinApplication;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.confirmcode.ConfirmCodeActivity;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.event.EnterHomeEvevnt;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.steps.StepsActivity;
import com.mivodex.ONE61STUDIO.SMARTWATCH.utils.NetworkStatus;

import org.greenrobot.eventbus.EventBus;

/**
 * Logs in with an email and a password, then opens the home screen. "Forgot password?" has the
 * account server mail a code for the email, then opens the code screen.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Set by ButterKnife.bind in onCreate; bound fields can't be private, because the generated
     * binder assigns them directly.
     */
    @BindView(R.id.account_email)
    EditText mEmail;

    @BindView(R.id.account_password)
    EditText mPassword;

    @BindView(R.id.account_submit)
    Button mSubmit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        ButterKnife.bind(this);
        // The label comes from the getTitleRes hook, so a subclass relabels the same button.
        mSubmit.setText(getTitleRes());
    }

    /**
     * The string resource shown on the submit button; SignupActivity overrides it.
     */
    protected int getTitleRes() {
        return R.string.log_in;
    }

    /**
     * A fresh use case for every submit. SignupActivity returns a signup use case with the same
     * request and response types.
     */
    protected UseCase<UserLogin.RequestValues, UserLogin.ResponseValue> getUseCase() {
        return new UserLogin(UserRepository.getInstance());
    }

    /**
     * The server took the email and password.
     */
    protected void onAccepted() {
        // Posted first; then the home screen opens and finish drops this screen, so Back doesn't
        // return to it.
        EventBus.getDefault().post(new EnterHomeEvevnt(true));
        startActivity(new Intent(this, StepsActivity.class));
        finish();
    }

    @OnClick(R.id.account_submit)
    void onSubmit() {
        // Requires a password; an accepted answer goes through the onAccepted hook.
        send(getUseCase(), true, this::onAccepted);
    }

    @OnClick(R.id.account_forgot)
    void onForgot() {
        // Only the email is checked. The request still carries whatever the password field holds,
        // because UserRequestCode takes UserLogin's request type.
        send(new UserRequestCode(UserRepository.getInstance()), false,
                () -> startActivity(new Intent(this, ConfirmCodeActivity.class)));
    }

    /**
     * Checks the input and the network, stores the email and sends the request; "OK" runs onOk,
     * any other answer is shown.
     */
    private void send(UseCase<UserLogin.RequestValues, UserLogin.ResponseValue> useCase,
            boolean withPassword, Runnable onOk) {
        // The email is not trimmed, so a field holding only spaces passes the empty check.
        String email = mEmail.getText().toString();
        // Checks run in order: empty email, then the password (only when withPassword), then the
        // network. The first one that fails shows its toast, and nothing is sent.
        if (email.isEmpty()) {
            Toast.makeText(this, R.string.empty_email, Toast.LENGTH_SHORT).show();
        } else if (withPassword && mPassword.getText().toString().isEmpty()) {
            Toast.makeText(this, R.string.empty_password, Toast.LENGTH_SHORT).show();
        } else if (!NetworkStatus.get().isConnected()) {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
        } else {
            // The email is stored before any answer arrives, so it stays set even when the server
            // rejects the request or fails.
            LovewinApplication.getConfiguration().setUserEmail(email);
            UseCaseHandler.getInstance().execute(useCase,
                    new UserLogin.RequestValues(email, mPassword.getText().toString()),
                    new UseCase.UseCaseCallback<UserLogin.ResponseValue>() {
                        @Override
                        public void onSuccess(UserLogin.ResponseValue response) {
                            // The comparison ignores case, so "ok" also counts; any other result
                            // text is shown as it is.
                            if ("OK".equalsIgnoreCase(response.getResult())) {
                                onOk.run();
                            } else {
                                Toast.makeText(LoginActivity.this, response.getResult(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError() {
                            // Used when no answer was obtained at all, as opposed to an answer
                            // other than OK.
                            Toast.makeText(LoginActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
}
