package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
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
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.LovewinApplication;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.event.EnterHomeEvevnt;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.steps.StepsActivity;
import com.mivodex.ONE61STUDIO.SMARTWATCH.utils.NetworkStatus;

import org.greenrobot.eventbus.EventBus;

/**
 * Logs in with an email and a password, then opens the home screen.
 */
public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.account_email)
    EditText mEmail;

    @BindView(R.id.account_password)
    EditText mPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        ButterKnife.bind(this);
        setTitle(getTitleRes());
    }

    protected int getTitleRes() {
        return R.string.log_in;
    }

    protected UseCase<UserLogin.RequestValues, UserLogin.ResponseValue> getUseCase() {
        return new UserLogin(UserRepository.getInstance());
    }

    /**
     * The server took the email and password.
     */
    protected void onAccepted() {
        EventBus.getDefault().post(new EnterHomeEvevnt(true));
        startActivity(new Intent(this, StepsActivity.class));
        finish();
    }

    @OnClick(R.id.account_submit)
    void onSubmit() {
        String email = mEmail.getText().toString();
        if (email.isEmpty()) {
            Toast.makeText(this, R.string.empty_email, Toast.LENGTH_SHORT).show();
        } else if (mPassword.getText().toString().isEmpty()) {
            Toast.makeText(this, R.string.empty_password, Toast.LENGTH_SHORT).show();
        } else if (!NetworkStatus.get().isConnected()) {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
        } else {
            LovewinApplication.getConfiguration().setUserEmail(email);
            UseCaseHandler.getInstance().execute(getUseCase(),
                    new UserLogin.RequestValues(email, mPassword.getText().toString()),
                    new UseCase.UseCaseCallback<UserLogin.ResponseValue>() {
                        @Override
                        public void onSuccess(UserLogin.ResponseValue response) {
                            if ("OK".equalsIgnoreCase(response.getResult())) {
                                onAccepted();
                            } else {
                                Toast.makeText(LoginActivity.this, response.getResult(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError() {
                            Toast.makeText(LoginActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
}
