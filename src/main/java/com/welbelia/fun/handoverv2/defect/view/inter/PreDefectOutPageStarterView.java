/*
 * Declares how the defect pages open pages of other modules. Most methods start a page for a
 * result and return an Observable of rx_activity_result's Result. That Result is typed by the
 * fragment passed in, so the answer comes back to that fragment. The other arguments are the ids,
 * remarks, checks or PreDefectBean that the opened page needs.
 */
package com.welbelia.fun.handoverv2.defect.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.handoverv2.defect.model.bean.PreDefectBean;
import com.welbelia.fun.handoverv2.workTrayIssue.workTray.model.bean.WorkTrayObj;

import rx.Observable;
import rx_activity_result.Result;

/**
 * Pages of other modules that the handover v2 defect pages open (BasePrehandoverCreatorActivity
 * answers them).
 */
public interface PreDefectOutPageStarterView {
    <T extends Fragment> Observable<Result<T>> showDetail(Context context, T fragment, String itemId, String messageId);

    <T extends Fragment> Observable<Result<T>> showMatterRemarkCreator(Context context, T fragment, String commentId, String lastRemark, boolean isOwnerSide);

    <T extends Fragment> Observable<Result<T>> showPreDefectRemarkList(Context context, T fragment, PreDefectBean preDefectBean, String remark);

    <T extends Fragment> Observable<Result<T>> showPreDefectSubmitRemark(Context context, T fragment, String userMessageId, String remark);

    <T extends Fragment> Observable<Result<T>> showPreDefectSubmitCheck(Context context, T fragment, PreDefectBean preDefectBean, String check);

    <T extends Fragment> Observable<Result<T>> showPreDefectSubmitEvaluate(Context context, T fragment, String check, PreDefectBean preDefectBean, String remark);

    /**
     * Unlike the other methods here, this one returns nothing, so no result comes back to the
     * caller from the matter edition page it starts.
     */
    void startPrehandoverCreatorMatterEditionFragment(Context context, String title, boolean showDetail, int zoomLevel, String locationId,
                                                      String imageId, String fileName, WorkTrayObj workTrayObj, String recordType,
                                                      String positionId, boolean isEdition);
}
