/*
 * Acts as the shared base activity for the creator-side follow-up list screens, turning each page
 * request from its fragments into a launch of a concrete activity. Methods that take a fragment
 * return an rx Observable of Result, so the calling fragment can receive what the launched page
 * sends back. The void methods just start the page and expect no result. The class holds no fields
 * of its own. Back navigation goes either through the abstract closeCurrentPage, which each
 * subclass supplies, or through AppApplication's page-stack helpers.
 */
package com.welbelia.fun.handover.creator.followUpList;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.welbelia.basic.AppApplication;
import com.welbelia.basic.fun.locationSelection.model.LocationObjInter;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.fun.position.model.PositionObjInter;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.handover.creator.followUpList.defect.DefectCreatorActivity;
import com.welbelia.fun.handover.creator.followUpList.followUpAppointment.FuaCreatorActivity;
import com.welbelia.fun.handover.creator.followUpList.malfunctionToDoBook.MalfunctionToDoBookCreatorActivity;
import com.welbelia.fun.handover.creator.followUpList.visitAppointment.VaCreatorActivity;
import com.welbelia.fun.handover.creator.followUpList.visitAppointment.VaCreatorActivity4Reserve;
import com.welbelia.fun.handover.staff.followUpList.defect.view.base.DefectActivity;
import com.welbelia.fun.handoverv2.creator.defect.HandoverV2DefectActivity;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.impl.HandoverV2ItemActivity;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.FulPageStarterView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.VaPageStarterView;
import com.welbelia.utils.pdfViewer.view.base.PdfViewerActivity;

import org.joda.time.DateTime;

import rx.Observable;

import rx_activity_result.Result;

/**
 * @description :修缮基础activity,供fragment返回时调用activity的返回方法
 */
public abstract class FulBaseCreatorActivity extends AppBaseActivity implements FulPageStarterView, VaPageStarterView {
    @Override
    public void showMalfunctionList() {

    }

    /**
     * Opens the creator's defect list filtered by submit time, state and item id, and hands the
     * fragment the Result the list page returns.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showCreatorDefectListPage(Context context,
                                                                                T fragment,
                                                                                String itemSubmitTime,
                                                                                String state,
                                                                                String itemId) {
        return DefectCreatorActivity.startDefectStateListPage(context, fragment, itemSubmitTime, state, itemId);
    }

    @Override
    public void showFulGuidancePage(Context context) {
        // Starts the guidance carousel with a plain start call, so no result comes back to the
        // caller.
        FulGuidancePageCreatorActivity.start(context);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showFulOwnerReportList(Context context, T fragment, String listType, FulItem fulItem) {
        // Opens the owner report list for one follow-up item, chosen by listType, and returns the
        // Result that page sends to the fragment.
        return FollowUpListCreatorActivity.startFulOwnerReportList(context, fragment, listType, fulItem);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showFulReportOwnerOps(Context context, T fragment, String fulFollowUpState, String ownerId) {
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showFulReportOwnerPicSelect(Context context, T fragment, String itemId, String state) {
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMatterRemarkCreator(Context context, T fragment,
                                                                              String matterItemId) {
        return Observable.empty();
    }

    /**
     * Goes back through the subclass's closeCurrentPage, so each concrete creator activity decides
     * how its own page closes.
     */
    @Override
    public void pageBack() {
        closeCurrentPage();
    }

    @Override
    public void showDefectDetail(Context context, String matterId, String itemId, boolean isAllButtonOpDisplay) {
        // Opens the creator-side defect detail, looked up by matterId, through
        // DefectCreatorActivity.
        DefectCreatorActivity.startDetail(context, matterId);
    }

