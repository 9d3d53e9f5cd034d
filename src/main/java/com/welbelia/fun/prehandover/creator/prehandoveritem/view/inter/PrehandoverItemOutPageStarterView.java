package com.welbelia.fun.prehandover.creator.prehandoveritem.view.inter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverPlace;
import com.welbelia.fun.prehandover.prehandoverpoint.model.bean.PreHandoverFloorPlanObj;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.bean.WorkTrayObj;

import rx.Observable;

import rx_activity_result.Result;

/**
 * 至该界面外其他界面
 */
public interface PrehandoverItemOutPageStarterView {
    /**
     * 显示交接事项详情界面
     *
     * @param context                   context
     * @param fragment                  fragment
     * @param mEquipmentQrCodeResultStr 设备二维码
     * @return rx回调
     */
    <T extends Fragment> Observable<Result<T>> showPrehandoverItemDetailPage(@NonNull Context context, @NonNull T fragment, @NonNull String mEquipmentQrCodeResultStr);

    /**
     * 显示交接事项详情界面
     *
     * @param context                     context
     * @param fragment                    fragment
     * @param equipmentQrCodeResultStr    设备二维码
     * @param prehandoverItemBean         交接事项项
     * @return rx回调
     */
    <T extends Fragment> Observable<Result<T>> showPrehandoverItemDetailPage(@NonNull Context context, @NonNull T fragment, @NonNull String equipmentQrCodeResultStr, @NonNull PrehandoverItemBean prehandoverItemBean);

    /**
     * 显示交接事项列表界面
     *
     * @param context
     * @param fragment
     * @param lastActivityName                  上个活动名称
     * @param maintenanceItemId                 维保事项ID
     * @param state                             状态
     * @param maintenanceItemName               维保事项名称
     * @param equipmentQrCodeResultStr          设备二维码
     * @param prehandoverPlanId                 交付准备Id
     * @param preHandoverFloorPlanObj           预交付项
     * @param prehandoverPlace                  交接位置
     * @param workTrayObj                       工作托盘
     * @return rx回调
     */
    <T extends Fragment> Observable<Result<T>> showPrehandoverItemListPage(@NonNull Context context, @NonNull T fragment, @NonNull String lastActivityName, @NonNull String maintenanceItemId, @NonNull String state, @NonNull String maintenanceItemName, @NonNull String equipmentQrCodeResultStr, @NonNull String prehandoverPlanId, @NonNull PreHandoverFloorPlanObj preHandoverFloorPlanObj, @NonNull PrehandoverPlace prehandoverPlace, @NonNull WorkTrayObj workTrayObj);
}
