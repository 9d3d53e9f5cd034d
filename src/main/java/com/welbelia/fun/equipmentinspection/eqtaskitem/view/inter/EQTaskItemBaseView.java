/*
 * Mirrors the activity back-press and result callbacks so a host can forward them.
 */
package com.welbelia.fun.equipmentinspection.eqtaskitem.view.inter;

import android.content.Intent;

public interface EQTaskItemBaseView {
    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
