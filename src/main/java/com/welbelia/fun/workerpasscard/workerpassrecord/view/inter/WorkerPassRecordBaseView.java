package com.welbelia.fun.workerpasscard.workerpassrecord.view.inter;

import android.content.Intent;

/**
 * A page of the worker pass record container: the activity hands it back presses and activity
 * results.
 */
public interface WorkerPassRecordBaseView {
    /**
     * @return true when the page handled the back press itself
     */
    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
