package com.welbelia.fun.appPage.view.inter;

import android.net.Uri;

import com.welbelia.utils.mvp.BaseView;

/**
 * Opens the page an app URI names. The project's own pages come first
 * ({@link #startAppModule3_projectCustom} answers whether it opened one); the other methods take
 * the URIs of the shared modules, named by the first path segment. A view that opens none itself
 * (a fragment) leaves them as they are: its host activity opens the pages.
 */
public interface AppPageStarterView extends BaseView {
    default void startAppModule1_0Common(Uri uri) {
    }

    default void startAppModule1_1HongkongCommon(Uri uri) {
    }

    default void startAppModule1_2MainlandCommon(Uri uri) {
    }

    default void startAppModule2_1GoShopEcommerce(Uri uri) {
    }

    default void startAppModule2_2hkOldMerchant(Uri uri) {
    }

    default void startAppModule2_3ClubBooking(Uri uri) {
    }

    default void startAppModule2_4Announce(Uri uri) {
    }

    default void startAppModule2_5UniversalAnnounce(Uri uri) {
    }

    default void startAppModule2_6EasyLife(Uri uri) {
    }

    default void startAppModule2_7PatrolTask(Uri uri) {
    }

    default void startAppModule2_8EasyActivity(Uri uri) {
    }

    default void startAppModule2_9EasyMeeting(Uri uri) {
    }

    default boolean startAppModule3_projectCustom(Uri uri) {
        return false;
    }

    /** An http(s) address, shown in the app's web page. */
    default void startWebPage(Uri uri) {
    }
}
