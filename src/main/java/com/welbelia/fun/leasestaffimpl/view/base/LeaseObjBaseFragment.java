package com.welbelia.fun.leasestaffimpl.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordContainerView;
import com.welbelia.fun.leasestaffimpl.leaserecord.view.base.LeaseRecordBaseFragment;

import rx.Observable;
import rx_activity_result.Result;

/**
 * Base of the lendable product pages: a lease record page whose host also opens a product's page.
 */
public class LeaseObjBaseFragment extends LeaseRecordBaseFragment {

    public interface LeaseObjContainerView extends LeaseRecordContainerView {
        <T extends Fragment> Observable<Result<T>> showLeaseObjDetailPage(Context context, T fragment, String productId);
    }

    @Override
    public LeaseObjContainerView getContainerView() {
        return (LeaseObjContainerView) super.getContainerView();
    }
}
