/*
 * Adds the container's own navigation to the out-page starters: leaving the module, stepping back,
 * and opening selection, guidance, detail, editor and creator pages. As with the inherited
 * starters, a method that takes the calling fragment returns an Observable<Result<T>> carrying the
 * opened page's result. The void methods that take only a Context open a page and give the caller
 * no result path.
 */
package com.welbelia.fun.prehandover.defect.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.prehandover.creator.prehandoveritem.view.inter.PrehandoverItemOutPageStarterView;
import com.welbelia.fun.prehandover.defect.model.bean.PreDefectBean;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.bean.WorkTrayObj;

import rx.Observable;
import rx_activity_result.Result;

/**
 * The pages that the pre-handover defect pages open through their container activity.
 */
public interface PreDefectPageStarterView extends PreDefectOutPageStarterView, PrehandoverItemOutPageStarterView {
    void exitPrehandoverModule();

    void pageBack();

    /**
     * Takes a count, where pageBack takes none.
     */
    void goBackPage(int count);

    /**
     * Of the three showFoaSelection overloads, only this one returns nothing. The other two take
     * the calling fragment and return its result, and showFoaSelection4Reserve is keyed by a
     * matterId instead.
     */
    void showFoaSelection(Context context, String preDefectId);

    <T extends Fragment> Observable<Result<T>> showFoaSelection(Context context, T fragment, String assignedStaffFoaId, PreDefectBean preDefectBean);

    <T extends Fragment> Observable<Result<T>> showFoaSelection4Reserve(Context context, T fragment, String matterId);

    /**
     * Takes the root page as a FragmentActivity rather than a Context, and returns no result.
     */
    void backAndStartFoaSelection(FragmentActivity rootPage, String assignedFoaId);

    void showPreDefectSubmitWayDetail(Context context);

    void showPrehandoverGuidancePage(Context context);

    void showMalfunctionToDoBookRecordListPage(Context context);

    <T extends Fragment> Observable<Result<T>> showPrehandoverDetailPage(Context context, T fragment, String preDefectId, String matterClassId);

    <T extends Fragment> Observable<Result<T>> showPrehandoverDetailListPage(Context context, T fragment, String matterId);

    <T extends Fragment> Observable<Result<T>> showPreDefectDetail(Context context, T fragment, String appStaffBookedScheduleId, String preDefectId);

    <T extends Fragment> Observable<Result<T>> showPreDefectEditor(Context context, T fragment, String appStaffBookedScheduleId, boolean isIssuePoint);

    <T extends Fragment> Observable<Result<T>> showPrehandoverItemDetailV2(Context context, T fragment, PrehandoverItemBean prehandoverItemBean);

    <T extends Fragment> Observable<Result<T>> showDefectCreatorLocationSelect(Context context, T fragment, String unitInfoId);

    <T extends Fragment> Observable<Result<T>> showStaffPreDefectCreatorPage(Context context, T fragment, String estateClassId,
                                                                             String regionalIssueId, String unitInfoId,
                                                                             String appStaffBookedScheduleId, boolean multable,
                                                                             WorkTrayObj workTray, String peculiarId, String peculiarName);
}
