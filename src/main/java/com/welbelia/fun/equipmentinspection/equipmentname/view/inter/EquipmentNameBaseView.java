/*
 * Back-press and activity-result hooks that a host forwards to an equipment-name view.
 */
package com.welbelia.fun.equipmentinspection.equipmentname.view.inter;

import android.content.Intent;

public interface EquipmentNameBaseView {
    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
