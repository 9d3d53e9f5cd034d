/*
 * Gathers the navigation that the defect pages ask of their container: leaving the module, going
 * back, and opening pages within the module. This sits on top of the pages of
 * PreDefectOutPageStarterView and PrehandoverItemOutPageStarterView. Methods that return void only
 * start a page or go back. The generic ones return an Observable of Result typed by the calling
 * fragment, so the result reaches that fragment. showFoaSelection comes in three forms: one for a
 * location id, one for a parent id with a PreDefectBean, and a reserve variant.
 */
package com.welbelia.fun.handoverv2.defect.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.welbelia.basic.fun.locationSelection.model.LocationObjInter;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.view.inter.PrehandoverItemOutPageStarterView;
import com.welbelia.fun.handoverv2.defect.model.bean.PreDefectBean;
import com.welbelia.fun.handoverv2.workTrayIssue.workTray.model.bean.WorkTrayObj;

import rx.Observable;
import rx_activity_result.Result;

/**
 * The pages that the handover v2 defect pages open through their container activity.
 */
public interface PreDefectPageStarterView extends PreDefectOutPageStarterView, PrehandoverItemOutPageStarterView {
    /**
     * Takes no arguments and returns nothing, unlike the page starters below.
     */
    void exitPrehandoverModule();

    void pageBack();

    /**
     * Differs from pageBack only in taking an int count.
     */
    void goBackPage(int count);

    /**
     * This form returns nothing, so the caller gets no result; the generic overloads below return
     * an Observable of Result.
     */
    void showFoaSelection(Context context, String locationId);

    <T extends Fragment> Observable<Result<T>> showFoaSelection(Context context, T fragment, String parentId, PreDefectBean bean);

    <T extends Fragment> Observable<Result<T>> showFoaSelection4Reserve(Context context, T fragment, String parentId);

    /**
     * Takes the root page as a FragmentActivity rather than a Context and fragment, and returns
     * nothing.
     */
    void backAndStartFoaSelection(FragmentActivity rootPage, String parentId);

    /**
     * This and the next two take only a Context and return void, so they need no calling fragment
     * and give back no result.
     */
    void showPreDefectSubmitWayDetail(Context context);

    void showPrehandoverGuidancePage(Context context);

    void showMalfunctionToDoBookRecordListPage(Context context);

    <T extends Fragment> Observable<Result<T>> showPrehandoverDetailPage(Context context, T fragment, String matterId, String roomId);

    <T extends Fragment> Observable<Result<T>> showPrehandoverDetailListPage(Context context, T fragment, String userMessageId);

    <T extends Fragment> Observable<Result<T>> showPreDefectDetail(Context context, T fragment, String remarkId, String recordType);

    <T extends Fragment> Observable<Result<T>> showPreDefectEditor(Context context, T fragment, String preDefectId, boolean isVisitor);

    <T extends Fragment> Observable<Result<T>> showPrehandoverItemEdition(Context context, T fragment, WorkTrayObj obj,
                                                                          PrehandoverItemBean itemBean, String messageId, String itemId,
                                                                          String title, String remark, String submitRoomId, String classId,
                                                                          String organizationId, LocationObjInter locationObj, String recordType);

    <T extends Fragment> Observable<Result<T>> showPrehandoverItemDetailV2(Context context, T fragment, PrehandoverItemBean itemBean);

    <T extends Fragment> Observable<Result<T>> showDefectCreatorLocationSelect(Context context, T fragment, String recordType);

    <T extends Fragment> Observable<Result<T>> showStaffPreDefectCreatorPage(Context context, T fragment, String imageId,
                                                                             String preDefectId, String workTrayMessageId,
                                                                             String malfunctionClassId, boolean show,
                                                                             String pageTitle, String workTrayIssueId);
}
