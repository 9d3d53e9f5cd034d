package com.welbelia.fun.prehandover.prehandoverpoint.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.prehandover.R;

import rx.Observable;
import rx_activity_result.Result;

/**
 * The activity that hosts the pre-handover point pages: one container for the pages, the title
 * bar, the user, the date pickers and the point page starters.
 */
public interface PrehandoverPointContainerView extends CaBaseContainerView,
        UserBadAuthorityView<UserInterface>, DateTimePickerView1 {

    int mContainerResID = R.id.containerFl_prehandoverpoint_activity_main;

    void setCurrentFragment(PrehandoverPointBaseView fragment);

    PrehandoverPointTitleBarView getPrehandoverPointToolBarView();

    void pageBack();

    void exitPrehandoverPointModule();

    void goBackPage(int pageNum);

    <T extends Fragment> Observable<Result<T>> showPrehandoverPointListPage(Context context, T fragment);

    <T extends Fragment> Observable<Result<T>> showPrehandoverPointDetailPage(Context context, T fragment, String pointId);
}
