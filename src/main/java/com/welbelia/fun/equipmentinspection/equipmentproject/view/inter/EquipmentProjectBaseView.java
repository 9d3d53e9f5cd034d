/*
 * Back-press and activity-result hooks that a host hands on to a project view.
 */
package com.welbelia.fun.equipmentinspection.equipmentproject.view.inter;

import android.content.Intent;

public interface EquipmentProjectBaseView {
    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
