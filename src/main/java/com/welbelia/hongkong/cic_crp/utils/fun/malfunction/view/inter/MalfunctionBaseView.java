package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter;

import android.content.Intent;

/**
 * A page of MalfunctionActivity: the host hands it the activity results and the back key first.
 */
public interface MalfunctionBaseView {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** True when the page used the back key itself. */
    boolean onBackPressed();
}
