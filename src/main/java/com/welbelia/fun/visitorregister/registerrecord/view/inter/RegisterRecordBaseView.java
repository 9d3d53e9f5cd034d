/*
 * Hooks a record page exposes so a host can hand it back presses and activity results.
 */
package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import android.content.Intent;

public interface RegisterRecordBaseView {
    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
