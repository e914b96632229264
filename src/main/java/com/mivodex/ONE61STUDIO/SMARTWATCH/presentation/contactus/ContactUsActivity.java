/*
 * Shows the contact-us web page inside a toolbar screen. onCreate registers the activity with the
 * ActivityUtils manager, binds the views and sets up the toolbar with its own title text and
 * arrow, then configures and loads the WebView. Back and toolbar taps hand the activity back to
 * that manager to finish.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.contactus;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivodex.ONE61STUDIO.SMARTWATCH.R;
import com.mivodex.ONE61STUDIO.SMARTWATCH.utils.ActivityUtils;

public class ContactUsActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    @BindView(R.id.left_image)
    public ImageView mLeftImage;

    @BindView(R.id.toolbar_title)
    protected TextView mTitle;

    @BindView(R.id.private_policy_webview)
    protected WebView mWebView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.getManager().addActivity(this);
        setContentView(R.layout.activity_privatepolicy);
        // Must follow setContentView, since binding looks the fields up in the inflated layout.
        ButterKnife.bind(this);
        // Use the toolbar as the action bar
        setSupportActionBar(mToolbar);
        // Hide the default title
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle.setText(R.string.contact_us);
        mLeftImage.setImageResource(R.mipmap.left_arrow);
        // Software rendering, a transparent colour and a zero-alpha background drawable together
        // let the layout behind show through the page.
        mWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.getBackground().setAlpha(0);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setBuiltInZoomControls(false);
        // Wide viewport with overview mode scales the page out to fit the screen width, and single
        // column lays its text out to that width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.loadUrl("https://www.watch-vendor.example/contact-us-general");

    }

    @Override
    @OnClick(R.id.toolbar)
    public void onBackPressed() {
        // Finishing goes through the same manager the activity was added to in onCreate, rather
        // than through super.
        ActivityUtils.getManager().finishActivity(this);
    }

}
