/*
 * Navigation for check item pages. It can leave the module or step back backStep pages. It can
 * also open the list or detail page from a fragment, with the page's result delivered through the
 * returned Observable.
 */
package com.welbelia.fun.equipmentcheck.checkitem.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import rx.Observable;
import rx_activity_result.Result;

/** The pages a check item page can open, and leaving them. */
public interface CheckItemPageStarterView {
    void exitCheckItemModule();

    void goBackPage(int backStep);

    <T extends Fragment> Observable<Result<T>> showCheckItemListPage(Context context, T callerFragment, String basePageTag);

    <T extends Fragment> Observable<Result<T>> showCheckItemDetailPage(Context context, T callerFragment, String basePageTag);
}
