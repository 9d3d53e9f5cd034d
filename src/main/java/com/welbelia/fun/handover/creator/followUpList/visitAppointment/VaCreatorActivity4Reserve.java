package com.welbelia.fun.handover.creator.followUpList.visitAppointment;

import android.support.v4.app.Fragment;
import android.content.Context;

import rx.Observable;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * The visit appointment pages opened to book again (a new day and slot for a defect that has a
 * booking).
 */
public class VaCreatorActivity4Reserve extends VaCreatorActivity {

    public static <T extends Fragment> Observable<Result<T>> startVaSelection(Context activity, T fragment, String defectId) {
        return RxActivityResult.on(fragment).startIntent(newIntent(activity, VaCreatorActivity4Reserve.class, defectId, null));
    }
}
