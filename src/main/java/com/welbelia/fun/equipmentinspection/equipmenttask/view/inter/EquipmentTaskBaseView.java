/*
 * Lets a host forward back presses and activity results to a task page.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.view.inter;

import android.content.Intent;

public interface EquipmentTaskBaseView {
    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
