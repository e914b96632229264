/*
 * Shows the privacy policy page in a WebView under a custom toolbar. The activity registers with
 * the ActivityUtils manager on creation and finishes through it when the back arrow or the back
 * key is used.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.privatepolicy;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivodex.ONE61STUDIO.SMARTWATCH.R;
import com.mivodex.ONE61STUDIO.SMARTWATCH.utils.ActivityUtils;

public class PrivatePolicyActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    protected TextView mTitle;
    @BindView(R.id.left_image)
    public ImageView mLeftImage;
    @BindView(R.id.private_policy_webview)
    protected WebView mWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here is what lets finishActivity in onBackPressed find and close this
        // screen.
        ActivityUtils.getManager().addActivity(this);

        setContentView(R.layout.activity_privatepolicy);
        // Binding must follow setContentView, or the annotated views would not be found in the
        // layout.
        ButterKnife.bind(this);


        setSupportActionBar(mToolbar);

        // getSupportActionBar returns the toolbar only after setSupportActionBar. The built-in
        // title is hidden so the bound mTitle text shows instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle.setText(R.string.title_private_policy);
        mLeftImage.setImageResource(R.mipmap.left_arrow);

        // mWebview setting.
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        // The transparent background and zero alpha let the layout behind show through the page.
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.getBackground().setAlpha(0);

        WebSettings webSettings = mWebView.getSettings();
        // JavaScript is enabled so scripted parts of the loaded page can run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setBuiltInZoomControls(false);
        // A wide viewport with overview mode zooms the page out to fit the screen width, and
        // single-column layout keeps text within it.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Load the privacy policy page
        mWebView.loadUrl("https://www.watchmaker.example/privacy");
        }

    /**
     * One method serves both the arrow click and the system back key. super is not called, so
     * closing depends entirely on the manager.
     */
    @OnClick(R.id.left_image)
    @Override
    public void onBackPressed() {
        ActivityUtils.getManager().finishActivity(PrivatePolicyActivity.this);
    }
}
