/*
 * Shows the terms of service, loaded from a web address into a WebView under a custom toolbar.
 * onCreate registers the activity with the ActivityUtils manager, inflates the privacy-policy
 * layout it shares with that screen, binds the views, and then sets up and loads the WebView. Both
 * the toolbar arrow and the system back key close the activity through that manager.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.terms;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivodex.ONE61STUDIO.SMARTWATCH.R;
import com.mivodex.ONE61STUDIO.SMARTWATCH.utils.ActivityUtils;

/**
 * TermsServiceActivity responsible for display the terms of service.
 */

public class TermsServiceActivity extends AppCompatActivity {

    @BindView(R.id.toolbar_title)
    protected TextView mTitle;

    @BindView(R.id.private_policy_webview)
    protected WebView mWebView;

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    @BindView(R.id.left_image)
    public ImageView mLeftImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status flag is added before the content is set, so the layout can extend
        // behind the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ActivityUtils.getManager().addActivity(this);
        setContentView(R.layout.activity_privatepolicy);
        // Binding must come after setContentView, because the @BindView fields are looked up in
        // the inflated layout.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        // The title is shown by mTitle, so the action bar's own title is hidden to avoid showing
        // it twice.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mTitle.setText(R.string.title_terms_service);
        mLeftImage.setImageResource(R.mipmap.left_arrow);

        // Enable some settings of WebView.
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        // Zeroing the background drawable's alpha, together with the transparent colour, lets the
        // layout behind the page show through.
        mWebView.getBackground().setAlpha(0);
        WebSettings setting = mWebView.getSettings();
        setting.setAppCacheEnabled(false);
        setting.setBuiltInZoomControls(false);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        mWebView.loadUrl("https://www.watchmaker.example/terms");
        mWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Bound to both the toolbar arrow and the system back key; it finishes through the manager
     * instead of calling super.
     */
    @OnClick(R.id.left_image)
    @Override
    public void onBackPressed() {
        ActivityUtils.getManager().finishActivity(this);
    }
}
