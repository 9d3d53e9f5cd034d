package com.welbelia.fun.equipmentcheck.equipmentitem.view.inter;

import android.content.Intent;

/** An equipment item page as its host activity sees it. */
public interface EquipmentItemBaseView {
    /** True when the page used the back press itself. */
    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
