package com.welbelia.utils.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * A frame that holds one WebView: it loads a URL or an HTML string, keeps links inside itself,
 * steps back through its history and tells a listener the title and URL of each finished page.
 * Subclasses may take over a link by overriding overrideUrlLoading.
 */
public class CaBaseWebview extends FrameLayout {

    public interface CaBaseWebviewListener {
        void onPageFinished(String title, String url);
    }

    private final WebView mWebView;
    private CaBaseWebviewListener mListener;

    public CaBaseWebview(Context context) {
        this(context, null);
    }

    public CaBaseWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new WebView(context);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return overrideUrlLoading(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mListener != null) {
                    String title = view.getTitle();
                    mListener.onPageFinished(title == null ? "" : title, url);
                }
            }
        });
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Returns true when the link was handled here and the WebView should not load it. */
    protected boolean overrideUrlLoading(String url) {
        return false;
    }

    public void setZoomable(boolean zoomable) {
        mWebView.getSettings().setSupportZoom(zoomable);
        mWebView.getSettings().setBuiltInZoomControls(zoomable);
        mWebView.getSettings().setDisplayZoomControls(false);
    }

    public void setCaBaseWebviewListener(CaBaseWebviewListener listener) {
        mListener = listener;
    }

    public void loadUrl(Uri uri) {
        mWebView.loadUrl(uri.toString());
    }

    public void loadHtmlContent(String html) {
        mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /** Steps back one page; returns false when there is no page to go back to. */
    public boolean goBack() {
        if (!mWebView.canGoBack()) return false;
        mWebView.goBack();
        return true;
    }
}
