/*
 * Contract that the host activity of the handover appointment pages implements for its fragments.
 * A fragment registers through setCurrentFragment, takes the title bar from getHoaToolBarView, and
 * asks the host to open the selection, reservation, record detail, state list, tips and owner-info
 * pages. Each opener returns an Observable of an activity Result typed by the calling fragment, so
 * the answer comes back bound to that fragment. The user and bad-authority contracts of the shared
 * modules are merged in, so one host answers all of these callbacks.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentRecord;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentTips;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;

import rx.Observable;
import rx_activity_result.Result;

public interface HoaContainerView extends CaBaseContainerView, HkBadAuthorityHandlerView,
        UserBadAuthorityView<UserInterface>, HoaUserView,
        com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulUserView {
    /**
     * As an interface field it is implicitly public static final, so every implementer shares this
     * one view id.
     */
    int mContainerResID = R.id.container_fl_main;

    HoaTitleBarView getHoaToolBarView();

    /**
     * The host keeps the fragment given here as the current page.
     */
    void setCurrentFragment(HoaBaseFragment fragment);

    void showTipUi(HandoverAppointmentTips tips);

    void exitHoaModule();

    <T extends Fragment> Observable<Result<T>> showHoaSelection(Context context, T f);

    <T extends Fragment> Observable<Result<T>> showHoaSelection4Reserve(Context context, T f, HandoverAppointmentRecord record);

    <T extends Fragment> Observable<Result<T>> showHoaRecordDetail(Context context, T f, String phoneNumber);

    <T extends Fragment> Observable<Result<T>> showHoaStateList(Context context, T f, String phoneNumber);

    <T extends Fragment> Observable<Result<T>> showHoaTipsPage(Context context, T f, String name, String content);

    <T extends Fragment> Observable<Result<T>> showVaOwnerInfo(Context context, T f, String phoneNumber, DefectBean defect);
}
