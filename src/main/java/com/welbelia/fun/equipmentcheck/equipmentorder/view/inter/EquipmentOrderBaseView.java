package com.welbelia.fun.equipmentcheck.equipmentorder.view.inter;

import android.content.Intent;

/** An equipment order page as its host activity sees it. */
public interface EquipmentOrderBaseView {
    /** True when the page used the back press itself. */
    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
