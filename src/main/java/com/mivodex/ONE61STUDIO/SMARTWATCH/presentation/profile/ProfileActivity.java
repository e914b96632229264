/*
 * Hosts the profile fragment and presenter through BaseActivity and asks for camera and storage
 * permissions on Android 6.0 and later. It keeps the user on the screen, showing a toast, while
 * the presenter's shared user info exists but has no name. Both the toolbar arrow and the hardware
 * back key apply that check.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.profile;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivodex.ONE61STUDIO.SMARTWATCH.R;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.base.BaseActivity;

public class ProfileActivity extends BaseActivity<ProfileFragment, ProfilePresenter> {

    @BindView(R.id.left_image)
    public ImageView mLeftImage;

    private final static int REQUEST_PERMISSION_REQ_CODE = 30;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_base);



        // profile needs the camera and storage permissions, requested here
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If camera is denied, both permissions are requested under code 102. If only storage
            // is denied, storage alone is requested under code 119. If both are granted, nothing
            // is requested.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Storage is asked in the same request: a second one made while this is pending
                // would be dropped.
                requestPermissions(new String[]{
                        Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 102);
            } else if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 119);
            }

        }

        mLeftImage.setImageResource(R.mipmap.left_arrow);
    }


    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.title_profile);
    }

    /**
     * Supplies the fragment class named in BaseActivity's first type argument.
     */
    @Override
    protected Class<ProfileFragment> getViewClass() {
        return ProfileFragment.class;
    }

    /**
     * Supplies the presenter class named in BaseActivity's second type argument.
     */
    @Override
    protected Class<ProfilePresenter> getPresenterClass() {
        return ProfilePresenter.class;
    }


    @OnClick(R.id.left_image)
    @Override
    public void onBackPressed() {
        // A null mUserInfo lets the screen close. A non-null one with a null or empty name blocks
        // closing, because TextUtils.isEmpty treats both as empty.
        if (ProfilePresenter.mUserInfo != null && TextUtils.isEmpty(ProfilePresenter.mUserInfo.getName())) {
            Toast.makeText(this, R.string.empty_name, Toast.LENGTH_SHORT).show();
        }else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode , KeyEvent event ) {
        boolean flag= true;
        // The same rule applies to the hardware back key. Returning true while the name is empty
        // consumes the event so the activity stays; other keys get default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && ProfilePresenter.mUserInfo != null && TextUtils.isEmpty(ProfilePresenter.mUserInfo.getName())) {
            Toast.makeText(this, R.string.empty_name, Toast.LENGTH_SHORT).show();
        }else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

}
