package com.welbelia.fun.equipmentcheck.equipmentitem.impl;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.equipmentcheck.equipmentorder.impl.EquipmentOrderActivity;

import rx.Observable;
import rx_activity_result.Result;

/**
 * Base of the equipment item and order activities: both open an order's detail page.
 */
public class EquipmentBaseActivity extends AppBaseActivity {

    /** Implements EquipmentOrderPageStarterView for the subclasses. */
    public <T extends Fragment> Observable<Result<T>> showEquipmentOrderDetailPage(Context context, T fragment, String orderId,
                                                                                  String orderStatus, String moduleType) {
        return EquipmentOrderActivity.startEquipmentOrderDetailPage(context, fragment, orderId, orderStatus, moduleType);
    }
}
