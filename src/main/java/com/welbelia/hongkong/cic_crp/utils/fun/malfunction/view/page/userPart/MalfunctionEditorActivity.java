package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.userPart;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionActivity;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart.MalfunctionCreatorFragment;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Reports a malfunction found at a patrol point: MalfunctionActivity showing the creator page for
 * the patrol task and point; RESULT_OK once the report is sent (or kept for a later upload).
 */
public class MalfunctionEditorActivity extends MalfunctionActivity {

    public static <T extends Fragment> Observable<Result<T>> startMalfunctionSubmit(Context context, T fragment, String patrolTaskId, String patrolPointId) {
        Intent intent = new Intent(context, MalfunctionEditorActivity.class)
                .putExtra(ABuilder.EXTRA_PAGE_TAG, MalfunctionCreatorFragment.PAGE_TAG)
                .putExtra(ABuilder.EXTRA_MalfunctionCreatorFragmentBuilder,
                        new MalfunctionCreatorFragment.Builder(context, patrolPointId, patrolTaskId, ""));
        return RxActivityResult.on(fragment).startIntent(intent);
    }
}
