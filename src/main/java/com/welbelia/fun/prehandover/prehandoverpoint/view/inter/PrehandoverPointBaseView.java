package com.welbelia.fun.prehandover.prehandoverpoint.view.inter;

import android.content.Intent;

/**
 * A pre-handover point page as its container activity sees it: back presses and activity results
 * go to the current page first.
 */
public interface PrehandoverPointBaseView {
    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
