/*
 * Entry points that open the appointment selection page.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;

import rx.Observable;

import rx_activity_result.Result;

public interface FuaPageStarterView {
    void showFoaSelection(Context context, String carNo);

    <T extends Fragment> Observable<Result<T>>
    showFoaSelection(Context context, T fragment, String carNo, DefectBean defect);

    <T extends Fragment> Observable<Result<T>>
    showFoaSelection4Reserve(Context context, T fragment, String carNo);

    void backAndStartFoaSelection(FragmentActivity navViewListener, String carNo);
}
