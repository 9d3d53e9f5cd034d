/*
 * Lists what the host activity offers the worker pass record pages: the fragment container id, the
 * title bar, going back one or several pages or leaving the module, and opening the list and
 * detail pages, each as an Observable of that page's Result.
 */
package com.welbelia.fun.workerpasscard.workerpassrecord.view.inter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.workerpasscard.R;

import rx.Observable;
import rx_activity_result.Result;

/**
 * What the activity hosting the worker pass record pages provides to them.
 */
public interface WorkerPassRecordContainerView extends CaBaseContainerView, UserBadAuthorityView<UserInterface>,
        DateTimePickerView1 {
    /**
     * Interface fields are implicitly public static final, so every implementer shares this one
     * container id.
     */
    @IdRes
    int mContainerResID = R.id.containerFl_workerpassrecord_activity_main;

    void setCurrentFragment(WorkerPassRecordBaseView view);

    WorkerPassRecordTitleBarView getWorkerPassRecordToolBarView();

    void pageBack();

    void exitWorkerPassRecordModule();

    void goBackPage(int pageCount);

    <T extends Fragment> Observable<Result<T>> showWorkerPassRecordListPage(Context context, T fragment);

    <T extends Fragment> Observable<Result<T>> showWorkerPassRecordDetailPage(Context context, T fragment, String workerPassRecordId);
}
