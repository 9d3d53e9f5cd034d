package com.welbelia.fun.patrolTask.patrolNfc.view.inter;

import android.app.Activity;
import com.welbelia.utils.mvp.BaseView;

/**
 * A page that reads NFC tags: the presenter needs its activity and hands it each tag read.
 */
public interface PatrolNfcView extends BaseView {
    Activity getActivityContext();

    void showReceiveNfcTagAction(String nfcTag);

    void closePage();
}
