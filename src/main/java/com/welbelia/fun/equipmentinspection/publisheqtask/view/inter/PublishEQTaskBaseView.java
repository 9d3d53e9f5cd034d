/*
 * Declares back-press handling, which returns a boolean, and delivery of activity results for
 * pages.
 */
package com.welbelia.fun.equipmentinspection.publisheqtask.view.inter;

import android.content.Intent;

public interface PublishEQTaskBaseView {
    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
