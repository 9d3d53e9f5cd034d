/*
 * Navigation contract of the task module, built on the app's page starter. Each show method opens
 * a page for the given fragment and returns an rx Observable of an rx_activity_result Result for
 * that fragment. The detail page is addressed by project, version type, task number and fragment
 * code. The creator page is addressed by a task item and an equipment item.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.equipmentinspection.eqtaskitem.model.bean.EQTaskItemBean;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.EQEquipmentItemEntity;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;
import rx_activity_result.Result;

public interface EquipmentTaskPageStarterView extends AppPageStarterView {
    void exitEquipmentTaskModule();

    void goBackPage(int pagesNum);

    <T extends Fragment> Observable<Result<T>> showEquipmentTaskListPage(Context context, T fragment);

    <T extends Fragment> Observable<Result<T>> showEquipmentTaskDetailPage(Context context, T fragment, String eqProject, String eqVersionType, String eqTaskNo, String fragmentCode);

    <T extends Fragment> Observable<Result<T>> showEquipmentTaskCreatorPage(Context context, T fragment, EQTaskItemBean eqTaskItemBean, EQEquipmentItemEntity equipmentItemEntity);
}
