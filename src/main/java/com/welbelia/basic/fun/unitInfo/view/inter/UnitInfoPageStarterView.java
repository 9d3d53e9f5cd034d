/*
 * Declares the page moves of the unit info screens: going back, leaving the module, and opening
 * the list or a detail page, each as an observable of the result.
 */
package com.welbelia.basic.fun.unitInfo.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import rx.Observable;
import rx_activity_result.Result;

public interface UnitInfoPageStarterView {
    void pageBack();

    void exitOtModule();

    void goBackPage(int pageCount);

    <T extends Fragment> Observable<Result<T>> showUnitInfoListPage(Context context, T sourceFragment);

    <T extends Fragment> Observable<Result<T>> showUnitInfoDetailPage(Context context, T sourceFragment, String unitInfoId);
}
