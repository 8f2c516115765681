/*
 * Shows a web page named by the intent extras "url" and "title", with JavaScript enabled.
 * BaseActivity runs initLayout, initData and initListeners in order, so the WebView exists before
 * the URL is loaded and the clients are attached afterwards. WebTitleClient fills in the title
 * from the page when no title extra was given.
 */
package com.qualarel.smjs.client.base;

import android.os.Handler;
import android.webkit.WebView;
import android.widget.TextView;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.views.CommonTitleBar;

public class CommonWebViewServer extends BaseActivity {
    private WebView webView;
    private String tag = "CommonWebViewServer";
    private Handler handler = new Handler();
    private String url;
    boolean loaded = false;
    /**
     * Package-visible so WebTitleClient can check whether an explicit title was passed.
     */
    String title;

    @Override
    public void initLayout() {
        setContentView(R.layout.common_service_webview);
        CommonTitleBar.addTitleWithBack(this, "", new CloseClickListener(this));
        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    public void initData() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        TextView title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText(title);

        webView.getSettings().setJavaScriptEnabled(true);
        // 相对路径（如服务协议）在服务器地址下打开
        if (url.startsWith("/")) {
            url = "http://www.service.example" + url;
        }
        webView.loadUrl(url);
    }

    @Override
    public void initListeners() {
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new WebTitleClient(this));
    }


    @Override
    protected void onDestroy() {
        // Pending handler work is dropped and the WebView is destroyed before super.onDestroy
        // unregisters the activity from AppManager.
        handler.removeCallbacksAndMessages(null);
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }

}
