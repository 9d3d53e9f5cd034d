/*
 * Page navigation for the task-record module: leave the module, go back a given number of pages,
 * or open the list or detail page from a fragment. Each open call returns an Observable of that
 * page's rx_activity_result Result.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;
import rx_activity_result.Result;

public interface EquipmentTaskRecordPageStarterView extends AppPageStarterView {
    void exitEquipmentTaskRecordModule();

    void goBackPage(int pagesNum);

    <T extends Fragment> Observable<Result<T>> showEquipmentTaskRecordListPage(Context context, T fragment);

    <T extends Fragment> Observable<Result<T>> showEquipmentTaskRecordDetailPage(Context context, T fragment, String id, String state, String idType);
}
