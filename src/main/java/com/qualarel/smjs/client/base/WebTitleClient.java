/*
 * Chrome client that copies the page title into the title bar only when the activity got no title
 * extra (null or empty) and the page title is not empty, so an explicit title always wins.
 */
package com.qualarel.smjs.client.base;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.qualarel.smjs.client.R;

class WebTitleClient extends WebChromeClient {
    final CommonWebViewServer activity;

    WebTitleClient(CommonWebViewServer activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (TextUtils.isEmpty(activity.title) && !TextUtils.isEmpty(title)) {
            TextView title_text = (TextView) activity.findViewById(R.id.title_text);
            title_text.setText(title);
        }
    }
}
