/*
 * Navigation contract: go back one page, go back a given number of pages, leave the module, or
 * open the list or detail page. Each open call returns an Observable of Result typed to the
 * calling fragment.
 */
package com.welbelia.basic.fun.msgNotification.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import rx.Observable;

import rx_activity_result.Result;

public interface MsgNotificationPageStarterView {
    void pageBack();

    void exitOtModule();

    void goBackPage(int pageCount);

    <T extends Fragment> Observable<Result<T>> showMsgNotificationListPage(Context context, T sourceFragment, String title, String time, String tags);

    <T extends Fragment> Observable<Result<T>> showMsgNotificationDetailPage(Context context, T sourceFragment, String msgNotificationId);

}
