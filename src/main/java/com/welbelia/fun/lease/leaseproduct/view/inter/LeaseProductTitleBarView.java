/*
 * Adds two buttons to the shared title bar, each with a show switch and a click-listener setter.
 * All four methods return the bar, so calls can be chained.
 */
package com.welbelia.fun.lease.leaseproduct.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface LeaseProductTitleBarView extends CaBaseTitleBarView<LeaseProductTitleBarView> {
    /** The button to the user's lease records. */
    LeaseProductTitleBarView showLeaseRecord(boolean isShow);

    LeaseProductTitleBarView clickLeaseRecord(View.OnClickListener listener);

    /** The product information button. */
    LeaseProductTitleBarView showProductInfo(boolean isShow);

    LeaseProductTitleBarView clickProductInfo(View.OnClickListener listener);
}
