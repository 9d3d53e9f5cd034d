/*
 * Each show method takes a Context and the calling fragment and returns an rx_activity_result
 * Observable of Result<T>, typed to the caller's own fragment class. The caller subscribes to that
 * Observable to learn how the opened page finished. Ids such as prehandoverBatchId and
 * localBuildingId pass as plain strings, and a PreDefectBean is passed where a page needs the
 * whole record.
 */
package com.welbelia.fun.prehandover.defect.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.prehandover.defect.model.bean.PreDefectBean;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.bean.WorkTrayObj;

import rx.Observable;
import rx_activity_result.Result;

/**
 * The defect pages that a container of another pre-handover module opens too: a record's detail,
 * its remarks, the submit remark, check and evaluate pages, the matter editor and the item editor.
 */
public interface PreDefectOutPageStarterView {
    <T extends Fragment> Observable<Result<T>> showDetail(Context context, T fragment, String detailId, String moduleName);

    <T extends Fragment> Observable<Result<T>> showPreDefectRemarkList(Context context, T fragment, PreDefectBean preDefectBean, String prehandoverBatchId);

    <T extends Fragment> Observable<Result<T>> showPreDefectSubmitRemark(Context context, T fragment, String prehandoverBatchId, String localBuildingId);

    <T extends Fragment> Observable<Result<T>> showPreDefectSubmitCheck(Context context, T fragment, PreDefectBean preDefectBean, String prehandoverBatchId);

    <T extends Fragment> Observable<Result<T>> showPreDefectSubmitEvaluate(Context context, T fragment, String prehandoverBatchId, PreDefectBean preDefectBean, String serviceCategoryId);

    /**
     * The only starter here that returns void and takes no fragment, so the caller gets no result
     * back from the editor it opens. Its nine arguments are all positional, and several are
     * adjacent Strings, so a swapped pair still compiles.
     */
    void startPrehandoverCreatorMatterEditionFragment(Context context, String prehandoverBatchId, boolean matterPartIssued,
                                                      String localBuildingId, String prehandoverItemId, String prehandoverItemDetailId,
                                                      WorkTrayObj workTrayObj, String preItemPartEmployeeId, String contractId);

    <T extends Fragment> Observable<Result<T>> showPrehandoverItemEdition(Context context, T fragment, WorkTrayObj workTray,
                                                                          PrehandoverItemBean prehandoverItemBean, String matterId, String matterClassId,
                                                                          String classId, String peculiarId, String peculiarName,
                                                                          String floorPlanName, String iconId);
}
