/*
 * Generic host for one fragment view and one presenter, both chosen by the subclass through class
 * objects. onCreate first lets the subclass set its layout, then sets up the toolbar, builds both
 * objects by reflection, links each to the other and adds the fragment. The links are made before
 * the add, so the fragment already holds its presenter when its own life cycle begins.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivodex.ONE61STUDIO.SMARTWATCH.R;

/**
 * Hosts one fragment (the view) and its presenter in R.layout.activity_base: creates both, joins
 * them before the fragment's onCreate and adds the fragment. The fragment calls start().
 */
public abstract class BaseActivity<V extends Fragment & BaseView, P extends BasePresenter>
        extends AppCompatActivity {

    protected V mView;

    protected P mPresenter;

    protected abstract void onCreateView(Bundle savedInstanceState);

    protected abstract String getToolbarTitle();

    protected abstract Class<V> getViewClass();

    protected abstract Class<P> getPresenterClass();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must set the content view, as the toolbar lookups that follow need its ids.
        onCreateView(savedInstanceState);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getToolbarTitle());
        try {
            // newInstance needs a public no-argument constructor on both classes; a missing or
            // inaccessible one becomes an IllegalStateException.
            mView = getViewClass().newInstance();
            mPresenter = getPresenterClass().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        mView.setPresenter(mPresenter);
        mPresenter.setView(mView);
        // commit only schedules the add, so the fragment's callbacks run after onCreate returns.
        getSupportFragmentManager().beginTransaction().add(R.id.content_frame, mView).commit();
    }

    /**
     * Binds the views at once, as subclasses use them on the next line.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }
}