    @Override
    public void showDefectSubmitWayDetail(Context context) {
        // Shows the page describing how defects are submitted, without waiting for a result.
        DefectCreatorActivity.startDefectSubmitWayDetail(context);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDefectSubmitCheck(Context context, T fragment, DefectBean defectBean) {
        return Observable.empty();
    }

    @Override
    public void showHoaSelectionPage(DateTime dateTime) {
    }
    @Override
    public void showHoaTip(String title, String tip) {
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDefectRemarkList(Context context, T fragment, DefectBean defectBean, String matterRecordId) {
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showFoaSelection(Context context, T fragment, String selectedId, DefectBean bean) {
        // Launches through getActivity() rather than the given context, and sends the selection
        // result back to the fragment via the returned observable.
        return FuaCreatorActivity.startFoaSelection(getActivity(), fragment, selectedId, bean);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showFulItemDetailV2(Context context, T fragment, FulItem fulItem) {
        // Opens the V2 item detail from a FulItem and passes the detail page's Result back to the
        // fragment.
        return FollowUpListCreatorActivity.startFulItemDetailV2(context, fragment, fulItem);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showFulItemDetailV2(Context context,
                                                                          T fragment,
                                                                          String state,
                                                                          String itemId,
                                                                          String followId,
                                                                          String title) {
        return Observable.empty();
    }

    /**
     * Either finishes the given activity when it is already a VaCreatorActivity, or falls back to
     * AppApplication.back2Page(), and then opens visit appointment selection from that same
     * activity for currentDate.
     */
    @Override
    public void backAndStartVaSelection(FragmentActivity activity, String currentDate) {
        if (activity instanceof VaCreatorActivity) {
            activity.finish();
        } else {
            AppApplication.back2Page();
        }

        // This runs after finish() on purpose: finish() only schedules the activity's close, so
        // the activity can still start the new selection page.
        VaCreatorActivity.startVaSelection(activity, currentDate);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> startFulEditionPage(Context context, T fragment, String matterId,
                                                                          int requestCode) {
        // Passes requestCode through to the edition fragment launcher, so the caller can tell this
        // edit page's result apart from others.
        return FollowUpListCreatorActivity.startFulEditionFragment(context, fragment, matterId, requestCode);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDefectSubmitEvaluate(Context context, T fragment, String selectMatterRecordId, DefectBean defectInfo) {
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDefectSubmitRemark(Context context, T fragment, String matterRecordId, String remark) {
        return Observable.empty();
    }

    @Override
    public void exitFulModule() {
        // Leaves the follow-up module by starting MainActivity from this activity.
        MainActivity.start(this);
    }

    @Override
    public void showVaSelection(Context context, String currentDate) {
        // Starts visit appointment selection from a plain context, so nothing comes back to a
        // fragment; the overloads below return a Result.
        VaCreatorActivity.startVaSelection(context, currentDate);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showVaSelection(Context context, T fragment, String currentDate, DefectBean defectInfo) {
        // Opens visit appointment selection for a specific defect and returns the chosen slot to
        // the fragment as a Result.
        return VaCreatorActivity.startVaSelection(getActivity(), fragment, currentDate, defectInfo);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showVaSelection4Reserve(Context context, T fragment, String selectDate) {
        // Uses the reserve variant of the visit appointment activity, which is a separate launcher
        // keyed only by the selected date.
        return VaCreatorActivity4Reserve.startVaSelection(getActivity(), fragment, selectDate);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showFulDetailPage(Context context, T fragment, String fulFollowUpState, String ownerId) {
        // Uses DefectActivity from the staff package, not the creator one, to show the detail for
        // a follow-up state and owner.
        return DefectActivity.startDetail(context, fragment, fulFollowUpState, ownerId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDefectDetailEditorPage(Context context, T fragment, String state, String itemId) {
        // Routes defect detail editing to the handover V2 defect activity, keyed by state and item
        // id.
        return HandoverV2DefectActivity.startDetail(context, fragment, state, itemId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showFulDetailListPage(Context context, T fragment, String itemId) {
        // Opens the list of detail records for one item and returns that page's Result to the
        // fragment.
        return DefectCreatorActivity.startDetailList(context, fragment, itemId);
    }

    @Override
    public void showMalfunctionToDoBookRecordListPage(Context context) {
        // Opens the record list for the malfunction to-do book, with no result returned.
        MalfunctionToDoBookCreatorActivity.startGetMalfunctionToDoBookRecordListPage(context);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDefectDetailClerk(Context context, T fragment, String flowId, String state) {
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDefectDetail(Context context, T fragment, String state, String flowId) {
        // Maps this defect detail request onto the class matter list detail, passing state and
        // flowId through in the same order.
        return FollowUpListCreatorActivity.startClassMatterListDetail(context, fragment, state, flowId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDefectEditor(Context context,
                                                                       T fragment,
                                                                       String state,
                                                                       boolean isCreate,
                                                                       String path,
                                                                       String pathLabel,
                                                                       String itemId) {
        // The fragment overload carries the create flag and the path and its label, and returns
        // the editor's Result. The context overload below only starts the editor for a selected
        // item.
        return FollowUpListCreatorActivity.startDefectEditor(context, fragment, state, isCreate, path, pathLabel, itemId);
    }

    @Override
    public void showDefectEditor(Context context, String selectedItemId) {
        FollowUpListCreatorActivity.startDefectEditor(context, selectedItemId);
    }

    @Override
    public void showPdfViewer(Context context, String path, String title) {
        // Hands the file path and title straight to the shared PDF viewer.
        PdfViewerActivity.start(context, path, title);
    }

    /**
     * Each subclass must say how to close its current page; pageBack relies on this.
     */
    protected abstract void closeCurrentPage();

    @Override
    public void goBackPage(int times) {
        // Pops the given number of pages through AppApplication, so the page stack is kept there
        // and not in this activity.
        AppApplication.goBackPage(times);
    }

    @Override
    public
    <T extends Fragment> Observable<Result<T>> showDefectMatterListPage(Context context,
                                                                        T fragment,
                                                                        String state,
                                                                        String classId,
                                                                        String tenantId,
                                                                        boolean isInspectionTerm,
                                                                        String termStartDate,
                                                                        String termEndDate,
                                                                        LocationObjInter locationObjInter,
                                                                        PositionObjInter positionInfo) {
        // Forwards the state, class, tenant, term dates, location and position to the pre-handover
        // item list in HandoverV2ItemActivity.
        return HandoverV2ItemActivity.startPrehandoverItemListPage(context,
                fragment,
                state,
                classId,
                tenantId,
                termStartDate,
                termEndDate,
                locationObjInter,
                positionInfo);
    }
}
