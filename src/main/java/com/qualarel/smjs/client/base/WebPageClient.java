/*
 * Loads every link inside the same web view and sets the activity's loaded flag whenever a page
 * finishes.
 */
package com.qualarel.smjs.client.base;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens links inside the same web view and marks the page as loaded when it finishes.
 */
class WebPageClient extends WebViewClient {
    final CommonWebViewServer activity;

    WebPageClient(CommonWebViewServer activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loading tells the web view the app has handled the URL itself.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Set on every finished page, including later links; nothing here resets it.
        activity.loaded = true;
    }
}
