/*
 * Hosts the password-change screen: it gives the base activity the fragment and presenter classes
 * to work with, the shared base layout and the toolbar title, and turns the toolbar's left image
 * into a back arrow.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.updatepassword;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivodex.ONE61STUDIO.SMARTWATCH.R;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.base.BaseActivity;

public class UpdatePasswordActivity extends BaseActivity<UpdatePasswordFragment, UpdatePasswordPresenter>{

    @BindView(R.id.left_image)
    public ImageView mLeftImage;

    /**
     * The toolbar's left image and the system back key both end here, and both only close the
     * screen without opening another one.
     */
    @OnClick(R.id.left_image)
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_base);
        mLeftImage.setImageResource(R.mipmap.left_arrow);
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.title_update_password);
    }

    @Override
    protected Class<UpdatePasswordFragment> getViewClass() {
        return UpdatePasswordFragment.class;
    }

    @Override
    protected Class<UpdatePasswordPresenter> getPresenterClass() {
        return UpdatePasswordPresenter.class;
    }

}
