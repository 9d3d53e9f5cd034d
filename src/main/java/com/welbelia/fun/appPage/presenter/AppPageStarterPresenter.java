package com.welbelia.fun.appPage.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.welbelia.fun.appPage.model.AppPageUrls;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.fun.appPage.R;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * Builds app page URIs and opens them through the attached view, or the activity that shows it:
 * web addresses in the web page, app pages by their module (the first path segment), the
 * project's own pages first.
 */
public class AppPageStarterPresenter extends BasePresenter<AppPageStarterView> {

    public Uri.Builder getAppUriBuilder() {
        return new Uri.Builder().scheme(AppPageUrls.SCHEME).authority(AppPageUrls.HOST);
    }

    public void startAppPage(String url) {
        startAppPage(url, null);
    }

    /** from names where the address came from ("appLocal", "html"); every source opens the same way. */
    public void startAppPage(String url, String from) {
        if (TextUtils.isEmpty(url)) {
            showInfo(R.string.app_page_not_supported);
            return;
        }
        startAppPage(Uri.parse(url.trim()), from);
    }

    public void startAppPage(Uri uri, String from) {
        if (!isViewAttached()) {
            return;
        }
        AppPageStarterView view = getView();
        if (view.getContext() instanceof AppPageStarterView) {
            // a fragment's pages are opened by the activity it is shown in
            view = (AppPageStarterView) view.getContext();
        }
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        if (scheme.equals("http") || scheme.equals("https")) {
            view.startWebPage(uri);
            return;
        }
        if (!AppPageUrls.SCHEME.equals(scheme) || uri.getPathSegments().isEmpty()) {
            showInfo(R.string.app_page_not_supported);
            return;
        }
        if (view.startAppModule3_projectCustom(uri)) {
            return;
        }
        switch (uri.getPathSegments().get(0)) {
            case AppPageUrls.Common.MODULE_NAME:
                view.startAppModule1_0Common(uri);
                break;
            case "hongkongCommon":
                view.startAppModule1_1HongkongCommon(uri);
                break;
            case "mainlandCommon":
                view.startAppModule1_2MainlandCommon(uri);
                break;
            case "goShopEcommerce":
                view.startAppModule2_1GoShopEcommerce(uri);
                break;
            case "hkOldMerchant":
                view.startAppModule2_2hkOldMerchant(uri);
                break;
            case "clubBooking":
                view.startAppModule2_3ClubBooking(uri);
                break;
            case "announce":
                view.startAppModule2_4Announce(uri);
                break;
            case "universalAnnounce":
                view.startAppModule2_5UniversalAnnounce(uri);
                break;
            case "easyLife":
                view.startAppModule2_6EasyLife(uri);
                break;
            case "patrolTask":
                view.startAppModule2_7PatrolTask(uri);
                break;
            case "easyActivity":
                view.startAppModule2_8EasyActivity(uri);
                break;
            case "easyMeeting":
                view.startAppModule2_9EasyMeeting(uri);
                break;
            default:
                showInfo(R.string.app_page_not_supported);
        }
    }
}
