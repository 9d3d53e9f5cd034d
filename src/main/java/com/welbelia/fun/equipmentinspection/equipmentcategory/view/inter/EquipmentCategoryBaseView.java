/*
 * Declares the back-press and activity-result hooks a host forwards to a category view.
 */
package com.welbelia.fun.equipmentinspection.equipmentcategory.view.inter;

import android.content.Intent;

public interface EquipmentCategoryBaseView {
    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
