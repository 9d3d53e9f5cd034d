/*
 * Navigation for the task module on top of AppPageStarterView. It can leave the module or go back
 * a given number of pages. It can also open the list, detail (by task id) or creator page for a
 * fragment, each returning an Observable of that page's rx_activity_result Result.
 */
package com.welbelia.fun.equipmentinspection.publisheqtask.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;
import rx_activity_result.Result;

public interface PublishEQTaskPageStarterView extends AppPageStarterView {
    void exitPublishEQTaskModule();

    void goBackPage(int pagesNum);

    <T extends Fragment> Observable<Result<T>> showPublishEQTaskListPage(Context context, T fragment);

    <T extends Fragment> Observable<Result<T>> showPublishEQTaskDetailPage(Context context, T fragment, String taskId);

    <T extends Fragment> Observable<Result<T>> showPublishEQTaskCreatorPage(Context context, T fragment);
}
