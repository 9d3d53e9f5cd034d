package com.welbelia.fun.equipmentcheck.equipmentorder.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import rx.Observable;
import rx_activity_result.Result;

/** Opens an equipment order's detail page; the result comes back to the given fragment. */
public interface EquipmentOrderPageStarterView {
    /** Goes back this many pages in the module. */
    void goBackPage(int pageNum);

    <T extends Fragment> Observable<Result<T>> showEquipmentOrderDetailPage(Context context, T fragment, String orderId,
                                                                           String orderStatus, String moduleType);
}
