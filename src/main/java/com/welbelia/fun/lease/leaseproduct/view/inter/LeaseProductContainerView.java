/*
 * Declares what the lease product activity offers to its fragment pages. This covers the page
 * container id, the title bar, back and exit navigation, and page switches that return an rx
 * Observable of the fragment result. It also covers jumps to the lease record list and detail
 * pages. openHtmlContent is a default method that forwards both of its arguments unchanged to
 * startWebActivity.
 */
package com.welbelia.fun.lease.leaseproduct.view.inter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.fun.lease.R;
import com.welbelia.fun.lease.leaseproduct.model.bean.LeaseProductBean;

import rx.Observable;
import rx_activity_result.Result;

/**
 * The activity that hosts the lease product pages, and what the pages ask of it.
 */
public interface LeaseProductContainerView extends CaBaseContainerView, UserBadAuthorityView<UserInterface>,
        DateTimePickerView1, AppPageContainerView {
    /**
     * Interface fields are implicitly static and final, so this is a shared constant holding the
     * R.id from the lease product layout.
     */
    int mContainerResID = R.id.containerFl_leaseproduct_activity_main;

    /**
     * Registers the current page with the host as a LeaseProductBaseView, the type through which a
     * page receives back presses and activity results.
     */
    void setCurrentFragment(LeaseProductBaseView fragment);

    LeaseProductTitleBarView getLeaseProductToolBarView();

    void pageBack();

    /** Shows HTML content (the first argument) under a title (the second). */
    void startWebActivity(String content, String title);

    /** The client pages' name for it. */
    default void openHtmlContent(String content, String title) {
        startWebActivity(content, title);
    }

    void exitLeaseProductModule();

    void goBackPage(int step);

    <T extends Fragment> Observable<Result<T>> showLeaseProductListPage(Context context, T fragment);

    <T extends Fragment> Observable<Result<T>> showLeaseProductDetailPage(Context context, T fragment, String productId);

    <T extends Fragment> Observable<Result<T>> showLeaseProductDetailPage(Context context, T fragment, LeaseProductBean productBean);

    /**
     * Leaves for the lease record module, starting from the given Activity; the detail variant
     * below also takes the record's id.
     */
    void startLeaseRecordListPage(Activity activity);

    void startLeaseRecordDetailPage(Activity activity, String orderId);
}
