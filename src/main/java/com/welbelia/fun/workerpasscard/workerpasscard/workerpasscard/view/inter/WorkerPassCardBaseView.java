package com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.inter;

import android.content.Intent;

/**
 * A page of the worker pass card container: the activity hands it back presses and activity
 * results.
 */
public interface WorkerPassCardBaseView {
    /**
     * @return true when the page handled the back press itself
     */
    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
