package com.welbelia.fun.lease.leaseproduct.view.inter;

import android.content.Intent;

/** A lease product page as its host activity sees it. */
public interface LeaseProductBaseView {
    /** True when the page used the back press itself. */
    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
