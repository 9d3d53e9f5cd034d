/*
 * Declares the navigation entry points of the follow-up-list module, and implementations decide
 * how each page is shown. The void methods only open a page or move back and hand nothing to the
 * caller. The generic methods take a Fragment of type T and return an Observable of
 * rx_activity_result Result typed to that fragment, so the caller can subscribe and react to what
 * the opened page sends back. Several names are overloaded, pairing a void variant with an
 * Observable variant.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.basic.fun.locationSelection.model.LocationObjInter;
import com.welbelia.basic.fun.position.model.PositionObjInter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;

import org.joda.time.DateTime;

import rx.Observable;

import rx_activity_result.Result;

public interface FulPageStarterView {

    void showFulGuidancePage(Context context);

    void showHoaSelectionPage(DateTime halfCompleatedDefectDate);

    /**
     * Void overload that takes only a context and id; the Observable overload of the same name
     * also takes a fragment, inspection flag, title, address and unit id, and lets the caller
     * receive the page's Result.
     */
    void showDefectEditor(Context context, String halfCompleatedDefectID);

    /**
     * T binds the emitted Result to the caller's own fragment type, so the subscriber gets a
     * Result<T> for that same fragment; both context and fragment are passed, and nothing here
     * fixes which one the page is started from.
     */
    public <T extends Fragment> Observable<Result<T>> showFulReportOwnerOps(Context context, T fragment, String effId, String perm);

    void showHoaTip(String tipTitle, String tipContext);

    /**
     * inspection defect place 巡检和模块的缺欠地点
     *
     * @param context
     * @param effId
     * @param itemId
     * @param isInspection
     */
    void showDefectDetail(final Context context, final String effId,
                          final String itemId, final boolean isInspection);

    void showPdfViewer(final Context context, String title, String uri);

    // home item
    void showMalfunctionToDoBookRecordListPage(Context context);
    void showMalfunctionList();

    void showDefectSubmitWayDetail(Context context);

    /**
     * goBackPage, pageBack and exitFulModule are the only exits declared here; they take no
     * fragment and return nothing, so the caller receives no result from them.
     */
    void goBackPage(int backCount);

    void pageBack();

    void exitFulModule();

    /**
     * Takes the follow-up item as a FulItem object, whereas showFulReportOwnerPicSelect takes it
     * as a String.
     */
    public <T extends Fragment> Observable<Result<T>> showFulOwnerReportList(Context context, T fragment, String effId, FulItem fulitem);

    /* new malfunction work flow V2*/
    public <T extends Fragment> Observable<Result<T>> startFulEditionPage(Context context, T fragment, String addOrEditFUL, int code);

    public <T extends Fragment> Observable<Result<T>> showDefectEditor(Context context, T fragment, String defectId, boolean isInspection, String title, String addressRefer, String appUnitId);

    public <T extends Fragment> Observable<Result<T>> showFoaSelection(Context context, T fragment, String defectId, DefectBean defect);

    public <T extends Fragment> Observable<Result<T>> showDefectMatterListPage(Context context, T fragment, String effId, String staffRole, String title, boolean isFromStaff, String defectId, String appUnitId, LocationObjInter location, PositionObjInter position);

    /**
     * This overload takes a whole FulItem; the next one identifies the item by effId, id, role and
     * containerId instead.
     */
    public <T extends Fragment> Observable<Result<T>> showFulItemDetailV2(Context context, T fragment, FulItem fulItem);

    public <T extends Fragment> Observable<Result<T>> showFulItemDetailV2(Context context, T fragment, String effId, String id, String role, String containerId);

    public <T extends Fragment> Observable<Result<T>> showDefectSubmitCheck(Context context, T fragment, DefectBean defect);

    public <T extends Fragment> Observable<Result<T>> showDefectSubmitRemark(Context context, T fragment, String appUnitId, String dmId);

    public <T extends Fragment> Observable<Result<T>> showDefectRemarkList(Context context, T fragment, DefectBean defect, String staffRole);

    public <T extends Fragment> Observable<Result<T>> showMatterRemarkCreator(Context context, T fragment, String matterId);

    public <T extends Fragment> Observable<Result<T>> showDefectSubmitEvaluate(Context context, T fragment, String appStaffRole, DefectBean defect);

    /**
     * Observable counterpart of the void showDefectDetail above, without its isInspection flag;
     * showDefectDetailClerk below takes the same parameters.
     */
    public <T extends Fragment> Observable<Result<T>> showDefectDetail(Context context, T fragment, String effId, String itemId);

    public <T extends Fragment> Observable<Result<T>> showDefectDetailClerk(Context context, T fragment, String effId, String itemId);

    public <T extends Fragment> Observable<Result<T>> showFulReportOwnerPicSelect(Context context, T fragment, String effId, String fulitem);

    public <T extends Fragment> Observable<Result<T>> showCreatorDefectListPage(Context context, T fragment, String effId, String appStaffId, String remark);

    public <T extends Fragment> Observable<Result<T>> showFulDetailListPage(Context context, T fragment, String effId);

    public <T extends Fragment> Observable<Result<T>> showFulDetailPage(Context context, T fragment, String effId, String fulId);

    public <T extends Fragment> Observable<Result<T>> showDefectDetailEditorPage(Context context, T fragment, String effId, String appUnitId);
}
