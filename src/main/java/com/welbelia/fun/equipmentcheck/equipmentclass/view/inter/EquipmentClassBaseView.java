package com.welbelia.fun.equipmentcheck.equipmentclass.view.inter;

import android.content.Intent;

/** An equipment class page as its host activity sees it. */
public interface EquipmentClassBaseView {
    /** True when the page used the back press itself. */
    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
