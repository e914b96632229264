/*
 * Hosts the unpair screen on BaseActivity, which gets the fragment class, the presenter class and
 * the toolbar title from the overrides below. The toolbar's left arrow and the system back key
 * both simply finish the activity.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.unpair;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivodex.ONE61STUDIO.SMARTWATCH.R;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.base.BaseActivity;

/**
 * Activity to display unpair fragment
 *
 */

public class UnpairActivity extends BaseActivity<UnpairFragment, UnpairPresenter> {

    @BindView(R.id.left_image)
    public ImageView mLeftImage;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        // Uses the shared base layout, then gives the left toolbar image the back-arrow icon.
        setContentView(R.layout.activity_base);
        mLeftImage.setImageResource(R.mipmap.left_arrow);
    }

    //implement getToolbarTitle
    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.title_unpair);
    }

    @Override
    protected Class<UnpairFragment> getViewClass() {
        return UnpairFragment.class;
    }

    @Override
    protected Class<UnpairPresenter> getPresenterClass() {
        return UnpairPresenter.class;
    }

    @OnClick(R.id.left_image)
    @Override
    public void onBackPressed() {
        // Finishes directly, without the superclass's back handling.
        this.finish();
    }
}
