/*
 * The WebView is created in code and serves as the whole content. With a plain WebViewClient,
 * links open inside it rather than in an external browser. The back key walks its history before
 * closing the screen.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvania.miyou.base.BaseActivity;

/**
 * 通用网页页：标题取 intent 的 "title"，加载 intent 的 "url"
 */
public class CommonWebViewActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected View getContentView() {
        mWebView = new WebView(this);
        return mWebView;
    }

    @Override
    protected void onContentAdded() {
        needHeader(true);
        setTitle(getIntent().getStringExtra("title"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
