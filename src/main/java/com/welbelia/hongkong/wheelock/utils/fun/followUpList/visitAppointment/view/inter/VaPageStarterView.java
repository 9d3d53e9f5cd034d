/*
 * Starts the visit appointment pages. The overloads returning an Observable of rx_activity_result
 * Result take a fragment and deliver the started page's result back for that fragment.
 * showVaSelection with only a context just starts the selection, and backAndStartVaSelection works
 * from an activity.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;

import rx.Observable;
import rx_activity_result.Result;

public interface VaPageStarterView {
    void showVaSelection(Context context, String matterId);

    <T extends Fragment> Observable<Result<T>> showVaSelection(Context context, T fragment, String matterId, DefectBean defect);

    <T extends Fragment> Observable<Result<T>> showVaSelection4Reserve(Context context, T fragment, String matterId);

    <T extends Fragment> Observable<Result<T>> showVaOwnerInfo(Context context, T fragment, String matterId, DefectBean defect);

    void backAndStartVaSelection(FragmentActivity activity, String matterId);
}
