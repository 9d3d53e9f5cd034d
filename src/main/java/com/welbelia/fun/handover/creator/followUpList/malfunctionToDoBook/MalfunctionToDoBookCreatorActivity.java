package com.welbelia.fun.handover.creator.followUpList.malfunctionToDoBook;

import android.content.Context;

import com.welbelia.fun.handover.staff.malfunctionToDoBook.view.base.MalfunctionToDoBookActivity;

/**
 * The malfunction to-do book pages opened from the creator's side.
 */
public class MalfunctionToDoBookCreatorActivity extends MalfunctionToDoBookActivity {

    public static void startGetMalfunctionToDoBookRecordListPage(Context context) {
        startMalfunctionToDoBookRecordListPage(context);
    }
}
