package com.welbelia.fun.lease.leaserecord.inter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.fun.lease.R;

import rx.Observable;
import rx_activity_result.Result;

/**
 * The activity that hosts the lease record pages, and what the pages ask of it.
 */
public interface LeaseRecordContainerView extends CaBaseContainerView, UserBadAuthorityView<UserInterface>,
        DateTimePickerView1, AppPageContainerView {
    int mContainerResID = R.id.containerFl_leaserecord_activity_main;

    void setCurrentFragment(LeaseRecordBaseView fragment);

    LeaseRecordTitleBarView getLeaseRecordToolBarView();

    void pageBack();

    /** Shows the product class description (HTML). */
    void startWebActivity(String htmlContent);

    /** The client pages' name for it; the host gives the page its title. */
    default void openHtmlContent(String htmlContent, String title) {
        startWebActivity(htmlContent);
    }

    void exitLeaseRecordModule();

    void goBackPage(int step);

    <T extends Fragment> Observable<Result<T>> showLeaseRecordListPage(Context context, T fragment);

    <T extends Fragment> Observable<Result<T>> showLeaseRecordDetailPage(Context context, T fragment, String recordId);

    <T extends Fragment> Observable<Result<T>> showQrScannerPage(Context context, T fragment);

    void showLeaseRecordDetailPage(Activity activity);
}
