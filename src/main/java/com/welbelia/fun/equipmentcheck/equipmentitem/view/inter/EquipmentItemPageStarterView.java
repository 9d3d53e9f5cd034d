/*
 * Each show method starts a page from the given fragment and returns an Observable of
 * rx_activity_result's Result, which carries the outcome back to that fragment once the started
 * page returns. Callers subscribe to react to it. The editor page takes a request code and the
 * picture entry to edit, and the detail page takes an item bean and a pager value.
 */
package com.welbelia.fun.equipmentcheck.equipmentitem.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.equipmentcheck.equipmentitem.model.bean.EquipmentItemBean;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.bean.UploadEquipmentItemBean;

import rx.Observable;
import rx_activity_result.Result;

/** The equipment item pages a page can open, and going back. */
public interface EquipmentItemPageStarterView {
    void goBackPage(int pageNum);

    <T extends Fragment> Observable<Result<T>> showEquipmentItemListPage(Context context, T fragment);

    <T extends Fragment> Observable<Result<T>> showEquipmentItemDetailPage(Context context, T fragment,
                                                                          EquipmentItemBean equipmentItemBean, int pager);

    <T extends Fragment> Observable<Result<T>> showEquipmentItemEditorPage(Context context, T fragment, int requestCode,
                                                                          UploadEquipmentItemBean.EIEImageEntityBean eieEntityBean);
}
