/*
 * Hosts the confirmation-code screen: it supplies the fragment class, presenter class and toolbar
 * title to BaseActivity, shows a left arrow in the toolbar, and closes on back or a toolbar tap.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.confirmcode;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivodex.ONE61STUDIO.SMARTWATCH.R;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.base.BaseActivity;

public class ConfirmCodeActivity extends BaseActivity<ConfirmCodeFragment, ConfirmCodePresenter> {

    @BindView(R.id.left_image)
    public ImageView mLeftImage;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_base);
        // mLeftImage is a bound field, so it must already be bound when this runs, or this call
        // fails on null.
        mLeftImage.setImageResource(R.mipmap.left_arrow);
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.title_confirm_code);
    }

    @Override
    protected Class<ConfirmCodeFragment> getViewClass() {
        return ConfirmCodeFragment.class;
    }

    @Override
    protected Class<ConfirmCodePresenter> getPresenterClass() {
        return ConfirmCodePresenter.class;
    }

    /**
     * Bound to the whole toolbar, so any tap on it closes the screen just like the back key; only
     * finish is called, not super.
     */
    @Override
    @OnClick(R.id.toolbar)
    public void onBackPressed() {
        finish();
    }

}
