/*
 * Lets a container forward back presses and activity results to its current page.
 */
package com.welbelia.fun.visitorregister.visitormanagement.view.inter;

import android.content.Intent;

public interface VisitorManagementBaseView {
    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
