/*
 * Adds one chainable button to the shared title bar: a show switch and a click-listener setter,
 * each returning the bar.
 */
package com.welbelia.fun.lease.leaserecord.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface LeaseRecordTitleBarView extends CaBaseTitleBarView<LeaseRecordTitleBarView> {
    /** The rent (product) information button. */
    LeaseRecordTitleBarView showRentInfo(boolean isShow);

    LeaseRecordTitleBarView clickRentInfo(View.OnClickListener listener);
}
