/*
 * Contract of the activity that hosts the to-do book pages. It gives the title bar, tracks the
 * current fragment, goes back one page or a number of steps, and leaves the module. It also opens
 * the state list, detail, record list and notification pages, each returned as an Observable of a
 * Result typed to the fragment passed in.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.base.MalfunctionToDoBookBaseFragment;

import rx.Observable;
import rx_activity_result.Result;

public interface MalfunctionToDoBookContainerView extends CaBaseContainerView, UserBadAuthorityView<UserInterface> {
    /**
     * Implicitly public static final. The fragment builder returns it, so every built page goes
     * into this one container.
     */
    int mContainerResID = R.id.container_fl_main;

    MalfunctionToDoBookTitleBarView getMalfunctionToDoBookToolBarView();

    void setCurrentFragment(MalfunctionToDoBookBaseFragment currentFragment);

    void pageBack();

    void goBackPage(int step);

    void exitOtModule();

    <T extends Fragment> Observable<Result<T>> showMalfunctionToDoBookStateListPage(Context context, T fragment, String roomId, String roomNo, String title);

    <T extends Fragment> Observable<Result<T>> showMalfunctionToDoBookDetailPage(Context context, T fragment, String malfunctionOrderId);

    <T extends Fragment> Observable<Result<T>> showMalfunctionToDoBookRecordListPage(Context context, T fragment);

    <T extends Fragment> Observable<Result<T>> showMsgNotificationListPage(Context context, T fragment, String status, String roomId, String roomNumber);
}
