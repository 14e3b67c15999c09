/*
 * Web page payment (PayHelper pay type -6): loads the pay page the server returned. Pages that
 * hand over to an outside app (weixin://, alipays://...) are passed to the system; leaving the
 * screen posts "recharge_chognzhi_refresh" so that the balances are loaded again.
 */
package com.torvania.miyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.EventMessage;

import org.greenrobot.eventbus.EventBus;

public class PayWebViewActivity extends BaseActivity {

    protected WebView mWebView;

    /**
     * Always opens this class, not PayInnerWebViewActivity, with the title from R.string.pay.
     */
    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, PayWebViewActivity.class);
        intent.putExtra("title", activity.getString(R.string.pay));
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        // The WebView is created here and returned as the whole content. onContentAdded configures
        // this same instance, so it relies on this method having run first.
        mWebView = new WebView(this);
        return mWebView;
    }

    @Override
    protected void onContentAdded() {
        needHeader(true);
        setTitle(getIntent().getStringExtra("title"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https pages itself; any other
                // scheme goes to the system as a view intent.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    // If no app handles the scheme, the exception is caught; returning true still
                    // keeps the WebView from loading a url it cannot open.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history before leaving the screen.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Posted on every exit, whether or not the payment went through.
        EventBus.getDefault().post(new EventMessage("recharge_chognzhi_refresh"));
        super.onDestroy();
    }
}
