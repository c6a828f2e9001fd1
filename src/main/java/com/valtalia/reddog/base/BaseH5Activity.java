package com.valtalia.reddog.base;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.valtalia.reddog.R;

/**
 * Web page screen: the extra "name" is its title and "url" the page. A "url" that is not an
 * http(s) address (a notice body) is shown as HTML text.
 */
public class BaseH5Activity extends BaseActivity {

    public static void startActivity(Activity activity, String name, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("url", url);
        IntentUtils.startActivity(activity, BaseH5Activity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setToolBarInfo(getIntent().getStringExtra("name"), true);
        String url = getIntent().getStringExtra("url");
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        if (URLUtil.isNetworkUrl(url)) {
            webView.loadUrl(url);
        } else {
            webView.loadDataWithBaseURL(null, url == null ? "" : url, "text/html", "utf-8", null);
        }
    }
}
