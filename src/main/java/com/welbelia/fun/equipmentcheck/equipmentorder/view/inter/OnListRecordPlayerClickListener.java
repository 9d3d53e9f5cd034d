package com.welbelia.fun.equipmentcheck.equipmentorder.view.inter;

import android.view.View;

/** A row's play button was pressed for the voice at voiceUrl. */
public interface OnListRecordPlayerClickListener {
    void onListRecordPlayerClicked(View view, String voiceUrl);
}
