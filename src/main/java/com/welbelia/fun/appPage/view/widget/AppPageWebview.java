package com.welbelia.fun.appPage.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.welbelia.fun.appPage.model.AppPageUrls;
import com.welbelia.utils.view.CaBaseWebview;

/**
 * A web view whose links to app pages (app://...) go to the listener instead of being loaded.
 */
public class AppPageWebview extends CaBaseWebview {
    private AppPageWebviewListener mAppPageWebviewListener;

    public interface AppPageWebviewListener {
        void startAppPage(String uri);
    }

    public AppPageWebview(Context context) {
        super(context);
    }

    public AppPageWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAppPageWebviewListener(AppPageWebviewListener listener) {
        mAppPageWebviewListener = listener;
    }

    @Override
    protected boolean overrideUrlLoading(String url) {
        // The prefix match is case-sensitive; true reports the link as handled here, and false
        // leaves it to the base class.
        if (mAppPageWebviewListener != null && url != null && url.startsWith(AppPageUrls.SCHEME + "://")) {
            mAppPageWebviewListener.startAppPage(url);
            return true;
        }
        return false;
    }
}
