package com.welbelia.fun.lease.leaserecord.inter;

import android.content.Intent;

/** A lease record page as its host activity sees it. */
public interface LeaseRecordBaseView {
    /** True when the page used the back press itself. */
    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
