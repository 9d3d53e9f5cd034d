/*
 * Shows either a remote URL or an inline HTML string in a web view, with an optional toolbar. The
 * static start overloads pack the URL, HTML, title and toolbar flag into intent extras. onCreate
 * reads them, wires the toolbar, the close icon and the web view listeners, then loads the URL,
 * falling back to the HTML. The page title can set the toolbar title when no title was passed.
 * App-page links are handed to a presenter attached in onCreate and detached in onDestroy. Back
 * first walks web history and closes only when no step back is taken.
 */
package com.welbelia.basic.pub.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.basic.pub.view.base.PubToolBarManager;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.fun.appPage.view.widget.AppPageWebview;
import com.welbelia.utils.view.CaBaseWebview;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class WebViewActivity extends AppBaseActivity {
    private static final String TAG = WebViewActivity.class.getSimpleName();
    public static final String INTENT_GET_HTML_CONTENT = "INTENT_GET_HTML_CONTENT";
    public static final String INTENT_GET_WEB_URL = "com.welbelia.cic_hp.intent.get_web_url";
    public static final String GOOGLE_DRIVE_PREFIX = "http://docs.google.com/gview?embedded=true&url=";
    public static final String INTENT_GET_TITLE = "INTENT_GET_TITLE";
    public static final String INTENT_IF_SHOW_TITLE_BAR = "com.welbelia.cic_hp.intent.if_show_title_bar";
    private AppPageWebview mWebView;
    private String mCurrentUrl;
    PubToolBarManager mToolBarManager;
    private AppPageStarterPresenter mAppPageStarterPresenter;

    public static void start(Context context, String url) {
        start(context, url, true);
    }

    /**
     * Passes a null HTML body and an empty title, so the title later comes from the loaded page.
     */
    public static void start(Context context, String url, boolean isShowTitle) {
        start(context, url, null, "", isShowTitle);
    }

    /**
     * Passes a null URL so onCreate falls through to the HTML branch.
     */
    public static void start4htmlContent(Context context, String htmlContent, String title) {
        start(context, null, htmlContent, title, true);
    }

    public static void start(Context context, String url, String htmlContent, String title, boolean isShowTitle) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // Launching an activity from a non-Activity context, such as an application or service
        // context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_GET_HTML_CONTENT, htmlContent);
        intent.putExtra(INTENT_GET_WEB_URL, url);
        intent.putExtra(INTENT_GET_TITLE, title);
        intent.putExtra(INTENT_IF_SHOW_TITLE_BAR, isShowTitle);
        context.startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mToolBarManager != null) {
            Toolbar toolbar = mToolBarManager.getToolbar();
            if (toolbar != null) {
                // Any other orientation value leaves visibility as it is. A portrait change shows
                // the toolbar even if the activity was started with isShowTitle false.
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //横屏,不显示toolBar
                    toolbar.setVisibility(View.GONE);
                } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    //竖屏,显示toolBar
                    toolbar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.welbelia.greateagle.ontolo.staff.R.layout.pub_activity_webview);
        mAppPageStarterPresenter = new AppPageStarterPresenter();
        mAppPageStarterPresenter.attachView(this);
        Intent intent = getIntent();
        String titleText = intent.getStringExtra(INTENT_GET_TITLE);

        Toolbar toolbar = (Toolbar) findViewById(com.welbelia.fun.handover.staff.R.id.toolbar_pub_title_bar);

        // The close icon is always shown and calls finish directly, skipping the web history walk
        // in onBackPressed.
        View closeIv = toolbar.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.CloseIv_pub_title_bar);
        closeIv.setVisibility(View.VISIBLE);
        closeIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                WebViewActivity.this.finish();
            }
        });

        // Defaults to true when the extra is absent, so the toolbar shows unless a caller asked to
        // hide it.
        boolean isShowToolbar = intent.getBooleanExtra(INTENT_IF_SHOW_TITLE_BAR, true);
        mToolBarManager = new PubToolBarManager(this, toolbar);
        if (isShowToolbar) {
            mToolBarManager.getToolbar().setVisibility(View.VISIBLE);
            mToolBarManager.init();

            toolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    showMethodPathInLogCat();
                    onBackPressed();
                }
            });
            mToolBarManager.setTitle(titleText);

        } else {
            mToolBarManager.getToolbar().setVisibility(View.GONE);
        }

        String webUrl = intent.getStringExtra(INTENT_GET_WEB_URL);
        String htmlContent = intent.getStringExtra(INTENT_GET_HTML_CONTENT);
        Log.d("网页网址", "websize URL:" + webUrl);

        mWebView = (AppPageWebview) findViewById(com.welbelia.fun.workerpasscard.R.id.webview_pub_activity_webview);
        mWebView.setZoomable(true);

        mWebView.setAppPageWebviewListener(new AppPageWebview.AppPageWebviewListener() {
            @Override
            public void startAppPage(String uri) {
                // Links the web view identifies as app pages go to the presenter with the source
                // label "html" instead of loading in the page.
                mAppPageStarterPresenter.startAppPage(uri, "html");
            }
        });

        mWebView.setCaBaseWebviewListener(new CaBaseWebview.CaBaseWebviewListener() {
            @Override
            public void onPageFinished(String title, String url) {
                // Runs only when no title was passed. The page title is split on "|":
                // "Notice|icon.png" sets the title "Notice" and the icon "icon.png", while
                // "Notice" sets the title and hides the icon. A title of just "|" splits to no
                // elements, so the toolbar is left unchanged.
                if (TextUtils.isEmpty(WebViewActivity.this.getIntent().getStringExtra(INTENT_GET_TITLE))) {//如果没有传递自定义的标题
                    Log.d(TAG, "onPageFinished: " + url);
                    mCurrentUrl = url;
                    String[] webTitles = title.split("\\|");
                    if (webTitles.length > 0) {
                        mToolBarManager.setTitle(webTitles[0]);
                        if (webTitles.length > 1) {
                            mToolBarManager.showIconImg(true).setIconImg(webTitles[1]);
                        } else {
                            mToolBarManager.showIconImg(false);
                        }
                    }
                }
            }
        });

        // A URL takes precedence over HTML content; when both are empty the web view loads
        // nothing.
        if (!TextUtils.isEmpty(webUrl)) {
            Log.d("网页网址", "websize URL:" + webUrl);
            mWebView.loadUrl(Uri.parse(webUrl));
        } else if (!TextUtils.isEmpty(htmlContent)) {
            mWebView.loadHtmlContent(htmlContent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate so the presenter stops referring to this activity.
        mAppPageStarterPresenter.detachView(false);
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when goBack reports no history step. It then reinitialises the
        // language configuration before finishing.
        if (!mWebView.goBack()) {
            AppConfiguration.initLanguage();
            WebViewActivity.this.finish();
        }
    }
}
