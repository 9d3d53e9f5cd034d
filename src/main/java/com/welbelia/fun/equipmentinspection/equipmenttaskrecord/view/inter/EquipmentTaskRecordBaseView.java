/*
 * Lets a host forward back presses and activity results to a record page.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.inter;

import android.content.Intent;

public interface EquipmentTaskRecordBaseView {
    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
