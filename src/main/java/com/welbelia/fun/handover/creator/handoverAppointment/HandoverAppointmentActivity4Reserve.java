/*
 * Opens the handover appointment pages straight onto a single tip page. startHoaTip packs the page
 * tag, title and text into the intent, and onCreate reads them back to show a HoaTipFragment. The
 * tip is built only on a fresh start whose intent carries the tip's page tag, so a recreated
 * activity keeps its restored page instead of adding a second one.
 */
package com.welbelia.fun.handover.creator.handoverAppointment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welbelia.fun.handover.staff.handoverAppointment.base.HandoverAppointmentActivity;
import com.welbelia.fun.handover.staff.handoverAppointment.view.page.HoaTipFragment;

/**
 * The handover appointment pages opened on their own for one tip (a title and its text).
 */
public class HandoverAppointmentActivity4Reserve extends HandoverAppointmentActivity {
    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_CONTENT = "EXTRA_CONTENT";

    public static void startHoaTip(Context context, String title, String content) {
        Intent intent = new Intent(context, HandoverAppointmentActivity4Reserve.class)
                .putExtra(ABuilder.EXTRA_PAGE_TAG, HoaTipFragment.PAGE_TAG)
                .putExtra(EXTRA_TITLE, title).putExtra(EXTRA_CONTENT, content);
        // A Context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there; from an Activity the page joins the caller's task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null && HoaTipFragment.PAGE_TAG.equals(getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG))) {
            new HoaTipFragment.Builder(this, getIntent().getStringExtra(EXTRA_TITLE),
                    getIntent().getStringExtra(EXTRA_CONTENT)).display();
        }
    }
}
