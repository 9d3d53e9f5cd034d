package com.welbelia.fun.handover.creator.handoverAppointment;

import android.app.Activity;
import android.content.Intent;

import com.welbelia.fun.handover.staff.handoverAppointment.base.HandoverAppointmentActivity;
import com.welbelia.fun.handover.staff.handoverAppointment.view.page.HoaSelectionFragment;

/**
 * The handover appointment pages opened from the creator's home tile: booking starts at the
 * selection of the day and slot.
 */
public class HandoverAppointmentCreatorActivity extends HandoverAppointmentActivity {

    public static void startHoaSelection(Activity activity) {
        activity.startActivity(new Intent(activity, HandoverAppointmentCreatorActivity.class)
                .putExtra(ABuilder.EXTRA_PAGE_TAG, HoaSelectionFragment.PAGE_TAG)
                .putExtra(ABuilder.EXTRA_AC_HOME_FRAGMENT_BUILDER, new HoaSelectionFragment.Builder()));
    }
}
