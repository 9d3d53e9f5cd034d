package com.welbelia.fun.equipmentcheck.checkitem.view.inter;

import android.content.Intent;

/** A check item page as its host activity sees it. */
public interface CheckItemBaseView {
    /** True when the page used the back press itself. */
    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
